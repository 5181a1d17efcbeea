/*
 * Shows a detail screen: a ListView with an inflated header and picture rows fetched over HTTP,
 * plus back, buy and customer-service buttons. onCreate reads the "id" extra, then shengmin()
 * looks up the views, onclick() wires them and body() adds the header and calls jiekou(). That
 * order is required, since onclick() and body() use the fields that shengmin() fills. jiekou()
 * copies each parsed Tupian_Bean's image URL into myListItems and sets a new
 * Zichanxiangqin_V1_Adapter on the list.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.Adapter.Zichanxiangqin_V1_Adapter;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Bean.Tupian_Bean;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;
import com.zenvavo.shijianlin.test.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Zichanxiangqin extends BaseActivity {

    private ImageView jiaoyi_bar_back;
    private ListView zichanxiangqing_list;
    private Zichanxiangqin_V1_Adapter adapter;
    private List<Tupian_Bean> myListItems=new ArrayList<>();
    private LinearLayout lijimairu;
    private LinearLayout kefu;
    private String id;
    private TextView lishijiage;
    SelectPicPopupWindow66 menuWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zichanxiangqin);

        Intent intent=getIntent();
        Bundle bundle=intent.getExtras();
        // getExtras() returns null when the starting intent carries no extras, so callers must
        // supply an "id" extra or this line throws.
        id=bundle.getString("id");
        Toast.makeText(Zichanxiangqin.this,id,Toast.LENGTH_SHORT).show();

        shengmin();
        onclick();
        body();
    }
    private void shengmin(){
        jiaoyi_bar_back=(ImageView)findViewById(R.id.jiaoyi_bar_back);
        zichanxiangqing_list=(ListView) findViewById(R.id.zichanxiangqing_list);
        lishijiage= (TextView) findViewById(R.id.lishijiage);
        kefu=(LinearLayout)findViewById(R.id.kefu);
        lijimairu=(LinearLayout) findViewById(R.id.lijimairu);

    }

    private void onclick(){
        jiaoyi_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //立即买入
        lijimairu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        //客服
        kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling only closes the dialog. Confirming reads the hotline from ClientApp
                // and opens the dialler with it.
                final CustomDialog dialog = new CustomDialog(Zichanxiangqin.this);
                dialog.show();
                dialog.setHintText("400 000 0000");
                dialog.setLeftButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mApp =(ClientApp)getApplication();
                        String phone = mApp.getHotline();
                        // ACTION_DIAL only fills the dialler with the tel: URI and the user still
                        // places the call, so no call permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + phone);
                        intent.setData(data);
                        startActivity(intent);;
                        dialog.dismiss();
                    }
                });
                dialog.setTishi("拨打电话");
            }
        });
    }

    private void body(){
        LayoutInflater aa= LayoutInflater.from(this);
        View mHeadContentView=aa.inflate(R.layout.zichanxiangqin_list_head,null);
        // The header is added before jiekou() sets any adapter, because older Android releases
        // reject header views added after setAdapter. The header also takes list position 0, ahead
        // of the picture rows.
        zichanxiangqing_list.addHeaderView(mHeadContentView);
        /******************网络请求*****************************/
        jiekou();
    }

    private void jiekou(){
        // Clearing first keeps a repeat call from appending a second copy of the images.
        myListItems.clear();
        ShowLoadingDialog("正在加载……");
        RequestEetity Glwt_request=new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                try {
                    // Building a JSONObject first routes any response that is not a JSON object to
                    // the catch branch and its busy toast.
                    JSONObject response = new JSONObject(responseStr);
                    ArrayList<Tupian_Bean> aa = ResulParase.Zichanxiangqin(responseStr);
                    for (int i = 0; i < aa.size(); i++) {
                        Tupian_Bean lm = new Tupian_Bean();
                        // Only the image URL is copied, so any other field of the parsed bean is
                        // dropped.
                        lm.setUrl_img(aa.get(i).getUrl_img());

                        myListItems.add(lm);
                    }
                    //设置监听
                    adapter=new Zichanxiangqin_V1_Adapter(getApplicationContext(), myListItems, new Zichanxiangqin_V1_Adapter.OnWtglItemListener() {


                        @Override
                        public void OnWtglItemCliek(String dayin, String QAQD) {

                        }
                    },1);
                    zichanxiangqing_list.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Zichanxiangqin.this,"服务器繁忙",Toast.LENGTH_SHORT).show();
                }
                // Runs after both success and failure, so the loading dialog opened at the start
                // closes either way.
                dismiss();
                // the adapter is missing when the response could not be parsed
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // The request runs on a RequestThread given the application's main handler, and the
        // listener above receives the response string.
        RequestThread requestThread=new RequestThread("http","get",this,mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setUrlString("http://api.service-two.example/api/v1/news/zc");
        requestThread.start();
    }


}
