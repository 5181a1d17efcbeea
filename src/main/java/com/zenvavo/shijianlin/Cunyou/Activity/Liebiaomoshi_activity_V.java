/*
 * Shows the user's asset summary and a list of their holdings, and turns a tap on a row into
 * navigation or a purchase or transfer popup. onCreate binds views, styles the header in body and
 * wires pull-to-refresh, and onResume rebinds views and calls jiekou on every return to the
 * screen. jiekou fetches the asset data and fills the header totals, then rebuilds myListItems and
 * sets a new adapter on the list. The adapter's item callback writes the tapped row's values into
 * instance fields. For status "2" it starts a second request for the stock count, whose handler
 * then opens a buy popup or calls showListDialog, which reads those same fields.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.Activity.Mine_Zichan_Tixian;
import com.zenvavo.shijianlin.Activity.Shangping_new_zhanshi;
import com.zenvavo.shijianlin.Adapter.Liebiaomoshi_V1_Adapter;
import com.zenvavo.shijianlin.Appdata.AppManager;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Bean.Liebiaomoshi_V1_Bean;
import com.zenvavo.shijianlin.Bean.TreeInfoBean_ZX;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Liebiaomoshi_activity_V extends BaseActivity {
    /**
     * The same list instance is handed to every adapter, so clearing and refilling it in jiekou
     * changes what the current adapter shows without replacing the field.
     */
    private final List<Liebiaomoshi_V1_Bean> myListItems = new ArrayList<Liebiaomoshi_V1_Bean>();
    /**
     * Each popup field holds only the most recently created popup of its kind; every tap builds a
     * new one and overwrites the field.
     */
    SelectPicPopupWindow66 menuWindow;
    SelectPicPopupWindow77 menuWindow2;
    SelectPicPopupWindow88 menuWindow3;
    SelectPicPopupWindow_mairu mairu_sel;
    /**
     * Set in onCreate and cleared in onDestroy only when it still points at this instance, so
     * destroying an older instance never clears a newer one.
     */
    public static Liebiaomoshi_activity_V _instanse;
    private ClientApp mApp;
    private Liebiaomoshi_V1_Adapter adapter;
    private ListView showInfo_list;
    private LinearLayout head_l, zichanlishi, tixian;
    /**
     * These fields carry values from the most recently tapped row into the stock-count handler and
     * showListDialog, which run later; they are null until the first tap.
     */
    private String id_onclick, zichan_new, guanjia_new, keshouhuo_new, kucun_new, url_img, money_danjia, accountIdx_new, kucun_num, treeTypeIdx, accountTreeTypeIdx2, avg30_minute, type, status, freeMarketType;
    private TextView zongzichan_title, keyongyue_title, zongshizhi_title, zongzichan, zongshizhi, keyongyue, shanshushouyi_text, ziyoushichang, weituojiaoyi;

    private SmartRefreshLayout refreshLayout;

    @Override
    public void onResume() {
        // Views are looked up and listeners attached again before the data request, because the
        // response handler writes into these view fields; returning from any screen opened here
        // reloads the totals and the list.
        shengming();
        jiekou();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Unregisters from the shared activity list before teardown so AppManager no longer holds
        // this instance.
        AppManager.getInstance().removeActivity(this);
        if (_instanse == this) {
            _instanse = null;
        }
        super.onDestroy();
    }

    private ImageView gg_bar_back;
    private ProgressDialog mDialog;
    private TreeInfoBean_ZX dataBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.liebiaomoshi_activity);
        _instanse = this;

        shengming();
        mApp = (ClientApp) getApplication();
        // body only styles views, so it must run after shengming has found them.
        body();
        zichanlishi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Liebiaomoshi_activity_V.this, Zichanlishi_main1.class);
                startActivity(intent);
            }
        });

        tixian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Liebiaomoshi_activity_V.this, Mine_Zichan_Tixian.class);
                startActivity(intent);
            }
        });
        // Pull-to-refresh reruns jiekou, and the response handler calls finishRefresh to stop the
        // indicator.
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartLayout);
        refreshLayout.setDisableContentWhenLoading(false);//是否在加载的时候禁止列表的操作
        // Ends any load-more state on the layout at setup time.
        refreshLayout.finishLoadmore();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                jiekou();
            }
        });


    }


    /**
     * Finds every view the class writes to and sets the click listeners for the free-market link
     * and the back button; it runs in onCreate and again in each onResume, replacing the earlier
     * listeners.
     */
    private void shengming() {
        weituojiaoyi = (TextView) findViewById(R.id.weituojiaoyi);
        ziyoushichang = (TextView) findViewById(R.id.ziyoushichang);
        ziyoushichang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Liebiaomoshi_activity_V.this, Ziyoushichang.class);
                startActivity(intent);
            }
        });
        //返回
        gg_bar_back = (ImageView) findViewById(R.id.gg_bar_back);
        gg_bar_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        shanshushouyi_text = (TextView) findViewById(R.id.shanshushouyi_text);
        // A failure while reading the earnings value is only printed, and the label keeps the text
        // it had before.
        try {
            shanshushouyi_text.setText("杉树昨日收益（元）：" + mApp.getRizen());
        } catch (Exception e) {
            e.printStackTrace();
        }

        zongzichan_title = (TextView) findViewById(R.id.zongzichan_title);
        zongshizhi_title = (TextView) findViewById(R.id.zongshizhi_title);
        keyongyue_title = (TextView) findViewById(R.id.keyongyue_title);

        zongzichan = (TextView) findViewById(R.id.zongzichan);
        zongshizhi = (TextView) findViewById(R.id.zongshizhi);
        keyongyue = (TextView) findViewById(R.id.keyongyue);

        head_l = (LinearLayout) findViewById(R.id.head_l);

        showInfo_list = (ListView) findViewById(R.id.showInfo_list);

        zichanlishi = (LinearLayout) findViewById(R.id.zichanlishi);
        tixian = (LinearLayout) findViewById(R.id.tixian);
    }

    private void body() {
        //字体颜色
        zongzichan_title.setTextColor(0xccffffff);
        zongshizhi_title.setTextColor(0xccffffff);
        keyongyue_title.setTextColor(0xccffffff);

        zongzichan.setTextColor(0xccffffff);
        zongshizhi.setTextColor(0xccffffff);
        keyongyue.setTextColor(0xccffffff);

        shanshushouyi_text.setTextColor(0xccffffff);
        //底纹颜色
        head_l.setBackgroundColor(Color.parseColor("#087844"));
        // setAlpha acts on the drawable that setBackgroundColor just installed, so the order
        // matters; 70 of 255 leaves the green at about 27 percent opacity.
        head_l.getBackground().setAlpha(70);//0~255透明度值


    }

    /**
     * Sends a GET for the user's assets with the member index and token in the path, run on a
     * RequestThread given the app's main handle; onParese fills both the header and the list from
     * the reply.
     */
    private void jiekou() {
        //获取我的数据
        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                try {
                    // The body is parsed as JSON first, so a malformed reply throws JSONException,
                    // skips the header and list update, and falls through to the notify and
                    // finishRefresh steps below.
                    JSONObject response = new JSONObject(responseStr);
                    ArrayList<Liebiaomoshi_V1_Bean> aa = ResulParase.Liebiao(responseStr);
                    // The header update has its own try, so a missing "money" object or a bad
                    // number stops only the header update, and the list below is still rebuilt.
                    try {
                        JSONObject data = response.getJSONObject("money");
                        String total_market = data.getString("total_market"), available_balance = data.getString("available_balance"), total_assets = data.getString("total_assets"), lock_rmb = data.getString("lock_rmb");

                        // A non-numeric lock_rmb throws here and skips every header field after
                        // it; a value such as "1234.5" is shown as "1234.50".
                        double d = Double.parseDouble(lock_rmb);
                        weituojiaoyi.setText("委托交易（元）：" + doubleToString(d));
                        //总资产
                        zongzichan.setText(total_assets);
                        try {
                            double zichan = Double.parseDouble(total_assets);

                            zongzichan.setText(doubleToString(zichan));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //小数点后两位
                        try {
                            // Available balance is padded to two decimals, so "7" becomes "7.00"
                            // and "3.1" becomes "3.10".
                            double keyongyue_double = Double.parseDouble(available_balance);
                            DecimalFormat myformat = new DecimalFormat("0.00");
                            String str = myformat.format(keyongyue_double);
                            keyongyue.setText(str);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        //市值
                        zongshizhi.setText(total_market);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // The list is cleared and refilled with fresh copies of each parsed bean, so
                    // rows missing from the latest reply disappear, and an empty reply leaves the
                    // list empty.
                    myListItems.clear();
                    for (int i = 0; i < aa.size(); i++) {
                        Liebiaomoshi_V1_Bean lm = new Liebiaomoshi_V1_Bean();
                        lm.setShuliang(aa.get(i).getShuliang());
                        lm.setGuanjia(aa.get(i).getGuanjia());
                        lm.setKeshouhuo(aa.get(i).getKeshouhuo());
                        lm.setChengshoudu(aa.get(i).getChengshoudu());
                        lm.setZhuangtai(aa.get(i).getZhuangtai());

                        lm.setShizhi(aa.get(i).getShizhi());
                        lm.setZichan(aa.get(i).getZichan());
                        lm.setId(aa.get(i).getId());
                        lm.setLock_fruit_state(aa.get(i).getLock_fruit_state());
                        lm.setLock_fruit_num(aa.get(i).getLock_fruit_num());
                        lm.setType(aa.get(i).getType());

                        lm.setLock_market(aa.get(i).getLock_market());
                        lm.setTotal_count(aa.get(i).getTotal_count());
                        lm.setAccountIdx(aa.get(i).getAccountIdx());
                        lm.setTree_small_img(aa.get(i).getTree_small_img());

                        lm.setAvg30_minute_cost(aa.get(i).getAvg30_minute_cost());
                        lm.setCurrent_buy_cost(aa.get(i).getCurrent_buy_cost());
                        lm.setAccountTreeTypeIdx(aa.get(i).getAccountTreeTypeIdx());
                        lm.setAvg30_minute(aa.get(i).getAvg30_minute());
                        lm.setType(aa.get(i).getType());
                        lm.setType2(aa.get(i).getType2());
                        lm.setStatus(aa.get(i).getStatus());
                        lm.setFreeMarketType(aa.get(i).getFreeMarketType());


                        myListItems.add(lm);
                    }
                    // A new adapter is built on each reply; its callback receives the tapped row's
                    // values and stores them into fields before branching on zhuangtai.
                    adapter = new Liebiaomoshi_V1_Adapter(getApplicationContext(), myListItems, new Liebiaomoshi_V1_Adapter.OnWtglItemListener() {
                        @Override
                        public void OnWtglItemCliek(String id, String zhuangtai, String kucun, String zichan, String guanjia, String keshouhuo, String accountIdx, String url, String danjia, String accountTreeTypeIdx, String avg30_minute1, String type666, String status1, String freeMarketType1) {
                            accountTreeTypeIdx2 = accountTreeTypeIdx;//接口必填
                            treeTypeIdx = id;//相当于treettypeidx杉树类型id
                            avg30_minute = avg30_minute1;//时间林商城杉树单价
                            accountIdx_new = accountIdx;//用户id，用于查库存
                            type = type666;//判断杉树实际种植地址
                            status = status1;
                            freeMarketType = freeMarketType1;
                            // zhuangtai picks the action: "1" opens the product screen, "2" checks
                            // stock before buying, "3" opens JsActivity, "4" opens the transfer
                            // popup, and "5" opens the growth-info screen; any other value does
                            // nothing.
                            if (zhuangtai.equals("1")) {
                                Intent intent = new Intent(Liebiaomoshi_activity_V.this, Shangping_new_zhanshi.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("id", id);//表示跳转地址
                                bundle.putString("accountIdx", accountIdx);//用户id
                                bundle.putString("accountTreeTypeIdx", accountTreeTypeIdx2);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if (zhuangtai.equals("2")) {
                                //检查用户库存
                                id_onclick = id;
                                kucun_new = kucun;
                                zichan_new = zichan;
                                guanjia_new = guanjia;
                                keshouhuo_new = keshouhuo;
                                url_img = url;
                                money_danjia = danjia;

                                RequestEetity Glwt_request = new RequestEetity();
                                Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
                                    @Override
                                    public void onParese(String responseStr) {
                                        dataBean = ResulParase.kucun(responseStr);
                                        // The stock string is cut at its first "." to keep the
                                        // integer part, so "12.00" becomes "12"; with no "."
                                        // indexOf returns -1, substring throws, and the full
                                        // string such as "12" is kept.
                                        String kucun_str = dataBean.getKucun(), intNumber = kucun_str;
                                        try {
                                            intNumber = dataBean.getKucun().substring(0, dataBean.getKucun().indexOf("."));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        kucun_num = intNumber;
                                        // id_onclick here is the tapped row's id; when it is "1"
                                        // the free-market popup opens directly with yesno "0", and
                                        // for any other id the buying options come from
                                        // showListDialog.
                                        if (id_onclick.equals("1")) {
                                            //从自由市场 购买
                                            //苗木
                                            String yesno = "0";
                                            String platformType = "2";
                                            mairu_sel = new SelectPicPopupWindow_mairu(Liebiaomoshi_activity_V.this, id_onclick, zichan_new, money_danjia, kucun_new, guanjia_new, keshouhuo_new, url_img, accountTreeTypeIdx2, platformType, yesno);
                                            mairu_sel.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                                            // The popup is anchored to the mairu view and shown at
                                            // the bottom, centered horizontally.
                                            mairu_sel.showAtLocation((View) findViewById(R.id.mairu), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                        } else {
                                            showListDialog();
                                        }

                                    }
                                });

                                // The stock URL uses accountIdx_new and treeTypeIdx, both set from
                                // the tapped row at the top of the callback.
                                RequestThread requestThread = new RequestThread("http", "get", Liebiaomoshi_activity_V.this, mApp.getMainHandle());
                                requestThread.setRequest(Glwt_request);
                                requestThread.setmApp(mApp);
                                requestThread.setUrlString("https://api.sample-host.example/asset/totalTreeCount/" + accountIdx_new + "/" + treeTypeIdx);
                                requestThread.start();

                            } else if (zhuangtai.equals("3")) {
                                //待领取
                                Intent intent = new Intent(Liebiaomoshi_activity_V.this, JsActivity.class);
                                startActivity(intent);
                            } else if (zhuangtai.equals("4")) {
                                // For transfers id_onclick takes accountTreeTypeIdx instead of the
                                // row id, and the price defaults to avg30_minute1 unless
                                // accountTreeTypeIdx is "1", in which case the row's danjia is
                                // used.
                                id_onclick = accountTreeTypeIdx2;
                                kucun_new = kucun;
                                zichan_new = zichan;
                                guanjia_new = guanjia;
                                keshouhuo_new = keshouhuo;
                                url_img = url;
                                money_danjia = avg30_minute1;
                                if (accountTreeTypeIdx2.equals("1")) {
                                    //线上市场
                                    money_danjia = danjia;
                                }
                                //高级转增
                                menuWindow3 = new SelectPicPopupWindow88(Liebiaomoshi_activity_V.this, id_onclick, zichan_new, guanjia_new, keshouhuo_new, kucun_new, money_danjia, url_img);
                                menuWindow3.showAtLocation((View) findViewById(R.id.zhuanzeng), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                            } else if (zhuangtai.equals("5")) {
                                //生长信息
                                Intent intent = new Intent(Liebiaomoshi_activity_V.this, Xiadanxingxin.class);
                                Bundle bundle = new Bundle();
                                // The growth screen receives accountTreeTypeIdx under the "id"
                                // key, plus the tree type id and the row image URL.
                                bundle.putString("id", accountTreeTypeIdx2);//表示跳转地址
                                bundle.putString("accountIdx", accountIdx);//用户id
                                bundle.putString("treeTypeIdx", treeTypeIdx);
                                bundle.putString("img", url);
                                intent.putExtras(bundle);
                                startActivity(intent);

                            }
                        }
                    }, 1);
                    showInfo_list.setAdapter(adapter);

                    // Tapping a row stores its position in the adapter's static selection and
                    // redraws; the listener is set again on every reply.
                    showInfo_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Liebiaomoshi_V1_Adapter.setSelectedPosition(position);
                            adapter.notifyDataSetChanged();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // adapter stays null only until a reply first gets this far; after a JSON failure
                // the existing adapter is redrawn with whatever the list already holds.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                // Reached after both a successful parse and a caught JSONException, so the refresh
                // indicator stops in either case.
                refreshLayout.finishRefresh();
            }
        });

        RequestThread requestThread = new RequestThread("http", "get", this, mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);

        // The member index and token from the application object go straight into the URL path.
        requestThread.setUrlString("https://api.sample-host.example/asset/userAsset/" + mApp.getMemberIdx() + "/" + mApp.getToken());
        requestThread.start();

    }

    private void kucun() {
    }


    /**
     * 选择购买途径
     */
    private void showListDialog() {
        if (status.equals("0")) {
            final String[] items = {"从自由市场购买"};
            AlertDialog.Builder listDialog =
                    new AlertDialog.Builder(this);
            listDialog.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //苗木
                    String platformType = "2";
                    String yesno = "1";
                    // The free-market popup uses avg30_minute as its price and kucun_new as its
                    // stock, with yesno "1", unlike the direct path in the stock handler, which
                    // passes "0".
                    mairu_sel = new SelectPicPopupWindow_mairu(Liebiaomoshi_activity_V.this, id_onclick, zichan_new, avg30_minute, kucun_new, guanjia_new, keshouhuo_new, url_img, accountTreeTypeIdx2, platformType, yesno);
                    mairu_sel.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    mairu_sel.showAtLocation((View) findViewById(R.id.mairu), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                }
            });
            listDialog.show();
        } else {
            //苗木
            if (type.equals("2") || type.equals("3")) {
                final String[] items = {"从时间林商城购买"};
                AlertDialog.Builder listDialog =
                        new AlertDialog.Builder(this);
                listDialog.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (items[which].equals("从时间林商城购买")) {
                            //时间林商城（树苗）
                            String platformType = "1";
                            // The mall popup uses money_danjia and kucun_num, the integer stock
                            // from the stock-count reply, not the row's own kucun value.
                            menuWindow = new SelectPicPopupWindow66(Liebiaomoshi_activity_V.this, id_onclick, zichan_new, money_danjia, kucun_num, guanjia_new, keshouhuo_new, url_img, accountTreeTypeIdx2, platformType);
                            menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            menuWindow.showAtLocation((View) findViewById(R.id.mairu), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        } else {
                            //苗木
                            String platformType = "2";
                            String yesno = "1";
                            mairu_sel = new SelectPicPopupWindow_mairu(Liebiaomoshi_activity_V.this, id_onclick, zichan_new, avg30_minute, kucun_new, guanjia_new, keshouhuo_new, url_img, accountTreeTypeIdx2, platformType, yesno);
                            mairu_sel.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            mairu_sel.showAtLocation((View) findViewById(R.id.mairu), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }
                });
                listDialog.show();

            } else {//成树
                if (freeMarketType.equals("1")) {
                    final String[] items = {"从时间林商城购买", "从自由市场购买"};
                    AlertDialog.Builder listDialog =
                            new AlertDialog.Builder(this);
                    listDialog.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The option is matched by its label text, not by the index `which`,
                            // so reordering the items array keeps each label tied to its popup.
                            if (items[which].equals("从时间林商城购买")) {
                                //时间林商城
                                String platformType = "1";
                                menuWindow = new SelectPicPopupWindow66(Liebiaomoshi_activity_V.this, id_onclick, zichan_new, money_danjia, kucun_num, guanjia_new, keshouhuo_new, url_img, accountTreeTypeIdx2, platformType);
                                menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                                menuWindow.showAtLocation((View) findViewById(R.id.mairu), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            } else {
                                //苗木
                                String platformType = "2";
                                String yesno = "1";
                                mairu_sel = new SelectPicPopupWindow_mairu(Liebiaomoshi_activity_V.this, id_onclick, zichan_new, avg30_minute, kucun_new, guanjia_new, keshouhuo_new, url_img, accountTreeTypeIdx2, platformType, yesno);
                                mairu_sel.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                                mairu_sel.showAtLocation((View) findViewById(R.id.mairu), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                            }
                        }
                    });
                    listDialog.show();
                } else {
                    //时间林商城
                    String platformType = "1";
                    // When the free market is not enabled for this tree, the mall popup opens
                    // directly with no choice dialog.
                    menuWindow = new SelectPicPopupWindow66(Liebiaomoshi_activity_V.this, id_onclick, zichan_new, money_danjia, kucun_num, guanjia_new, keshouhuo_new, url_img, accountTreeTypeIdx2, platformType);
                    menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    menuWindow.showAtLocation((View) findViewById(R.id.mairu), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        }

    }

    /**
     * Formats with exactly two decimals and no grouping, using DecimalFormat's default half-even
     * rounding and the default locale's decimal separator: 5 gives "5.00", 1234567.5 gives
     * "1234567.50", and 2.125 gives "2.12".
     */
    public static String doubleToString(double num) {
        //使用0.00不足位补0，#.##仅保留有效位
        return new DecimalFormat("0.00").format(num);
    }

}
