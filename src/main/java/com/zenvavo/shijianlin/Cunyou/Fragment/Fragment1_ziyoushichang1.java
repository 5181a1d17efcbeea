/*
 * Loads the transaction log for the period held in ClientApp and shows it with a formatted expense
 * and income line. jiekou resets the page to 0, requests the first page and, on success, fills the
 * summary text and swaps in a new adapter. Load-more calls getMoreInfo with the next page and
 * appends to that adapter. Both build the same URL from member index, token, page and the current
 * time filter, which is read again for every request. A changed filter therefore applies to the
 * next resume or load-more.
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
import com.zenvavo.shijianlin.Cunyou.adapter.Zichanlishi_Adapter;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;
import com.zenvavo.shijianlin.test.TestActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Same list, filtered by the time held in ClientApp, plus an expense/income summary. All setup
 * runs in onResume, so view lookups, listeners and the load of the first page repeat on every
 * resume.
 */
@SuppressLint("ValidFragment")
public class  Fragment1_ziyoushichang1 extends Fragment{

    private ClientApp app;
    private int page = 0;
    private SmartRefreshLayout refreshLayout;
    private List<Zichanlishi_Bean> myListItems = new ArrayList<>();
    private ListView listView;
    /**
     * Replaced on every successful first-page load. Until one succeeds it is null, and
     * getMoreInfo's add call then fails into its catch.
     */
    private Zichanlishi_Adapter adapter;
    private RelativeLayout rili_tiaozhuan;
    private ProgressDialog mDialog;
    private TextView text_shouchu;
    private TextView benyue;



    @Override
    public void onDestroy() {


        super.onDestroy();
    }
    @Override
    public void onResume() {
        app = (ClientApp) getActivity().getApplication();
        text_shouchu = (TextView) getActivity().findViewById(R.id.text_shouchu);
        benyue = (TextView) getActivity().findViewById(R.id.benyue);
       // If the benyue view is missing, setText throws; the catch keeps the rest of onResume
       // running.
       try {
           if(app.getJilu_time()==null){
               //若为空则设置为默认的本月
               benyue.setText("本月");
           }else{
               benyue.setText(app.getJilu_time());
           }
       }catch (Exception e){
           e.printStackTrace();
       }

        listView = (ListView) getActivity().findViewById(R.id.listview_zichanlishi);
        refreshLayout = (SmartRefreshLayout) getActivity().findViewById(R.id.smartLayout);
        // This runs on every resume, so the listeners are attached again and page 0 is reloaded
        // each time the fragment returns to the foreground.
        setPullRefresher();
        jiekou();

        rili_tiaozhuan = (RelativeLayout) getActivity().findViewById(R.id.rili_tiaozhuan);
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
        View v = inflater.inflate(R.layout.zichanlishi_1, container, false);
        return  v;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * 设置刷新
     */

    private void setPullRefresher() {
        refreshLayout.setDisableContentWhenLoading(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Only ends the refresh animation after 1000 ms; data is reloaded by resuming, not
                // by pulling down.
                refreshlayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page = page + 1;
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
                    myListItems = ResulParase.zichanlishi(responseStr);
                    adapter.add(myListItems);
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishLoadmore();
                } catch (Exception e) {
                    // Rolls back the page raised by load-more so a retry asks for the same page.
                    // This also covers a null adapter when no first load has succeeded.
                    Fragment1_ziyoushichang1.this.page--;
                    refreshLayout.finishLoadmore();
                    e.printStackTrace();
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.fuwuqifanmang), Toast.LENGTH_SHORT).show();
                }

            }
        });


        // A null period becomes an empty string, so the URL then ends in a slash. Page 2 with no
        // period gives .../mxgtradelog/2/, and with a period P it gives .../mxgtradelog/2/P.
        String time="";
        //添加时间的判断
        try {
            if(app.getJilu_time()==null){
                time = "";
            }else{
                time = app.getJilu_time();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        RequestThread requestThread = new RequestThread("http","get",getActivity(), app.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setUrlString("https://api.example/asset/transaction/"+app.getMemberIdx()+"/"
                +app.getToken()+"/mxgtradelog/"+page+"/"+time);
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
                    // The list is parsed first, but it is only shown when the adapter is set at
                    // the end. A failure in the JSON or number steps below therefore leaves the
                    // old list on screen and skips the summary.
                    myListItems = ResulParase.zichanlishi(responseStr);
                    JSONObject jsonObject = new JSONObject(responseStr);
                    // Throws JSONException when the reply has no data array, sending it to the
                    // catch before any summary is built.
                    jsonObject.getJSONArray("data");
                    //添加收入与支出
                    JSONObject money = new JSONObject(responseStr);
                    // The reply must hold a money object with expenses and income strings. Missing
                    // keys or non-numeric text throw and end in the catch, which shows the busy
                    // toast.
                    JSONObject money1 = money.getJSONObject("money");
                    String text1 = money1.getString("expenses");
                    String text2 = money1.getString("income");
                    Double zhichu = Double.parseDouble(text1);
                    // Always two decimals: an expenses value of 12.5 shows as 12.50, and 3 shows
                    // as 3.00.
                    DecimalFormat df = new DecimalFormat("0.00");
                    String zhichu_2 = df.format(zhichu);

                    Double shouru = Double.parseDouble(text2);
                    String shouru_2 = df.format(shouru);

                    String text_zong = "支出：￥"+zhichu_2+"    收入：￥"+shouru_2;

                    // A missing summary view is ignored here so the list below is still shown.
                    try {
                        text_shouchu.setText(text_zong);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // On failure the catch skips this, leaving the previous adapter and its items
                    // in place without a refresh.
                    adapter = new Zichanlishi_Adapter(getActivity(),myListItems,null,1);
                    listView.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.fuwuqifanmang), Toast.LENGTH_SHORT).show();
                }

            }
        });
        String time="";
        //添加时间的判断
        try {
            if(app.getJilu_time()==null){
                time = "";
            }else{
                time = app.getJilu_time();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        RequestThread requestThread = new RequestThread("http","get",getActivity(), app.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setUrlString("https://api.example/asset/transaction/"+app.getMemberIdx()+"/"
                +app.getToken()+"/mxgtradelog/"+page+"/"+time);
        requestThread.start();
    }






}
