/*
 * Loads the signed-in member's orders with state 3 into a list and reloads them whenever the
 * fragment resumes or its tab becomes visible. jiekou() sends a GET request, and its callback
 * refills myListItems, the same list object the WdspddAdapter holds. When a row's button reports
 * click "32", onResume's listener posts that order id with the member id. On a "0" code it reloads
 * the list. Both callbacks use the adapter field, which onResume assigns only after it has started
 * jiekou().
 */
package com.zenvavo.shijianlin.Cunyou.Fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.AppManager;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Cunyou.Bean.WdcyddBean;
import com.zenvavo.shijianlin.Cunyou.adapter.WdspddAdapter;
import com.zenvavo.shijianlin.Cunyou.adapter.XuanzeAdapter;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SP_Fragment3 extends Fragment {
    public ClientApp mApp;
    private ListView listView;
    private WdspddAdapter adapter;
    /**
     * The adapter keeps a reference to this exact list, so responses must refill it in place;
     * assigning a new list here would detach it from what the ListView shows.
     */
    private List<WdcyddBean> myListItems = new ArrayList<WdcyddBean>();
    private ProgressDialog mDialog;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // isVisible() is false until the view is attached and shown, so calls made before
        // onCreateView, or for off-screen tabs, skip getView() and the request.
        if (isVisibleToUser && isVisible()) {
            myListItems.clear();
            listView = (ListView) getView().findViewById(R.id.dd_list);
            mApp = (ClientApp) getActivity().getApplication();
            mApp.setActivity(getActivity());
            jiekou();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        listView = (ListView) getView().findViewById(R.id.dd_list);
        mApp = (ClientApp) getActivity().getApplication();
        mApp.setActivity(getActivity());
        // The request starts before this resume's adapter is created below; its answer notifies
        // whatever adapter the field holds when it arrives.
        jiekou();
        // Mode 3 is passed to the adapter; the listener expects resMap to carry a "click" key and,
        // for "32", an "id" key, otherwise toString() throws.
        adapter = new WdspddAdapter(getActivity().getApplicationContext(), myListItems, 3, new WdspddAdapter.OnSpItemSelectedListener() {
            @Override
            public void OnItemSelected(Map<Object, Object> resMap) {
                // Only click value "32" triggers a request here; every other value is ignored.
                if (resMap.get("click").toString().equals("32")){
                    RequestEetity requestEetity = new RequestEetity();
                    requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
                        @Override
                        public void onParese(String responseStr) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseStr);
                                // The fragment may have been detached while the request ran;
                                // without this check the Toast below would get a null context.
                                if (getActivity() == null) {
                                    return;
                                }
                                // Comparing via toString() accepts both a numeric 0 and a string
                                // "0"; any other code, or a missing key (JSONException), gives no
                                // reload.
                                if (jsonObject.get("code").toString().equals("0")){
                                    Toast.makeText(getActivity(),"收货成功",Toast.LENGTH_SHORT).show();
                                    // A reload fetches the state-3 list again so the rows match
                                    // the server after the change.
                                    jiekou();
                                }else {
                                    Toast.makeText(getActivity(),"收货失败",Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    RequestThread requestThread = new RequestThread("http", "post",
                            getActivity(),
                            mApp.getMainHandle());
                    requestThread.setRequest(requestEetity);
                    // Values are joined as-is, e.g. id 15 and member 7 give "orderid=15&userid=7".
                    requestEetity.setSendData("orderid=" + resMap.get("id").toString() + "&userid=" + mApp.getMemberIdx());
                    requestThread.setmApp(mApp);
                    requestThread.setAuth(true);
                    requestThread.setUrlString(AppConfig.URL_quxiaodingdan2);
                    requestThread.start();
                }
            }
        });
        listView.setAdapter(adapter);
        // 去掉下划线
        listView.setDividerHeight(0);
        // 设置点击listitem事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is stored statically on XuanzeAdapter, not on this fragment;
                // notifying redraws the rows after it changes.
                XuanzeAdapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
            }
        });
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
        // Registered here and removed in onDestroy, so the pair must stay matched.
        AppManager.getInstance().addActivity(getActivity());
    }

    @Override
    public void onDestroy() {
        AppManager.getInstance().removeActivity(getActivity());
        super.onDestroy();
    }

    /**
     * Clears the rows at once, then requests state-3 orders; the list stays empty until the
     * callback fills it.
     */
    private void jiekou() {
        myListItems.clear();
        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {// 消息处理类
            @Override
            public void onParese(String responseStr) {
                myListItems.clear(); // the answer replaces the rows, also when another request of this tab answers too
                try {
                    // Parsing here makes non-JSON text jump to the catch before quanbubu_new runs.
                    JSONObject jsonObject = new JSONObject(responseStr);
                    ArrayList<WdcyddBean> wdcyddBeanArrayList = ResulParase.quanbubu_new(responseStr);
                    for (int i = 0; i < wdcyddBeanArrayList.size(); i++) {
                        // Each parsed bean is copied field by field into a fresh one; any field
                        // not listed stays at the WdcyddBean default.
                        WdcyddBean wdcyddBean = new WdcyddBean();
                        wdcyddBean.setId(wdcyddBeanArrayList.get(i).getId());
                        wdcyddBean.setGuanjia(wdcyddBeanArrayList.get(i).getGuanjia());
                        wdcyddBean.setTitle(wdcyddBeanArrayList.get(i).getTitle());
                        wdcyddBean.setChanchu(wdcyddBeanArrayList.get(i).getChanchu());
                        wdcyddBean.setShuliang(wdcyddBeanArrayList.get(i).getShuliang());
                        wdcyddBean.setShoujianren(wdcyddBeanArrayList.get(i).getShoujianren());
                        wdcyddBean.setDizhi(wdcyddBeanArrayList.get(i).getDizhi());
                        wdcyddBean.setState(wdcyddBeanArrayList.get(i).getState());
                        wdcyddBean.setStates(wdcyddBeanArrayList.get(i).getStates());
                        wdcyddBean.setImg(wdcyddBeanArrayList.get(i).getImg());
                        wdcyddBean.setTreetypecount(wdcyddBeanArrayList.get(i).getTreetypecount());
                        wdcyddBean.setCreatetime(wdcyddBeanArrayList.get(i).getCreatetime());
                        wdcyddBean.setHarvest_status_note(wdcyddBeanArrayList.get(i).getHarvest_status_note());
                        myListItems.add(wdcyddBean);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // The callback can arrive after detach, so the toast is guarded while the list
                    // reset still happens.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "系统繁忙", Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs on success and failure alike, so after a parse error the list redraws
                // empty, as it was cleared above.
                adapter.notifyDataSetChanged();

            }
        });
        ClientApp app = (ClientApp) getActivity().getApplicationContext();
        String id = app.getMemberIdx();

        RequestThread requestThread = new RequestThread("http", "get",
                getActivity(), mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        // For member id "7" this appends "?state=3&userid=7" to the base order URL.
        requestThread.setUrlString(AppConfig.URL_dingdan_v + "?state=3&userid=" + id);
        requestThread.start();
    }

    /**
     * The dialog blocks outside taps and back until dismiss() is called.
     */
    public void ShowLoadingDialog(String message) {
        mDialog = new ProgressDialog(getActivity());
        mDialog.setMessage(message);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setIndeterminate(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * mDialog is set only by ShowLoadingDialog, so that must run first.
     */
    public void dismiss() {
        mDialog.dismiss();
    }
}
