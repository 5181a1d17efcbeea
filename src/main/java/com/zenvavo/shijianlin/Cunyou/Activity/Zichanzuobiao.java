/*
 * Lists coordinate entries for one account-tree type in a paged ListView and navigates to a point
 * when a row is clicked. onCreate reads accountTreeTypeIdx, wires the back button and the
 * SmartRefreshLayout, and calls jiekou() for the first page of 20. Load-more then increments page
 * and calls jiekou2(), which appends the next page through the adapter that jiekou() created. A
 * row click opens the external navigation URI when isAvilible finds that map package installed;
 * otherwise it opens the in-app map activity with the coordinates.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.Adapter.ZichanzuobiaoAdapter;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Bean.ZubiaoBean;
import com.zenvavo.shijianlin.Cunyou.map.map;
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

public class Zichanzuobiao extends BaseActivity {
    private ListView listView;
    /**
     * Page index used by jiekou2(). It starts at 1 because jiekou() always requests page 1, so the
     * first load-more asks for page 2.
     */
    private int page=1;
    private List<ZubiaoBean> myListItems;
    private SmartRefreshLayout refreshLayout;

    private ZichanzuobiaoAdapter adapter;
    private ImageView gg_bar_back;
    private TextView caiji_text;
    private String accountTreeTypeIdx;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zichanzuobiao);
        gg_bar_back=(ImageView) findViewById(R.id.gg_bar_back);
        gg_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        caiji_text=(TextView) findViewById(R.id.caiji_text);
        Intent intent=getIntent();
        Bundle bundle=intent.getExtras();
        // Throws if the intent has no extras, so callers must pass accountTreeTypeIdx, which
        // becomes a path segment of every request URL.
        accountTreeTypeIdx=bundle.getString("accountTreeTypeIdx");



        myListItems=new ArrayList<>();
        listView=(ListView)findViewById(R.id.listview2);
        refreshLayout=(SmartRefreshLayout) findViewById(R.id.smartLayout);

        // Keeps the list usable while a load-more is running.
        refreshLayout.setDisableContentWhenLoading(false);
        refreshLayout.isEnableRefresh();
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads nothing: it only closes the refresh header after 500 ms,
                // and the list keeps its items.
                refreshlayout.finishRefresh(500);

            }
        });
        //上拉加载
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page number is advanced before the request. It is stepped back if that
                // response fails to parse.
                if (adapter==null){
                    // Until the first response has built the adapter there is nothing to append
                    // to, so the footer closes without changing page.
                    refreshlayout.finishLoadmore();
                    return;
                }
                page++;
                jiekou2();
            }
        });

        jiekou();
    }
    private void jiekou(){
        RequestEetity Glwt_request=new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                try {
                    // Building a JSONObject first sends a response that is not a JSON object to
                    // the catch branch and its busy toast.
                    JSONObject response=new JSONObject(responseStr);

                    ArrayList<ZubiaoBean> aa= ResulParase.zuobiao(responseStr);
                        // An empty page shows caiji_text, using the server's msg as its text when
                        // present and the layout's text otherwise. Any rows hide it. For example,
                        // an empty list that comes with a msg shows that msg.
                        if (response.has("msg")){
                            if (aa.size()==0){
                                caiji_text.setVisibility(View.VISIBLE);
                                caiji_text.setText(response.getString("msg"));
                            }else {
                                caiji_text.setVisibility(View.GONE);
                            }

                        }else {
                            if (aa.size()==0){
                                caiji_text.setVisibility(View.VISIBLE);
                            }else {
                                caiji_text.setVisibility(View.GONE);
                            }
                        }

                    for (int i=0;i<aa.size();i++){
                        // Only id, wei, jin and biaohao are copied from each parsed bean.
                        ZubiaoBean lm=new ZubiaoBean();
                        lm.setId(aa.get(i).getId());
                        lm.setWei(aa.get(i).getWei());
                        lm.setJin(aa.get(i).getJin());
                        lm.setBiaohao(aa.get(i).getBiaohao());

                        myListItems.add(lm);
                    }
                    // Built once per jiekou() response and set on the list view. jiekou2() later
                    // appends through this same instance.
                    adapter=new ZichanzuobiaoAdapter(Zichanzuobiao.this, myListItems, new ZichanzuobiaoAdapter.OnWtglItemListener() {
                        @Override
                        public void OnWtglItemCliek(String jin,String wei) {
                            // jin and wei go unchanged into the lat and lon query parameters of
                            // the navigation URI, and in the fallback into the pointy and poinx
                            // extras.
                            if(isAvilible(Zichanzuobiao.this, "com.autonavi.minimap")){




                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                intent.addCategory("android.intent.category.DEFAULT");
                                Uri uri = Uri.parse("androidamap://navi?sourceApplication=appname&poiname=fangheng&lat="+jin+"&lon="+wei+"&dev=1&style=2");
                                intent.setData(uri);
                                startActivity(intent);
                            }else{
                                Toast.makeText(Zichanzuobiao.this,"检测到用户没有安装高德地图,导航功能已切换为地图定位",Toast.LENGTH_LONG).show();
                                Intent intent=new Intent(Zichanzuobiao.this, map.class);
                                intent.putExtra("pointy",jin.toString());
                                intent.putExtra("poinx",wei.toString());
                                startActivity(intent);
                            }

                        }
                    },1);
                    //设置listview
                    listView.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Zichanzuobiao.this,"系统繁忙",Toast.LENGTH_SHORT).show();
                }

            }
        });
        ClientApp applicationContext = (ClientApp) getApplicationContext();

        RequestThread requestThread = new RequestThread("http", "get", this, mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        // The path is base/TreeQueryPage/memberIdx/token/accountTreeTypeIdx/page/size. The first
        // load is fixed at page 1 with 20 rows.
        requestThread.setUrlString("https://admin.market.example/freemarket_api"+"/"+"TreeQueryPage"+"/"+mApp.getMemberIdx()+"/"+mApp.getToken()+"/"+accountTreeTypeIdx+"/"+1+"/"+20);
        requestThread.start();
    }

    /**
     * Needs the adapter created by jiekou()'s response; load-more does not call this before then.
     */
    private void jiekou2(){

        RequestEetity Glwt_request=new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                try {
                    JSONObject aa = new JSONObject(responseStr);
                    // myListItems is replaced by the rows of this page alone. adapter.add receives
                    // only these new rows, and the field no longer holds the earlier pages.
                    myListItems= ResulParase.zuobiao(responseStr);
                    //添加item内容
                    adapter.add(myListItems);
                    //listview刷新内容
                    adapter.notifyDataSetChanged();
                    // The footer is closed on both paths so load-more can fire again.
                    refreshLayout.finishLoadmore();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Undoing the increment makes the next load-more retry the same page. For
                    // example, a failed page 3 leaves page at 2, and the retry asks for 3 again.
                    page--;
                    refreshLayout.finishLoadmore();
                    Toast.makeText(Zichanzuobiao.this,"系统繁忙",Toast.LENGTH_SHORT).show();
                }
            }
        });
        ClientApp applicationContext = (ClientApp) getApplicationContext();
        RequestThread requestThread = new RequestThread("http", "get", this, mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        // Same path as jiekou() but with the current page. With page 3, the last two segments are
        // 3/20.
        requestThread.setUrlString("https://admin.market.example/freemarket_api"+"/"+"TreeQueryPage"+"/"+mApp.getMemberIdx()+"/"+mApp.getToken()+"/"+accountTreeTypeIdx+"/"+page+"/"+20);
        requestThread.start();
    }

    /**
     * Returns true only when packageName appears among the installed packages, and a null package
     * list yields false. The whole list is collected and scanned on every row click.
     */
    public static boolean isAvilible(Context context, String packageName){
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        //从packageInfos中将包名字逐一取出，压入packageNames中
        if(packageInfos != null){
            for(int i = 0; i < packageInfos.size(); i++){
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }
}
