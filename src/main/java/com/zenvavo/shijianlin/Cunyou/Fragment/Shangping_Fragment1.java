/*
 * Shows a product list under a header that holds a title and a two-image banner, and opens
 * Yudingxingxi when the purchase area is tapped. onActivityCreated wires the views, adds the
 * header with body(), then starts jiekou(). jiekou() shows a loading dialog and requests a fixed
 * endpoint. Its callback replaces myListItems with the parsed result, builds a new adapter for it
 * and dismisses the dialog. onDestroy closes the dialog if the fragment is destroyed while it is
 * still up.
 */
package com.zenvavo.shijianlin.Cunyou.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Adapter.Shangping_V1_Adapter;
import com.zenvavo.shijianlin.Appdata.AppManager;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Bean.Tupian_Bean;
import com.zenvavo.shijianlin.Cunyou.Activity.Yudingxingxi;
import com.zenvavo.shijianlin.Cunyou.Util.GlideImageLoader;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Shangping_Fragment1 extends Fragment {
    public ClientApp mApp;
    private LinearLayout goumai;
    private ListView list;
    /**
     * Replaced as a whole by each parsed response, so the clear in jiekou only empties the old
     * list.
     */
    private List<Tupian_Bean> myListItems = new ArrayList<>();
    private Shangping_V1_Adapter adapter;
    private TextView title;
    private ProgressDialog mDialog;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.shangping, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppManager.getInstance().addActivity(getActivity());
        // getView() is available here because onCreateView has already returned the inflated
        // layout.
        list = (ListView) getView().findViewById(R.id.list);
        goumai = (LinearLayout) getView().findViewById(R.id.goumai);
        goumai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Yudingxingxi.class);
                startActivity(intent);
            }
        });
        mApp = (ClientApp) getActivity().getApplication();
        // body() must run before jiekou(): older ListView versions accept header views only before
        // setAdapter, which the response callback calls.
        body();
        jiekou();
    }

    @Override
    public void onDestroy() {
        // If the fragment goes away before the response, the dialog is still showing; closing it
        // avoids a leaked window.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        AppManager.getInstance().removeActivity(getActivity());
        super.onDestroy();
    }

    private void body() {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.shangping_head, null);
        title = (TextView) headView.findViewById(R.id.title);
        // The header title is fixed text and is not taken from the response.
        title.setText("123");
        List<String> images = new ArrayList<String>();
        images.add("http://api.shop-demo.example/static/img/zc2.jpg");
        images.add("http://api.shop-demo.example/static/img/xinjiapo.jpg");
        //设置图片加载器
        Banner banner = (Banner) headView.findViewById(R.id.banner2);
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(images);
        //设置轮播图片间隔时间（单位毫秒）
        banner.setDelayTime(5000);
        banner.start();
        list.addHeaderView(headView);
    }


    public void ShowLoadingDialog(String message) {
        mDialog = new ProgressDialog(getActivity());
        mDialog.setMessage(message);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setIndeterminate(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    private void jiekou() {
        myListItems.clear();
        // Shown before the request; the callback dismisses it on both the success and the
        // parse-error path.
        ShowLoadingDialog("正在加载……");
        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {// 消息处理类
            @Override
            public void onParese(String responseStr) {
                // On a detached fragment the callback stops here without dismissing; onDestroy
                // closes the dialog instead.
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    // Each response creates a new adapter in mode 1 over the parsed list; its item
                    // callback does nothing.
                    myListItems = ResulParase.shangping(responseStr);
                    adapter = new Shangping_V1_Adapter(getActivity().getApplicationContext(), myListItems, new Shangping_V1_Adapter.OnWtglItemListener() {
                        @Override
                        public void OnWtglItemCliek(String resMap, String type) {

                        }
                    }, 1);
                    list.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "服务器繁忙", Toast.LENGTH_SHORT).show();
                }
                // Reached after both branches, so the dialog closes even when parsing fails.
                dismiss();
                // 首次加载失败时适配器尚未创建
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        RequestThread requestThread = new RequestThread("http", "get",
                getActivity(), mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        // Unlike the order lists, no auth flag or app object is set on this request.
        requestThread.setUrlString("http://api.shop-demo.example/api/v1/news/zc");
        requestThread.start();
    }
}
