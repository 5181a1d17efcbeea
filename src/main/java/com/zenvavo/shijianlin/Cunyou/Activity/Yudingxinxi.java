/*
 * Runs a room booking form: the guest picks check-in and departure dates, a room type and a room
 * count, enters a contact name and phone, and submits an order. Each date pick recomputes the
 * night counts (jisuan, suanshijian) and sends an availability request (loadRoomAvailability); its
 * reply fills roomNum and lets selectRoomType choose, highlight and price a type. The
 * money_zong_suanfa methods split the price into a balance part and a cash part from those counts,
 * the room count in jianjian and the balance string from mApp. The watchers on jianjian and num
 * rerun them on every text change. submitOrder posts the order, then opens either the order list
 * or a payment screen.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.AppManager;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.Cunyou.Util.TestMain;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.dialog.ImageLoadingDialog;
import com.zenvavo.shijianlin.test.CustomDialog;
import com.zenvavo.shijianlin.unitTest.RoundedImageView;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each date is kept in three forms that must move together: transTime1 and transTime2 as
 * yyyy-MM-dd text, time_1 and time_2 as epoch-second text for the availability request and
 * pricing, and the tmp fields as MM月dd text for the datext banner. Each date dialog updates all
 * three forms before it calls the recount, availability and pricing steps.
 */
public class Yudingxinxi extends BaseActivity {
    /**
     * Epoch milliseconds from dateToStamp of the current day's yyyy-MM-dd text, set once in
     * onCreate and read only by showTimeDialog.
     */
    private long shijiannext;
    /**
     * Check-in date as yyyy-MM-dd. It starts as today in bindClickListeners, is changed by
     * showTimeDialog and by the corrections in jisuan, and is parsed by jisuan, suanshijian and
     * submitOrder.
     */
    private String transTime1 = "";
    /**
     * Departure date as yyyy-MM-dd. It starts as tomorrow; showTimeDialog moves it to the day
     * after each new check-in, and showTimeDialog2 sets it directly.
     */
    private String transTime2 = "";
    /**
     * Room type id sent with the order, copied from mApp according to fangbiaoji just before the
     * request is built.
     */
    private String roomTypeId;
    private int roomIndex;
    private DatePicker datepicker1;
    private DatePicker datepicker2;
    /**
     * Check-in day start in epoch milliseconds, written by showTimeDialog. It stays 0 until a
     * check-in is confirmed there, and showTimeDialog2 sets its minimum one day after it.
     */
    private long shijianbiaoji_1;
    private long shijianbiaoji_2;
    private Calendar calendar;
    private AlertDialog.Builder builder;
    private ImageView wdjy_bar_back;
    private ImageView gantanhao;
    private TextView time1;
    private TextView num;
    private TextView time2;
    private TextView jianjian;
    private ImageView jia;
    private ImageView jian;
    private ImageView img111111;
    private RelativeLayout sy1, sy2, sy3;
    private TextView sy111, sy222, sy333;
    private TextView sy11, sy22, sy33;
    private TextView sy444, sy555;
    private TextView text1, text2, text3;
    private TextView text4;
    private TextView yishiyong;
    private TextView chiyou;
    private TextView text7894;
    private TextView feiyongzongji;
    private TextView money;
    private TextView zongjia;
    /**
     * Id of the highlighted room type from mApp, or empty when no type is chosen; selectRoomType
     * and the row clicks keep it in step with fangbiaoji.
     */
    private String fjbj="";
    private ImageView gongxiandu;
    private LinearLayout tijiao;
    private TextView tijiao2;
    /**
     * Selected room type as "1", "2" or "3", or empty before any choice. It selects the roomNum
     * slot, the mApp getters with the matching suffix and the money_zong_suanfa variant.
     */
    private String fangbiaoji = "";
    private RelativeLayout kuai444, kuai9999;
    private EditText phone, xinmin;
    /**
     * Whole nights between transTime1 and transTime2, from jisuan and suanshijian; submitOrder
     * refuses values below 1.
     */
    private long days = 1;
    /**
     * Nights falling on Monday to Thursday, counted by suanshijian; together with the
     * getWorkDayNum count they set how many nights are priced in the balance.
     */
    private int huanbaoguo_num = 0;
    /**
     * Nights falling on Friday to Sunday, counted by suanshijian and priced in cash.
     */
    private int money_num = 0;
    private TextView datext, timeaaaa;
    /**
     * The three MM月dd strings that transTime puts into timeTemplate: the check-in day here, the
     * day before check-in in tmpTime2Bf and the departure in tmpTime3Live.
     */
    private String tmpTimeNow = "";
    private String tmpTime2Bf = "";
    private String tmpTime3Live = "";
    private TextView room_bg1, room_bg2, room_bg3;
    /**
     * Free rooms per type for the current dates, slots 0 to 2 for types "1" to "3", written by the
     * availability reply. A 0 blocks selecting that type, and the slot's value caps the plus
     * button.
     */
    private int[] roomNum = new int[3];
    /**
     * Banner text taken from the intent extra "da"; it must contain three "xxx" placeholders for
     * transTime to fill.
     */
    private String timeTemplate;
    /**
     * Check-in and departure as epoch-second text: the millisecond text of dateToStamp with its
     * last three digits removed, or milliseconds divided by 1000.
     */
    private String time_1, time_2;
    /**
     * Epoch-second text of transTime1 and transTime2, computed only when the submit button is
     * tapped and sent in the order body.
     */
    private String startDate, endDate;

    private RoundedImageView img111, img222, img333, img444, img555;

    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    /**
     * Kept equal to the integer in jianjian by textWatcher1; the plus and minus buttons change
     * both together.
     */
    private int roomCount; //房间数

    /**
     * Refills the contact fields each time the screen shows. Values held in mApp win; otherwise
     * the name and phone saved under "roomContext" by the last successful order are used. This
     * also runs on returning from Xuanzeshiyongren, which kuai444 opens.
     */
    @Override
    public void onResume() {
        sp = null;
        sp = getSharedPreferences("roomContext", Context.MODE_PRIVATE);
        if (mApp.getLianxiren() == null) {

            if (sp.getString("contextName", "") != null) {
                xinmin.setText(sp.getString("contextName", ""));
            }

        } else {
            try{
                xinmin.setText(mApp.getLianxiren());
            }catch (Exception e){}

        }
        if (mApp.getLianxiren_phone() == null) {

            if (sp.getString("phoneNum", "") != null) {
                phone.setText(sp.getString("phoneNum", ""));
            }

        } else {
            try{
                phone.setText(mApp.getLianxiren_phone());
            }catch (Exception e){}

        }
        super.onResume();
    }

    /**
     * The order of steps matters. shengming binds the views every later step touches.
     * bindClickListeners must run before suanshijian, because it sets transTime1, transTime2,
     * time_1 and time_2, which suanshijian and the pricing read.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yudingxinxi);

        sp = getSharedPreferences("roomContext", Context.MODE_PRIVATE);

        shengming();


        if ((sp.getString("contextName", "") != null)) {
            xinmin.setText(sp.getString("contextName", ""));
        }
        if ((sp.getString("phoneNum", "") != null)) {
            phone.setText(sp.getString("phoneNum", ""));
        }


        // The launching intent must carry extras that include the banner template under "da".
        Bundle bundle = this.getIntent().getExtras();
        timeTemplate = bundle.getString("da");

        wdjy_bar_back = (ImageView) this.findViewById(R.id.wdjy_bar_back);
        wdjy_bar_back.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // yyyy-MM-dd
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        String str = df.format(curDate);

        // Start of the current local day in milliseconds, later used as the check-in picker's
        // minimum.
        try {
            shijiannext = Long.parseLong(dateToStamp(str));
        } catch (ParseException e1) {
        }
        // From index 5 on, yyyy-MM-dd is MM-dd; replacing the dash gives the MM月dd form used in
        // the banner.
        String two = str.substring(5, str.length());
        two = two.replace("-", "月");

        // dataOne gives the epoch seconds of today's midnight; subtracting and adding 86400
        // seconds gives yesterday and tomorrow.
        double one_dou = Double.parseDouble(dataOne(str));
        one_dou = one_dou - 1 * 60 * 60 * 24;

        double three_dou = Double.parseDouble(dataOne(str));
        three_dou = three_dou + 1 * 60 * 60 * 24;

        // Grouping is turned off so the seconds print as plain digits, because timedate reads them
        // with Integer.parseInt and a separator would make that parse throw.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);
        String one = nf.format(one_dou);
        String one1 = timedate(one);
        one = one1.toString().substring(5, one1.length());
        one = one.replace("-", "月");

        String three = nf.format(three_dou);
        String three1 = timedate(three);
        three = three1.toString().substring(5, three1.length());
        three = three.replace("-", "月");

        // Fills the banner with yesterday, today and tomorrow. The tmp fields keep these pieces so
        // that each later date pick can rebuild the banner.
        String resInfo = transTime(timeTemplate, one, two, three);
        datext.setText(resInfo);
        tmpTime2Bf = one;
        tmpTimeNow = two;
        tmpTime3Live = three;

        calendar = Calendar.getInstance();
        builder = new AlertDialog.Builder(this);

        // Besides the listeners, this sets the default stay of today to tomorrow and sends the
        // first availability request.
        bindClickListeners();
        updateRoomViews();
        suanshijian();


		String qq= mApp.getHuanbao();
		String resultaa=qq.substring(0,qq.indexOf("."));

        // Only registers the submit listener; nothing is sent until tijiao2 is tapped.
        submitOrder();

        // Shows an explanatory dialog about the balance that the prices draw on; its single button
        // only dismisses it.
        gantanhao.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                final CustomDialog dialog = new CustomDialog(Yudingxinxi.this);
                dialog.show();
                dialog.setHintText("在时间林商城购买平台自营的杉树，每天生产环保果，环保果可用于村游和商品的消费");
                dialog.setzhong("确定", new OnClickListener() {
                    public void onClick(View arg0) {
                        dialog.dismiss();
                    }
                });
                dialog.setTishi("环保果");
            }
        });

        // Requests availability for time_1 to time_2; the reply fills roomNum and runs
        // selectRoomType, which picks and prices a type.
        loadRoomAvailability();


    }

    /**
     * On tap, the checks run in a fixed order and show one toast for the first check that fails:
     * room type chosen, at least one night, at least one room, contact name present, and a phone
     * of exactly 11 characters after trimming. Only then is the order posted with auth to
     * AppConfig.URL_xiadan.
     */
    private void submitOrder() {
        tijiao2.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date date;
                // After bindClickListeners, transTime1 and transTime2 hold yyyy-MM-dd text, so
                // these parses turn the stay dates into epoch seconds for the body.
                String time = transTime1.toString().trim();
                try {
                    date = format.parse(time);
                    startDate = "" + date.getTime() / 1000;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String time1 = transTime2.toString().trim();
                try {
                    date = format.parse(time1);
                    endDate = "" + date.getTime() / 1000;
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                if (fangbiaoji.equals("")) {
                    Toast.makeText(Yudingxinxi.this, "请选择房型", Toast.LENGTH_SHORT).show();
                } else if (days < 1) {
                    Toast.makeText(Yudingxinxi.this, "请选择正确日期", Toast.LENGTH_SHORT).show();
                }
                else if (roomCount < 1){
                    Toast.makeText(Yudingxinxi.this, "房间数要大于1", Toast.LENGTH_SHORT).show();
                }
                else if (xinmin.getText().toString().trim().equals("")) {
                    Toast.makeText(Yudingxinxi.this, "请输入入住者", Toast.LENGTH_SHORT).show();
                } else if (phone.getText().toString().trim().equals("") || phone.getText().toString().trim().length() != 11) {
                    Toast.makeText(Yudingxinxi.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (roomIndex < 0) {
                    Toast.makeText(Yudingxinxi.this, "请检查预定信息", Toast.LENGTH_SHORT).show();
                } else {

                    RequestEetity Glwt_request = new RequestEetity();
                    Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
                        @Override
                        public void onParese(String responseStr) {
                            try {
                                // data is read before code is checked, so a reply without a data
                                // object ends in the JSONException branch and shows the
                                // submit-failed toast even when code is "0".
                                JSONObject response = new JSONObject(responseStr);
                                String code = response.get("code").toString();
                                JSONObject dataa = response.getJSONObject("data");
                                if (code.equals("0")) {

                                    // A displayed total of exactly "0" opens Wdcydd. Any other
                                    // total opens Zaixianzhifu2 with the order number and that
                                    // total, and this activity is closed through AppManager.
                                    if(zongjia.getText().toString().trim().equals("0")){
                                        Intent s=new Intent(Yudingxinxi.this,Wdcydd.class);
                                        Bundle bundle=new Bundle();
                                        s.putExtras(bundle);
                                        startActivity(s);
                                        Toast.makeText(Yudingxinxi.this,"下单成功，请在村游订单查看！",Toast.LENGTH_SHORT).show();
                                    }
                                    else{

                                        String ordernum = dataa.getString("ordernum").toString();
                                        Intent s = new Intent(Yudingxinxi.this, Zaixianzhifu2.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("ordernum",ordernum);
                                        bundle.putString("money",zongjia.getText().toString());
                                        s.putExtras(bundle);
                                        startActivity(s);
                                        AppManager.getInstance().finishActivity(Yudingxinxi.this);
                                    }

                                    // The contact is saved only after a code "0" reply; onCreate
                                    // and onResume read these two keys back.
                                    sp = getSharedPreferences("roomContext",
                                            Context.MODE_PRIVATE);
                                    editor = sp.edit();
                                    editor.putString("contextName", xinmin
                                            .getText().toString().trim());
                                    editor.putString("phoneNum", phone.getText()
                                            .toString().trim());
                                    editor.commit();

                                } else {
                                    Toast.makeText(Yudingxinxi.this,"失败",Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(Yudingxinxi.this, "提交失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                    });

                    //下单
                    if (fangbiaoji.equals("1")) {
                        roomTypeId = Yudingxinxi.this.mApp.getFangjianid1();
                    } else if (fangbiaoji.equals("2")) {
                        roomTypeId = Yudingxinxi.this.mApp.getFangjianid2();
                    }
                    else if (fangbiaoji.equals("3")) {
                        roomTypeId = Yudingxinxi.this.mApp.getFangjianid3();
                    }

                    ClientApp app = (ClientApp) getApplicationContext();
                    String id = app.getMemberIdx();

                    // RequestThread gets the app's main handler. The body is set before start(),
                    // so it is in place when the thread runs.
                    RequestThread rt = new RequestThread("http", "post", Yudingxinxi.this,
                            mApp.getMainHandle());
                    rt.setRequest(Glwt_request);
                    rt.setmApp(mApp);
                    rt.setAuth(true);
                    // The contact name and phone are percent-encoded with Uri.encode, so spaces,
                    // '&' or '=' in them cannot split the form body. The ids and timestamps are
                    // sent as they are.
                    Glwt_request.setSendData(""+
                            "houseId="+Yudingxinxi.this.mApp.getLvyouid()+""+
                            "&startTime="+startDate+""+
                            "&endTime="+endDate+""+
                            "&roomTypeId="+roomTypeId+""+
                            "&roomNum="+roomCount+""+
                            "&userid="+id+""+
                            "&contactid="+Yudingxinxi.this.mApp.getLianxirenid()+""+
                            "&contactname="+Uri.encode(xinmin.getText().toString().trim().toString())+""+
                            "&contactphone="+Uri.encode(phone.getText().toString().trim()));


                    rt.setUrlString(AppConfig.URL_xiadan);
                    rt.start();


                }
            }

            ;
        });

    }

    /**更新房间View*/
    private void updateRoomViews() {
        // Shows one, two or three room-type thumbnails and name labels according to
        // mApp.getLvyounum(); any other count hides them all. The balance string from
        // mApp.getHuanbao() must contain a '.', because only its integer part before the dot is
        // shown and used in pricing. The remaining counts written here come from mApp and are
        // replaced by the availability reply.
        String aa = this.mApp.getHuanbao();
		String resultaa = aa.substring(0, aa.indexOf("."));
        chiyou.setText("当前持有" + resultaa);
        text1.setText(this.mApp.getLvyoutitle());
        text2.setText("管家：" + this.mApp.getGuanjia());

        if (this.mApp.getLvyounum() == 1) {
            img111.setVisibility(View.VISIBLE);
            img222.setVisibility(View.GONE);
            img333.setVisibility(View.GONE);
            sy11.setVisibility(View.VISIBLE);
            sy22.setVisibility(View.GONE);
            sy33.setVisibility(View.GONE);
            sy111.setText("剩余" + this.mApp.getFangjianshu1() + "间");
            // Disk caching is off for these loads, so each image is fetched or decoded again; a
            // failed load shows the jiazaishibai drawable instead.
            Glide.with(getApplicationContext())
                    .load(this.mApp.getFangjianimg1()).dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.drawable.jiazaishibai).into(img111);
            sy11.setText(this.mApp.getFangjianname1());
        } else if (this.mApp.getLvyounum() == 2) {
            sy111.setText("剩余" + this.mApp.getFangjianshu1() + "间");
            sy222.setText("剩余" + this.mApp.getFangjianshu2() + "间");
            img111.setVisibility(View.VISIBLE);
            img222.setVisibility(View.VISIBLE);
            img333.setVisibility(View.GONE);
            sy11.setVisibility(View.VISIBLE);
            sy22.setVisibility(View.VISIBLE);
            sy33.setVisibility(View.GONE);
            Glide.with(getApplicationContext())
                    .load(this.mApp.getFangjianimg1()).dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.drawable.jiazaishibai).into(img111);
            Glide.with(getApplicationContext())
                    .load(this.mApp.getFangjianimg2()).dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.drawable.jiazaishibai).into(img222);
            sy11.setText(this.mApp.getFangjianname1());
            sy22.setText(this.mApp.getFangjianname2());
        } else if (this.mApp.getLvyounum() == 3) {
            sy111.setText("剩余" + this.mApp.getFangjianshu1() + "间");
            sy222.setText("剩余" + this.mApp.getFangjianshu2() + "间");
            sy333.setText("剩余" + this.mApp.getFangjianshu3() + "间");
            img111.setVisibility(View.VISIBLE);
            img222.setVisibility(View.VISIBLE);
            img333.setVisibility(View.VISIBLE);
            sy11.setVisibility(View.VISIBLE);
            sy22.setVisibility(View.VISIBLE);
            sy33.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext())
                    .load(this.mApp.getFangjianimg1()).dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.drawable.jiazaishibai).into(img111);
            Glide.with(getApplicationContext())
                    .load(this.mApp.getFangjianimg2()).dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.drawable.jiazaishibai).into(img222);
            Glide.with(getApplicationContext())
                    .load(this.mApp.getFangjianimg3()).dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.drawable.jiazaishibai).into(img333);
            sy11.setText(this.mApp.getFangjianname1());
            sy22.setText(this.mApp.getFangjianname2());
            sy33.setText(this.mApp.getFangjianname3());
        } else {
            img111.setVisibility(View.GONE);
            img222.setVisibility(View.GONE);
            img333.setVisibility(View.GONE);
            sy11.setVisibility(View.GONE);
            sy22.setVisibility(View.GONE);
            sy33.setVisibility(View.GONE);
        }
    }

    /**
     * 声明
     */
    private void shengming() {
        // Binds every view this screen uses; it must run right after setContentView and before any
        // method that reads a view field.
        datext = (TextView) this.findViewById(R.id.datext);
        room_bg1 = (TextView) this.findViewById(R.id.room_bg1);
        room_bg2 = (TextView) this.findViewById(R.id.room_bg2);
        room_bg3 = (TextView) this.findViewById(R.id.room_bg3);
        timeaaaa = (TextView) this.findViewById(R.id.timeaaaa);
        gantanhao = (ImageView) this.findViewById(R.id.gantanhao);

        yishiyong = (TextView) this.findViewById(R.id.yishiyong);
        chiyou = (TextView) this.findViewById(R.id.chiyou);

        text7894 = (TextView) this.findViewById(R.id.text7894);
        feiyongzongji = (TextView) this.findViewById(R.id.feiyongzongji);
        money = (TextView) this.findViewById(R.id.money);
        zongjia = (TextView) this.findViewById(R.id.zongjia);

        chiyou = (TextView) this.findViewById(R.id.chiyou);
        text3 = (TextView) this.findViewById(R.id.text3);
        text2 = (TextView) this.findViewById(R.id.text2);
        text1 = (TextView) this.findViewById(R.id.text1);
        img111111 = (ImageView) this.findViewById(R.id.tu1);
        phone = (EditText) this.findViewById(R.id.phone);
        xinmin = (EditText) this.findViewById(R.id.xinmin);

        img111 = (RoundedImageView) this.findViewById(R.id.img111);
        img222 = (RoundedImageView) this.findViewById(R.id.img222);
        img333 = (RoundedImageView) this.findViewById(R.id.img333);
        kuai444 = (RelativeLayout) this.findViewById(R.id.kuai444);
        kuai9999 = (RelativeLayout) this.findViewById(R.id.kuai9999);
        // Field names and view ids cross here. sy11, sy22 and sy33 hold the views sy111, sy222 and
        // sy333 and show the type names. sy111 holds view sy1, and sy222 and sy333 hold sy22 and
        // sy33; these three show the remaining counts.
        sy11 = (TextView) this.findViewById(R.id.sy111);
        sy22 = (TextView) this.findViewById(R.id.sy222);
        sy33 = (TextView) this.findViewById(R.id.sy333);

        sy111 = (TextView) this.findViewById(R.id.sy1);
        sy222 = (TextView) this.findViewById(R.id.sy22);
        sy333 = (TextView) this.findViewById(R.id.sy33);

        // sy1 to sy3 are the row containers whose background marks the selected type and whose
        // clicks select it.
        sy1 = (RelativeLayout) this.findViewById(R.id.sy11);
        sy2 = (RelativeLayout) this.findViewById(R.id.sy2);
        sy3 = (RelativeLayout) this.findViewById(R.id.sy3);

        time1 = (TextView) this.findViewById(R.id.time1);
        num = (TextView) this.findViewById(R.id.num111);
        time2 = (TextView) this.findViewById(R.id.time2);

        jianjian = (TextView) this.findViewById(R.id.jianjian);
        // The watchers are instance-field initializers, so they already exist when they are
        // attached here in onCreate.
        jianjian.addTextChangedListener(textWatcher1);
        num.addTextChangedListener(textWatcher2);
        jia = (ImageView) this.findViewById(R.id.jia);
        jian = (ImageView) this.findViewById(R.id.jian);


        // Setting "1" fires textWatcher1. fangbiaoji is still empty at this point, so the watcher
        // only sets roomCount and no price is computed.
        jianjian.setText("1");
        roomCount = Integer.parseInt(jianjian.getText().toString().trim());

        tijiao2 = (TextView) this.findViewById(R.id.tijiao2);
        text4 = (TextView) this.findViewById(R.id.text4);
        gongxiandu = (ImageView) this.findViewById(R.id.gongxiandu);
        tijiao = (LinearLayout) this.findViewById(R.id.tijiao);
        // An alpha of 100 out of 255 makes the three overlay backgrounds translucent; the layout
        // must give each of them a background.
        room_bg1.getBackground().setAlpha(100);
        room_bg2.getBackground().setAlpha(100);
        room_bg3.getBackground().setAlpha(100);

    }

    /**
     * Registers the count, date and contact controls, then sets the default stay of today to
     * tomorrow and requests availability for it.
     */
    private void bindClickListeners() {
        // Raises the room count up to the free rooms that roomNum holds for the selected type and
        // dates; at the limit the plus button is disabled until the count text changes again.
        // Changing jianjian reprices through textWatcher1.
        jia.setOnClickListener(new OnClickListener() {
            @SuppressLint("ShowToast")
            public void onClick(View arg0) {
                if (fangbiaoji.equals("1")) {
                    if (roomCount < roomNum[0]) {
                        roomCount += 1;
                        jianjian.setText("" + roomCount);
                        jian.setClickable(true);
                    } else if (roomCount == roomNum[0]) {
                        jia.setClickable(false);
                    }
                } else if (fangbiaoji.equals("2")) {
                    if (roomCount < roomNum[1]) {
                        roomCount += 1;
                        jianjian.setText("" + roomCount);
                        jian.setClickable(true);
                    } else if (roomCount == roomNum[1]) {
                        jia.setClickable(false);
                    }
                }
                else if (fangbiaoji.equals("3")) {
                    if (roomCount < roomNum[2]) {
                        roomCount += 1;
                        jianjian.setText("" + roomCount);
                        jian.setClickable(true);
                    } else if (roomCount == roomNum[2]) {
                        jia.setClickable(false);
                    }
                }
                else {
                    Toast.makeText(Yudingxinxi.this, "请先选择房间类型", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Lowers the room count but keeps it at 1 or more. From 3, one click gives 2. From 2, the
        // first branch lowers it to 1, and the second branch then writes "1" and disables the
        // minus button. Each text change reprices through textWatcher1.
        jian.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {

                if (roomCount == 2) {
                    jian.setClickable(false);
                    roomCount -= 1;
                    jia.setClickable(true);
                } else {
                    jian.setClickable(true);
                }

                if (roomCount == 1) {
                    jianjian.setText("" + roomCount);
                    jian.setClickable(false);
                    Toast.makeText(Yudingxinxi.this, "不能小于1间", Toast.LENGTH_SHORT).show();
                } else {
                    roomCount -= 1;
                    jianjian.setText("" + roomCount);
                    jia.setClickable(true);
                }
            }
        });

        // The check-in label opens the check-in picker; both the departure label and timeaaaa open
        // the departure picker.
        time1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                showTimeDialog(time1);

            }
        });

        time2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                showTimeDialog2(time2);


            }
        });
        timeaaaa.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                showTimeDialog2(time2);

            }
        });

        // Opens Xuanzeshiyongren; when this screen resumes, onResume refills the contact fields
        // from mApp.
        kuai444.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Yudingxinxi.this,
                        Xuanzeshiyongren.class);
                startActivity(intent);
            }
        });
        // The default stay is today to tomorrow. Calendar.add rolls the day over month and year
        // ends.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        transTime1 = str;
        time1.setText(showTransTime(transTime1));

        Calendar c = Calendar.getInstance();
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
        c.add(Calendar.DAY_OF_MONTH, 1);
        String str2 = formatter2.format(c.getTime());
        time2.setText(showTransTime(str2));
        transTime2 = str2;

        // time_1 and time_2 are formed by dropping the millisecond digits; for example
        // "1700000000000" becomes "1700000000". The request is sent only if both are non-empty.
        try {
            String aa = dateToStamp("" + str);
            time_1 = aa.substring(0, aa.length() - 3);
            aa = dateToStamp("" + str2);
            time_2 = aa.substring(0, aa.length() - 3);
            if (!time_1.equals("") && !time_2.equals("")) {
                loadRoomAvailability();
            }
        } catch (ParseException e1) {
        }
    }

    /**
     * 输入框的监听器
     */
    private TextWatcher textWatcher2 = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        // Reprices when the nights text in num changes, which jisuan writes after each date pick.
        // Any exception, such as a price string from mApp that does not parse, is dropped and
        // leaves the shown totals as they were.
        @Override
        public void afterTextChanged(Editable s) {

            try {
                if (fangbiaoji.equals("1")) {
                    money_zong_suanfa1();
                } else if (fangbiaoji.equals("2")) {
                    money_zong_suanfa2();
                } else if (fangbiaoji.equals("3")) {
                    money_zong_suanfa3();
                }

            } catch (Exception e) {
            }

        }

    };

    /**
     * 输入框的监听器
     */
    private TextWatcher textWatcher1 = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        // Takes the room count from its text (a new room type sets it back to "1") and reprices,
        // with the same dropped exceptions as textWatcher2.
        @Override
        public void afterTextChanged(Editable s) {

            try {
                roomCount = Integer.parseInt(s.toString().trim());
                jia.setClickable(true);
                if (fangbiaoji.equals("1")) {
                    money_zong_suanfa1();
                } else if (fangbiaoji.equals("2")) {
                    money_zong_suanfa2();
                } else if (fangbiaoji.equals("3")) {
                    money_zong_suanfa3();
                }

            } catch (Exception e) {
            }

        }

    };

    /**
     * showTransTime:(YYYY-MM-DD转换MM月DD日). <br/>
     * 用户点此界面日历控件,显示的格式为有中文后缀的日期形式
     *
     * @param defTime 此函数中参数的格式为YYYY-MM-DD
     * @return 根据输入的时间字符串进行处理转换为对应的显示内容
     */
    private String showTransTime(String defTime) {
        // The input needs two dashes; "yyyy-MM-dd" becomes "MM月dd日" with the year dropped.
        String[] tmpArr = defTime.split("-");
        return tmpArr[1] + "月" + tmpArr[2] + "日";
    }

    private static void enLarge(ImageView img, Context context) {
        ImageLoadingDialog imageDialog = new ImageLoadingDialog(context);
        imageDialog.setBitmap(Bitmap.createBitmap(((BitmapDrawable) img
                .getDrawable()).getBitmap()));
        imageDialog.show();
    }

    /**
     * 取今天、昨天和明天的 MM月dd 字符串
     */
    private void getMD() {
        SimpleDateFormat formatter = new SimpleDateFormat("MM月dd");
        Date curDate = new Date(System.currentTimeMillis());
        String today = formatter.format(curDate);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(curDate);
        calendar.add(Calendar.DATE, -1);
        curDate = calendar.getTime();
        String befor = formatter.format(curDate);

        calendar.add(Calendar.DATE, 2);
        curDate = calendar.getTime();
        String leaveTime = formatter.format(curDate);
        tmpTimeNow = today;
        tmpTime2Bf = befor;
        tmpTime3Live = leaveTime;
    }

    /**
     * Cuts str at its 'x' runs. It expects three "xxx" placeholders and no other 'x' in the text
     * around them. For "Axxx,Bxxx,Cxxx." the pieces are "A", ",B", ",C" and ".", which gives
     * "A"+tmpTime1+",B"+tmpTime2+",C"+tmpTime3+".". A template with fewer placeholders makes
     * indexOf return -1, and substring then throws.
     */
    private String transTime(String str, String tmpTime1, String tmpTime2,
                             String tmpTime3) {
        String all_tmp1 = str.substring(0, str.indexOf("x", 0));
        String all_tmp2 = str.substring(all_tmp1.length() + "xxx".length(),
                str.indexOf("x", all_tmp1.length() + "xxx".length()));
        String all_tmp3 = str.substring(
                all_tmp1.length() + "xxx".length() + all_tmp2.length()
                        + "xxx".length(),
                str.indexOf("x", all_tmp1.length() + "xxx".length()
                        + all_tmp2.length() + "xxx".length()));
        String all_tmp4 = str.substring(str.lastIndexOf("x") + 1, str.length());
        return all_tmp1 + tmpTime1 + all_tmp2 + tmpTime2 + all_tmp3
                + tmpTime3 + all_tmp4;
    }

    /**
     * 选择入住日期
     */

    private void showTimeDialog(final TextView showTime) {
        // The builder field is shared with showTimeDialog2, so view, title and both buttons are
        // set again on each call. The setCancelable(true) made here stays on the builder for the
        // departure dialog too. The picker opens on today.
        final View view = getLayoutInflater().inflate(R.layout.date_dialog, null);
        datepicker1 = (DatePicker) view.findViewById(R.id.date_picker);
        datepicker1.setCalendarViewShown(false);
        calendar.setTimeInMillis(System.currentTimeMillis());
        datepicker1.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                null);
        builder.setView(view);
        builder.setTitle("请设置入住时间");
        builder.setCancelable(true);
        builder.setPositiveButton(getResources().getString(R.string.queding2),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        StringBuffer sb = new StringBuffer();
                        // DatePicker months count from 0, hence the +1. %02d pads month and day so
                        // the text is the yyyy-MM-dd form that dateToStamp and showTransTime
                        // expect.
                        sb.append(String.format("%d-%02d-%02d",
                                datepicker1.getYear(),
                                datepicker1.getMonth() + 1,
                                datepicker1.getDayOfMonth()));

                        /**
                         * 入住时间的时间戳
                         */
                        try {
                            // Kept in milliseconds so that showTimeDialog2 can set its minimum one
                            // day after it.
                            shijianbiaoji_1 = Long.parseLong(dateToStamp(sb
                                    .toString() + ""));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        Date curDate = new Date(System.currentTimeMillis());

                        try {
                            String aab = dateToStamp(sb.toString() + "");
                            // A picked date is local midnight. Today's midnight is within the last
                            // 24 hours and passes, while yesterday's midnight lies more than 24
                            // hours before now and is refused.
                            if (Long.parseLong(aab) < (curDate.getTime() - 1000 * 60 * 60 * 24)) {
                                Toast.makeText(Yudingxinxi.this, "不能选择小于当前日期",
                                        Toast.LENGTH_SHORT).show();

                            } else {

                                transTime1 = sb.toString();
                                showTime.setText(showTransTime(transTime1));

                                try {
                                    String aa = dateToStamp(sb.toString() + "");
                                    time_1 = aa.substring(0, aa.length() - 3);
                                } catch (ParseException e) {
                                }

                                tmpTimeNow = sb.toString().substring(5, sb.length());
                                tmpTimeNow = tmpTimeNow.replace("-", "月");

                                // sb_1 is used only for its length, which is 10 because the year
                                // has four digits and the other fields are padded to two.
                                StringBuffer sb_1 = new StringBuffer();
                                sb_1.append(String.format("%d-%02d-%02d",
                                        datepicker1.getYear(),
                                        datepicker1.getMonth() + 1, datepicker1
                                                .getDayOfMonth() - 1));

                                // The day before check-in is found by taking epoch seconds minus
                                // 86400 and printing them without grouping, so timedate can parse
                                // them.
                                String shijianchuo = dataOne(sb.toString());

                                double shijianchuo_double = Double
                                        .parseDouble(shijianchuo);
                                shijianchuo_double = shijianchuo_double - 86400;
                                NumberFormat nf = NumberFormat.getInstance();
                                nf.setGroupingUsed(false);
                                String aaaaa = nf.format(shijianchuo_double);

                                String riqi = timedate(aaaaa);
                                riqi = riqi.substring(5, riqi.length());
                                riqi = riqi.replace("-", "月");
                                tmpTime2Bf = riqi;

                                String resInfo = transTime(
                                        Yudingxinxi.this.timeTemplate,
                                        tmpTime2Bf, tmpTimeNow, tmpTime3Live);

                                dialog.cancel();
                                try {

                                    // The departure is reset to the day after the new check-in, so
                                    // each check-in pick gives a one-night stay until the
                                    // departure is picked again.
                                    String aaa = dateToStamp(sb.toString());
                                    long bbb = Long.parseLong(aaa)
                                            + (1000 * 60 * 60 * 24);
                                    time2.setText(showTransTime(TimeUtils
                                            .getStrTime(bbb + "")));
                                    time_2 = (bbb / 1000) + "";
                                    transTime2 = TimeUtils.getStrTime(bbb + "");
                                    // substring(5, 10) keeps the MM-dd of the new departure, which
                                    // then becomes MM月dd.
                                    tmpTime3Live = transTime2.toString().substring(
                                            5, sb_1.length());
                                    tmpTime3Live = tmpTime3Live.replace("-", "月");

                                } catch (ParseException e) {
                                }
                                // jisuan updates num, which fires the repricing watcher.
                                // suanshijian recounts the weekday and weekend nights, and the
                                // availability request refreshes roomNum for the new dates.
                                jisuan();
                                suanshijian();
                                loadRoomAvailability();
                                datext.setText(resInfo);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Reprices for the current type straight away. The availability reply can
                        // reprice again later through selectRoomType.
                        try {
                            if (fangbiaoji.equals("1")) {
                                money_zong_suanfa1();
                            } else if (fangbiaoji.equals("2")) {
                                money_zong_suanfa2();
                            } else if (fangbiaoji.equals("3")) {
                                money_zong_suanfa3();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        builder.setNegativeButton(getResources().getString(R.string.quxiao3),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        // The earliest pick is today's local midnight, set in onCreate.
        datepicker1.setMinDate(shijiannext);
        Dialog dialog = builder.create();
        dialog.show();

    }

    /**
     * 选择离开日期
     */
    private void showTimeDialog2(final TextView showTime) {

        // The departure picker opens on tomorrow, and its minimum is one day after the last
        // confirmed check-in.
        final View view = getLayoutInflater().inflate(R.layout.date_dialog, null);
        datepicker2 = (DatePicker) view.findViewById(R.id.date_picker);
        datepicker2.setCalendarViewShown(false);
        calendar.setTimeInMillis(System.currentTimeMillis());
        datepicker2.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH) + 1, null);
        builder.setView(view);
        builder.setTitle("请设置离开时间");
        builder.setPositiveButton(getResources().getString(R.string.queding2),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        StringBuffer sb = new StringBuffer();
                        sb.append(String.format("%d-%02d-%02d",
                                datepicker2.getYear(),
                                datepicker2.getMonth() + 1,
                                datepicker2.getDayOfMonth()));

                        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间

                        try {
                            String aab = dateToStamp(sb.toString() + "");
                            long bbb = Long.parseLong(aab);
                            long ccc = curDate.getTime();
                            // Only dates before today are refused here. Ordering against the
                            // check-in relies on the picker minimum and on jisuan, which pulls
                            // check-in to one day before an earlier departure.
                            if (Long.parseLong(aab) < (curDate.getTime() - 1000 * 60 * 60 * 24)) {
                                Toast.makeText(Yudingxinxi.this, "不能选择小于当前日期",
                                        Toast.LENGTH_SHORT).show();

                            } else {

                                transTime2 = sb.toString();
                                showTime.setText(showTransTime(transTime2));

                                try {
                                    String aa = dateToStamp(sb.toString() + "");
                                    time_2 = aa.substring(0, aa.length() - 3);
                                } catch (ParseException e) {
                                }

                                tmpTime3Live = sb.toString().substring(5, sb.length());
                                tmpTime3Live = tmpTime3Live.replace("-", "月");

                                // The banner is built from the new departure directly. The replace
                                // calls leave strings that are already in MM月dd form unchanged.
                                String resInfo = transTime(timeTemplate,
                                        tmpTime2Bf.replace("-", "月"),
                                        tmpTimeNow.replace("-", "月"),
                                        sb.toString().substring(5, sb.length())
                                                .replace("-", "月"));
                                datext.setText(resInfo);

                                dialog.cancel();

                                jisuan();
                                suanshijian();
                                loadRoomAvailability();
                            }
                        } catch (ParseException e) {
                        }

                        try {
                            if (fangbiaoji.equals("1")) {
                                money_zong_suanfa1();
                            } else if (fangbiaoji.equals("2")) {
                                money_zong_suanfa2();
                            }  else if (fangbiaoji.equals("3")) {
                                money_zong_suanfa3();
                            }
                        } catch (Exception e) {
                        }

                    }
                });

        builder.setNegativeButton(getResources().getString(R.string.quxiao3),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        datepicker2.setMinDate(shijianbiaoji_1 + (1000 * 60 * 60 * 24));
        Dialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Recomputes days from the two yyyy-MM-dd strings and writes it to num, which reprices through
     * textWatcher2; a check-in at midnight with departure three days later gives 259200000 ms and
     * 3 nights. It then corrects two cases, and each sets num to "1". A check-in more than a day
     * in the past becomes today, and a departure at least a day before check-in moves check-in to
     * the day before departure. Exceptions are dropped.
     */
    private void jisuan() {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date d1 = df.parse(transTime1);
            Date d2 = df.parse(transTime2);
            long diff = d2.getTime() - d1.getTime();
            days = diff / (1000 * 60 * 60 * 24);
            num.setText(days + "");

            java.util.Date curDate = new java.util.Date(
                    System.currentTimeMillis()); // 获取当前时间
            if ((d1.getTime() - curDate.getTime()) < (-1000 * 60 * 60 * 24)) {
                Toast.makeText(Yudingxinxi.this, "不能选择小于当前日期", Toast.LENGTH_SHORT)
                        .show();

                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

                String str = formatter.format(curDate);
                transTime1 = str;
                time1.setText(showTransTime(transTime1));
                num.setText("1");
            }

            if ((d2.getTime() - d1.getTime()) < (-1000 * 60 * 60 * 24 + 1)) {

                Toast.makeText(Yudingxinxi.this, "时间有误，请重新确认！", Toast.LENGTH_SHORT)
                        .show();
                // TimeUtils.getStrTime takes milliseconds, unlike the outer getStrTime, which
                // takes seconds.
                long bbb = d2.getTime() - (1000 * 60 * 60 * 24);
                time1.setText(showTransTime(TimeUtils.getStrTime(bbb
                        + "")));
                transTime1 = TimeUtils.getStrTime(bbb + "");
                num.setText("1");
            }

        } catch (Exception e) {
        }
    }

    /**
     * True only for "1", "2" or "3" with a non-zero roomNum slot; an empty or any other value
     * gives false.
     */
    private boolean hasStock(String type) {
        return ("1".equals(type) && roomNum[0] != 0) || ("2".equals(type) && roomNum[1] != 0)
                || ("3".equals(type) && roomNum[2] != 0);
    }

    /**
     * 设置房间类型
     */
    private void selectRoomType() {

        // Runs after each availability response. It keeps the current type if that type's roomNum
        // entry is non-zero, and otherwise takes the type preset in mApp; a preset type without
        // stock only shows the toast. With no recognised preset, it selects the first type with
        // stock, in the order 1, 2, 3. The selected row gets orange count text and a #f5f5f5
        // background; the others get gray text and white.
        if (!hasStock(fangbiaoji)) {
            // Falls back to the type preset in mApp. A value outside "1" to "3" reaches the final
            // else, which picks the first type that has rooms.
            fangbiaoji = mApp.getFangbiaoji();
        }

        // For a kept or preset type, the type is highlighted and priced if it has rooms. Otherwise
        // only the toast shows, and the earlier highlight and fjbj stay as they were.
        if (fangbiaoji.equals("1")) {
            if (roomNum[0] != 0) {
                money_zong_suanfa1();
                sy111.setTextColor(Color.parseColor("#ff7f00"));
                sy222.setTextColor(Color.parseColor("#999999"));
                sy333.setTextColor(Color.parseColor("#999999"));
                sy1.setBackgroundColor(Color.parseColor("#f5f5f5"));
                sy2.setBackgroundColor(Color.parseColor("#ffffff"));
                sy3.setBackgroundColor(Color.parseColor("#ffffff"));
                fjbj = mApp.getFangjianid1();
                Glide.with(getApplicationContext())
                        .load(mApp.getFangjianimg1()).dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.drawable.jiazaishibai).into(img111111);
            } else {
                Toast.makeText(Yudingxinxi.this, "当前房间数为0，请选择其他房型", Toast.LENGTH_LONG).show();
            }
        } else if (fangbiaoji.equals("2")) {
            if (roomNum[1] != 0) {
                money_zong_suanfa2();
                sy111.setTextColor(Color.parseColor("#999999"));
                sy222.setTextColor(Color.parseColor("#ff7f00"));
                sy333.setTextColor(Color.parseColor("#999999"));
                sy1.setBackgroundColor(Color.parseColor("#ffffff"));
                sy2.setBackgroundColor(Color.parseColor("#f5f5f5"));
                sy3.setBackgroundColor(Color.parseColor("#ffffff"));
                fjbj = mApp.getFangjianid2();
                Glide.with(getApplicationContext())
                        .load(mApp.getFangjianimg2()).dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.drawable.jiazaishibai).into(img111111);
            } else {
                Toast.makeText(Yudingxinxi.this, "当前房间数为0，请选择其他房型", Toast.LENGTH_LONG).show();
            }
        }
        else if (fangbiaoji.equals("3")) {
            if (roomNum[2] != 0) {
                money_zong_suanfa3();
                sy111.setTextColor(Color.parseColor("#999999"));
                sy222.setTextColor(Color.parseColor("#999999"));
                sy333.setTextColor(Color.parseColor("#ff7f00"));
                sy1.setBackgroundColor(Color.parseColor("#ffffff"));
                sy2.setBackgroundColor(Color.parseColor("#ffffff"));
                sy3.setBackgroundColor(Color.parseColor("#f5f5f5"));
                fjbj = mApp.getFangjianid3();
                Glide.with(getApplicationContext())
                        .load(mApp.getFangjianimg3()).dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.drawable.jiazaishibai).into(img111111);
            } else {
                Toast.makeText(Yudingxinxi.this, "当前房间数为0，请选择其他房型", Toast.LENGTH_LONG).show();
            }
        }
        else {
            // The first type with a non-zero count wins, and fangbiaoji is set so that later
            // clicks and pricing follow it. With all three counts at 0, nothing is highlighted and
            // fangbiaoji stays unchanged.
            if (roomNum[0] != 0) {
                money_zong_suanfa1();
                sy111.setTextColor(Color.parseColor("#ff7f00"));
                sy222.setTextColor(Color.parseColor("#999999"));
                sy333.setTextColor(Color.parseColor("#999999"));
                sy1.setBackgroundColor(Color.parseColor("#f5f5f5"));
                sy2.setBackgroundColor(Color.parseColor("#ffffff"));
                sy3.setBackgroundColor(Color.parseColor("#ffffff"));
                fjbj = mApp.getFangjianid1();
                fangbiaoji = "1";
                Glide.with(getApplicationContext())
                        .load(mApp.getFangjianimg1()).dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.drawable.jiazaishibai).into(img111111);
            } else if (roomNum[0] == 0 && roomNum[1] != 0) {
                money_zong_suanfa2();
                sy111.setTextColor(Color.parseColor("#999999"));
                sy222.setTextColor(Color.parseColor("#ff7f00"));
                sy333.setTextColor(Color.parseColor("#999999"));
                sy1.setBackgroundColor(Color.parseColor("#ffffff"));
                sy2.setBackgroundColor(Color.parseColor("#f5f5f5"));
                sy3.setBackgroundColor(Color.parseColor("#ffffff"));
                fjbj = mApp.getFangjianid2();
                fangbiaoji = "2";
                Glide.with(getApplicationContext())
                        .load(mApp.getFangjianimg2()).dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.drawable.jiazaishibai).into(img111111);
            }
            else if (roomNum[0] == 0 && roomNum[1] == 0 && roomNum[2] != 0) {
                money_zong_suanfa3();
                sy111.setTextColor(Color.parseColor("#999999"));
                sy222.setTextColor(Color.parseColor("#999999"));
                sy333.setTextColor(Color.parseColor("#ff7f00"));
                sy1.setBackgroundColor(Color.parseColor("#ffffff"));
                sy2.setBackgroundColor(Color.parseColor("#ffffff"));
                sy3.setBackgroundColor(Color.parseColor("#f5f5f5"));
                fjbj = mApp.getFangjianid3();
                fangbiaoji = "3";
                Glide.with(getApplicationContext())
                        .load(mApp.getFangjianimg3()).dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.drawable.jiazaishibai).into(img111111);
            }
        }

        // The row and thumbnail listeners are set again on every availability reply.
        // setOnClickListener keeps only the latest one, and each listener reads roomNum at click
        // time.
        img111.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Pricing first runs with the old count. fangbiaoji is set before
                // jianjian.setText("1"), so textWatcher1 then reprices the new type for one room.
                if (roomNum[0] != 0) {
                    money_zong_suanfa1();
                    sy111.setTextColor(Color.parseColor("#ff7f00"));
                    sy222.setTextColor(Color.parseColor("#999999"));
                    sy333.setTextColor(Color.parseColor("#999999"));
                    sy1.setBackgroundColor(Color.parseColor("#f5f5f5"));
                    sy2.setBackgroundColor(Color.parseColor("#ffffff"));
                    sy3.setBackgroundColor(Color.parseColor("#ffffff"));
                    fangbiaoji = "1";
                    fjbj = mApp.getFangjianid1();
                    text3.setText("房型：" + mApp.getFangjianname1());
                    text4.setText(mApp.getRoom_text1());
                    jianjian.setText("1");
                    Glide.with(getApplicationContext())
                            .load(mApp.getFangjianimg1()).dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .error(R.drawable.jiazaishibai).into(img111111);
                } else {
                    Toast.makeText(Yudingxinxi.this, "当前房间数为0，请选择其他房型", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Same selection as the thumbnail click, but without reloading the large image.
        sy1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (roomNum[0] != 0) {
                    money_zong_suanfa1();
                    sy111.setTextColor(Color.parseColor("#ff7f00"));
                    sy222.setTextColor(Color.parseColor("#999999"));
                    sy333.setTextColor(Color.parseColor("#999999"));
                    sy1.setBackgroundColor(Color.parseColor("#f5f5f5"));
                    sy2.setBackgroundColor(Color.parseColor("#ffffff"));
                    sy3.setBackgroundColor(Color.parseColor("#ffffff"));
                    fangbiaoji = "1";
                    fjbj = mApp.getFangjianid1();
                    text3.setText("房型：" + mApp.getFangjianname1());
                    text4.setText(mApp.getRoom_text1());
                    jianjian.setText("1");

                } else {
                    Toast.makeText(Yudingxinxi.this, "当前房间数为0，请选择其他房型", Toast.LENGTH_LONG).show();
                }
            }
        });

        img222.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (roomNum[1] != 0) {
                    money_zong_suanfa2();
                    sy111.setTextColor(Color.parseColor("#999999"));
                    sy222.setTextColor(Color.parseColor("#ff7f00"));
                    sy333.setTextColor(Color.parseColor("#999999"));
                    sy1.setBackgroundColor(Color.parseColor("#ffffff"));
                    sy2.setBackgroundColor(Color.parseColor("#f5f5f5"));
                    sy3.setBackgroundColor(Color.parseColor("#ffffff"));
                    fangbiaoji = "2";
                    fjbj = mApp.getFangjianid2();
                    text3.setText("房型：" + mApp.getFangjianname2());
                    text4.setText(mApp.getRoom_text2());
                    jianjian.setText("1");
                    Glide.with(getApplicationContext())
                            .load(mApp.getFangjianimg2()).dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .error(R.drawable.jiazaishibai).into(img111111);
                } else {
                    Toast.makeText(Yudingxinxi.this, "当前房间数为0，请选择其他房型", Toast.LENGTH_LONG).show();
                }
            }
        });

        sy2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (roomNum[1] != 0) {
                    money_zong_suanfa2();
                    sy111.setTextColor(Color.parseColor("#999999"));
                    sy222.setTextColor(Color.parseColor("#ff7f00"));
                    sy333.setTextColor(Color.parseColor("#999999"));
                    sy1.setBackgroundColor(Color.parseColor("#ffffff"));
                    sy2.setBackgroundColor(Color.parseColor("#f5f5f5"));
                    sy3.setBackgroundColor(Color.parseColor("#ffffff"));
                    fangbiaoji = "2";
                    fjbj = mApp.getFangjianid2();
                    text3.setText("房型：" + mApp.getFangjianname2());
                    text4.setText(mApp.getRoom_text2());
                    jianjian.setText("1");
                } else {
                    Toast.makeText(Yudingxinxi.this, "当前房间数为0，请选择其他房型", Toast.LENGTH_LONG).show();
                }
            }
        });

        img333.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (roomNum[2] != 0) {
                    money_zong_suanfa3();
                    sy111.setTextColor(Color.parseColor("#999999"));
                    sy222.setTextColor(Color.parseColor("#999999"));
                    sy333.setTextColor(Color.parseColor("#ff7f00"));
                    sy1.setBackgroundColor(Color.parseColor("#ffffff"));
                    sy2.setBackgroundColor(Color.parseColor("#ffffff"));
                    sy3.setBackgroundColor(Color.parseColor("#f5f5f5"));
                    fangbiaoji = "3";
                    fjbj = mApp.getFangjianid3();
                    text3.setText("房型：" + mApp.getFangjianname3());
                    text4.setText(mApp.getRoom_text3());
                    jianjian.setText("1");
                    Glide.with(getApplicationContext())
                            .load(mApp.getFangjianimg3()).dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .error(R.drawable.jiazaishibai).into(img111111);
                } else {
                    Toast.makeText(Yudingxinxi.this, "当前房间数为0，请选择其他房型", Toast.LENGTH_LONG).show();
                }
            }
        });

        sy3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (roomNum[2] != 0) {
                    money_zong_suanfa3();
                    sy111.setTextColor(Color.parseColor("#999999"));
                    sy222.setTextColor(Color.parseColor("#999999"));
                    sy333.setTextColor(Color.parseColor("#ff7f00"));
                    sy1.setBackgroundColor(Color.parseColor("#ffffff"));
                    sy2.setBackgroundColor(Color.parseColor("#ffffff"));
                    sy3.setBackgroundColor(Color.parseColor("#f5f5f5"));
                    fangbiaoji = "3";
                    fjbj = mApp.getFangjianid3();
                    text3.setText("房型：" + mApp.getFangjianname3());
                    text4.setText(mApp.getRoom_text3());
                    jianjian.setText("1");
                } else {
                    Toast.makeText(Yudingxinxi.this, "当前房间数为0，请选择其他房型", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Writes the type label and description for the final fangbiaoji. Any other value shows
        // the prompt and clears fjbj.
        if (fangbiaoji.equals("1")) {
            text3.setText("房型：" + mApp.getFangjianname1());
            text4.setText(mApp.getRoom_text1());
            fjbj = mApp.getFangjianid1();
        } else if (fangbiaoji.equals("2")) {
            fjbj = mApp.getFangjianid2();
            text3.setText("房型：" + mApp.getFangjianname2());
            text4.setText(mApp.getRoom_text2());
        }
        else if (fangbiaoji.equals("3")) {
            fjbj = mApp.getFangjianid3();
            text3.setText("房型：" + mApp.getFangjianname3());
            text4.setText(mApp.getRoom_text3());
        }
        else {
            text3.setText("房型：请选择");
            fjbj = "";
        }
    }

    /**
     * 获取星期
     *
     * @param pTime 传入的时间
     * @return 所在的星期
     */
    private String getWeek(String pTime) {
        // Maps Calendar.DAY_OF_WEEK, where 1 is Sunday, to one character: "天" for Sunday and "一"
        // to "六" for Monday to Saturday. If parsing fails, the Calendar keeps the current time.
        String Week = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(format.parse(pTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            Week += "天";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 2) {
            Week += "一";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 3) {
            Week += "二";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 4) {
            Week += "三";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 5) {
            Week += "四";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 6) {
            Week += "五";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 7) {
            Week += "六";
        }
        return Week;

    }

    /**
     * 计算时间
     *
     */
    private void suanshijian() {

        // The counters are reset first so that repeated calls do not add up.
        huanbaoguo_num = 0;
        money_num = 0;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date d1 = df.parse(transTime1);
            Date d2 = df.parse(transTime2);
            long diff = d2.getTime() - d1.getTime();
            days = diff / (1000 * 60 * 60 * 24);

            String start = dateToString(d1, "yyyy-MM-dd");
            long shijianchuo = TimeUtils.getTime(start);
            shijianchuo = shijianchuo - 24 * 60 * 60;
            String lao = getTime(start);

            // The loop runs days times. The timestamp starts one day before check-in and moves
            // forward a day before each use, so the nights from check-in to the day before
            // departure are counted. A Thursday check-in for 3 nights counts Thursday in
            // huanbaoguo_num and Friday and Saturday in money_num.
            for (int i = -1; i < days - 1; i++) {
                shijianchuo = shijianchuo + 24 * 60 * 60;
                String hehe = shijianchuo + "";
                // This calls the outer getStrTime, which takes epoch seconds.
                String riqi = getStrTime(hehe);

                String xingqi = getWeek(riqi);

                if (xingqi.equals("一") || xingqi.equals("二") || xingqi.equals("三") || xingqi.equals("四")) {
                    huanbaoguo_num++;
                } else {
                    money_num++;
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * 按给定格式把日期转成字符串
     *
     * @param data       日期
     * @param formatType 输出格式，如："yyyy-MM-dd"
     */
    @SuppressLint("SimpleDateFormat")
    public static String dateToString(Date data, String formatType) {
        return new SimpleDateFormat(formatType).format(data);
    }


    /**
     * yyyy-MM-dd 转成秒级时间戳字符串
     */
    public static String getTime(String user_time) {
        // The first 10 digits of a 13-digit millisecond value are the epoch seconds; the result is
        // null if parsing fails.
        String re_time = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d;
        try {
            d = sdf.parse(user_time);
            long l = d.getTime();
            String str = String.valueOf(l).substring(0, 10);
            re_time = str;
        } catch (ParseException e) {
        }
        return re_time;
    }

    /**
     * 秒级时间戳转成 yyyy-MM-dd
     */
    public static String getStrTime(String cc_time) {
        String re_StrTime = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // 例如：cc_time=1291778220
        long lcc_time = Long.valueOf(cc_time);
        // The seconds are multiplied by 1000L in long arithmetic, so large values do not overflow
        // int before the Date is built.
        re_StrTime = sdf.format(new Date(lcc_time * 1000L));

        return re_StrTime;
    }


    /**
     * Prices type 1. daiti nights cost getMoney_hb1 each in the balance, where daiti is
     * huanbaoguo_num minus the count aa that TestMain.getWorkDayNum returns for time_1 to time_2.
     * money_num + aa nights cost getRoom_price1 each in cash. Both parts are multiplied by the
     * room count read from jianjian. The held balance is the integer part of mApp.getHuanbao().
     */
    private void money_zong_suanfa1() {
        int daiti = huanbaoguo_num;

        // time_1 and time_2 must already hold epoch-second digits, or Long.parseLong throws before
        // any text is changed.
        int aa=TestMain.getWorkDayNum(Long.parseLong(time_1),Long.parseLong(time_2));

        String a1 = mApp.getHuanbao();
        String resultaa = a1.substring(0, a1.indexOf("."));

        // The prices from mApp must be plain integer strings for Integer.parseInt.
        int huanbaoguo_money = Integer.parseInt(mApp
                .getMoney_hb1());
        int xianjin_money = Integer
                .parseInt(mApp.getRoom_price1());
        int i = Integer.parseInt(jianjian.getText()
                .toString().trim());
        daiti = daiti - aa;

        // With no balance-priced nights, the first term is 0 and the total is cash only. For
        // example, 2 cash nights at 200 for 1 room gives 400, shown as "400" and "400元", and the
        // balance texts are cleared.
        if (daiti == 0) {
            int zongmoney = huanbaoguo_money * daiti * i + (money_num + aa) * xianjin_money * i;
            zongjia.setText(zongmoney + "");
            feiyongzongji.setText(zongmoney + "元");
            yishiyong.setText("(已使用0)");
            text7894.setText("");
            money.setText("");
            gongxiandu.setVisibility(View.GONE);
        } else {
            int huanbao = huanbaoguo_money * daiti * i;
            // True only when the balance is below the balance cost. Take price 100, 2 balance
            // nights and 2 rooms, giving huanbao 400, plus 1 cash night at 200, giving xianjin
            // 400. With a balance of "300.5", resultaa is "300". The shortfall of 100 is added to
            // the cash, so zongjia shows 500, with "(已使用300)" and "+500元）".
            if (Integer.parseInt(resultaa) <= huanbao
                    && Integer.parseInt(resultaa) != huanbao) {
                int xianjin = (money_num + aa) * xianjin_money
                        * i;
                // The integer addition happens before "(" is appended, so 400 and 400 give "800(".
                feiyongzongji.setText(huanbao + xianjin + "(");

                int chajia = huanbao - Integer.parseInt(resultaa);
                int cc = xianjin + chajia;
                zongjia.setText(cc + "");
                yishiyong.setText("(已使用" + resultaa + ")");

                int b = xianjin + chajia;
                money.setText("+" + b + "元）");
                text7894.setText(resultaa);
                gongxiandu.setVisibility(View.VISIBLE);

            } else {
                // The balance covers the balance part, so zongjia shows the cash part alone and
                // the whole balance cost counts as used. A balance of 500 against a cost of 400
                // gives zongjia 400 and "(已使用400)". With no cash part, the cash texts are cleared.
                int xianjin = (money_num + aa) * xianjin_money
                        * i;
                if (xianjin > 0) {
                    money.setText("+" + xianjin + "元）");
                    feiyongzongji.setText(huanbao + xianjin + "(");
                } else {
                    money.setText("");
                    feiyongzongji.setText("");
                }

                yishiyong.setText("(已使用" + huanbao + ")");
                zongjia.setText(xianjin + "");
                text7894.setText(huanbao + "");
                gongxiandu.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Same calculation as money_zong_suanfa1, using the type-2 prices getMoney_hb2 and
     * getRoom_price2.
     */
    private void money_zong_suanfa2() {

        int daiti = huanbaoguo_num;

        String a1 = mApp.getHuanbao();
		String resultaa = a1.substring(0, a1.indexOf("."));

        int huanbaoguo_money = Integer.parseInt(mApp
                .getMoney_hb2());
        int xianjin_money = Integer
                .parseInt(mApp.getRoom_price2());
        int i = Integer.parseInt(jianjian.getText()
                .toString().trim());
		int aa=TestMain.getWorkDayNum(Long.parseLong(time_1),Long.parseLong(time_2));

        daiti = daiti - aa;

        if (daiti == 0) {
            int zongmoney = huanbaoguo_money * daiti * i + (money_num + aa) * xianjin_money * i;
            zongjia.setText(zongmoney + "");
            feiyongzongji.setText(zongmoney + "元");
            yishiyong.setText("(已使用0)");
            text7894.setText("");
            money.setText("");
            gongxiandu.setVisibility(View.GONE);
        } else {

            int huanbao = huanbaoguo_money * daiti * i;

            if (Integer.parseInt(resultaa) <= huanbao && Integer.parseInt(resultaa) != huanbao) {
                int xianjin = (money_num + aa) * xianjin_money
                        * i;
                feiyongzongji.setText(huanbao + xianjin + "(");

                int chajia = huanbao - Integer.parseInt(resultaa);
                int cc = xianjin + chajia;
                zongjia.setText(cc + "");
                yishiyong.setText("(已使用" + resultaa + ")");

                int b = xianjin + chajia;
                money.setText("+" + b + "元）");
                text7894.setText(resultaa);
                gongxiandu.setVisibility(View.VISIBLE);

            } else {
                int xianjin = (money_num + aa) * xianjin_money
                        * i;
                if (xianjin > 0) {
                    money.setText("+" + xianjin + "元）");
                    feiyongzongji.setText(huanbao + xianjin + "(");
                } else {
                    money.setText("");
                    feiyongzongji.setText("");
                }

                yishiyong.setText("(已使用" + huanbao + ")");
                zongjia.setText(xianjin + "");

                text7894.setText(huanbao + "");
                gongxiandu.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * 算套3的钱
     */
    private void money_zong_suanfa3() {

        // Same calculation as money_zong_suanfa1, using the type-3 prices getMoney_hb3 and
        // getRoom_price3.
        int daiti = huanbaoguo_num;

        String a1 = mApp.getHuanbao();
		String resultaa = a1.substring(0, a1.indexOf("."));

        int huanbaoguo_money = Integer.parseInt(mApp
                .getMoney_hb3());
        int xianjin_money = Integer
                .parseInt(mApp.getRoom_price3());
        int i = Integer.parseInt(jianjian.getText()
                .toString().trim());
		int aa=TestMain.getWorkDayNum(Long.parseLong(time_1),Long.parseLong(time_2));

        daiti = daiti - aa;

        if (daiti == 0) {
            int zongmoney = huanbaoguo_money * daiti * i + (money_num + aa) * xianjin_money * i;
            zongjia.setText(zongmoney + "");
            feiyongzongji.setText(zongmoney + "元");
            yishiyong.setText("(已使用0)");
            text7894.setText("");
            money.setText("");
            gongxiandu.setVisibility(View.GONE);
        } else {

            int huanbao = huanbaoguo_money * daiti * i;

            if (Integer.parseInt(resultaa) <= huanbao
                    && Integer.parseInt(resultaa) != huanbao) {
                int xianjin = (money_num + aa) * xianjin_money
                        * i;
                feiyongzongji.setText(huanbao + xianjin + "(");

                int chajia = huanbao - Integer.parseInt(resultaa);
                int cc = xianjin + chajia;
                zongjia.setText(cc + "");
                yishiyong.setText("(已使用" + resultaa + ")");

                int b = xianjin + chajia;
                money.setText("+" + b + "元）");
                text7894.setText(resultaa + "");
                gongxiandu.setVisibility(View.VISIBLE);

            } else {
                int xianjin = (money_num + aa)
                        * xianjin_money * i;
                if (xianjin > 0) {
                    money.setText("+" + xianjin + "元）");
                    feiyongzongji.setText(huanbao + xianjin + "(");
                } else {
                    money.setText("");
                    feiyongzongji.setText("");
                }

                yishiyong.setText("(已使用" + huanbao + ")");
                zongjia.setText(xianjin + "");

                text7894.setText(huanbao + "");
                gongxiandu.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * java时间戳转换
     *
     * @throws ParseException
     */

    public static String dateToStamp(String s) throws ParseException {
        // Parses yyyy-MM-dd as local midnight and returns the epoch milliseconds as text, a
        // 13-digit string for current dates. Callers drop its last three digits to get seconds.
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");//输入格式
        Date date = simpleDateFormat.parse(s);
        long ts = date.getTime();
        res = String.valueOf(ts);
        return res;
    }

    /**
     * 读取房型库存
     */
    private void loadRoomAvailability() {
        // Reads the free counts for the chosen dates. The reply's "roomtime" object is keyed by
        // the three room type ids from mApp. A missing key or a non-numeric value throws inside
        // the inner try and is dropped, and then selectRoomType does not run.
        RequestEetity einfoRequest = new RequestEetity();
        einfoRequest.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            public void onParese(String responseStr) {
                try {
                    JSONObject response = new JSONObject(responseStr);
                    String code = response.get("code").toString();
                    if (code.equals("0")) {
                        JSONObject dataa = response
                                .getJSONObject("roomtime");
                        try {
                            String aa = dataa.getString(mApp.getFangjianid1().toString())
                                    .toString();
                            sy111.setText("剩余" + aa + "间");

                            String bb = dataa.getString(mApp.getFangjianid2().toString())
                                    .toString();
                            sy222.setText("剩余" + bb + "间");

                            String cc = dataa.getString(mApp.getFangjianid3().toString())
                                    .toString();
                            sy333.setText("剩余" + cc + "间");

                            // roomNum is written only after all three keys are read.
                            // selectRoomType then applies the counts, and the banner is rebuilt
                            // from the tmp fields.
                            roomNum[0] = Integer.parseInt(aa);
                            roomNum[1] = Integer.parseInt(bb);
                            roomNum[2] = Integer.parseInt(cc);

                            selectRoomType();

                            String resInfo = transTime(timeTemplate, tmpTime2Bf, tmpTimeNow, tmpTime3Live);
                            datext.setText(resInfo);

                        } catch (Exception e) {
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        String id = mApp.getHouseid();
        RequestThread rt = new RequestThread("http", "get", this, mApp.getMainHandle());
        rt.setmApp(mApp);
        rt.setAuth(true);
        // time_1 and time_2 are epoch seconds here; goodsid takes mApp.getHouseid().
        rt.setUrlString(AppConfig.URL_shijianjian + "?goodsid=" + id + "&startTime=" + time_1 + "&endTime=" + time_2);
        rt.setRequest(einfoRequest);
        rt.start();

    }
    /**
     * Returns the epoch seconds of the date's local midnight as text, or null if parsing fails.
     * Locale.CHINA has no effect on this all-digit pattern.
     */
    public static String dataOne(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String times = null;
        try {
            Date date = sdr.parse(time);
            long l = date.getTime();
            times = String.valueOf(l).substring(0, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return times;
    }
    /**
     * Takes epoch seconds as a plain integer string. Integer.parseInt rejects grouping separators
     * or a decimal point, which is why callers format with grouping off.
     */
    public static String timedate(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
        @SuppressWarnings("unused")
        long lcc_time = Long.valueOf(time);
        int i = Integer.parseInt(time);
        String times = sdr.format(new Date(i * 1000L));
        return times;
    }

    /**
     * TimeUtils.getTime works in seconds, while TimeUtils.getStrTime takes milliseconds, the
     * opposite unit to the outer getStrTime.
     */
    public static class TimeUtils {

        /**
         * 时间转秒级时间戳
         *
         * @param timeString
         * @return
         */
        public static Long getTime(String timeString) {
            // Returns 0 when the text does not parse as yyyy-MM-dd.
            Long timeLong = 0L;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date d = sdf.parse(timeString);
                timeLong = d.getTime() / 1000;
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return timeLong;
        }

        /**
         * The input is epoch milliseconds; callers holding seconds use the outer getStrTime
         * instead.
         */
        public static String getStrTime(String timeStamp) {
            String timeString = null;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            long l = Long.valueOf(timeStamp);
            timeString = sdf.format(new Date(l));// 单位毫秒
            return timeString;
        }
    }
}
