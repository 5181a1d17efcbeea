/*
 * Lists the user's assets that can be given away, lets the user select one, and opens a
 * SelectPicPopupWindow88 popup with the selected item's details. onCreate only sets up the
 * pull-to-refresh layout, while onResume binds the views, builds a new adapter over myListItems
 * and reloads the list through jiekou, so the list is fetched again each time the screen returns.
 * jiekou clears the list, issues a GET on a RequestThread and copies the parsed beans into it, and
 * num records how many arrived for the give button to check. The adapter's item callback writes
 * the selected item's fields into the activity fields that the popup reads. onResume also
 * downloads the head image on a background thread and stores the bitmap in mApp.
 */
package com.zenvavo.shijianlin.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Bean.Zengsongxuanze_Bean;
import com.zenvavo.shijianlin.Cunyou.Activity.Mine_erweima;
import com.zenvavo.shijianlin.Cunyou.Activity.SelectPicPopupWindow88;
import com.zenvavo.shijianlin.Cunyou.adapter.ZengsongxuanzeAdapter;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Zengsong extends BaseActivity {
    private ListView listView;
    private ImageView back;
    /**
     * Shared by reference with every adapter built in onResume; jiekou changes it in place and
     * never replaces it.
     */
    private List<Zengsongxuanze_Bean> myListItems = new ArrayList<Zengsongxuanze_Bean>();
    /**
     * Empty until an item is selected; the give button refuses to open the popup while it is empty
     * or null.
     */
    private String id_zhu="";
    private Button zengsong;
    private String title_new,guanjia_new,keshouhuo_new,shuliang,fixed_price,url_img,current_buy_cost;
    SelectPicPopupWindow88 menuWindow3;
    private ZengsongxuanzeAdapter adapter;
    private TextView erweima;
    private SmartRefreshLayout refreshLayout;
    /**
     * Item count from the latest response; it stays 0 before the first reply and when the list is
     * empty.
     */
    private int num = 0;

    @Override
    public void onResume() {
        // The head image is fetched on its own thread because Android does not allow network
        // access on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //头像
                String aa = mApp.getHeadImg();
                // Skips the download when no head image URL is set, so the stored bitmap is left
                // unchanged.
                if ((mApp.getHeadImg() != null) && !(mApp.getHeadImg().equals(""))) {
                    Bitmap bitmap = returnBitMap1(aa);
                    mApp.setMybit(bitmap);
                }
            }
        }).start();
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.zengsongxuanze_list);
        //二维码
        erweima = (TextView) findViewById(R.id.erweima666);
        erweima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Zengsong.this, Mine_erweima.class);
                startActivity(intent);
            }
        });
        //赠送
        zengsong = (Button) findViewById(R.id.zengsong);

        zengsong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // num is checked first, so the empty-list message wins even if id_zhu still holds
                // a selection from an earlier load.
                if (num==0){
                    Toast.makeText(Zengsong.this, "\u65e0\u53ef\u8d60\u9001\u7269\u54c1",
                            Toast.LENGTH_SHORT).show();
                }

                else if ((id_zhu != null) && (!id_zhu.equals(""))) {
                    // The selected item's shuliang is passed to the popup as its stock value.
                    String kucun_new = shuliang;
                    menuWindow3 = new SelectPicPopupWindow88(Zengsong.this,
                            id_zhu, title_new, guanjia_new, keshouhuo_new,
                            kucun_new, current_buy_cost, url_img);

                    // Opens the popup at the bottom, centered horizontally; the give button only
                    // supplies the window token.
                    menuWindow3.showAtLocation(
                            (View) findViewById(R.id.zengsong),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    Toast.makeText(Zengsong.this, "\u8bf7\u9009\u62e9\u8d60\u9001\u5546\u54c1",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        //列表
        jiekou();


        // Built after jiekou is called, so on the first resume jiekou finds adapter null, and the
        // later response notifies this adapter.
        adapter = new ZengsongxuanzeAdapter(
                this, myListItems, new ZengsongxuanzeAdapter.OnWtglItemListener() {
            @Override
            public void OnWtglItemCliek(String name, String title, String guanjia, String keshouhuo, String img, String fixed, String current_buy_cost2, String shuliang2) {

                id_zhu = name;
                title_new = title;
                guanjia_new = guanjia;
                keshouhuo_new = keshouhuo;
                fixed_price = fixed;
                url_img = img;
                current_buy_cost = current_buy_cost2;
                shuliang = shuliang2;
            }
        }, 1);
        listView.setAdapter(adapter);

        listView.setDividerHeight(0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //将ListView的点击位置发送到ZengsongxuanzeAdapter类中
                ZengsongxuanzeAdapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();

            }
        });

        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zengsongxuanze);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartLayout);
        // Keeps the list usable while a refresh is running.
        refreshLayout.setDisableContentWhenLoading(false);
        // Pulling down calls jiekou again, which empties the list and fetches it from the start.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //刷新
                jiekou();

            }
        });
        // Load-more is off and its listener is empty, so pull-down refresh is the only gesture
        // that reloads.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
            }
        });


    }

    //列表数据
    private void jiekou() {
        // The old items are dropped before the request is sent, and the adapter is notified
        // at once.
        myListItems.clear();
        // null on the call from the first onResume, because the adapter is created afterwards.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // 获取数据
        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {

                try {
                    final JSONObject jsData = new JSONObject(responseStr);
                    // num takes the parsed count, so the give button sees 0 whenever the response
                    // holds no items.
                    final ArrayList<Zengsongxuanze_Bean> aa = ResulParase.zengsong(responseStr);
                    num = aa.size();
                    // Cleared again so the list holds only this response's items even if another
                    // reload ran in between.
                    myListItems.clear();
                    for (int i = 0; i < aa.size(); i++) {
                        // Each parsed bean is copied field by field into a new bean before it is
                        // added to the shared list.
                        Zengsongxuanze_Bean lm = new Zengsongxuanze_Bean();
                        lm.setNum(aa.get(i).getNum());
                        lm.setId(aa.get(i).getId());
                        lm.setZichan(aa.get(i).getZichan());
                        lm.setKeshouhuo(aa.get(i).getKeshouhuo());
                        lm.setChengshoudu(aa.get(i).getChengshoudu());
                        lm.setMoney(aa.get(i).getMoney());
                        lm.setNick(aa.get(i).getNick());
                        lm.setTree_small_img(aa.get(i).getTree_small_img());
                        lm.setFixed_price(aa.get(i).getFixed_price());
                        lm.setCurrent_buy_cost(aa.get(i).getCurrent_buy_cost());
                        lm.setType(aa.get(i).getType());
                        lm.setAvg30_minute(aa.get(i).getAvg30_minute());
                        myListItems.add(lm);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reached when the body is not a JSON object; the list stays as cleared and a
                    // toast shows the fuwuqifanmang string.
                    Toast.makeText(Zengsong.this, Zengsong.this.getResources().getString(R.string.fuwuqifanmang),
                            Toast.LENGTH_SHORT).show();
                }

                // Runs after both success and parse failure, so the list is redrawn and the
                // refresh spinner stops either way.
                adapter.notifyDataSetChanged();
                try {
                    // Wrapped so any exception from ending the refresh stays inside this callback.
                    refreshLayout.finishRefresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        RequestThread requestThread = new RequestThread(
                "http", "get", Zengsong.this,
                mApp.getMainHandle());

        requestThread.setRequest(Glwt_request);
        // The member idx and token are placed in the URL path as two segments, not sent as query
        // parameters.
        requestThread.setUrlString("https://api.example/asset/userAsset/" + mApp.getMemberIdx() + "/" + mApp.getToken() +
                "");
        requestThread.start();
    }


    //下载图片为Bitmap
    private Bitmap returnBitMap1(final String url) {
        // Returns null for a malformed URL, an I/O failure, or a stream that BitmapFactory cannot
        // decode.
        URL myFileUrl = null;
        Bitmap bitmap = null;

        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }

        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) myFileUrl.openConnection();
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();
            InputStream is = httpURLConnection.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The connection is released in finally after both a successful read and an
            // IOException.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }

        return bitmap;
    }
}
