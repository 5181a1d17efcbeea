/*
 * Shows a paged list of asset transaction records from the server's "give" endpoint, using views
 * found in the host activity. onActivityCreated sets up the pull-to-refresh layout and requests
 * the first page through jiekou, whose response builds the adapter. After that, load-more
 * increments the shared page counter and getMoreInfo appends each later page to that adapter.
 * Because myListItems, adapter and page are shared between these callbacks, load-more does nothing
 * until jiekou's response has created the adapter.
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
import android.widget.Toast;

import com.zenvavo.shijianlin.Appdata.AppManager;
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

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class Fragment2_ziyoushichang extends Fragment {
    /**
     * Created only by ShowLoadingDialog. dismiss assumes that call came first, since this is null
     * before it and after onDestroy.
     */
    private ProgressDialog mDialog;
    private RelativeLayout rili_tiaozhuan;
private SmartRefreshLayout refreshLayout;   //上下拉刷新
    private List<Zichanlishi_Bean> myListItems = new ArrayList<>();
    private Zichanlishi_Adapter adapter;
    private ListView listView;

    /**
     * Index of the last page requested. jiekou reads it as it stands, and load-more increments it
     * before each further request.
     */
    private int page = 0;
private ClientApp app;

    public Fragment2_ziyoushichang() {

    }
    @Override
    public void onDestroy() {
        app = null;
        mDialog = null;
        // The fields are cleared first, then the host activity is passed to AppManager as the
        // fragment is destroyed.
        AppManager.getInstance().finishActivity(getActivity());
        super.onDestroy();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.zichanlishi_1, container, false);

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up in the activity rather than in the inflated view, so they must
        // already be part of the activity's layout when onActivityCreated runs.
        app = (ClientApp)getActivity().getApplication();
        listView = (ListView) getActivity().findViewById(R.id.listview_zichanlishi);//listView显示
        refreshLayout = (SmartRefreshLayout) getActivity().findViewById(R.id.smartLayout);//上下滑动刷新布局

        setPullRefresher();//上下拉刷新
        // The listeners are attached before the first request, but load-more stays inert until
        // this request's response sets adapter.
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

                // Pull-down only ends the indicator after 1000 ms and fetches nothing.
                refreshlayout.finishRefresh(1000);
            }
        });


        //设置加载更多监听
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

                // Until jiekou's response has built the adapter, load-more is ended at once and
                // page is left unchanged, so no page number is skipped.
                if (adapter == null) {
                    refreshlayout.finishLoadmore();
                    return;
                }
                page++;
                getMoreInfo(page);


            }
        });


    }


    /**
     * 接口
     * @param page 页数
     */
    private void getMoreInfo(int page) {
        // The page parameter shadows the field. The URL uses the value passed in, which the
        // load-more listener has just incremented.
        RequestEetity Glwt_request = new RequestEetity();

        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                try {
                    // The parsed page replaces the myListItems reference and its items go to
                    // adapter.add, so the shown list grows by one page per call.
                    myListItems = ResulParase.zichanlishi(responseStr);
                    adapter.add(myListItems);
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishLoadmore();//完成加载

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.fuwuqifanmang), Toast.LENGTH_SHORT).show();

                }
            }
        });
        // The request runs on its own thread with the app's main handle, and the parse listener
        // receives the response body.
        RequestThread requestThread = new RequestThread("http", "get", getActivity(), app.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setUrlString("https://server.example/asset/transaction/"+app.getMemberIdx()+"/"+app.getToken()+"/give/"+page);
        requestThread.start();

    }

    /**
     * 接口
     */
    private void jiekou(){

        RequestEetity Glwt_request = new RequestEetity();

        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {

                try {
                    myListItems = ResulParase.zichanlishi(responseStr);
                    // Each call replaces any earlier adapter, so a reload shows only the first
                    // page. If parsing throws, adapter keeps its previous value, which is null
                    // before the first success.
                    adapter = new Zichanlishi_Adapter(getActivity(), myListItems, null, 1);
                    listView.setAdapter(adapter);//初始化adapter



                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.fuwuqifanmang), Toast.LENGTH_SHORT).show();

                }

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }


            }
        });

        RequestThread requestThread = new RequestThread("http", "get", getActivity(), app.getMainHandle());
        requestThread.setRequest(Glwt_request);
        // Uses the page field at call time, which is 0 on first creation and after onHiddenChanged
        // resets it.
        requestThread.setUrlString("https://server.example/asset/transaction/"+app.getMemberIdx()+"/"+app.getToken()+"/give/"+page);
        requestThread.start();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, the list is cleared, page is reset to 0 and
        // jiekou runs again.
        if(!hidden){
            myListItems.clear();
            page = 0;
            jiekou();
        }
    }


    /**
     * 加载框
     * @param content 提示文字
     */
    public void ShowLoadingDialog(final String content) {

            // Each call makes a new modal dialog that cannot be closed by touching outside or by
            // back, so dismiss must be called to remove it.
            mDialog = new ProgressDialog(getActivity());
            mDialog.setMessage(content);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setIndeterminate(false);
            mDialog.setCancelable(false);
            mDialog.show();


    }

    /**
     * 加载框消失
     */
    public void dismiss(){
        mDialog.dismiss();
    }

}
