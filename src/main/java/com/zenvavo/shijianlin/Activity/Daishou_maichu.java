/*
 * Fragment that requests a list from the server once its activity is created and shows each
 * entry's money and number in a ListView. onActivityCreated starts the request through jiekou,
 * then builds the backing list and adapter. The parse callback copies each parsed bean's money and
 * number into fresh beans, appends them to myListItems and refreshes the adapter. A modal loading
 * dialog is shown just before the request thread starts, and dismiss closes it at the end of the
 * callback whether parsing succeeded or not.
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
public class Daishou_maichu extends Fragment {

    private ListView listView;
    private GuanLiWeiTuoAdapter2 adapter;
    /**
     * Backing list shared with the adapter; the callback appends to this same instance and then
     * calls notifyDataSetChanged.
     */
    private List<GuanLiWeiTuoBean> myListItems;
    public ClientApp mApp;
    /**
     * Set only by ShowLoadingDialog, so dismiss must follow a ShowLoadingDialog call.
     */
    private ProgressDialog mDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.daishou_mairu, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity is registered with the application object before the request, and the
        // request thread is given the app's main handler.
        mApp = (ClientApp) getActivity().getApplication();
        mApp.setActivity(getActivity());

        jiekou();

        myListItems = new ArrayList<>();
        listView = (ListView) getView().findViewById(R.id.list);
        // The item callback has an empty body, so taps on rows do nothing on this screen.
        adapter = new GuanLiWeiTuoAdapter2(getActivity(), myListItems,
                new GuanLiWeiTuoAdapter2.OnWtglItemListener() {
                    @Override
                    public void OnWtglItemCliek(String id) {
                    }
                },10);
        listView.setAdapter(adapter);

    }

    private void jiekou(){
        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                try {
                    // Building a JSONObject first makes text that is not a JSON object throw
                    // JSONException, which skips the loop and shows the busy toast.
                    JSONObject jsonObject = new JSONObject(responseStr);

                    ArrayList<GuanLiWeiTuoBean> aa = ResulParase.daishou(responseStr);

                    for (int i = 0; i < aa.size(); i++) {
                        // Only money and number are copied into the new bean; any other fields
                        // keep their defaults.
                        GuanLiWeiTuoBean lm = new GuanLiWeiTuoBean();
                        lm.setMoney(aa.get(i).getMoney());
                        lm.setNumber(aa.get(i).getNumber());
                        myListItems.add(lm);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(),"系统繁忙",Toast.LENGTH_SHORT).show();
                }
                // Runs after a JSONException as well, so the dialog closes even when parsing fails
                // and the list stays as it was.
                adapter.notifyDataSetChanged();

                dismiss();
            }
        });
        RequestThread requestThread = new RequestThread("http", "post", getActivity(), mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        // The URL is the configured host, then the path constant, then the account tree type index
        // as the last segment, e.g. host + path + "/3" when the index is 3.
        requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_daishou_mairu +"/" + mApp.getAccountTreeTypeIdx());
        ShowLoadingDialog("正在加载");
        requestThread.start();
    }
    public void ShowLoadingDialog(String content) {
        mDialog = new ProgressDialog(getActivity());
        mDialog.setMessage(content);
        // Not cancelable and not closed by outside touches, so the dialog blocks the screen until
        // the callback calls dismiss.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setIndeterminate(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }
    public void dismiss() {
        mDialog.dismiss();
    }

}
