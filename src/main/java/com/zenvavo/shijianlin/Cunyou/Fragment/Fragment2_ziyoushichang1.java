/*
 * Shows one month's asset transaction log from the "translog" endpoint, with a line of outgoing
 * and incoming totals above it. All setup happens in onResume, which fills the month label from
 * the app's stored time and calls jiekou to load page 0, build the adapter and set the totals
 * text. Pull-down reloads page 0 into that adapter through getMoreInfo_shuaxin, and load-more
 * appends the next page through getMoreInfo. All three requests add the same stored time to the
 * URL and share the page counter and adapter2, so refresh and load-more depend on jiekou's
 * response having created the adapter.
 */
package com.zenvavo.shijianlin.Cunyou.Fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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
import com.zenvavo.shijianlin.Cunyou.adapter.Zichanlishi2_Adapter_2;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;
import com.zenvavo.shijianlin.test.TestActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Fragment2_ziyoushichang1 extends Fragment {
    /**
     * Created only in jiekou's response. Refresh clears and refills it, and load-more appends to
     * it.
     */
    private Zichanlishi2_Adapter_2 adapter2;
    private ListView listView;

    private List<Zichanlishi_Bean> myListItems = new ArrayList<>();
    private RelativeLayout rili_tiaozhuan;
    private TextView benyue,text_shouchu;
    private SmartRefreshLayout refreshLayout;   //上下拉刷新
    /**
     * Index of the latest page request. jiekou and refresh set it to 0, load-more adds one, and a
     * failed load-more takes one back.
     */
    private int page = 0;
    private ClientApp app;
    private ProgressDialog mDialog;
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onResume() {

        // All setup is done in onResume. Each resume looks up the views again, re-registers the
        // listeners and fetches the first page again.
        app = (ClientApp)getActivity().getApplication();
        text_shouchu = (TextView)getActivity().findViewById(R.id.text_shouchu);
        benyue = (TextView)getActivity().findViewById(R.id.benyue);
        try {
            // With no stored time the label reads "本月" and the requests send an empty time
            // segment. Otherwise the stored value is shown as it is.
            if(app.getJilu_time()==null){
                benyue.setText("本月");
            }else{
                benyue.setText(app.getJilu_time());
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        // These views are found in the host activity, so they must be in its current layout each
        // time the fragment resumes.
        listView = (ListView) getActivity().findViewById(R.id.listview_zichanlishi2);//listView显示
        refreshLayout = (SmartRefreshLayout) getActivity().findViewById(R.id.smartLayout);//上下滑动刷新布局
        setPullRefresher();//上下拉刷新
        jiekou();
        rili_tiaozhuan = (RelativeLayout)getActivity().findViewById(R.id.rili_tiaozhuan);//日历跳转
        rili_tiaozhuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转日历
                Intent intent = new Intent(getActivity(), TestActivity.class);
                startActivity(intent);
            }
        });
        // The superclass call comes last here, after all views and listeners are set.
        super.onResume();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.zichanlishi_2, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    /**
     * 上下拉刷新
     */
    private void setPullRefresher() {

        //加载时内容仍可操作
        refreshLayout.setDisableContentWhenLoading(false);
        //设置刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh reloads page 0, and the next load-more goes on from there.
                getMoreInfo_shuaxin(page = 0);
            }
        });

        //设置加载更多监听
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

                // For example, after jiekou page is 0, so the first load-more requests page 1 and
                // the next requests page 2.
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
                    // The new page replaces the myListItems reference, and its items are appended
                    // to the existing adapter.
                    myListItems = ResulParase.zichanlishi2(responseStr);
                    adapter2.add(myListItems);
                    adapter2.notifyDataSetChanged();

                    refreshLayout.finishLoadmore();//完成加载

                } catch (Exception e) {
                    e.printStackTrace();
                    // Taking the counter back makes the next load-more ask for the same page
                    // again. For example, a failed page 2 leaves page at 1, so the retry requests
                    // 2. Ending the indicator lets load-more be triggered again.
                    Fragment2_ziyoushichang1.this.page--;
                    refreshLayout.finishLoadmore();
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.fuwuqifanmang), Toast.LENGTH_SHORT).show();

                }
            }
        });
        // The stored time is read when the request is made, so this request uses any month chosen
        // since the last one.
        String time = "";

        try {
            if(app.getJilu_time()==null){
                time ="";
            }else{
                time = app.getJilu_time();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

        RequestThread requestThread = new RequestThread("http", "get", getActivity(), app.getMainHandle());
        requestThread.setRequest(Glwt_request);
        // The page segment is the parameter, which the listener has just incremented.
        requestThread.setUrlString("https://server.example/asset/transaction/"+app.getMemberIdx()+"/"+ app.getToken()+"/translog/"+page+"/"+time);

        requestThread.start();


    }
    private void getMoreInfo_shuaxin(int page) {
        RequestEetity Glwt_request = new RequestEetity();

        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                try {
                    myListItems = ResulParase.zichanlishi2(responseStr);
                    // Clearing before adding makes the list show only the refreshed first page. If
                    // adapter2 is still null, the exception goes to the catch below.
                    adapter2.clear();
                    adapter2.add(myListItems);

                    adapter2.notifyDataSetChanged();

                    // A failed refresh also finishes the indicator and shows a toast, as load-more
                    // does.
                    refreshLayout.finishRefresh();//完成刷新

                } catch (Exception e) {
                    e.printStackTrace();
                    refreshLayout.finishRefresh();
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.fuwuqifanmang), Toast.LENGTH_SHORT).show();
                }
            }
        });
        String time = "";

        try {
            if(app.getJilu_time()==null){
                time ="";
            }else{
                time = app.getJilu_time();
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

        RequestThread requestThread = new RequestThread("http", "get", getActivity(), app.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setUrlString("https://server.example/asset/transaction/"+app.getMemberIdx()+"/"+ app.getToken()+"/translog/"+page+"/"+time);
        requestThread.start();


    }

    private void jiekou(){
        // Each load (a resume, a new month) starts again from the first page.
        page = 0;
        RequestEetity Glwt_request = new RequestEetity();

        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {


            @Override
            public void onParese(String responseStr) {
                try {
                    // The list items and the money totals come from the same response. If either
                    // part fails to parse, the adapter is not replaced and a toast is shown.
                    myListItems = ResulParase.zichanlishi2(responseStr);

                    JSONObject jsonObject = new JSONObject(responseStr);
                    JSONObject money1 = jsonObject.getJSONObject("money");
                    String expenses = money1.getString("expenses");
                    // The text is cut at the first ".", so "12.50" becomes "12". If there is no
                    // ".", the text is used as it is.
                    String expenses1 = expenses.contains(".") ? expenses.substring(0, expenses.indexOf(".")) : expenses;
                    String income = money1.getString("income");
                    String income2 = income.contains(".") ? income.substring(0, income.indexOf(".")) : income;
                    // For example, expenses "12.50" and income "3" give "转出：12棵    收到：3棵".
                    String text_zong = "转出："+expenses1+"棵"+"    收到："+income2+"棵";

                    // This separate try keeps a missing summary view from stopping the adapter
                    // from being built.
                    try {
                        text_shouchu.setText(text_zong);  //设置收支总额
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // Each jiekou call replaces the old adapter, so any later refresh and
                    // load-more work on this one.
                    adapter2 = new Zichanlishi2_Adapter_2(getActivity(), myListItems, null, 1);
                    listView.setAdapter(adapter2);//初始化adapter



                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.fuwuqifanmang), Toast.LENGTH_SHORT).show();
                }


            }
        });

        String time = "";

        try {
            if(app.getJilu_time()==null){
                time ="";
            }else{
                time = app.getJilu_time();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestThread requestThread = new RequestThread("http", "get", getActivity(), app.getMainHandle());
        requestThread.setRequest(Glwt_request);
         // The URL has the same form as in getMoreInfo, with page reset to 0 above.
         requestThread.setUrlString("https://server.example/asset/transaction/"+app.getMemberIdx()+"/"+ app.getToken()+"/translog/"+page+"/"+time);
        requestThread.start();



    }



}
