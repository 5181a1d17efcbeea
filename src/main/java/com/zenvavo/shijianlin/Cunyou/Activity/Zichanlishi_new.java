/*
 * Shows a history list in a ListView. onCreate binds the list and calls jiekou(), which shows a
 * loading dialog, fetches the list over HTTP through RequestThread and copies each parsed
 * Zichanlishi_Bean into myListItems. body() then attaches a Zichanlishi_Adapter over that list.
 * The rili_tiaozhuan row opens Xuanzeshijian.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.Bean.Zichanlishi_Bean;
import com.zenvavo.shijianlin.Cunyou.adapter.Zichanlishi_Adapter;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Zichanlishi_new extends BaseActivity {

    private Zichanlishi_Adapter adapter;
    private ListView listView;
    /**
     * Cleared at the start of each jiekou() and filled only from the response callback, so a
     * repeat load does not append a second copy.
     */
    private List<Zichanlishi_Bean> myListItems=new ArrayList<>();
    private RelativeLayout rili_tiaozhuan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zichanlishi);

        listView= (ListView) findViewById(R.id.listview_zichanlishi);
        // The list view is looked up before the request starts because body() needs it when the
        // response arrives.
        jiekou();

        rili_tiaozhuan= (RelativeLayout) findViewById(R.id.rili_tiaozhuan);
        rili_tiaozhuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Zichanlishi_new.this,Xuanzeshijian.class);
                startActivity(intent);
            }
        });
    }

    private void jiekou(){
            myListItems.clear();
            ShowLoadingDialog(getResources().getString(R.string.zhengzaijiazai));

            RequestEetity Glwt_request=new RequestEetity();
            Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
                @Override
                public void onParese(String responseStr) {
                    try {
                        // Parsing the raw string as a JSONObject first sends any response that is
                        // not a JSON object into the catch branch, which shows the server-busy
                        // toast.
                        JSONObject response = new JSONObject(responseStr);
                        ArrayList<Zichanlishi_Bean> aa = ResulParase.zichanlishi(responseStr);
                        for (int i = 0; i < aa.size(); i++) {
                            // Each parsed bean is copied field by field, so only money, time,
                            // image and the two titles reach the list.
                            Zichanlishi_Bean lm = new Zichanlishi_Bean();
                            lm.setMoney(aa.get(i).getMoney());
                            lm.setTime(aa.get(i).getTime());
                            lm.setImg(aa.get(i).getImg());
                            lm.setTitle_1(aa.get(i).getTitle_1());
                            lm.setTitle_2(aa.get(i).getTitle_2());
                            myListItems.add(lm);
                            // Runs once per copied item. With three items, three adapters are
                            // built in turn and the last one, over all three, stays on the list
                            // view. With zero items no adapter is built.
                            body();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(Zichanlishi_new.this,getResources().getString(R.string.fuwuqifanmang),Toast.LENGTH_SHORT).show();
                    }
                    // Reached on both the parsed and the failed path, so the loading dialog opened
                    // in jiekou() closes either way.
                    dismiss();
                    // the adapter only exists once at least one item was parsed
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });

            mApp.getMemberIdx();
            RequestThread requestThread=new RequestThread("http","get",this,mApp.getMainHandle());
            requestThread.setRequest(Glwt_request);
            requestThread.setUrlString("http://api.service-one.example/api/v1/news/zc");
            requestThread.start();


        }

        private void body(){
            //设置监听
            adapter=new Zichanlishi_Adapter(this, myListItems, new Zichanlishi_Adapter.OnWtglItemListener() {
                @Override
                public void OnWtglItemCliek(String car_id) {
                    //点击
                }
            },1);
            listView.setAdapter(adapter);
            //去分割线
            listView.setDividerHeight(0);

        }
    }
