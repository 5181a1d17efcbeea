/*
 * Shows a member's transaction history as a paged list. Once the host activity exists, it finds
 * its views, wires pull-to-refresh and load-more, and requests page 0. The reply is parsed into
 * Zichanlishi_Bean items and placed in a new Zichanlishi_Adapter. Load-more asks for the next page
 * and appends it to that same adapter. Showing the fragment again after it was hidden resets the
 * page to 0 and rebuilds the list. Both paths share the page counter, item list and adapter, so
 * load-more only works after a first load has built the adapter.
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
public class Fragment1_ziyoushichang extends Fragment{

    private ClientApp app;
    private int page = 0;
    private SmartRefreshLayout refreshLayout;
    private List<Zichanlishi_Bean> myListItems = new ArrayList<>();
    private ListView listView;
    /**
     * Created only by a successful jiekou reply and null until then; getMoreInfo appends to it.
     */
    private Zichanlishi_Adapter adapter;
    private RelativeLayout rili_tiaozhuan;
    private ProgressDialog mDialog;



    @Override
    public void onDestroy() {
        app = null;
        mDialog = null;
        // Also hands the host activity to AppManager.finishActivity, so destroying this fragment
        // asks for its activity to be finished too.
        AppManager.getInstance().finishActivity(getActivity());
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.zichanlishi_1, container, false);
        return  v;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        app = (ClientApp) getActivity().getApplication();
        // Views are looked up in the activity, not in the inflated view. This works because the
        // fragment's layout is attached by the time onActivityCreated runs.
        listView = (ListView) getActivity().findViewById(R.id.listview_zichanlishi);
        refreshLayout = (SmartRefreshLayout) getActivity().findViewById(R.id.smartLayout);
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
    }

    /**
     * 设置刷新
     */

    private void setPullRefresher() {
        refreshLayout.setDisableContentWhenLoading(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh only closes its animation after 1000 ms; it does not request
                // data again.
                refreshlayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page advances before the request and steps back when that page fails.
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
                    e.printStackTrace();
                    // Every failure lands here, including a null adapter when no first load has
                    // succeeded. The page is rolled back so the next load-more asks for it again:
                    // if page 3 fails, page returns to 2 and the next pull asks for 3.
                    Fragment1_ziyoushichang.this.page--;
                    refreshLayout.finishLoadmore();
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.fuwuqifanmang), Toast.LENGTH_SHORT).show();
                }

            }
        });
        
        RequestThread requestThread = new RequestThread("http","get",getActivity(), app.getMainHandle());
        requestThread.setRequest(Glwt_request);
        // The page is the last path segment, after the member index and token, so page 2 ends the
        // URL with /trans/2.
        requestThread.setUrlString("https://api.example/asset/transaction/"+app.getMemberIdx()+"/"+app.getToken()+"/trans/"
                + page);
        requestThread.start();
    }

    private void jiekou(){
        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {

                try {
                    myListItems = ResulParase.zichanlishi(responseStr);
                    // Each successful reply builds a fresh adapter holding only this page's items,
                    // dropping whatever earlier load-mores appended.
                    adapter = new Zichanlishi_Adapter(getActivity(),myListItems,null,1);
                    listView.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.fuwuqifanmang), Toast.LENGTH_SHORT).show();
                }

                // After a failed parse, the previous adapter, if there is one, stays and is just
                // refreshed. It is still null when no load has succeeded.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

            }
        });

        RequestThread requestThread = new RequestThread("http","get",getActivity(), app.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setUrlString("https://api.example/asset/transaction/"+app.getMemberIdx()+"/"+app.getToken()+"/trans/"
                + page);
        requestThread.start();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //每次刷新页面之前  清空旧数据
            myListItems.clear();
            // Resetting before jiekou makes the reload request page 0, and load-more then
            // continues from 1.
            page = 0;

            jiekou();
        }
    }
    /**
     * Shows a modal progress dialog that neither back nor an outside touch can close, so dismiss()
     * must follow. Calling dismiss() before this, or after onDestroy cleared mDialog, throws
     * NullPointerException.
     */
    public void ShowLoadingDialog(String str) {
        mDialog = new ProgressDialog(getActivity());
        mDialog.setMessage(str);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setIndeterminate(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }
    public void dismiss(){
        mDialog.dismiss();
    }
}
