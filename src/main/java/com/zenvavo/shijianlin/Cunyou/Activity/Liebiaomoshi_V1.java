/*
 * Shows a list of asset entries in a fragment. On each resume it looks up its views in the host
 * activity, fetches the list with a RequestThread, parses it with ResulParase.Liebiao into beans
 * and binds them to the ListView through a new adapter. A ProgressDialog held in mDialog marks a
 * fetch in progress, and jiekou returns early while that dialog is showing. Header text is tinted
 * once after the activity is created, and two header rows open the asset-history and withdrawal
 * screens. Row callbacks branch on a status string to open a detail screen or one of two popups.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Activity.AccountHisActivity;
import com.zenvavo.shijianlin.Activity.Mine_Zichan_Tixian;
import com.zenvavo.shijianlin.Adapter.Liebiaomoshi_V1_Adapter;
import com.zenvavo.shijianlin.Appdata.AppManager;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Bean.Liebiaomoshi_V1_Bean;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//列表模式
public class Liebiaomoshi_V1 extends Fragment {
    /**
     * Backing list shared with the adapter; it is cleared at the start of each fetch and refilled
     * with copies of the parsed beans.
     */
    private List<Liebiaomoshi_V1_Bean> myListItems = new ArrayList<Liebiaomoshi_V1_Bean>();

    /**
     * Rebuilt on every successful parse and null until the first one, which is why the callback
     * checks it before notifying.
     */
    private Liebiaomoshi_V1_Adapter adapter;

    /**
     * Showing while a request is in flight; jiekou uses this as its guard against starting a
     * second request.
     */
    private ProgressDialog mDialog;
    /**
     * Supplies the main handler given to RequestThread; set in onActivityCreated, which runs
     * before onResume calls jiekou.
     */
    private ClientApp mApp;


    private TextView shanshushouyi_text;
    private TextView zongzichan;
    private TextView zongzichan_title;
    private TextView zongshizhi;
    private TextView zongshizhi_title;
    private TextView keyongyue;
    private TextView keyongyue_title;
    private LinearLayout head_l;
    private ListView showInfo_list;

    //资产弹框
    SelectPicPopupWindow66 menuWindow;
    /**
     * Created when a row reports status "3", and shown at the bottom centre anchored to the maichu
     * view.
     */
    SelectPicPopupWindow77 menuWindow2;
    /**
     * Created when a row reports status "4", and shown at the bottom centre anchored to the
     * zhuanzeng view.
     */
    SelectPicPopupWindow88 menuWindow3;


    private LinearLayout zichanlishi;
    private LinearLayout tixian;


    @Override
    public void onDestroy() {
        // Unregisters the host activity from AppManager when this fragment goes away.
        AppManager.getInstance().removeActivity(getActivity());
        super.onDestroy();
    }


    @Override
    public void onResume() {
        // Views are looked up again before each fetch so the fields match the activity's current
        // views, then the list is reloaded on every resume.
        shengming();
        jiekou();

        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the later lookups go through getActivity().findViewById, so
        // they find these views once the fragment's view is in the activity's hierarchy.
        View v = inflater.inflate(R.layout.liebiaomoshi_v1, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views must be bound before body() tints them, or those fields would still be null.
        shengming();

        mApp = (ClientApp)getActivity().getApplication();

        //给控件赋值
        body();

        // 资产流水
        zichanlishi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), AccountHisActivity.class);
                startActivity(intent);
            }
        });

        // 提现
        tixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), Mine_Zichan_Tixian.class);
                startActivity(intent);
            }
        });
    }


    private void shengming() {
        //控件
        shanshushouyi_text = (TextView) getActivity().findViewById(R.id.shanshushouyi_text);
        zongzichan_title = (TextView) getActivity().findViewById(R.id.zongzichan_title);
        zongshizhi_title = (TextView) getActivity().findViewById(R.id.zongshizhi_title);
        keyongyue_title = (TextView) getActivity().findViewById(R.id.keyongyue_title);
        zongzichan = (TextView) getActivity().findViewById(R.id.zongzichan);
        zongshizhi = (TextView) getActivity().findViewById(R.id.zongshizhi);
        keyongyue = (TextView) getActivity().findViewById(R.id.keyongyue);

        head_l = (LinearLayout) getActivity().findViewById(R.id.head_l);

        showInfo_list = (ListView) getActivity().findViewById(R.id.showInfo_list);

        //资产流水
        zichanlishi = (LinearLayout)getActivity().findViewById(R.id.zichanlishi);
        //提现
        tixian = (LinearLayout)getActivity().findViewById(R.id.tixian);
    }



    private void body() {
        // 0xCCFFFFFF is ARGB white with alpha 0xCC (204 of 255, about 80% opaque), applied to the
        // three titles, the three values and the earnings text.
        zongzichan_title.setTextColor(0xCCFFFFFF);
        zongshizhi_title.setTextColor(0xCCFFFFFF);
        keyongyue_title.setTextColor(0xCCFFFFFF);
        zongzichan.setTextColor(0xCCFFFFFF);
        zongshizhi.setTextColor(0xCCFFFFFF);
        keyongyue.setTextColor(0xCCFFFFFF);

        shanshushouyi_text.setTextColor(0xCCFFFFFF);
        head_l.setBackgroundColor(Color.parseColor("#087844"));
        // setAlpha takes 0 to 255, so 70 leaves the green background about 27% opaque (70/255).
        head_l.getBackground().setAlpha(70);
    }


    //接口
    private void jiekou() {
        // A fetch already in progress is left to finish instead of starting another.
        if (mDialog != null && mDialog.isShowing()) {
            return;
        }
        // Cleared before the request so parsed items are not appended after the previous load's
        // entries.
        myListItems.clear();
        ShowLoadingDialog("正在加载……");
        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                // The response can arrive after the fragment is detached; getActivity() is then
                // null, so it only closes the dialog and skips binding.
                if (getActivity() == null) {
                    dismiss();
                    return;
                }
                try {
                    // 校验返回内容是否为 JSON
                    new JSONObject(responseStr);
                    ArrayList<Liebiaomoshi_V1_Bean> aa = ResulParase.Liebiao(responseStr);
                    for (int i = 0; i < aa.size(); i++) {
                        // Each parsed bean's eight fields are copied into a fresh bean, which is
                        // what gets added to the list.
                        Liebiaomoshi_V1_Bean lm = new Liebiaomoshi_V1_Bean();
                        lm.setShuliang(aa.get(i).getShuliang());
                        lm.setGuanjia(aa.get(i).getGuanjia());
                        lm.setKeshouhuo(aa.get(i).getKeshouhuo());
                        lm.setChengshoudu(aa.get(i).getChengshoudu());
                        lm.setZhuangtai(aa.get(i).getZhuangtai());
                        lm.setShizhi(aa.get(i).getShizhi());
                        lm.setZichan(aa.get(i).getZichan());
                        lm.setId(aa.get(i).getId());

                        myListItems.add(lm);
                    }

                    // A new adapter is built each time over the same myListItems list, with a row
                    // callback that receives the row's fields as strings.
                    adapter = new Liebiaomoshi_V1_Adapter(getActivity().getApplicationContext(),myListItems,
                            new Liebiaomoshi_V1_Adapter.OnWtglItemListener() {
                                @Override
                                public void OnWtglItemCliek(String id, String zhuangtai, String cukun, String zichan, String guanjia,
                                                            String keshouhuo, String chenghsoudu, String chengshou_type, String shizhiurl,
                                                            String tixian_type, String tixian_vstatu, String type_new, String sta_new, String shouyi_new) {
                                    // Dispatch on the row's status: "1" opens the detail screen,
                                    // "3" shows the sell popup and "4" shows the gift popup.
                                    if(zhuangtai.equals("1")){
                                        // 资产详情
                                        Intent intent = new Intent(getActivity(), Zichanxiangqin.class);
                                        // The row id travels to the detail screen under the key
                                        // "id".
                                        Bundle bundle = new Bundle();
                                        bundle.putString("id", id);
                                        intent.putExtras(bundle);

                                        startActivity(intent);
                                    }else if(zhuangtai.equals("2")){

                                    }else if(zhuangtai.equals("3")){
                                        //卖出弹出层
                                        menuWindow2 = new SelectPicPopupWindow77(getActivity(), id);
                                        menuWindow2.showAtLocation((View) getActivity().findViewById(R.id.maichu),
                                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    }else if(zhuangtai.equals("4")){
                                        // 赠送
                                        zichan = "死数据";
                                        guanjia = "死数据";
                                        keshouhuo = "死数据";
                                        cukun = "死数据";
                                        chenghsoudu = "死数据";
                                        shizhiurl = "";
                                        menuWindow3 = new SelectPicPopupWindow88(getActivity(), id, zichan, guanjia, keshouhuo, cukun, chenghsoudu,shizhiurl);
                                        menuWindow3.showAtLocation((View) getActivity().findViewById(R.id.zhuanzeng),
                                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                    }else if(zhuangtai.equals("5")){
                                    }
                                }
                            }, 1);

                    showInfo_list.setAdapter(adapter);
                    showInfo_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // The selected row index is stored through a static setter on the
                            // adapter class, and notifyDataSetChanged redraws the rows so the
                            // selection can be rendered.
                            Liebiaomoshi_V1_Adapter.setSelectedPosition(i);
                            adapter.notifyDataSetChanged();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Only JSON errors are caught here; the user sees a busy toast and the list
                    // stays empty because myListItems was cleared.
                    Toast.makeText(getActivity(),"服务器繁忙",Toast.LENGTH_SHORT).show();
                }
                // The dialog is closed on both the success and the JSON-error path, which lets the
                // next onResume fetch again.
                dismiss();
                if (adapter != null) {
                    // On the JSON-error path this refreshes an earlier load's adapter so it shows
                    // the now-cleared list.
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // The thread is given the protocol and method strings, the activity and the application's
        // main handler.
        RequestThread requestThread = new RequestThread("http","get",getActivity(),mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setUrlString("http://api.service.example/api/v1/news/zc");
        // start() returns at once; the dialog stays up until onParese calls dismiss().
        requestThread.start();
    }





    // 提示框
    public void ShowLoadingDialog(String content){
        // Each call replaces mDialog with a new dialog; jiekou only reaches here when the previous
        // one is not showing.
        mDialog = new ProgressDialog(getActivity());
        mDialog.setMessage(content);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setIndeterminate(false);
        // Neither back nor an outside touch closes it, so only dismiss() does, and jiekou's guard
        // depends on that.
        mDialog.setCancelable(false);
        mDialog.show();
    }
    public void dismiss(){
        // Expects ShowLoadingDialog to have run first, since mDialog is null until then.
        mDialog.dismiss();
    }
}
