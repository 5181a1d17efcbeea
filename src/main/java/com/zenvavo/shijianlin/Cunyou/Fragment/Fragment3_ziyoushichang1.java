/*
 * Shows a paged list of asset transaction records for the month held in ClientApp, with a
 * withdrawal total above the list. Both onActivityCreated and onResume look up the views through
 * the hosting activity, wire the refresh layout and call jiekou. jiekou fetches page 0, builds a
 * fresh adapter and fills the withdrawal label. Each pull-up then calls getMoreInfo with the next
 * page and appends its rows to that adapter. Both requests read the same member index, token and
 * month from ClientApp and share the page counter.
 */
package com.zenvavo.shijianlin.Cunyou.Fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Bean.Zichanlishi_Bean;
import com.zenvavo.shijianlin.Cunyou.adapter.Zichanlishi2_Adapter_3;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;
import com.zenvavo.shijianlin.test.TestActivity;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Silences the lint ValidFragment check for this fragment class.
 */
@SuppressLint("ValidFragment")
public class Fragment3_ziyoushichang1 extends Fragment {
    /**
     * Both labels are found through the activity; text_shouchu shows the withdrawal sum from the
     * first-page response, and benyue shows the chosen month or 本月 when none is set.
     */
    private TextView text_shouchu,benyue;
    private ClientApp app;
    /**
     * Starts at 0, back to 0 on each load; each load-more puts the next value into the request
     * path.
     */
    private int page = 0;
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    /**
     * Holds only the most recently parsed page; the rows on screen live in the adapter.
     */
    private List<Zichanlishi_Bean> myListItems = new ArrayList<Zichanlishi_Bean>();
    /**
     * Created only by a successful first-page response in jiekou; load-more appends to this
     * instance.
     */
    private Zichanlishi2_Adapter_3 adapter3;
    private RelativeLayout rili_tiaozhuan;
    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Repeating the lookups and the first-page load here means returning from TestActivity
        // reloads the list with whatever month ClientApp holds at that moment.
        app = (ClientApp) getActivity().getApplication();
        text_shouchu=(TextView)getActivity().findViewById(R.id.text_shouchu);
        benyue=(TextView)getActivity().findViewById(R.id.benyue);

        try {
            if (app.getJilu_time()==null){
                benyue.setText("本月");
            }else {
                benyue.setText(app.getJilu_time());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Looked up on the activity rather than this fragment's view, so these ids may sit
        // anywhere in the activity's hierarchy.
        listView=(ListView)getActivity().findViewById(R.id.listview_zichanlishi3);
        refreshLayout = (SmartRefreshLayout) getActivity().findViewById(R.id.smartLayout);
        setPullRefresher();
        jiekou();

        rili_tiaozhuan=(RelativeLayout)getActivity().findViewById(R.id.rili_tiaozhuan);
        rili_tiaozhuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TestActivity.class);
                startActivity(intent);
            }
        });
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fresco is initialized before inflating, as Fresco requires before any of its image views
        // are created.
        Fresco.initialize(getActivity());
        View v = inflater.inflate(R.layout.zichanlishi_3,container,false);
        return v;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Same wiring as onResume, so the views and listeners exist as soon as the activity is
        // ready.
        app = (ClientApp) getActivity().getApplication();
        listView = (ListView)getActivity().findViewById(R.id.listview_zichanlishi3);
        refreshLayout = (SmartRefreshLayout) getActivity().findViewById(R.id.smartLayout);
        setPullRefresher();
        jiekou();

        rili_tiaozhuan=(RelativeLayout)getActivity().findViewById(R.id.rili_tiaozhuan);
        rili_tiaozhuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), TestActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Pull-down only closes the header after 1000 ms and sends no request; pull-up is the only
     * path that fetches more rows.
     */
    private void setPullRefresher() {
        /*****************
         * 上拉加载，下拉刷新 *
         *****************/
        //加载时不禁止内容操作
        refreshLayout.setDisableContentWhenLoading(false);

        //设置下拉刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //设置刷新完成
                refreshlayout.finishRefresh(1000);
            }
        });
        //设置上拉加载监听
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The counter is raised before the request, so after a first load (page 0) the
                // first pull-up asks for page 1, the next for page 2.
                page++;
                getMoreInfo(page);
            }
        });
    }


    private void getMoreInfo(int page) {
        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                try {
                    // Rows from this page are appended to the existing adapter rather than
                    // replacing the list.
                    myListItems = ResulParase.zichanlishi3(responseStr);

                    adapter3.add(myListItems);
                    adapter3.notifyDataSetChanged();
                    refreshLayout.finishLoadmore();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Undoes the increment so the next pull-up retries the same page: a failed
                    // page 1 puts page back to 0, and the retry asks for 1 again.
                    Fragment3_ziyoushichang1.this.page--;
                    refreshLayout.finishLoadmore();
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.fuwuqifanmang), Toast.LENGTH_SHORT).show();

                }
            }
        });

        // A null month is replaced first, otherwise string concatenation would put the word null
        // into the request path.
        String time = "";
        try {
            if (app.getJilu_time() == null) {
                time = "";
            } else {
                time = app.getJilu_time();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestThread requestThread = new RequestThread(
                "http", "get", getActivity(), app.getMainHandle());
        requestThread.setRequest(Glwt_request);

        // Path segments in order: member index, token, a fixed record type, page number, then the
        // month.
        requestThread.setUrlString("https://api.shop.example/asset/transaction/"+app.getMemberIdx()+"/"+app.getToken()+"/rechargerecord1/"+page+"/"+time);
        requestThread.start();
    }


    private void jiekou() {
        // Each load (a resume, a new month) starts again from the first page.
        page = 0;
        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                try {
                    // The list is parsed before the money block is read, so a response missing
                    // money still fails as a whole and shows the busy toast.
                    myListItems = ResulParase.zichanlishi3(responseStr);
                    // throws if the response has no "data" array
                    new JSONObject(responseStr).getJSONArray("data");
                    // The withdrawal total comes from the money object's withdraw_cash field.
                    JSONObject jsonObject1 = new JSONObject(responseStr).getJSONObject("money");
                    String shouchu = jsonObject1.getString("withdraw_cash");
                    // Its own try block means a failure while setting the label does not stop the
                    // list from being built.
                    try {
                        text_shouchu.setText("提现：" + shouchu + "元");
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    // A new adapter replaces the old one, so any pages appended earlier are
                    // dropped and the list restarts at page 0.
                    adapter3 = new Zichanlishi2_Adapter_3(getActivity(), myListItems, null, 1);
                    listView.setAdapter(adapter3);

                } catch (Exception e) {
                    e.printStackTrace();
                    // On any parse failure the previous list and adapter stay as they were; only a
                    // toast is shown.
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.fuwuqifanmang), Toast.LENGTH_SHORT).show();

                }
            }
        });


        String time = "";
        try {
            if (app.getJilu_time() == null) {
                time = "";
            } else {
                time = app.getJilu_time();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestThread requestThread = new RequestThread(
                "http", "get", getActivity(), app.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setUrlString("https://api.shop.example/asset/transaction/"+app.getMemberIdx()+"/"+app.getToken()+"/rechargerecord1/"+page+"/"+time);
        requestThread.start();
    }
}
