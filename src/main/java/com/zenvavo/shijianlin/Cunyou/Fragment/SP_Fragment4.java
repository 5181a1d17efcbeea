/*
 * Shows the signed-in member's orders with state 4, reloading them when the fragment resumes or
 * its tab becomes visible. jiekou() requests the orders, and its callback refills myListItems in
 * place, the list the WdspddAdapter was given. A row button's click value is only echoed in a
 * toast. onResume starts the request before it builds the adapter that the callback later
 * notifies.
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

public class SP_Fragment4 extends Fragment {
    public ClientApp mApp;
    private ListView listView;
    private WdspddAdapter adapter;
    /**
     * Shared with the adapter by reference; it must be cleared and refilled, not replaced.
     */
    private List<WdcyddBean> myListItems = new ArrayList<WdcyddBean>();
    private ProgressDialog mDialog;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // isVisible() guards against calls that come before the view exists or while the tab is
        // hidden, where getView() could be null.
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
        // The request is started before the adapter below is assigned; the response notifies
        // whatever adapter the field holds on arrival.
        jiekou();

        // Mode 4 is passed; this tab sends no request on a click.
        adapter = new WdspddAdapter(getActivity().getApplicationContext(), myListItems, 4, new WdspddAdapter.OnSpItemSelectedListener() {
            @Override
            public void OnItemSelected(Map<Object, Object> resMap) {
                // The "click" key must be present or toString() throws.
                Toast.makeText(getActivity().getApplicationContext(),resMap.get("click").toString(),Toast.LENGTH_SHORT).show();
            }
        });
        listView.setAdapter(adapter);
        // 去掉下划线
        listView.setDividerHeight(0);
        // 设置点击listitem事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selection is kept statically on XuanzeAdapter; the notify makes rows redraw
                // after it changes.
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
        // Matched by the removal in onDestroy.
        AppManager.getInstance().addActivity(getActivity());
    }

    @Override
    public void onDestroy() {
        AppManager.getInstance().removeActivity(getActivity());
        super.onDestroy();
    }

    /**
     * Empties the rows immediately, then fetches state-4 orders for the current member.
     */
    private void jiekou() {
        myListItems.clear();
        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {// 消息处理类
            @Override
            public void onParese(String responseStr) {
                myListItems.clear(); // the answer replaces the rows, also when another request of this tab answers too
                try {
                    // Malformed text fails here and goes to the catch before quanbubu_new runs.
                    JSONObject jsonObject = new JSONObject(responseStr);
                    ArrayList<WdcyddBean> wdcyddBeanArrayList = ResulParase.quanbubu_new(responseStr);
                    for (int i = 0; i < wdcyddBeanArrayList.size(); i++) {
                        // Fields are copied into a new bean; any not listed keep their defaults.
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
                    // Guarded because the answer may arrive after the fragment is detached.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "系统繁忙", Toast.LENGTH_SHORT).show();
                    }
                }
                // Also runs after a parse error, leaving the list redrawn empty.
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
        // For member id "7" the query is "?state=4&userid=7".
        requestThread.setUrlString(AppConfig.URL_dingdan_v + "?state=4&userid=" + id);
        requestThread.start();
    }

    /**
     * Non-cancellable; only dismiss() closes it.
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
     * Requires ShowLoadingDialog to have set mDialog.
     */
    public void dismiss() {
        mDialog.dismiss();
    }
}
