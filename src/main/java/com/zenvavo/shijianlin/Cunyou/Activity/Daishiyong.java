/*
 * Shows one order's details and lets the user call support, call the order's 管家, or move on to
 * cancelling the order. onCreate binds the views and the three dialog or navigation buttons, then
 * calls jiekou, which sends an authenticated GET for the order id passed in the launching Intent.
 * The response listener copies the order data into the fields and the views. These fields are
 * shared state: the 管家 dialog reads phone_Num, and the cancel button forwards the stored values to
 * the next screen. Until a successful response has been parsed, these fields are null, so the 管家
 * dialog shows its fallback text and the cancel button does nothing.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.test.CustomDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONException;
import org.json.JSONObject;

public class Daishiyong extends BaseActivity {
    private ImageView wdjy_bar_back;
    private String goodname;
    private String paytimea;//付款时间
    private String ordernum;
    private String idid;
    private String roomtype;//房间类型
    private String use_time;//入住时间
    private String leave_time;//离开时间
    private Button lianxikefu,lianxiguanjia,quxiaodingdan;
    private TextView datext,name,phone,mudidi,shuoming,lianxidianhua,querenshijian,wan,
    guanjiajia2,guanjiajia,dingdanbianhao,fukuanshijian,shuliang,likaishijian,ruzhushijian,
    fangjianleixin,shangpinmingcheng,xiadanshijian;
    private ImageView erweima1,tupianpian;
    private String id;
    private String dingdanbianhao2;
    /**
     * Boxed Long, so it stays null if date parsing fails. String.valueOf then puts the text "null"
     * into the forwarded bundle.
     */
    private Long days;
    private String guanjia2,img;
    private String phone_Num;//管家电话
    private String ordermoney;
    private String order_real_money;//实付金额
    /**
     * Example: ordermoney "300" and order_real_money "280" give 20.0.
     */
    private double hb;//订单金额与实付金额之差
    private String shuliang2;
    private String querenshijian2;
    /**
     * Stays null until a successful response stores it. Only "1" routes the cancel button to the
     * refund screen.
     */
    private String is_cancel;//判断退款是否开放
    private ClientApp app;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daishiyong);
        wdjy_bar_back = (ImageView) findViewById(R.id.wdjy_bar_back);
        wdjy_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The launching Intent must carry extras with "id", or getExtras() returns null and this
        // line throws. The id is later placed straight into the request URL.
        id=getIntent().getExtras().getString("id");
        datext= (TextView) findViewById(R.id.datext);
        name= (TextView) findViewById(R.id.name);
        phone= (TextView) findViewById(R.id.phone);
        mudidi= (TextView) findViewById(R.id.mudidi);
        shuoming= (TextView) findViewById(R.id.shuoming);
        lianxidianhua= (TextView) findViewById(R.id.lianxidianhua);
        erweima1= (ImageView) findViewById(R.id.erweima1);
        querenshijian= (TextView) findViewById(R.id.querenshijian);
        guanjiajia2= (TextView) findViewById(R.id.guanjiajia2);
        guanjiajia= (TextView) findViewById(R.id.guanjiajia);
        tupianpian= (ImageView) findViewById(R.id.tupianpian);
        wan= (TextView) findViewById(R.id.wan);
        shuliang= (TextView) findViewById(R.id.shuliang);
        likaishijian= (TextView) findViewById(R.id.likaishijian);
        ruzhushijian= (TextView) findViewById(R.id.ruzhushijian);
        fangjianleixin= (TextView) findViewById(R.id.fangjianleixin);
        shangpinmingcheng= (TextView) findViewById(R.id.shangpinmingcheng);
        dingdanbianhao= (TextView) findViewById(R.id.dingdanbianhao);
        fukuanshijian= (TextView) findViewById(R.id.fukuanshijian);
        xiadanshijian= (TextView) findViewById(R.id.xiadanshijian);
        lianxikefu= (Button) findViewById(R.id.lianxikefu);
        lianxiguanjia= (Button) findViewById(R.id.lianxiguanjia);
        quxiaodingdan= (Button) findViewById(R.id.quxiaodingdan);
        //联系客服弹框
         lianxikefu.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 CustomDialog dialog = new CustomDialog(Daishiyong.this);
                 dialog.show();
                 dialog.setHintText("400 000 0000");
                 dialog.setLeftButton("取消",
                         new View.OnClickListener() {
                             @Override
                             public void onClick(View v) {
                                 dialog.dismiss();
                             }
                         });
                 dialog.setRightButton("确定",
                         new View.OnClickListener() {
                             @Override
                             public void onClick(View v) {
                                 app = (ClientApp) getApplication();
                                 String phone = app.getHotline();
                                 // ACTION_DIAL only opens the dialer with the number filled in.
                                 // The user still has to press call, and no call permission is
                                 // needed.
                                 Intent intent = new Intent(Intent.ACTION_DIAL);
                                 Uri data = Uri.parse("tel:" + phone);
                                 intent.setData(data);
                                 startActivity(intent);
                             }
                         });
                 dialog.setTishi("拨打电话");
             }
         });
        //联系管家弹框
        lianxiguanjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog dialog = new CustomDialog(Daishiyong.this);
                dialog.show();
                // phone_Num is filled only by the response parser, so a tap before the order loads
                // shows the fallback text.
                if (phone_Num != null && !phone_Num.equals("")){
                    dialog.setHintText(phone_Num);
                }else {
                    dialog.setHintText("暂无管家电话");
                }
                dialog.setLeftButton("取消",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                dialog.setRightButton("确定",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The number is checked again at confirm time. With no number,
                                // confirm only closes the dialog.
                                if (phone_Num != null && !phone_Num.equals("")){
                                    app = (ClientApp) getApplication();
                                    String phone = phone_Num;
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    Uri data = Uri.parse("tel:" + phone);
                                    intent.setData(data);
                                    startActivity(intent);
                                }else{
                                    dialog.dismiss();
                                }
                            }
                        });
                dialog.setTishi("拨打电话");
            }
        });

         quxiaodingdan.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // is_cancel is null before a successful response, so taps during loading or after
                 // a failed load are ignored.
                 if (is_cancel == null) return;
                 // "1" opens Tuikuanjiemian, and any other value opens Quxiaodingdan. Both get the
                 // same keys, and only the refund bundle adds "img", the same value already sent
                 // as "tutu".
                 if (is_cancel.equals("1")){
                    Intent intent=new Intent(Daishiyong.this,Tuikuanjiemian.class);
                     Bundle bundle = new Bundle();//创建Bundle对象
                     bundle.putString("goodname",goodname);
                     bundle.putString("shuliang2",shuliang2);
                     bundle.putString("roomtype",roomtype);
                     bundle.putString("use_time",use_time);
                     bundle.putString("leave_time",leave_time);
                     bundle.putString("ordermoney",ordermoney);
                     bundle.putString("tutu",img);
                     bundle.putString("order_real_money",order_real_money);
                     // days and hb travel as strings, for example "2" and "20.0". The receiving
                     // screen has to parse them back.
                     bundle.putString("days",String.valueOf(days));
                     bundle.putString("hb",String.valueOf(hb));
                     bundle.putString("ordernum",dingdanbianhao2);
                     bundle.putString("idid",idid);
                     bundle.putString("guanjia",guanjia2);
                     bundle.putString("img",img);
                     intent.putExtras(bundle);
                     startActivity(intent);
                 }else {
                     Intent intent=new Intent(Daishiyong.this,Quxiaodingdan.class);
                     Bundle bundle = new Bundle();//创建Bundle对象
                     bundle.putString("goodname",goodname);
                     bundle.putString("shuliang2",shuliang2);
                     bundle.putString("roomtype",roomtype);
                     bundle.putString("use_time",use_time);
                     bundle.putString("leave_time",leave_time);
                     bundle.putString("ordermoney",ordermoney);
                     bundle.putString("tutu",img);
                     bundle.putString("order_real_money",order_real_money);
                     bundle.putString("days",String.valueOf(days));
                     bundle.putString("hb",String.valueOf(hb));
                     bundle.putString("ordernum",dingdanbianhao2);
                     bundle.putString("idid",idid);
                     bundle.putString("guanjia",guanjia2);
                     intent.putExtras(bundle);
                     startActivity(intent);
                 }
             }
         });
        // The request is sent last, so every view field is bound before the response listener
        // writes to it.
        jiekou();
    }
    /**
     * Shows a loading dialog, registers a parser for the reply, then starts a RequestThread for
     * this order. The listener closes the dialog and fills both the fields and the views.
     */
    private void jiekou() {
        ShowLoadingDialog("请等待。。。");
        RequestEetity mRequest = new RequestEetity();
        mRequest.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                // The loading dialog is closed before parsing, so it goes away whatever the
                // response contains.
                dismiss();
                try {
                    JSONObject response = new JSONObject(responseStr);
                    // get() throws JSONException when a key is missing. The handler at the bottom
                    // catches it, and fields and views set before the missing key keep their new
                    // values.
                    String code=response.get("code").toString();
                    if (code.equals("0")){
                        JSONObject dataa=response.getJSONObject("data");
                        idid=dataa.get("orderid").toString();
                        goodname=dataa.get("goodname").toString();
                        shangpinmingcheng.setText("商品名称："+goodname);
                        //房间类型
                        roomtype=dataa.get("roomtype").toString();
                        fangjianleixin.setText("房间类型："+roomtype);
                        //入住日期
                        use_time=dataa.get("use_time").toString();
                        ruzhushijian.setText("入住日期："+use_time);
                        //离开日期
                        leave_time=dataa.getString("leave_time").toString();
                        likaishijian.setText("离开日期："+leave_time);
                        //数量
                        shuliang2=dataa.getString("roomnum").toString();
                        shuliang.setText("数量："+shuliang2);
                        //计算多少晚
                        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            String date1 = use_time;
                            String date2 = leave_time;
                            Date d1 = df.parse(date1);
                            Date d2 = df.parse(date2);
                            long diff = d2.getTime() - d1.getTime();//这样得到的差值是毫秒级别
                            // Example: a two-day gap is 172800000 ms, and 172800000 / 86400000 =
                            // 2, shown as "(共2晚)".
                            days = diff / (1000 * 60 * 60 * 24);
                            wan.setText("(共"+String.valueOf(days)+"晚)");
                            Calendar calendar = new GregorianCalendar();
                            calendar.setTime(d1);
                            calendar.add(calendar.DATE,-1);//把日期往前减少一天.若想把日期向后推一天则将负数改为正数
                            SimpleDateFormat formatter = new SimpleDateFormat("MM月dd");
                            String tmpTime2Bf=formatter.format(d2);
                            // tmpTimeNow has to be formatted before d1 is replaced on the next
                            // line. Otherwise it would show the day before check-in.
                            String tmpTimeNow=formatter.format(d1);
                            d1 = calendar.getTime();
                            String tmpTime3Live=formatter.format(d1);
                            // The consume note gets three dates: the day before check-in,
                            // check-in, and leave. A parse failure or a malformed note is caught
                            // below, which leaves wan and/or datext unchanged.
                            String resInfo=transTime(dataa.getString("goods_consume_note").toString(),tmpTime3Live,tmpTimeNow,tmpTime2Bf);
                            datext.setText(resInfo);
                        } catch (Exception e) {
                        }
                        JSONObject dataaa = dataa.getJSONObject("merchanmandata");
                        //管家电话
                        phone_Num= dataaa.getString("merchant_phone");
                        JSONObject aa=dataa.getJSONObject("userinfo");
                        ordernum=dataa.getString("ordernum").toString();
                        name.setText(aa.getString("contactname").toString());
                        phone.setText(aa.getString("contactphone").toString());
                        mudidi.setText(dataa.getString("goods_address").toString());
                        shuoming.setText(dataa.getString("goods_context").toString());
                        //管家
                        guanjia2=dataaa.get("merchant_name").toString();
                        guanjiajia.setText("管家："+guanjia2);
                        guanjiajia2.setText("管家："+guanjia2);
                        //联系电话(即管家电话)
                        String lianxidianhuaaa=dataaa.get("merchant_phone").toString();
                        lianxidianhua.setText(lianxidianhuaaa);
                        //付款金额
                        ordermoney=dataa.get("ordermoney").toString();
                        double i=Double.parseDouble(ordermoney);
                        order_real_money=dataa.get("order_real_money").toString();
                        double j=Double.parseDouble(order_real_money);
                        // hb is forwarded as the discount between the listed and the paid amount.
                        hb=i-j;
                        String aaa=mApp.getHuanbao();
                        int aaaa=aaa.indexOf(".");
                        String aaaa2=aaa.substring(0,aaaa);
                        //订单编号
                        dingdanbianhao2=dataa.get("ordernum").toString();
                        dingdanbianhao.setText("订单号："+dingdanbianhao2);
                        //下单时间
                        String xiadanshijian2=dataa.get("createtime").toString();
                        xiadanshijian.setText("下单时间："+xiadanshijian2);
                        //图片
                        img=dataa.get("goodimg").toString();
                        //付款时间
                        paytimea=dataa.get("paytime").toString();
                        fukuanshijian.setText("付款时间:"+paytimea);
                        //确认时间
                        querenshijian2=dataa.get("confirmtime").toString();
                        querenshijian.setText("确认时间"+querenshijian2);
                        //判断是否可退款
                        is_cancel=dataa.get("is_cancel").toString();
                        //商品图片
                        Glide.with(getApplicationContext())
                                .load(img)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .error(R.drawable.jiazaishibai)
                                .into(tupianpian);
                        //二维码
                        String erweimaa=dataa.get("qrcode").toString();
                        Glide.with(getApplicationContext())
                                .load(erweimaa)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .error(R.drawable.jiazaishibai)
                                .into(erweima1);
                    }else {
                        Toast.makeText(Daishiyong.this,"信息获取失败",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // HTTP GET with auth set. The parse listener is attached through setRequest before
        // start(), so the reply is handled when it arrives.
        RequestThread request = new RequestThread("http", "get", this, mApp.getMainHandle());
        request.setmApp(mApp);
        request.setAuth(true);
        // state=1 is sent on every request from this screen, alongside the order id.
        request.setUrlString(AppConfig.URL_lvyouxiangqing+"?orderid="+id+"&state=1");
        request.setRequest(mRequest);
        request.start();
    }
    /**
     * Fills three placeholders in str, each assumed to be three characters starting with 'x'. The
     * text segments between them must not contain 'x'. Example: "AxxxBxxxCxxxD" gives all_tmp1
     * "A", all_tmp2 "B" (from index 4 to the next 'x' at 5), all_tmp3 "C" (index 8 to 9) and
     * all_tmp4 "D", so the result is "A"+tmpTime1+"B"+tmpTime2+"C"+tmpTime3+"D". With fewer than
     * three 'x' markers, substring or indexOf(-1) throws, and the caller's catch swallows it.
     */
    private String transTime(String str, String tmpTime1, String tmpTime2, String tmpTime3) {
        String all_tmp1=str.substring(0,str.indexOf("x",0));
        String all_tmp2=str.substring(all_tmp1.length()+3,str.indexOf("x",all_tmp1.length()+3));
        String all_tmp3=str.substring(all_tmp1.length()+3+all_tmp2.length()+3,str.indexOf("x",all_tmp1.length() + 3 + all_tmp2.length() + 3));
        // Uses lastIndexOf, so the tail is whatever follows the final 'x' of the last marker.
        String all_tmp4=str.substring(str.lastIndexOf("x")+1,str.length());
        return all_tmp1+tmpTime1+all_tmp2+tmpTime2+all_tmp3+tmpTime3+all_tmp4;
    }

}
