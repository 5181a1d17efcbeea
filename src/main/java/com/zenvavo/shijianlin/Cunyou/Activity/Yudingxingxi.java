/*
 * Loads a list of items from a fixed endpoint into a ListView behind a loading dialog. It also
 * offers a submit button that opens Zaixianzhifu_shangping_V. jiekou runs once from onCreate: it
 * empties the list and shows the dialog. On reply it copies the parsed beans into the list and
 * installs a new adapter. Tapping within an item shows its num and zongmoeny in a toast and passes
 * the ListView and the item's id to the adapter's notifyDataSetChanged.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.Adapter.Yudingxingxi_V1_Adapter;
import com.zenvavo.shijianlin.Cunyou.Bean.YudingxingxiBean;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*预定信息*/
public class Yudingxingxi extends BaseActivity {
    private ListView list;
    /**
     * Created along with the activity, so jiekou can clear it before any reply has arrived.
     */
    private List<YudingxingxiBean> myListItems = new ArrayList<>();
    private Yudingxingxi_V1_Adapter  adapter;
    private LinearLayout tijiaodingdan;
    private ImageView gg_bar_back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dingdanxingxi);

        list = (ListView) findViewById(R.id.listview_yuding);
        tijiaodingdan = (LinearLayout) findViewById(R.id.tijiaodingdan);
        tijiaodingdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Yudingxingxi.this, Zaixianzhifu_shangping_V.class);
                Bundle bundle = new Bundle();
                // The bundle carries constant id, ordernum and money strings, not values taken
                // from the list or the adapter.
                String id = "1";
                String ordernum = "2";
                String money1 =  "1";
                bundle.putString("id", id);
                bundle.putString("ordernum", ordernum);
                bundle.putString("money",money1);
                i.putExtras(bundle);
                startActivity(i);

            }
        });


        gg_bar_back = (ImageView) findViewById(R.id.gg_bar_back);

        gg_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        jiekou();
    }
    private void jiekou() {
        // Emptied before the request is sent; rows come back only when a reply parses.
        myListItems.clear();
        ShowLoadingDialog("正在加载……");
        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                try {
                    // validates that the response is JSON
                    new JSONObject(responseStr);
                    ArrayList<YudingxingxiBean> aa = ResulParase.yudingxingxi(responseStr);
                    // Copies six fields of each parsed bean into a new bean before adding it.
                    for (int i = 0; i < aa.size(); i += 1) {
                        YudingxingxiBean lm = new YudingxingxiBean();
                        lm.setTitle(aa.get(i).getTitle());
                        lm.setNum(aa.get(i).getNum());
                        lm.setId(aa.get(i).getId());
                        lm.setGuanjia(aa.get(i).getGuanjia());
                        lm.setUrl(aa.get(i).getUrl());
                        lm.setMoney(aa.get(i).getMoney());

                        myListItems.add(lm);
                    }
                    // The adapter is given the application context rather than the activity.
                    adapter = new Yudingxingxi_V1_Adapter(getApplicationContext(), myListItems,new Yudingxingxi_V1_Adapter.OnWtglItemListener() {
                        @Override
                        public void OnWtglItemCliek(String id, int num, int zongmoeny) {
                            Toast.makeText(Yudingxingxi.this,num+":"+zongmoeny,Toast.LENGTH_SHORT).show();
                            // id must be a decimal integer string, or Integer.valueOf throws
                            // NumberFormatException inside this click handler.
                            adapter.notifyDataSetChanged(list, Integer.valueOf(id));


                        }
                    }, 1);
                    list.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Yudingxingxi.this,"服务器繁忙",Toast.LENGTH_SHORT).show();
                }
                // Placed after the try/catch, so the loading dialog closes after both a good reply
                // and a non-JSON one.
                dismiss();
            }
        });

        RequestThread requestThread = new RequestThread("http", "get",Yudingxingxi.this,mApp.getMainHandle() );
        requestThread.setRequest(Glwt_request);
        // Unlike the message requests, this URL includes no member index.
        requestThread.setUrlString("http://api.example/api/v1/news/zc");
        requestThread.start();
    }
}
