/*
 * Uses the same paged-list pattern as JS_Fragment2, but for list segment 3, with JsAdapter mode 4
 * and a click listener that triggers a POST. onResume and pull-to-refresh call jiekou, which
 * resets page to 1 and replaces the adapter with the first page. Load-more increments page, and
 * jiekou2 appends that page, rolling page back if the response cannot be handled. An item click
 * stores tradeIdx and tradeType, and jiekou123 posts for that tradeIdx, reloading page 1 when the
 * server answers result "0".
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
import android.widget.Toast;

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
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JS_Fragment4 extends Fragment {

    /**
     * Set in onResume; every request method reads it, so none may run before the first onResume.
     */
    public ClientApp mApp;
    private JsAdapter adapter;
    private ProgressDialog mDialog;
    private ListView listView;
    /**
     * Replaced by each parse rather than filled, so after a load-more it holds only the newest
     * page.
     */
    private List<JiShouBean> myListItems = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    /**
     * 1-based page of the last request, moved forward by load-more and back by a failed load-more.
     */
    private int page = 1;
    /**
     * Both trade fields are filled from the clicked item's map; jiekou123 puts only tradeIdx into
     * its URL.
     */
    private String tradeIdx;
    private String tradeType;


    @Override
    public void onResume() {
        // Runs on every resume, so returning to the fragment reloads from page 1; getView() is
        // non-null after onCreateView returned the layout.
        myListItems.clear();
        listView = (ListView) this.getView().findViewById(R.id.dd_list);
        mApp = (ClientApp) getActivity().getApplication();
        mApp.setActivity(getActivity());
        // Called before super.onResume(); the list fills later, when the response is parsed.
        jiekou();
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dd_list4, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with removeActivity in onDestroy.
        AppManager.getInstance().addActivity(getActivity());
        refreshLayout = (SmartRefreshLayout) this.getView().findViewById(R.id.smartLayout);
        // Leaves the list touchable while loading.
        refreshLayout.setDisableContentWhenLoading(false);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before jiekou2 reads it, e.g. 1 becomes 2 and the URL ends in
                // "/3/2".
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
        AppManager.getInstance().removeActivity(getActivity());
        super.onDestroy();
    }

    private void jiekou() {
        // The URL below uses a literal page 1, so this reset keeps the next load-more asking for
        // page 2.
        page = 1;
        RequestEetity Glwt_request = new RequestEetity();

        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                try {
                    // A new adapter is created on each successful parse, discarding rows appended
                    // by earlier load-mores.
                    myListItems.clear();
                    myListItems = ResulParase.getJSList2(responseStr);
                    adapter = new JsAdapter(
                            getActivity().getApplicationContext(),
                            myListItems, 4, new JsAdapter.OnClickListener() {
                        @Override
                        public void selectedItemNum(Map<Object, Object> retMap) {
                            // The listener runs later, on a click, outside the surrounding try; a
                            // missing key makes toString() throw here.
                            tradeType = retMap.get("tradeType").toString();
                            tradeIdx = retMap.get("tradeIdx").toString();
                            jiekou123();
                        }
                    });
                    listView.setAdapter(adapter);
                    listView.setDividerHeight(0);
                    // finishRefresh appears in both branches, so the spinner stops whether parsing
                    // worked or not.
                    refreshLayout.finishRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                    refreshLayout.finishRefresh();
                }
                // Also runs after a failed parse, then notifying the previous adapter if there is
                // one.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });

        RequestThread requestThread = new RequestThread("http", "get",
                getActivity(), mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setmApp(mApp);
        // URL is JS_URL + memberIdx/token/3/1: segment 3 for this fragment and page 1.
        requestThread.setUrlString(AppConfig.JS_URL + mApp.getMemberIdx() + "/" + mApp.getToken() + "/" + 3 + "/" + 1);
        requestThread.start();

    }

    private void jiekou2() {
        RequestEetity Glwt_request = new RequestEetity();

        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                try {
                    myListItems = ResulParase.getJSList2(responseStr);
                    // Needs an adapter from an earlier jiekou response; when it is still null the
                    // exception goes to the catch and page is rolled back.
                    adapter.add(myListItems);
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishLoadmore();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Restores the page value from before onLoadmore, e.g. a failed page 3 leaves
                    // page at 2 so the next load-more asks for 3 again.
                    page--;
                    refreshLayout.finishLoadmore();
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });

        RequestThread requestThread = new RequestThread("http", "get",
                getActivity(), mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setmApp(mApp);
        // Same URL as jiekou but with the current page, e.g. page 5 gives ".../3/5".
        requestThread.setUrlString(AppConfig.JS_URL + mApp.getMemberIdx() + "/" + mApp.getToken() + "/" + 3 + "/" + page);
        requestThread.start();
    }


    /**
     * Shows a modal progress dialog that back and outside touches cannot close.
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
     * mDialog is set only in ShowLoadingDialog, so this must follow it.
     */
    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * Sends the member id and token as a POST body to URL_chedan with tradeIdx in the path;
     * tradeIdx "57" gives TestHost + URL_chedan + "/57/1".
     */
    private void jiekou123() {
        RequestEetity requestEetity = new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseStr);
                    // A missing "result" key throws JSONException, which is only logged, so no
                    // toast appears; on "0" the list reloads from page 1 through jiekou.
                    if (jsonObject.get("result").toString().equals("0")) {
                        Toast.makeText(getActivity(), "成功", Toast.LENGTH_SHORT).show();
                        jiekou();
                    } else {
                        Toast.makeText(getActivity(), "失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        RequestThread requestThread = new RequestThread("http", "post",
                getActivity(), mApp.getMainHandle());//创建一个用post方式请求的对象
        requestThread.setRequest(requestEetity);
        // Form body of key=value pairs joined by &, built by direct concatenation.
        requestEetity.setSendData("memberIdx=" + mApp.getMemberIdx() + "&oauth_token=" + mApp.getToken());
        requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_chedan + "/" + tradeIdx + "/" + 1);
        requestThread.start();
    }


}
