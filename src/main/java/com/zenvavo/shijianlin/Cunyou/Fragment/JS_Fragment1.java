/*
 * Lists consignment items page by page and opens a consignment popup when an item is clicked.
 * jiekou loads the first page into a new adapter; it runs on resume, on pull-down, and after the
 * popup reports success. Pull-up raises the page counter and calls jiekou2, which appends that
 * page to the same adapter and lowers the counter again if parsing fails. All requests run on
 * RequestThread with the member index and token from ClientApp, and the results come back through
 * RequestEetity's parse callback. The fragment's activity is added to AppManager when the activity
 * is created and removed in onDestroy.
 */
package com.zenvavo.shijianlin.Cunyou.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.AppManager;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Cunyou.Activity.SelectPicPopupWindow_jishou;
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
import java.util.Map;

/**
 * The list view comes from onResume, the refresh layout from onActivityCreated; jiekou and jiekou2
 * rely on both being set.
 */
public class JS_Fragment1 extends Fragment {
    private ListView listView;
    public ClientApp mApp;
    private JsAdapter adapter;
    /**
     * Set only by ShowLoadingDialog; each call replaces it with a new dialog.
     */
    private ProgressDialog mDialog;
    private SmartRefreshLayout refreshLayout;
    private List<JiShouBean> myListItems = new ArrayList<JiShouBean>();
    /**
     * Keeps the popup opened by the most recent item click.
     */
    SelectPicPopupWindow_jishou jishou;
    /**
     * Starts at 1 because jiekou always requests page 1. Pull-down and resume set it back to 1.
     */
    private int page = 1;

    @Override
    public void onResume() {
        // Each resume starts over: rows cleared, counter back to 1, then the first page reloaded.
        myListItems.clear();
        page = 1;
        // Uses getView, so this needs onCreateView to have returned the inflated layout.
        listView = (ListView) getView().findViewById(R.id.dd_list);
        mApp = (ClientApp) getActivity().getApplication();
        mApp.setActivity(getActivity());
        jiekou();

        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.dd_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers the activity with AppManager; onDestroy removes the same activity.
        AppManager.getInstance().addActivity(getActivity());
        // Pan mode keeps the focused field visible by shifting the window instead of resizing it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        refreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.smartLayout);

        //加载时不禁止内容操作
        refreshLayout.setDisableContentWhenLoading(false);
        /*****************
         * 上拉加载，下拉刷新 *
         *****************/
        //设置上拉加载监听
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // After a first load (page 1), the first pull-up asks for page 2, the next for
                // page 3.
                page = page + 1;
                jiekou2();


            }
        });
        //设置下拉刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-down resets the counter to match jiekou, which always fetches page 1.
                page=1;
                jiekou();
            }
        });

    }

    @Override
    public void onDestroy() {
        AppManager.getInstance().removeActivity(getActivity());
        super.onDestroy();
    }

    /**
     * Loads page 1 and rebuilds the adapter, dropping any appended pages, then closes the
     * pull-down header.
     */
    private void jiekou() {

        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                try {
                    myListItems.clear();
                    myListItems = (ResulParase.getJSList(responseStr));
                    // The click listener built here is the only path that opens the consignment
                    // popup.
                    adapter = new JsAdapter(getActivity().getApplicationContext(), myListItems, 1,
                            new JsAdapter.OnClickListener() {
                                @Override
                                public void selectedItemNum(Map<Object, Object> m) {
                                    m.get("id_onclick").toString();
                                    String zichan_new = m.get("zichan_new").toString();
                                    String money_danjia = m.get("money_danjia").toString();
                                    String kucun_new = m.get("kucun_new").toString();
                                    String guanjia_new = m.get("guanjia_new").toString();
                                    String keshouhuo_new = m.get("keshouhuo_new").toString();
                                    String url_img = m.get("url_img").toString();
                                    String treeTypeIdx = m.get("treeTypeIdx").toString();
                                    String accountTreeTypeIdx = m.get("accountTreeTypeIdx").toString();
                                    // The success callback reloads page 1, so the list reflects
                                    // the completed consignment.
                                    jishou = new SelectPicPopupWindow_jishou(getActivity(), accountTreeTypeIdx,
                                            zichan_new, money_danjia,
                                            kucun_new, guanjia_new, keshouhuo_new, url_img, treeTypeIdx,
                                            new SelectPicPopupWindow_jishou.paySuccessListener() {

                                                @Override
                                                public void onSuccess() {
                                                    jiekou();
                                                }
                                            });
                                    jishou.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                                    // Anchors the popup at the bottom centre of the window, using
                                    // the js_item_jishou view to reach the window.
                                    jishou.showAtLocation((View) getActivity().findViewById(R.id.js_item_jishou),
                                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                                }
                            });
                    listView.setAdapter(adapter);
                    listView.setDividerHeight(0);
                    // finishRefresh is called on both success and failure, so the pull-down header
                    // always closes.
                    refreshLayout.finishRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                    refreshLayout.finishRefresh();
                }
            }
        });
        RequestThread requestThread = new RequestThread(
                "http", "get", getActivity(), mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setmApp(mApp);
        // Always ends in /0/1, so this request fetches page 1 whatever the counter holds.
        requestThread.setUrlString(AppConfig.JS_URL + mApp.getMemberIdx() + "/" + mApp.getToken() + "/0/1");
        requestThread.start();
    }

    /**
     * Fetches the page in the counter and appends its rows; it needs the adapter from an earlier
     * successful jiekou.
     */
    private void jiekou2() {

        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                try {

                    myListItems = (ResulParase.getJSList(responseStr));

                    // Appends to the adapter built by jiekou instead of replacing the list.
                    adapter.add(myListItems);
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishLoadmore();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Undoes the increment so a retry asks for the same page: a failed page 2 puts
                    // the counter back to 1, and the next pull-up asks for 2 again.
                    page--;
                    refreshLayout.finishLoadmore();
                }
            }
        });
        RequestThread requestThread = new RequestThread(
                "http", "get", getActivity(), mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setmApp(mApp);
        // Unlike jiekou, the last path segment here is the current page counter.
        requestThread.setUrlString(AppConfig.JS_URL + mApp.getMemberIdx() + "/"
                + mApp.getToken() + "/0/" + page);
        requestThread.start();
    }


    /**
     * The dialog ignores both outside touches and the back button, so it stays up until dismiss is
     * called.
     */
    public void ShowLoadingDialog(String content) {
        mDialog = new ProgressDialog(getActivity());
        mDialog.setMessage(content);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setIndeterminate(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    private void jiekou222() {
        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                try {
                    myListItems.clear();
                    myListItems = (ResulParase.getJSList(responseStr));
                    adapter = new JsAdapter(getActivity().getApplicationContext(), myListItems, 1, null);
                    listView.setAdapter(adapter);
                    listView.setDividerHeight(0);
                    refreshLayout.finishRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        RequestThread requestThread = new RequestThread(
                "http", "get", getActivity(), mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setmApp(mApp);
        requestThread.setUrlString(AppConfig.JS_URL + mApp.getMemberIdx() + "/" + mApp.getToken() + "/0");
        requestThread.start();
    }

    /**
     * Only closes the dialog from the latest ShowLoadingDialog call; mDialog is null until that
     * method has run.
     */
    public void dismiss() {
        mDialog.dismiss();
    }

}
