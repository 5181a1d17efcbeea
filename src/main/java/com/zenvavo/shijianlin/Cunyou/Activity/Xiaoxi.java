/*
 * Shows the signed-in member's messages as a list fetched over HTTP, one page at a time. jiekou
 * loads page 1 and replaces the adapter. It runs from onCreate and again from every onResume, so
 * on first start two page-1 requests go out. jiekou2 fetches the page held in page and appends it
 * to the existing adapter on load-more. Both build a RequestEetity whose parse callback handles
 * the reply, and hand it to a RequestThread. Tapping an item opens Xiaoxi_body with that item's
 * fields, and onDestroy clears the list and adapter so a late page-1 reply is dropped.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.Cunyou.Bean.Xiaoxi_Bean;
import com.zenvavo.shijianlin.Cunyou.adapter.XiaoxiAdapter;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Xiaoxi extends BaseActivity {
    private ImageView tixian_back;
    private List<Xiaoxi_Bean> myListItems;
    private XiaoxiAdapter adapter;
    private   ListView listView;
    private SmartRefreshLayout refreshLayout;

    /**
     * Last page requested by load-more. jiekou asks for page 1 and sets the counter back to 1.
     */
    private  int  page=1;

    /**
     * Page 1 is fetched again each time the activity resumes, including on return from
     * Xiaoxi_body.
     */
    @Override
    protected void onResume() {
        jiekou();
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiaoxi);

        tixian_back = (ImageView) findViewById(R.id.tixian_back);
        tixian_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartLayout);
        // Keeps the list usable while the load-more footer is showing.
        refreshLayout.setDisableContentWhenLoading(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh fetches nothing; it only closes the header after a 200 ms delay.
                refreshLayout.finishRefresh(200);
            }
        });


        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page is raised before the request so jiekou2 builds its URL from the new value:
                // from 1, the call asks for /2, and a failed reply sets it back to 1 so the next
                // pull asks for /2 again.
                page++;
                jiekou2();
            }
        });

        myListItems=new ArrayList<Xiaoxi_Bean>();
        listView = (ListView) findViewById(R.id.list_xiaoxi);

        jiekou();
    }
    private void jiekou(){
        page=1;
        RequestEetity Glwt_request=new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                // onDestroy sets the list to null, so a reply that arrives after the activity is
                // gone is dropped here.
                if (myListItems == null) {
                    return;
                }
                try {
                    // The list is emptied before the reply is checked, so a non-JSON reply leaves
                    // it empty and keeps the previous adapter on the ListView.
                    myListItems.clear();
                    // validates that the response is JSON
                    new JSONObject(responseStr);
                    ArrayList<Xiaoxi_Bean> aa= ResulParase.xiaoxi(responseStr);
                    // Each parsed bean is copied field by field into a new one, and only these
                    // seven fields reach the list.
                    for(int i=0;i<aa.size();i++){
                        Xiaoxi_Bean lm=new Xiaoxi_Bean();
                        lm.setUrl(aa.get(i).getUrl());
                        lm.setName(aa.get(i).getName());
                        lm.setTime(aa.get(i).getTime());
                        lm.setBody(aa.get(i).getBody());
                        lm.setId(aa.get(i).getId());
                        lm.setStatus(aa.get(i).getStatus());
                        lm.setType(aa.get(i).getType());
                        myListItems.add(lm);
                    }
                    // A fresh adapter is built over the shared list on every page-1 load, so pages
                    // added earlier by jiekou2 are no longer shown.
                    adapter = new XiaoxiAdapter(Xiaoxi.this, myListItems, new XiaoxiAdapter.OnWtglItemListener() {
                        @Override
                        public void OnWtglItemCliek(String id, String name, String time, String body, String url, String status) {
                            Intent i = new Intent(Xiaoxi.this, Xiaoxi_body.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("id",id);
                            bundle.putString("name",name);
                            bundle.putString("time",time);
                            bundle.putString("body",body);
                            bundle.putString("url",url);
                            bundle.putString("status",status);
                            i.putExtras(bundle);
                            startActivity(i);
                        }
                    },1);
                    listView.setAdapter(adapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Xiaoxi.this,"系统繁忙",Toast.LENGTH_SHORT).show();
                }
            }
        });
        RequestThread requestThread = new RequestThread("http", "get",Xiaoxi.this,mApp.getMainHandle() );
        requestThread.setRequest(Glwt_request);
        // Page 1 is fixed in this URL whatever page holds; the member index from mApp is part of
        // the path.
        requestThread.setUrlString("https://service.example/asset/jpushUser/"+ mApp.getMemberIdx()+"/1");
        requestThread.start();
    }

    private void jiekou2(){
        RequestEetity Glwt_request=new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                try {
                    // validates that the response is JSON
                    new JSONObject(responseStr);
                     // The field now points at the newly parsed page alone, not at the list the
                     // adapter was first built on.
                     myListItems=ResulParase.xiaoxi(responseStr);
                    // A load-more answered before jiekou has built the adapter is dropped, and
                    // the page is asked for again next time.
                    if (adapter != null) {
                        adapter.add(myListItems);
                        adapter.notifyDataSetChanged();
                    } else {
                        page--;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    page--;
                }
                // Reached in each of the three paths above, so the load-more footer closes whether
                // the page was added, dropped or unparseable.
                refreshLayout.finishLoadmore();

            }
        });

        RequestThread requestThread = new RequestThread("http", "get",Xiaoxi.this,mApp.getMainHandle() );
        requestThread.setRequest(Glwt_request);
        // Uses the page value already advanced by the load-more listener.
        requestThread.setUrlString("https://service.example/asset/jpushUser/"+ mApp.getMemberIdx()+"/"+page );
        requestThread.start();
    }





    @Override
    public void onDestroy() {
        super.onDestroy();
        // With these nulled, a later page-1 callback returns early through the null check in
        // jiekou.
        adapter = null;
        myListItems = null;
    }
}
