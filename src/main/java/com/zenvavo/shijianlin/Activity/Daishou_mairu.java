/*
 * Fragment that reloads a money and number list from the server every time it resumes. A sequence
 * counter makes sure only the latest request's response updates the screen. onResume starts jiekou
 * and then builds a new list and adapter. The callback reads those fields when the response is
 * parsed, appends copies of each parsed bean's money and number, refreshes the adapter and closes
 * the loading dialog. ShowLoadingDialog closes any dialog still showing before it opens a new one,
 * which covers responses that the counter drops.
 */
package com.zenvavo.shijianlin.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Adapter.GuanLiWeiTuoAdapter2;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Bean.GuanLiWeiTuoBean;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class Daishou_mairu extends Fragment {

    private ListView listView;
    private GuanLiWeiTuoAdapter2 adapter;
    private List<GuanLiWeiTuoBean> myListItems;
    public ClientApp mApp;
    private ProgressDialog mDialog;
    /**
     * Incremented by each jiekou call, starting from 0, so the first load is number 1. A response
     * whose captured number differs from it is discarded.
     */
    private int mLoadSeq;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.daishou_mairu, container, false);
    }

    @Override
    public void onResume() {

        mApp = (ClientApp) getActivity().getApplication();
        mApp.setActivity(getActivity());

        // The request starts before myListItems and adapter are replaced below. The callback reads
        // both fields only when it runs, so it fills whichever list and adapter are current at
        // that time.
        jiekou();

        myListItems = new ArrayList<>();
        listView = (ListView) getView().findViewById(R.id.list);
        adapter = new GuanLiWeiTuoAdapter2(getActivity(), myListItems,
                new GuanLiWeiTuoAdapter2.OnWtglItemListener() {
                    @Override
                    public void OnWtglItemCliek(String id) {
                    }
                },11);
        listView.setAdapter(adapter);
        super.onResume();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void jiekou(){
        final int seq = ++mLoadSeq;
        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                // Example: two resumes give seq 1 and 2. When response 1 arrives, mLoadSeq is 2,
                // so it returns without touching the list or the dialog.
                if (seq != mLoadSeq) {
                    return;
                }
                try {
                    // Text that is not a JSON object throws here and goes to the busy toast before
                    // ResulParase.daishou is reached.
                    JSONObject jsonObject = new JSONObject(responseStr);

                    ArrayList<GuanLiWeiTuoBean> aa = ResulParase.daishou(responseStr);

                    for (int i = 0; i < aa.size(); i++) {
                        GuanLiWeiTuoBean lm = new GuanLiWeiTuoBean();
                        lm.setMoney(aa.get(i).getMoney());
                        lm.setNumber(aa.get(i).getNumber());
                        myListItems.add(lm);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(),"系统繁忙",Toast.LENGTH_SHORT).show();
                }
                // Also runs after a JSONException, so the dialog closes even when parsing fails.
                adapter.notifyDataSetChanged();

                dismiss();
            }
        });
        RequestThread requestThread = new RequestThread("http", "post", getActivity(), mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        // The URL is host, path constant and account tree type index joined as the last path
        // segment.
        requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_daishou_maichu +"/" + mApp.getAccountTreeTypeIdx());
        ShowLoadingDialog("正在加载");
        requestThread.start();
    }
    public void ShowLoadingDialog(String content) {
        // A discarded response returns without calling dismiss, so its dialog is closed here
        // instead of staying on screen.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = new ProgressDialog(getActivity());
        mDialog.setMessage(content);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setIndeterminate(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }
    public void dismiss() {
        // Only valid once ShowLoadingDialog has set mDialog.
        mDialog.dismiss();
    }
}
