/*
 * Lists the member's orders under four tabs and routes taps to the detail or payment screen. The
 * tab field, set by the tab listeners, picks the state filter added to the request URL. In the
 * callback it also picks the parser and the adapter built over myListItems. onResume calls jiekou,
 * so the list loads on first show and again on every return from detail or payment; tab clicks
 * reload it at once.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Cunyou.Bean.WdcyddBean;
import com.zenvavo.shijianlin.Cunyou.adapter.QuanbuAdapter;
import com.zenvavo.shijianlin.Cunyou.adapter.Wdcydd2Adapter;
import com.zenvavo.shijianlin.Cunyou.adapter.Wdcydd3Adapter;
import com.zenvavo.shijianlin.Cunyou.adapter.WdcyddAdapter;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 村游订单: the stay orders in four tabs (全部, 待付款, 待确认, 待使用). Each tab asks the order list
 * for its state; a row opens the order detail (Daishiyong), and the pay button of an unpaid order
 * opens the payment screen.
 */
public class Wdcydd extends BaseActivity {
    private ImageView wdcydd_back;
    private ListView cydd_list;
    /**
     * Tab views in tab order; index i is the value stored in tab when that view is clicked.
     */
    private TextView[] tabs;
    /**
     * Selected tab, 0 to 3. It is kept across returns from other screens, so onResume reloads the
     * tab chosen last.
     */
    private int tab = 0;
    /**
     * Rows of the current tab, cleared on every reload and searched by find.
     */
    private List<WdcyddBean> myListItems = new ArrayList<WdcyddBean>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wdcydd);
        wdcydd_back = (ImageView) findViewById(R.id.wdcydd_back);
        wdcydd_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cydd_list = (ListView) findViewById(R.id.cydd_list);
        tabs = new TextView[]{(TextView) findViewById(R.id.cydd_tab0), (TextView) findViewById(R.id.cydd_tab1),
                (TextView) findViewById(R.id.cydd_tab2), (TextView) findViewById(R.id.cydd_tab3)};
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tab = position;
                    // Clicking the tab that is already selected reloads it too, since position is
                    // never compared with tab.
                    jiekou();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is the only load at start, because onCreate wires the tabs but sends no request.
        jiekou();
    }

    /** 打开订单详情 */
    private void openDetail(String id) {
        Intent intent = new Intent(Wdcydd.this, Daishiyong.class);
        Bundle bundle = new Bundle();
        // Only the order id is passed, under the key id.
        bundle.putString("id", id);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /** 去付款 */
    private void openPay(String ordernum, String money) {
        Intent intent = new Intent(Wdcydd.this, Zaixianzhifu2.class);
        Bundle bundle = new Bundle();
        // The payment screen receives just the order number and amount, as strings.
        bundle.putString("ordernum", ordernum);
        bundle.putString("money", money);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /** 请求订单列表：全部不带state，待付款state=0，待确认state=7，待使用state=1 */
    private void jiekou() {
        for (int i = 0; i < tabs.length; i++) {
            // Colours the selected tab green and the others grey before the request, so the
            // highlight changes at once.
            tabs[i].setTextColor(Color.parseColor(i == tab ? "#2E8B57" : "#666666"));
        }
        myListItems.clear();
        // The old adapter is dropped so the ListView shows nothing while the new list loads.
        cydd_list.setAdapter(null);
        ShowLoadingDialog("正在加载……");
        RequestEetity request = new RequestEetity();
        request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                dismiss();
                try {
                    // This only checks validity. A non-JSON reply shows a toast and returns,
                    // leaving the list empty and no adapter set.
                    new JSONObject(responseStr);
                } catch (JSONException e) {
                    Toast.makeText(Wdcydd.this, "系统繁忙", Toast.LENGTH_SHORT).show();
                    return;
                }
                BaseAdapter adapter;
                if (tab == 0) {
                    // Tab 0 parses with quanbubu and uses QuanbuAdapter; tabs 1 to 3 all parse
                    // with dd but each uses its own adapter.
                    myListItems.addAll(ResulParase.quanbubu(responseStr));
                    adapter = new QuanbuAdapter(Wdcydd.this, myListItems, new QuanbuAdapter.OnWtglItemListener() {
                        @Override
                        public void OnWtglItemCliek(String id, String ms, String orderstate, String refundstate,
                                                    String goodimg, String roomtype, String goodname) {
                            // QuanbuAdapter does not pass the order number or amount, so they are
                            // looked up by id in the parsed rows.
                            WdcyddBean bean = find(id);
                            // Payment opens only when the pay button was tapped on an unpaid order
                            // (orderstate "0") whose row was found. Any other tap, or a row that
                            // cannot be found, opens the detail instead.
                            if (ms.equals("button") && orderstate.equals("0") && bean != null) {
                                openPay(bean.getOrdernum(), bean.getMoney());
                            } else {
                                openDetail(id);
                            }
                        }
                    }, 1);
                } else if (tab == 1) {
                    myListItems.addAll(ResulParase.dd(responseStr));
                    adapter = new WdcyddAdapter(Wdcydd.this, myListItems, new WdcyddAdapter.OnWtglItemListener() {
                        @Override
                        public void OnWtglItemCliek(String shangjiaid, String type, String ordernum, String money1) {
                            // WdcyddAdapter hands over the order number and amount directly, so no
                            // lookup is needed. Its first argument is the id passed to the detail
                            // screen.
                            if (type.equals("button")) {
                                openPay(ordernum, money1);
                            } else {
                                openDetail(shangjiaid);
                            }
                        }
                    }, 2);
                } else if (tab == 2) {
                    myListItems.addAll(ResulParase.dd(responseStr));
                    adapter = new Wdcydd2Adapter(Wdcydd.this, myListItems, new Wdcydd2Adapter.OnWtglItemListener() {
                        @Override
                        public void OnWtglItemCliek(String id, String type) {
                            // Tab 2 has no pay action: every tap, on the button or not, opens the
                            // detail.
                            openDetail(id);
                        }
                    }, 1);
                } else {
                    myListItems.addAll(ResulParase.dd(responseStr));
                    adapter = new Wdcydd3Adapter(Wdcydd.this, myListItems, new Wdcydd3Adapter.OnWtglItemListener() {
                        @Override
                        public void OnWtglItemCliek(String id, String type) {
                            // Tab 3 likewise only opens the detail.
                            openDetail(id);
                        }
                    }, 1);
                }
                // A new adapter is built on each reply rather than notifying the old one.
                cydd_list.setAdapter(adapter);
                // An empty result still installs the empty adapter and then only shows a toast.
                if (myListItems.size() == 0) {
                    Toast.makeText(Wdcydd.this, "暂无订单", Toast.LENGTH_SHORT).show();
                }
            }
        });
        String url = AppConfig.URL_dingdan + "?userid=" + mApp.getMemberIdx();
        if (tab == 1) {
            // For tabs 1 to 3 the state filter is appended after userid, which is always sent.
            url += "&state=0";
        } else if (tab == 2) {
            url += "&state=7";
        } else if (tab == 3) {
            url += "&state=1";
        }
        RequestThread requestThread = new RequestThread("http", "get", this, mApp.getMainHandle());
        requestThread.setRequest(request);
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        requestThread.setUrlString(url);
        requestThread.start();
    }

    /**
     * Scans the current rows in order and returns the first whose id equals the given id, or null
     * when none matches.
     */
    private WdcyddBean find(String id) {
        for (WdcyddBean bean : myListItems) {
            if (id.equals(bean.getId())) {
                return bean;
            }
        }
        return null;
    }
}
