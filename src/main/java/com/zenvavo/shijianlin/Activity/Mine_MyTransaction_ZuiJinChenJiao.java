/*
 * Shows the user's recently completed trades in a list. onCreate binds the back button and gives
 * the list an adapter over myListItems, then calls jiekou. jiekou shows a loading dialog and
 * starts an authenticated POST whose URL ends with the current account tree type index. The
 * response callback parses the body into beans, copies them into myListItems, refreshes the
 * adapter and closes the dialog. The adapter and the callback share that one list, so the list
 * must be created before the request starts.
 */
package com.zenvavo.shijianlin.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Adapter.GuanLiWeiTuoAdapter2;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Bean.GuanLiWeiTuoBean;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Mine_MyTransaction_ZuiJinChenJiao extends BaseActivity {
    private ImageView rmb_bar_back;
    private ListView listView;
    /**
     * Shared by the adapter and the response callback. The callback only appends to it, so a
     * second call to jiekou would add rows below the existing ones rather than replace them.
     */
    private List<GuanLiWeiTuoBean> myListItems;
    private GuanLiWeiTuoAdapter2 adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newok);
        rmb_bar_back = (ImageView) findViewById(R.id.rmb_bar_back);
        rmb_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.oklist) ;
        myListItems = new ArrayList<GuanLiWeiTuoBean>();
        // The item listener is empty, so tapping a row does nothing here; the trailing 5 is passed
        // to the adapter as is.
        adapter = new GuanLiWeiTuoAdapter2(Mine_MyTransaction_ZuiJinChenJiao.this, myListItems,
                new GuanLiWeiTuoAdapter2.OnWtglItemListener() {
                    @Override
                    public void OnWtglItemCliek(String id) {


                    }
                },5);
        listView.setAdapter(adapter);

        jiekou();


    }
    public void jiekou() {

        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {


                // A body that is not JSON, or one without a "result" key, throws JSONException
                // before any row is added, so the list stays as it was and only the toast appears.
                try {
                    JSONObject response = new JSONObject(responseStr);
                    String str = response.get("result").toString();

                    // The whole raw string is parsed a second time by ResulParase; the JSONObject
                    // above only validates it.
                    ArrayList<GuanLiWeiTuoBean> aa=ResulParase.zuijinchenjiao(responseStr);
                    for (int i = 0; i <aa.size() ; i++) {
                        // Only these five fields reach the displayed beans; any other field of a
                        // parsed bean is dropped.
                        GuanLiWeiTuoBean lm = new GuanLiWeiTuoBean();
                        lm.setEntrust_Time(aa.get(i).getEntrust_Time());
                        lm.setTradeType(aa.get(i).getTradeType());
                        lm.setMoney(aa.get(i).getMoney());
                        lm.setOk_number(aa.get(i).getOk_number());
                        lm.setZongmoney(aa.get(i).getZongmoney());

                        myListItems.add(lm);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Mine_MyTransaction_ZuiJinChenJiao.this, getResources().getString(R.string.fuwuqifanmang), Toast.LENGTH_SHORT).show();
                }
                // Runs after both success and failure, so the loading dialog is closed either way.
                adapter.notifyDataSetChanged();
                dismiss();
            }
        });

        RequestThread requestThread2 = new RequestThread("http", "post", Mine_MyTransaction_ZuiJinChenJiao.this, mApp.getMainHandle());
        requestThread2.setRequest(Glwt_request);
        requestThread2.setmApp(mApp);
        requestThread2.setAuth(true);
        // Example: with index 2 the URL is TestHost + URL_zuijinchenjiao + "/2".
        requestThread2.setUrlString(AppConfig.TestHost + AppConfig.URL_zuijinchenjiao+"/"+mApp.getAccountTreeTypeIdx());

        // The dialog is shown before the thread starts, so the dismiss in the callback always has
        // a dialog to close.
        ShowLoadingDialog(getResources().getString(R.string.zhengzaijiazai));

        requestThread2.start();

    }

}
