/*
 * Uses the same paged-list pattern as JS_Fragment2, but for list segment 2, with JsAdapter mode 3
 * and a null click listener, so the rows are only displayed. onResume and pull-to-refresh load
 * page 1 through jiekou, which replaces the adapter. Load-more increments page, and jiekou2
 * appends the next page to the current adapter, rolling page back on failure. onActivityCreated
 * must set up refreshLayout, and onResume must set listView and mApp, before either response
 * callback can succeed.
 */
package com.zenvavo.shijianlin.Cunyou.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.AppManager;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Cunyou.Bean.JiShouBean;
import com.zenvavo.shijianlin.Cunyou.adapter.JsAdapter;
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

public class JS_Fragment3 extends Fragment {

    public ClientApp mApp;
    private JsAdapter adapter;
    private ProgressDialog mDialog;
    private ListView listView;
    /**
     * Reassigned to each parsed page, so after a load-more it holds only the newest rows; the
     * adapter holds what is shown.
     */
    private List<JiShouBean> myListItems = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    /**
     * 1-based page of the last request; jiekou here does not touch it, so onResume and onRefresh
     * reset it before calling jiekou.
     */
    private int page = 1;


    @Override
    public void onResume() {
        myListItems.clear();
        // Needed because this class's jiekou leaves page alone; without it, a resume after several
        // load-mores would continue from the old page number.
        page = 1;
        listView = (ListView) this.getView().findViewById(R.id.dd_list);
        mApp = (ClientApp) getActivity().getApplication();
        mApp.setActivity(getActivity());
        // Starts the fetch before super.onResume(); results come back later through the parse
        // callback.
        jiekou();
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dd_list3, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppManager.getInstance().addActivity(getActivity());
        // getView() is already the layout from onCreateView at this point, so the lookup finds the
        // refresh layout.
        refreshLayout = (SmartRefreshLayout) this.getView().findViewById(R.id.smartLayout);
        // Keeps the list touchable during refresh and load-more.
        refreshLayout.setDisableContentWhenLoading(false);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // e.g. after the first page, page becomes 2 and jiekou2 requests ".../2/2".
                page++;
                jiekou2();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                jiekou();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Paired with addActivity in onActivityCreated.
        AppManager.getInstance().removeActivity(getActivity());
        super.onDestroy();
    }

    private void jiekou2() {
        RequestEetity Glwt_request = new RequestEetity();

        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                try {
                    myListItems = ResulParase.getJSList2(responseStr);
                    // If no jiekou response has built the adapter yet, this throws into the catch,
                    // which rolls back page.
                    adapter.add(myListItems);
                    adapter.notifyDataSetChanged();
                    // finishLoadmore is called in both the try and the catch, so the indicator
                    // stops either way.
                    refreshLayout.finishLoadmore();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Undoes the increment from onLoadmore so the next load-more retries the same
                    // page, e.g. a failed page 3 leaves page at 2.
                    page--;
                    refreshLayout.finishLoadmore();
                }
            }
        });

        RequestThread requestThread = new RequestThread("http", "get",
                getActivity(), mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setmApp(mApp);
        // The third path segment is 2 for this fragment; the last segment is the page being
        // fetched.
        requestThread.setUrlString(AppConfig.JS_URL + mApp.getMemberIdx() + "/" + mApp.getToken() + "/" + 2 + "/" + page);
        requestThread.start();
    }

    private void jiekou() {
        RequestEetity Glwt_request = new RequestEetity();

        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                try {
                    // A fresh adapter is built on each successful parse, so earlier appended pages
                    // disappear from the list.
                    myListItems.clear();
                    myListItems = ResulParase.getJSList2(responseStr);
                    adapter = new JsAdapter(
                            getActivity().getApplicationContext(),
                            myListItems, 3, null);
                    listView.setAdapter(adapter);
                    listView.setDividerHeight(0);
                    // Also called in the catch, so a failed parse still stops the refresh spinner.
                    refreshLayout.finishRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                    refreshLayout.finishRefresh();
                }
                // Also runs after a failed parse, when it notifies the previous adapter if one
                // exists.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });

        RequestThread requestThread = new RequestThread("http", "get",
                getActivity(), mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setmApp(mApp);
        // Page 1 is fixed in the URL, matching the page = 1 reset done by the callers.
        requestThread.setUrlString(AppConfig.JS_URL + mApp.getMemberIdx() + "/" + mApp.getToken() + "/" + 2 + "/" + 1);
        requestThread.start();
    }


    /**
     * Shows a modal progress dialog that back and outside touches cannot close; only dismiss()
     * ends it.
     */
    public void ShowLoadingDialog(String content) {
        mDialog = new ProgressDialog(getActivity());
        mDialog.setMessage(content);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setIndeterminate(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * mDialog is set only by ShowLoadingDialog, so this must follow a call to it.
     */
    public void dismiss() {
        mDialog.dismiss();
    }

}
