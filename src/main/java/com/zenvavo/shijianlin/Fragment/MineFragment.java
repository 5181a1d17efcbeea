/*
 * Shows the member's name, phone, rmb, mxg and huanbao values from ClientApp and opens a screen
 * for each tapped row. On every onResume the cached values appear at once, then an authenticated
 * post refreshes the ClientApp balances and, when the result is "0", shows them again. The
 * ClientApp values are shared, so other screens see whatever this one stores.
 */
package com.zenvavo.shijianlin.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvavo.shijianlin.Activity.AccountHisActivity;
import com.zenvavo.shijianlin.Activity.Mine_Hbgxd;
import com.zenvavo.shijianlin.Activity.Mine_Set;
import com.zenvavo.shijianlin.Activity.Zengsong;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Cunyou.Activity.JsActivity;
import com.zenvavo.shijianlin.Cunyou.Activity.Liebiaomoshi_activity_V;
import com.zenvavo.shijianlin.Cunyou.Activity.Wdcydd;
import com.zenvavo.shijianlin.Cunyou.Activity.Wdspdd;
import com.zenvavo.shijianlin.Cunyou.Activity.Xiaoxi;
import com.zenvavo.shijianlin.Cunyou.Activity.Zichanlishi_main1;
import com.zenvavo.shijianlin.Cunyou.Activity.Ziyoushichang;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的 tab: the member's name, phone and balances (asked anew from the server each time the tab
 * shows, into the same ClientApp values the home tab sets), and one row per screen of the member's own.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private TextView mine_name, mine_phone, mine_rmb, mine_mxg, mine_huanbao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.minefragment, container, false);
        mine_name = (TextView) view.findViewById(R.id.mine_name);
        mine_phone = (TextView) view.findViewById(R.id.mine_phone);
        mine_rmb = (TextView) view.findViewById(R.id.mine_rmb);
        mine_mxg = (TextView) view.findViewById(R.id.mine_mxg);
        mine_huanbao = (TextView) view.findViewById(R.id.mine_huanbao);
        // Each id here needs a view in minefragment and a matching case in onClick; a missing view
        // makes findViewById return null, and setOnClickListener then throws.
        int[] rows = {R.id.mine_zichan, R.id.mine_zichanlishi, R.id.mine_ziyoushichang, R.id.mine_jishou,
                R.id.mine_zengsong, R.id.mine_hbgxd, R.id.mine_zhanghu, R.id.mine_spdd, R.id.mine_cydd,
                R.id.mine_xiaoxi, R.id.mine_set};
        for (int id : rows) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // texts runs first so the old values show while jiekou's answer is pending.
        texts();
        jiekou();
    }

    /** The balances, as HomeFragment_V1 asks them. */
    private void jiekou() {
        RequestEetity requestEetity = new RequestEetity();
        // The listener runs on the main thread through ClientApp, so it can set the TextViews
        // directly.
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                // A failed call hands on an empty string, which throws JSONException here; the
                // exception is only logged and the old values stay.
                try {
                    JSONObject response = new JSONObject(responseStr);
                    // Only result "0" updates anything. The keys are read one by one, so a missing
                    // key throws partway: without "lock_mxg", for example, rmb and mxg are already
                    // stored, but the rest and texts are skipped.
                    if (response.get("result").toString().equals("0")) {
                        mApp.setRmb(response.get("rmb").toString());
                        mApp.setMxg(response.get("mxg").toString());
                        mApp.setDongjie_mxg(response.get("lock_mxg").toString());
                        mApp.setDongjie_rmb(response.get("lock_rmb").toString());
                        mApp.setTotal_rmb(response.get("total_rmb").toString());
                        mApp.setHuanbao(response.get("huanbao_cost").toString());
                        mApp.setRizen(response.get("rizen").toString());
                        // Redraws from the values just stored, so name and phone show whatever
                        // ClientApp holds.
                        texts();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // RequestThread does not keep the scheme argument; the method "post" is what makes it send
        // a form body.
        RequestThread requestThread = new RequestThread("http", "post", getActivity(), mApp.getMainHandle());
        requestThread.setmApp(mApp);
        // With auth on, RequestThread appends memberIdx and oauth_token from mApp to the form
        // body; since no send data is set, the body holds only those two pairs.
        requestThread.setAuth(true);
        requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_zichan);
        requestThread.setRequest(requestEetity);
        requestThread.start();
    }

    private void texts() {
        mine_name.setText(show(mApp.getMemberName()));
        mine_phone.setText(show(mApp.getPhone()));
        mine_rmb.setText(show(mApp.getRmb()));
        mine_mxg.setText(show(mApp.getMxg()));
        mine_huanbao.setText(show(mApp.getHuanbao()));
    }

    /**
     * A null ClientApp value shows as empty text.
     */
    private String show(String value) {
        return value == null ? "" : value;
    }

    @Override
    public void onClick(View v) {
        // intent stays null for any id that has no case, so nothing starts.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.mine_zichan:
                intent = new Intent(getActivity(), Liebiaomoshi_activity_V.class);
                break;
            case R.id.mine_zichanlishi:
                intent = new Intent(getActivity(), Zichanlishi_main1.class);
                break;
            case R.id.mine_ziyoushichang:
                intent = new Intent(getActivity(), Ziyoushichang.class);
                break;
            case R.id.mine_jishou:
                intent = new Intent(getActivity(), JsActivity.class);
                break;
            case R.id.mine_zengsong:
                intent = new Intent(getActivity(), Zengsong.class);
                break;
            case R.id.mine_hbgxd:
                intent = new Intent(getActivity(), Mine_Hbgxd.class);
                break;
            case R.id.mine_zhanghu:
                intent = new Intent(getActivity(), AccountHisActivity.class);
                break;
            case R.id.mine_spdd:
                intent = new Intent(getActivity(), Wdspdd.class);
                // Only the goods-orders row passes an extra: "tab" set to 0.
                intent.putExtra("tab", 0);
                break;
            case R.id.mine_cydd:
                intent = new Intent(getActivity(), Wdcydd.class);
                break;
            case R.id.mine_xiaoxi:
                intent = new Intent(getActivity(), Xiaoxi.class);
                break;
            case R.id.mine_set:
                intent = new Intent(getActivity(), Mine_Set.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
