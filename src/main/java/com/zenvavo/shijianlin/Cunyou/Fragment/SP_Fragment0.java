/*
 * Shows the member's orders for state 0 in a ListView and acts on the buttons pressed inside its
 * rows. Becoming the visible tab and resuming both call jiekou, which sends an authenticated GET
 * for that state and member; when the answer arrives, it clears and refills myListItems and tells
 * the adapter to redraw. The adapter, built in onResume over that same list, reports each press as
 * a map whose "click" code picks the action: open the payment screen, dial the hotline, show a
 * toast, or post an order action and reload. The host activity is registered with AppManager from
 * onActivityCreated until onDestroy.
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
import android.widget.ListView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Activity.ZaixianzhifuXiaDan2;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.AppManager;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Cunyou.Bean.WdcyddBean;
import com.zenvavo.shijianlin.Cunyou.adapter.WdspddAdapter;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SP_Fragment0 extends Fragment {
    private WdspddAdapter adapter;
    public ClientApp mApp;
    /**
     * The adapter is built over this list object, and jiekou only clears and refills it before
     * calling notifyDataSetChanged.
     */
    private List<WdcyddBean> myListItems = new ArrayList<WdcyddBean>();
    private ListView listView;
    /**
     * Null until ShowLoadingDialog runs.
     */
    private ProgressDialog mDialog;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible() is true only when the fragment is added, its view is attached and it is not
        // hidden, so getView() below is non-null. A hint that arrives before the view exists loads
        // nothing here, and onResume does the loading instead.
        if (isVisibleToUser && isVisible()) {
            myListItems.clear();
            listView = (ListView) getView().findViewById(R.id.dd_list);
            // mApp must be set before jiekou runs, because jiekou reads mApp's main handler.
            mApp = (ClientApp) this.getActivity().getApplication();
            mApp.setActivity(this.getActivity());
            this.jiekou();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        // This runs on every resume, so the list is requested again each time the screen returns,
        // and a new adapter replaces the old one.
        listView = (ListView) getView().findViewById(R.id.dd_list);
        mApp = (ClientApp) this.getActivity().getApplication();
        mApp.setActivity(this.getActivity());
        // The request's callback uses adapter, which is assigned only on the next statement, so
        // that statement must stay in onResume.
        this.jiekou();
        // The mode argument 0 matches the state=0 filter that jiekou puts in its request URL.
        adapter = new WdspddAdapter(getActivity().getApplicationContext(), myListItems, 0, new WdspddAdapter.OnSpItemSelectedListener() {
            @Override
            public void OnItemSelected(Map<Object, Object> resMap) {
                String phone;
                Intent intent;
                // Every map must carry "click", because a missing key throws NullPointerException
                // at toString(). Code "1" opens ZaixianzhifuXiaDan2 with the order number, the
                // order id, "yunfei" as the total, the quantity, an empty data extra, and the
                // app's token and member id.
                if (resMap.get("click").toString().equals("1")) {
                    intent = new Intent(SP_Fragment0.this.getActivity(), ZaixianzhifuXiaDan2.class);
                    intent.putExtra("order_num", resMap.get("ordernum").toString());
                    intent.putExtra("order_id", resMap.get("orderid").toString());
                    intent.putExtra("total", resMap.get("yunfei").toString());
                    intent.putExtra("data", "");
                    intent.putExtra("shuliang", resMap.get("shuliang").toString());
                    intent.putExtra("oauth_token", mApp.getToken());
                    intent.putExtra("memberidx", mApp.getMemberIdx());
                    startActivity(intent);

                } else if (resMap.get("click").toString().equals("21")) {
                    // ACTION_DIAL only fills the dialer with the hotline number, so the user still
                    // places the call.
                    phone = mApp.getHotline();
                    intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    SP_Fragment0.this.startActivity(intent);
                } else if (resMap.get("click").toString().equals("22")) {
                    // Shows a fixed toast and sends no request.
                    Toast.makeText(SP_Fragment0.this.getActivity(), "提醒商户发货成功", Toast.LENGTH_SHORT).show();
                } else if (resMap.get("click").toString().equals("31")) {
                    Toast.makeText(SP_Fragment0.this.getActivity(), "功能暂未开放" + resMap.get("id").toString(), Toast.LENGTH_SHORT).show();
                } else if (resMap.get("click").toString().equals("32")) {
                    // Posts the row id and the member id to URL_quxiaodingdan2 with auth. For
                    // example, id "88" and member "15" send "orderid=88&userid=15".
                    RequestEetity requestEetity = new RequestEetity();
                    requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
                        @Override
                        public void onParese(String responseStr) {

                            try {
                                JSONObject json = new JSONObject(responseStr);
                                // The code is compared as text, so both 0 and "0" count as
                                // success. A body without "code" throws JSONException, shows a
                                // toast and requests the list again.
                                if (!json.get("code").toString().equals("0")) {
                                    Toast.makeText(SP_Fragment0.this.getActivity(), "收货失败", Toast.LENGTH_SHORT).show();

                                } else {
                                    Toast.makeText(SP_Fragment0.this.getActivity(), "收货成功", Toast.LENGTH_SHORT).show();
                                    // Only a successful answer reloads the list, so the changed
                                    // order shows in its new place.
                                    SP_Fragment0.this.jiekou();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(SP_Fragment0.this.getActivity(), "系统繁忙", Toast.LENGTH_SHORT).show();
                                SP_Fragment0.this.jiekou();
                            }
                        }
                    });
                    RequestThread requestThread = new RequestThread("http", "post", SP_Fragment0.this.getActivity(), mApp.getMainHandle());
                    requestThread.setRequest(requestEetity);
                    requestEetity.setSendData("orderid=" + resMap.get("id").toString() + "&userid=" + mApp.getMemberIdx());
                    requestThread.setmApp(mApp);
                    requestThread.setAuth(true);
                    requestThread.setUrlString(AppConfig.URL_quxiaodingdan2);
                    requestThread.start();
                } else if (resMap.get("click").toString().equals("4")) {
                    // Shows only a toast containing the row id.
                    Toast.makeText(SP_Fragment0.this.getActivity(), "售后id位" + resMap.get("id").toString(), Toast.LENGTH_SHORT).show();
                }
            }

        });
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);//设置分割线高度
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // 加载指定的布局
        return inflater.inflate(R.layout.dd_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with removeActivity in onDestroy, so AppManager holds the activity for as long as
        // this fragment lives.
        AppManager.getInstance().addActivity(this.getActivity());
    }

    @Override
    public void onDestroy() {
        AppManager.getInstance().removeActivity(this.getActivity());
        super.onDestroy();
    }


    private void jiekou123() {
    }


    /**
     * @作用：请求订单列表
     */
    private void jiekou() {
        //清空集合
        myListItems.clear();
        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                myListItems.clear(); // the answer replaces the rows, also when another request of this tab answers too
                try {
                    // Building the JSONObject sends any body that is not a JSON object to the
                    // catch block; the object is not read after this check.
                    JSONObject json = new JSONObject(responseStr);
                    // quanbubu_new2 does the actual parsing into beans.
                    ArrayList<WdcyddBean> orders = ResulParase.quanbubu_new2(responseStr);
                    // Each parsed bean is copied field by field into a new bean, so only the
                    // fields set here reach the adapter.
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
                        item.setOrdernum(orders.get(i).getOrdernum());
                        item.setCreatetime(orders.get(i).getCreatetime());
                        item.setHarvest_status_note(orders.get(i).getHarvest_status_note());
                        myListItems.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // getActivity() is null once the fragment is detached, and then the toast is
                    // skipped.
                    if (getActivity() != null) {
                        Toast.makeText(SP_Fragment0.this.getActivity(), "系统繁忙", Toast.LENGTH_SHORT).show();
                    }

                }
                // This runs after both outcomes, so a failed parse redraws an empty list.
                adapter.notifyDataSetChanged();

            }


        });
        ClientApp aPP = (ClientApp) this.getActivity().getApplicationContext();
        String front = aPP.getMemberIdx();

        RequestThread requestThread = new RequestThread("http", "get", this.getActivity(), mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        // For example, member id "15" gives URL_dingdan_v + "?state=0&userid=15".
        requestThread.setUrlString(AppConfig.URL_dingdan_v + "?state=" + 0 + "&userid=" + front);
        requestThread.start();
    }


    public void ShowLoadingDialog(String Message) {
        // Neither the back key nor an outside touch closes this dialog, so only dismiss() removes
        // it.
        mDialog = new ProgressDialog(this.getActivity());
        mDialog.setMessage(Message);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setIndeterminate(false);
        mDialog.setCancelable(false);
        mDialog.show();

    }

    public void dismiss() {
        // ShowLoadingDialog must run first, or mDialog is null and this throws
        // NullPointerException. Each ShowLoadingDialog call replaces mDialog, so only the latest
        // dialog is dismissed.
        mDialog.dismiss();
    }
}
