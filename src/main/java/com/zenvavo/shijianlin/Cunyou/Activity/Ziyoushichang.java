/*
 * Shows a paged, sortable market list. onResume binds the header views and loads page 0.
 * Pull-to-refresh reloads page 0, and load-more asks for the next page until the rows reach the
 * total the server reported. jiekou builds its request URL from the shared fields page, monryType
 * and treeTypeIdx; its callback either replaces myListItems and the adapter (page 0) or appends
 * rows to the adapter. jiekou_item runs from onCreate to fetch the asset choices behind the first
 * dropdown; a pick in either dropdown resets page to 0 and reloads.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.Activity.Shangping_new_zhanshi;
import com.zenvavo.shijianlin.Activity.Shangping_new_zhanshi2;
import com.zenvavo.shijianlin.Adapter.Ziyoushichang_Adapter;
import com.zenvavo.shijianlin.Bean.Liebiaomoshi_V1_Bean;
import com.zenvavo.shijianlin.Cunyou.Util.SpinerPopWindow;
import com.zenvavo.shijianlin.Cunyou.Util.SpinerPopWindow2;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Ziyoushichang extends BaseActivity {
    private LinearLayout yougaodaodi, zichan, zhezhao;
    private LinearLayout xiangqing, mairu;
    /**
     * Screen width in pixels, read again on each resume; both dropdowns are set to this width so
     * they span the screen.
     */
    private int width;
    private int height;
    private TextView tvValue1;
    private TextView tv_value2;
    private SpinerPopWindow<String> mSpinerPopWindow;
    private SpinerPopWindow2<String> mSpinerPopWindow2;
    /**
     * list holds the asset names shown in the first dropdown and list_id the id at the same index,
     * so a pick at position pos maps to list_id.get(pos); both stay null until the asset request
     * answers.
     */
    private List<String> list;
    private List<String> list2;
    private List<String> list_id;
    private ImageView wdjy_bar_back2;
    SelectPicPopupWindow66_ziyoushichang mairu_sel;
    /**
     * Rows behind the buttons: page-0 responses replace it, while later pages go only to the
     * adapter. jiekou_item also assigns the asset choices here, so until a page-0 response
     * arrives, get(0) reads an asset entry.
     */
    private List<Liebiaomoshi_V1_Bean> myListItems = new ArrayList<>();
    private Ziyoushichang_Adapter adapter;
    private ListView list_ziyoushichang;
    private SmartRefreshLayout refreshLayout;
    private TextView jishou;

    /**
     * Zero-based page index put in the URL; each request asks for 10 rows.
     */
    private int page = 0;
    /**
     * Asset id sent as the last URL segment; it stays empty until a pick in the asset dropdown,
     * and both buttons refuse to act while it is empty.
     */
    private String treeTypeIdx = "";
    /**
     * Sort direction sent in the URL, either asc or desc, set by the second dropdown.
     */
    private String monryType = "asc";
    /**
     * Value of the response's small field, handed to the mairu popup; it holds "0" until a
     * response supplies one.
     */
    private String money_zheng = "0";
    /**
     * Total row count from the last response's count field; load-more stops once the adapter holds
     * this many rows.
     */
    private int count;

    private ImageView jiantou1, jiantou2;

    @Override
    public void onResume() {
        // Runs after onCreate as well as on every return to the screen, so the display size is
        // re-read, the header clicks are bound again and page 0 is reloaded each time.
        WindowManager manager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;
        height = outMetrics.heightPixels;
        jiantou1 = (ImageView) findViewById(R.id.jiantou1);
        jiantou2 = (ImageView) findViewById(R.id.jiantou2);
        jiantou1.setOnClickListener(clickListener);
        jiantou2.setOnClickListener(clickListener);

        yougaodaodi = (LinearLayout) findViewById(R.id.yougaodaodi);
        zichan = (LinearLayout) findViewById(R.id.zichan);
        yougaodaodi.setOnClickListener(clickListener);
        zichan.setOnClickListener(clickListener);
        list_ziyoushichang = (ListView) findViewById(R.id.list_ziyoushichang);

        zhezhao = (LinearLayout) findViewById(R.id.zhezhao);
        wdjy_bar_back2 = (ImageView) findViewById(R.id.wdjy_bar_back2);
        wdjy_bar_back2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Ziyoushichang.this.finish();
            }
        });
        jishou = findViewById(R.id.jishou);
        jishou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Ziyoushichang.this, JsActivity_bak.class));
            }
        });


        // Every resume reloads the list from page 0, so rows loaded before are not appended again.
        page = 0;
        jiekou();
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ziyoushichang);
        xiangqing = (LinearLayout) findViewById(R.id.xiangqing);
        mairu = (LinearLayout) findViewById(R.id.mairu);
        xiangqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until an asset is picked, the button only shows a prompt instead of opening
                // anything.
                if (treeTypeIdx.equals("")) {
                    Toast.makeText(Ziyoushichang.this, "请在资产选择资产选项！", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        Intent xq = new Intent(Ziyoushichang.this, Shangping_new_zhanshi2.class);
                        Bundle b = new Bundle();
                        // Details always open for the first row; on an empty list get(0) throws,
                        // the catch swallows it and nothing opens.
                        b.putString("id", myListItems.get(0).getId());
                        b.putString("accountIdx", myListItems.get(0).getAccountIdx());
                        b.putString("accountTreeTypeIdx", myListItems.get(0).getAccountTreeTypeIdx());
                        xq.putExtras(b);
                        startActivity(xq);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        mairu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (treeTypeIdx.equals("")) {
                    Toast.makeText(Ziyoushichang.this, "请在资产选择资产选项！", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // Opens the mairu popup for the first row, with money_zheng from the
                        // latest response beside the row's own fields, anchored at the bottom
                        // centre of the window.
                        mairu_sel = new SelectPicPopupWindow66_ziyoushichang(Ziyoushichang.this, myListItems.get(0).getAccountTreeTypeIdx(), myListItems.get(0).getZichan(), money_zheng, myListItems.get(0).getTotal_count(), myListItems.get(0).getGuanjia(), myListItems.get(0).getKeshouhuo(), myListItems.get(0).getTree_small_img());
                        // 显示窗口
                        mairu_sel.showAtLocation((View) findViewById(R.id.mairu), // 要显示的父视图
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置Layout在PoPupWindow中显示的位置
                    } catch (Exception e) {
                        e.printStackTrace();
                        System.out.println("111111111111");
                    }
                }
            }
        });

        zichan = (LinearLayout) findViewById(R.id.zichan);
        yougaodaodi = (LinearLayout) findViewById(R.id.yougaodaodi);

        tvValue1 = (TextView) findViewById(R.id.text1);
        tv_value2 = (TextView) findViewById(R.id.text2);
        // Starts the asset request once per creation; the text1 click and the asset dropdown are
        // set up only in its callback.
        initData();
        // Fixed sort choices; itemClickListener2 compares the picked text with the first entry to
        // choose asc, and any other pick gives desc.
        list2 = new ArrayList<>();
        list2.add("由低到高");
        list2.add("由高到低");

        tv_value2.setOnClickListener(clickListener);
        mSpinerPopWindow2 = new SpinerPopWindow2<String>(this, list2, itemClickListener2);
        mSpinerPopWindow2.setAnimationStyle(R.style.CustomDialogStyle);
        mSpinerPopWindow2.setOnDismissListener(dismissListener);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartLayout);
        // Keeps the list touchable while more rows load.
        refreshLayout.setDisableContentWhenLoading(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 0 and closes its indicator after 200 ms without waiting
                // for the response.
                page = 0;
                jiekou();
                refreshlayout.finishRefresh(200);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // A null adapter means page 0 has not arrived yet, and equal counts mean all rows
                // are in. Example: with count 25, pages 0, 1 and 2 bring the adapter to 25 rows,
                // so the next pull only closes the indicator.
                if (adapter == null || adapter.getCount() == count) {
                    refreshlayout.finishLoadmore(200);
                } else {
                    // Advances first so jiekou puts the new page in the URL; the callback closes
                    // the indicator and steps page back if the response fails to parse.
                    page++;
                    jiekou();
                }
            }
        });
    }

    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {

            // Hides the dim overlay that every dropdown shows when opened; both dropdowns share
            // this listener.
            zhezhao.setVisibility(View.GONE);

        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
            // pos indexes list and list_id together, so the shown name and the sent id match;
            // picking an asset restarts at page 0.
            mSpinerPopWindow.dismiss();
            tvValue1.setText(list.get(pos));
            page = 0;
            treeTypeIdx = list_id.get(pos);
            jiekou();

        }

    };

    private AdapterView.OnItemClickListener itemClickListener2 = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
            mSpinerPopWindow2.dismiss();
            tv_value2.setText(list2.get(pos));
            if (list2.get(pos).equals("由低到高")) {
                page = 0;
                monryType = "asc";
                jiekou();
            } else {
                page = 0;
                monryType = "desc";
                jiekou();
            }

        }

    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // text1 and zichan both open the asset dropdown, and text2 and yougaodaodi both open
            // the sort dropdown, each at screen width with the overlay shown at alpha 100 of 255.
            switch (v.getId()) {

                case R.id.text1:
                    mSpinerPopWindow.setWidth(width);
                    mSpinerPopWindow.showAsDropDown(tvValue1);
                    zhezhao.getBackground().setAlpha(100);
                    zhezhao.setVisibility(View.VISIBLE);
                    break;

                case R.id.text2:
                    mSpinerPopWindow2.setWidth(width);
                    mSpinerPopWindow2.showAsDropDown(tv_value2);
                    zhezhao.getBackground().setAlpha(100);
                    zhezhao.setVisibility(View.VISIBLE);
                    break;
                case R.id.zichan:
                    // The asset dropdown exists only after the asset request answers; text1 needs
                    // no check because its listener is attached in that same callback.
                    if (mSpinerPopWindow == null) {
                        break;
                    }
                    mSpinerPopWindow.setWidth(width);
                    mSpinerPopWindow.showAsDropDown(tvValue1);
                    zhezhao.getBackground().setAlpha(100);
                    zhezhao.setVisibility(View.VISIBLE);
                    break;
                case R.id.yougaodaodi:
                    mSpinerPopWindow2.setWidth(width);
                    mSpinerPopWindow2.showAsDropDown(tv_value2);
                    zhezhao.getBackground().setAlpha(100);
                    zhezhao.setVisibility(View.VISIBLE);
                    break;


            }
        }
    };

    private void jiekou() {

        // The page is copied so the callback knows which page it answers, even if page changes
        // while the request is in flight.
        final int reqPage = page;
        RequestEetity Glwt_request = new RequestEetity();

        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                try {
                    JSONObject response = new JSONObject(responseStr);
                    try {
                        // If count or small is missing or not a number, the old values stay and
                        // the rows are still parsed.
                        int cou = Integer.parseInt(response.getString("count").toString());
                        money_zheng = response.getString("small").toString();
                        count = cou;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A first-page response replaces the field, so the buttons in onCreate read
                    // get(0) of the list's first page.
                    List<Liebiaomoshi_V1_Bean> pageItems = ResulParase.ziyoushichang(responseStr);
                    // Page 0 builds a new adapter over the fresh list, which drops rows from
                    // earlier pages; later pages are appended and close the load-more indicator.
                    if (reqPage == 0) {
                        myListItems = pageItems;
                        adapter = new Ziyoushichang_Adapter(getApplicationContext(), myListItems, new Ziyoushichang_Adapter.OnWtglItemListener() {
                            @Override
                            public void OnWtglItemCliek(String id, String biaoji, String accountidx, String title, String avg30_minute_cost, String total_count, String account_nickname, String harvest_status, String img, String accountTreeTypeIdx) {
                                // biaoji "1" opens the mairu popup for the tapped row and "2"
                                // opens its details with id, accountIdx and accountTreeTypeIdx;
                                // any other value does nothing.
                                if (biaoji.equals("1")) {
                                    mairu_sel = new SelectPicPopupWindow66_ziyoushichang(Ziyoushichang.this, accountTreeTypeIdx, title, avg30_minute_cost, total_count, account_nickname, harvest_status, img);
                                    // 显示窗口
                                    mairu_sel.showAtLocation((View) findViewById(R.id.mairu), // 要显示的父视图
                                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置Layout在PoPupWindow中显示的位置
                                } else if (biaoji.equals("2")) {
                                    Intent xq = new Intent(Ziyoushichang.this, Shangping_new_zhanshi.class);
                                    Bundle b = new Bundle();
                                    b.putString("id", id);
                                    b.putString("accountIdx", accountidx);
                                    b.putString("accountTreeTypeIdx", accountTreeTypeIdx);
                                    xq.putExtras(b);
                                    startActivity(xq);

                                }
                            }
                        }, 1);
                        list_ziyoushichang.setAdapter(adapter);
                    } else {
                        adapter.add(pageItems);
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishLoadmore();

                    }
                    // Set again on every response; a tap only records the position through the
                    // adapter's static setter.
                    list_ziyoushichang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Ziyoushichang_Adapter.setSelectedPosition(position);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A failed later page steps page back only if no newer request has moved it,
                    // so the next load-more asks for the same page again; a failed page 0 leaves
                    // the list as it was.
                    if (reqPage != 0) {
                        if (page == reqPage) {
                            page--;
                        }
                        refreshLayout.finishLoadmore();
                    }
                }

            }
        });
        RequestThread requestThread = new RequestThread("http", "get", Ziyoushichang.this, mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        // After the base, the path carries member idx, token, page, page size 10, sort direction
        // and asset id in that order; with no asset picked the URL ends in a slash.
        requestThread.setUrlString("https://admin.market.example/" + "freemarket_api/market/" + this.mApp.getMemberIdx() + "/" + this.mApp.getToken() + "/" + page + "/" + "10" + "/" + monryType + "/" + treeTypeIdx);
        requestThread.start();

    }

    private void initData() {
        jiekou_item();

    }

    /**
     * Fetches the asset choices; the callback rebuilds list and list_id in the same order and then
     * creates the asset dropdown and attaches the text1 click, so the dropdown never exists before
     * its data.
     */
    private void jiekou_item() {

        RequestEetity Glwt_request = new RequestEetity();

        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                // Builds both parallel lists from the parsed rows, one name and one id per row, so
                // their indexes always line up.
                myListItems = ResulParase.ziyoushichang_item(responseStr);
                list = new ArrayList<String>();
                list_id = new ArrayList<String>();
                for (int i = 0; i < myListItems.size(); i++) {
                    list.add(myListItems.get(i).getZichan());
                    list_id.add(myListItems.get(i).getId());
                }

                tvValue1.setOnClickListener(clickListener);
                // Shares dismissListener with the sort dropdown so closing either one hides the
                // overlay.
                mSpinerPopWindow = new SpinerPopWindow<String>(Ziyoushichang.this, list, itemClickListener);
                mSpinerPopWindow.setOnDismissListener(dismissListener);

            }
        });
        RequestThread requestThread = new RequestThread("http", "get", Ziyoushichang.this, mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setUrlString("https://admin.market.example/" + "freemarket_api" + "/GetTreeType");
        requestThread.start();

    }


    /**
     * Sets the window alpha to bgcolor and turns on dimming behind the window, applied through
     * setAttributes.
     */
    private void darkenBackground(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }
}
