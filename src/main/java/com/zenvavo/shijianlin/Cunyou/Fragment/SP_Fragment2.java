/*
 * Shows the member's orders for state 2 in a ListView. Row buttons either show a toast or open the
 * dialer with the hotline, and tapping a row marks it selected. Becoming the visible tab and
 * resuming both call jiekou. It sends an authenticated GET for that state and member, and its
 * callback refills myListItems, which the adapter from onResume draws from, before asking for a
 * redraw. The host activity stays registered with AppManager between onActivityCreated and
 * onDestroy.
 */
package com.zenvavo.shijianlin.Cunyou.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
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

public class SP_Fragment2 extends Fragment {
    private WdspddAdapter adapter;
    public ClientApp mApp;
    /**
     * Shared by reference with the adapter, and jiekou clears and refills it in place.
     */
    private List<WdcyddBean> myListItems = new ArrayList<WdcyddBean>();
    private ListView listView;
    private ProgressDialog mDialog;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible() holds only with an attached, unhidden view, so getView() is non-null. Hints
        // that arrive before that leave the loading to onResume.
        if(isVisibleToUser&&isVisible()){
            myListItems.clear();
            listView = (ListView)getView().findViewById(R.id.dd_list);
            // jiekou reads mApp's main handler, so mApp is set first.
            mApp = (ClientApp)this.getActivity().getApplication();
            mApp.setActivity(this.getActivity());
            this.jiekou();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        listView = (ListView)getView().findViewById(R.id.dd_list);
        mApp = (ClientApp)this.getActivity().getApplication();
        mApp.setActivity(this.getActivity());
        // The answer to this request calls adapter.notifyDataSetChanged, and adapter is assigned
        // on the next statement.
        this.jiekou();
        // Mode 2 matches state=2 in jiekou's URL.
        adapter = new WdspddAdapter(getActivity().getApplicationContext(), myListItems,2,new WdspddAdapter.OnSpItemSelectedListener() {
            @Override
            public void OnItemSelected( Map<Object, Object>resMap) {
             // The map must carry "click", or this throws NullPointerException. Only a value equal
             // to the String "1" shows the toast; every other value opens the dialer.
             if (resMap.get("click").equals("1")){
                 Toast.makeText(SP_Fragment2.this.getActivity(),"提醒商户发货成功",Toast.LENGTH_SHORT).show();
             }else {
                 String phone = mApp.getHotline();
                 // ACTION_DIAL only prefills the hotline number, so the user still places the
                 // call.
                 Intent intent = new Intent(Intent.ACTION_DIAL);
                 Uri data = Uri.parse("tel:" + phone);
                 intent.setData(data);
                 SP_Fragment2.this.startActivity(intent);
             }
            }

        });
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);//设置分割线高度

        // A row tap stores its position in XuanzeAdapter's static selection, which belongs to that
        // class rather than to this fragment, then redraws so the adapter can reflect it.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                XuanzeAdapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
            }
        });

        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // 加载指定的布局
        return inflater.inflate(R.layout.dd_list,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with removeActivity in onDestroy.
        AppManager.getInstance().addActivity(this.getActivity());
    }
    @Override
    public void onDestroy() {
        AppManager.getInstance().removeActivity(this.getActivity());
        super.onDestroy();
    }





    /**
     * @作用：请求订单列表
     */
    private void jiekou() {
        //清空集合
        myListItems.clear();
        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener()
        {
            @Override
            public void onParese(String responseStr)
            {
                myListItems.clear(); // the answer replaces the rows, also when another request of this tab answers too
                try{
                    // Non-object bodies throw here and take the catch path, which leaves the list
                    // empty.
                    JSONObject json = new JSONObject(responseStr);
                    ArrayList<WdcyddBean> orders = ResulParase.quanbubu_new(responseStr);
                    // Copies the listed fields of each parsed bean into a new bean, and only those
                    // reach the adapter.
                    for (int i = 0; i < orders.size(); i++) {
                        WdcyddBean item = new WdcyddBean();
                        item.setId(orders.get(i).getId());
                        item.setGuanjia(orders.get(i).getGuanjia());
                        item.setTitle(orders.get(i).getTitle());
                        item.setChanchu(orders.get(i).getChanchu());
                        item.setShuliang(orders.get(i).getShuliang());
                        item.setShoujianren(orders.get(i).getShoujianren());
                        item.setDizhi(orders.get(i).getDizhi());
                        item.setState(orders.get(i).getState());
                        item.setStates(orders.get(i).getStates());
                        item.setImg(orders.get(i).getImg());
                        item.setTreetypecount(orders.get(i).getTreetypecount());
                        item.setCreatetime(orders.get(i).getCreatetime());
                        item.setHarvest_status_note(orders.get(i).getHarvest_status_note());
                        myListItems.add(item);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    // After detachment, getActivity() is null and the toast is skipped.
                    if (getActivity() != null) {
                        Toast.makeText(SP_Fragment2.this.getActivity(),"系统繁忙",Toast.LENGTH_SHORT).show();
                    }

                }
                // Runs on both paths, so a parse failure redraws an empty list.
                adapter.notifyDataSetChanged();
            }


        });
        ClientApp aPP=(ClientApp) this.getActivity().getApplicationContext();
        String front= aPP.getMemberIdx();


        RequestThread requestThread = new RequestThread("http", "get", this.getActivity(), mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        // For example, member "15" gives URL_dingdan_v + "?state=2&userid=15".
        requestThread.setUrlString(AppConfig.URL_dingdan_v +"?state="+2+"&userid="+front);
        requestThread.start();
    }


    public void ShowLoadingDialog(String Message) {
        // Back and outside touches cannot close this dialog; dismiss() must.
        mDialog = new ProgressDialog(this.getActivity());
        mDialog.setMessage(Message);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setIndeterminate(false);
        mDialog.setCancelable(false);
        mDialog.show();

    }

    public void dismiss() {
        // Needs a prior ShowLoadingDialog call, or mDialog is null and this throws; it closes only
        // the most recent dialog.
        mDialog.dismiss();
    }
}
