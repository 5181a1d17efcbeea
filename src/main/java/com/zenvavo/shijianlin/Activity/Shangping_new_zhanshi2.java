/*
 * Shows the detail page of one tree asset. onCreate reads the id, account and tree-type extras and
 * wires the back and price-history buttons. body() inflates the shangping_head header and a
 * footer, looks up their views and starts a GET request for the asset's details. The parse
 * callback fills the header texts, two WebViews, a banner carousel and the steward avatar. That
 * callback relies on body() having assigned every view field before the request starts. The
 * ListView gets an empty adapter, so only its header and footer are visible.
 */
package com.zenvavo.shijianlin.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvavo.shijianlin.Adapter.Shangping_V1_Adapter;
import com.zenvavo.shijianlin.Appdata.AppManager;
import com.zenvavo.shijianlin.Bean.TreeInfoBean_ZX;
import com.zenvavo.shijianlin.Cunyou.Activity.SelectPicPopupWindow66;
import com.zenvavo.shijianlin.Cunyou.Activity.Zichanzuobiao;
import com.zenvavo.shijianlin.Cunyou.Util.GlideImageLoader;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;
import com.zenvavo.shijianlin.unitTest.RoundedImageView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Shangping_new_zhanshi2 extends BaseActivity {
    /**
     * From the "id" extra; used as the final segment of the request path.
     */
    private String idid;
    /**
     * Used as the segment just before idid in the request path.
     */
    private String accountIdx;
    /**
     * Passed on to the price-history and asset-location screens; "1" selects cubic metres as the
     * yield unit.
     */
    private String accountTreeTypeIdx;

    /**
     * All of these except lishijiage belong to the header, so each is null until body() assigns
     * it.
     */
    private TextView title,keshouhuo,chanchu,dancichanliang,t1Pinzhong,t3Shuling,qqq7Chandi,kechiyou,t3XiaCiShouhuo,DanJia,guanjia,lishijiage;
    private ImageView zfbtx_back,guanJiaHeader;
    private ListView list;
    private View headerView;
    private RelativeLayout rel;
    private WebView web,web_foot;

    /**
     * Written by the response callback and read by setShowInfoText only when non-null.
     */
    private TreeInfoBean_ZX dataBean;

    private RoundedImageView img_zhong,img_foot;
    private ProgressDialog mDialog;
    SelectPicPopupWindow66 menuWindow;
    private int selectTreeId = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shangping_new);
        // A missing key makes getString return null for that field.
        Bundle bundle = getIntent().getExtras();        //得到传过来的bundle
        idid = bundle.getString("id");        //解析bundle中的字符串
        accountIdx = bundle.getString("accountIdx");
        accountTreeTypeIdx = bundle.getString("accountTreeTypeIdx");
        if(getIntent().getExtras()!=null )	//判断是否有参数
        {
            // Gives 0 when the key is missing; the 1 default is used only when the intent carries
            // no extras.
            selectTreeId = getIntent().getExtras().getInt("selectTreeId");
        }
        else{
            selectTreeId = 1;	//默认值
        }
        // Removed again in onDestroy.
        AppManager.getInstance().addActivity(this);
        zfbtx_back = (ImageView)findViewById(R.id.zfbtx_back);
        zfbtx_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Shangping_new_zhanshi2.this.finish();
            }
        });
        list = (ListView)findViewById(R.id.list);

        // Part of the activity layout, so it is found without the header being inflated.
        lishijiage = (TextView)findViewById(R.id.lishijiage);
        lishijiage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent3 = new Intent(Shangping_new_zhanshi2.this, Kxian_tupian.class);
                Bundle bundle3 = new Bundle();
                bundle3.putString("accountTreeTypeIdx", accountTreeTypeIdx);
                intent3.putExtras(bundle3);
                startActivity(intent3);
            }
        });
        body();
    }

    @Override
    public void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    private void body() {
        // A null parent is used because the view is attached later through addHeaderView.
        headerView = LayoutInflater.from(this).inflate(R.layout.shangping_head,null);
        final View footView = LayoutInflater.from(this).inflate(R.layout.shangping_foot,null);
        rel = (RelativeLayout) headerView.findViewById(R.id.zichanzuobiao);
        // Opens Zichanzuobiao with only the tree type as an extra.
        rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(Shangping_new_zhanshi2.this, Zichanzuobiao.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("accountTreeTypeIdx", accountTreeTypeIdx);
                intent2.putExtras(bundle2);
                startActivity(intent2);
            }
        });
        title=(TextView) headerView.findViewById(R.id.title);
        keshouhuo=(TextView) headerView.findViewById(R.id.keshouhuo);
        chanchu=(TextView) headerView.findViewById(R.id.chanchu);
        dancichanliang=(TextView) headerView.findViewById(R.id.dancichanliang);
        t1Pinzhong=(TextView) headerView.findViewById(R.id.t1);
        t3Shuling=(TextView) headerView.findViewById(R.id.t3);
        qqq7Chandi=(TextView) headerView.findViewById(R.id.qqq7);
        kechiyou = (TextView)headerView.findViewById(R.id.kechiyou);
        t3XiaCiShouhuo = (TextView) headerView.findViewById(R.id.t4);
        DanJia = (TextView) headerView.findViewById(R.id.money_zong);
        guanjia = (TextView) headerView.findViewById(R.id.guanjia);
        guanJiaHeader = (ImageView) headerView.findViewById(R.id.a1);

        web = (WebView) headerView.findViewById(R.id.web);
        web_foot = (WebView) footView.findViewById(R.id.web_foot);

        // Must stay after the view lookups above, since the callback writes into those fields.
        getTreeThread();
        // Added before setAdapter, as older ListView versions require.
        list.addHeaderView(headerView);
        list.addFooterView(footView);

        // An empty data list means the page content is entirely the header and footer.
        list.setAdapter(new Shangping_V1_Adapter(this,new ArrayList(),null,1));
    }

    /**
     * 获取树详情
     */
    private  void getTreeThread(){
        // Closed by dismiss() at the end of the callback in every case.
        ShowLoadingDialog("正在加载……");
        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                // 解析详情
                dataBean = ResulParase.getTreeInfo(responseStr);

                if(dataBean!=null){

                    setShowInfoText();
                    // 轮播图
                    List<String> urls = new ArrayList<>();
                    try {
                        // lunbotu is parsed as a JSON array of image URL strings; three entries
                        // give three banner slides. A parse failure is caught, so the banner stays
                        // idle while the texts set above remain.
                        JSONArray banner_img = new JSONArray(dataBean.getLunbotu());
                        for (int j = 0; j < banner_img.length(); j++) {
                            // 解析图片
                            urls.add(banner_img.get(j).toString());
                        }
                        // 获取到页面的轮播组件
                        Banner banner = (Banner) headerView.findViewById(R.id.banner2);
                        //设置图片加载器
                        banner.setImageLoader(new GlideImageLoader());
                        //设置图片集合
                        banner.setImages(urls);
                        //设置轮播间隔时间
                        banner.setDelayTime(5000);
                        //设置轮播
                        banner.start();
                    } catch (JSONException e) {
                        // 轮播图数据格式错误时不显示轮播
                    }
                }
                // Reached whether or not the details were parsed.
                dismiss();
            }
        });

        // 连接对象
        RequestThread requestThread=new RequestThread("http","get",this,mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        requestThread.setmApp(mApp);
        // The path is accountIdx followed by idid; for example, "7" and "9" end the path in
        // "/7/9".
        requestThread.setUrlString("https://shop.example/asset/goodsDetail/"+accountIdx+"/"+idid);
        requestThread.start();

    }

    /**
     * 将数据写入到页面
     */
    private void setShowInfoText(){

        // The empty-string prefix turns a null name into "null".
        title.setText("" + dataBean.getAccount_tree_type_name());
        keshouhuo.setText("可收获：" + dataBean.getHarvest_status() + "次");
        chanchu.setText("产出：" + dataBean.getFruit_name());
        t1Pinzhong.setText("品种：" + dataBean.getTreename());
        t3Shuling.setText("树龄：" + dataBean.getPlant_date() + "年");
        qqq7Chandi.setText("产地：" + dataBean.getProducing_area());
        kechiyou.setText("可持有：" + dataBean.getHold_time() + "年");
        t3XiaCiShouhuo.setText("下次收获：" + dataBean.getNext_harvest_date());
        dancichanliang.setText("单次产量：" + dataBean.getSingle_production() + "斤");
        // Replaces the 斤 text; with type "1" and yield 20 the label reads "单次产量：20立方米".
        if(accountTreeTypeIdx.equals("1")){
            dancichanliang.setText("单次产量：" + dataBean.getSingle_production() + "立方米");
        }
        // Cost text is set raw, with no label.
        DanJia.setText(dataBean.getCurrent_buy_cost());
        guanjia.setText("管家：" + dataBean.getAccount_nickname());

        //webView 自适应屏幕宽高
        WebSettings webSettings = web.getSettings();
        // These settings fit the loaded page to the WebView's width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        if (dataBean.getAdditional_img().equals("")) {
            web.setVisibility(View.GONE);
        } else {
            web.loadUrl(dataBean.getAdditional_img());
        }
        WebSettings webSettingss = web_foot.getSettings();
        webSettingss.setUseWideViewPort(true);
        webSettingss.setLoadWithOverviewMode(true);
        // An empty trade_rule_img hides the footer WebView instead of loading a blank URL.
        if (dataBean.getTrade_rule_img().equals("")) {
            web_foot.setVisibility(View.GONE);
        } else {
            web_foot.loadUrl(dataBean.getTrade_rule_img());
        }

        // The avatar bypasses the disk cache and falls back to jiazaishibai on error.
        Glide.with(getApplicationContext()).load(dataBean.getAccount_img_url()).
                dontAnimate().
                diskCacheStrategy(DiskCacheStrategy.NONE).
                error(R.drawable.jiazaishibai).into(guanJiaHeader);
    }

}
