/*
 * A bottom popup for placing a buy order. The user sets a unit price and a quantity, sees the
 * total and a stock figure fetched for the current price, and on confirmation hands the order to
 * the payment screen. The constructor fills the labels from its arguments, seeds the price with
 * dangqian and the quantity with 1, and wires the step buttons. It then sends the first stock
 * request and installs the confirm handler. Two text watchers keep zong equal to price times
 * quantity, and the price watcher also fetches stock again on every edit. Validation runs only
 * when queding is pressed; a valid order starts Zaixianzhifu_shuiguo_new_V with the order values
 * and closes the popup.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvavo.shijianlin.Activity.Yonghuxieyi;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.BaseUtil.dataValidate;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectPicPopupWindow_mairu extends PopupWindow {
    private Button btn_take_photo, btn_pick_photo, btn_cancel;
    private View mMenuView;
    private String id;
    private Activity activity;
    /**
     * Unit price field. It starts at dangqian and steps by 0.01 through jia and jian, and every
     * edit triggers a stock request and a new total.
     */
    private EditText shanshu_text;
    private TextView jian, jia, zong,money2,jia2,jian2,dangqianjia,TV_money,fuhao1,goumai,shuzhong,shuzhong2,xieyi;
    /**
     * dangqian is the starting price and also the value zong falls back to when the quantity
     * watcher can't compute a product.
     */
    private String accountTreeTypeIdx2,CurMoney,platformType,dangqian,editedValue,mai,money,num;
    private Context context;
    /**
     * Quantity field. It starts at 1 and steps by whole units through jia2 and jian2, which never
     * take it below 1.
     */
    private EditText shanshu_shuliang;
    private TextView queding;
    private ImageView IV_chacha,tupian;
    /**
     * Created anew on each ShowLoadingDialog call and null until the first one.
     */
    private ProgressDialog mDialog;
    public ClientApp mApp;

    /**
     * When yesno is "1", the two price labels switch to market-average and lowest-price wording.
     * The title goes to dangqianjia, and guanjia and keshouhuo fill the two shuzhong labels.
     */
    public SelectPicPopupWindow_mairu(final Activity context, String id, String title, String dangqian, String kucun, String guanjia, String keshouhuo,String url_img,String accountTreeTypeIdx2,String platformType,String yesno) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.tanchu_mairu, null);

        this.id = id;
        this.context = context;
        this.platformType=platformType;
        this.accountTreeTypeIdx2=accountTreeTypeIdx2;
        this.dangqian=dangqian;
        this.activity=context;
        tupian = (ImageView) mMenuView.findViewById(R.id.tupian);
        try {
            // An empty URL leaves the layout's own image. Otherwise Glide loads without its disk
            // cache and shows jiazaishibai on error. Any exception in this block is printed and
            // the popup still builds.
            if (url_img.equals("") || url_img == null) {
            } else {
                Glide.with(context.getApplicationContext())
                        .load(url_img)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.drawable.jiazaishibai)
                        .into(tupian);
            }
        } catch (Exception e) {e.printStackTrace();}
        mApp = (ClientApp) activity.getApplication();
        mApp.setActivity(activity);
        money2= (TextView) mMenuView.findViewById(R.id.money2);
        shuzhong= (TextView) mMenuView.findViewById(R.id.shuzhong);
        shuzhong.setText("管家："+guanjia);
        shuzhong2= (TextView) mMenuView.findViewById(R.id.shuzhong2);
        shuzhong2.setText("可收获："+keshouhuo+"次");
        xieyi= (TextView) mMenuView.findViewById(R.id.xieyi);
        xieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens Yonghuxieyi with accountTreeTypeIdx2 as id, the same value later sent as
                // the order's id.
                Intent intent = new Intent(context, Yonghuxieyi.class);
                Bundle bundle = new Bundle();
                bundle.putString("id",accountTreeTypeIdx2);
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });
        dangqianjia= (TextView) mMenuView.findViewById(R.id.dangqianjia);
        dangqianjia.setText(title);
        zong= (TextView) mMenuView.findViewById(R.id.zong);
        shanshu_text= (EditText) mMenuView.findViewById(R.id.shanshu_text);
        fuhao1= (TextView) mMenuView.findViewById(R.id.fuhao12345);
        TV_money= (TextView) mMenuView.findViewById(R.id.money);
        goumai=(TextView) mMenuView.findViewById(R.id.goumai);
        if (yesno.equals("1")){
            fuhao1.setText("市场均价：");
            goumai.setText("最低价格：");
        }
        // The price is set before its watcher is attached, so this setText sends no stock request;
        // jiekou15 is called explicitly below instead.
        shanshu_text.setText(dangqian);
        TV_money.setText(dangqian);
        zong.setText(dangqian);
        IV_chacha= (ImageView) mMenuView.findViewById(R.id.chacha);
        // The watcher fields are initialized before the constructor body runs, so they are
        // non-null here.
        shanshu_text.addTextChangedListener(textWatcher);
        jian= (TextView) mMenuView.findViewById(R.id.jian);
        jia= (TextView) mMenuView.findViewById(R.id.jia);
        jia2= (TextView) mMenuView.findViewById(R.id.jia2);
        jian2= (TextView) mMenuView.findViewById(R.id.jian2);
        shanshu_shuliang= (EditText) mMenuView.findViewById(R.id.shanshu_shuliang);
        shanshu_shuliang.addTextChangedListener(textWatcher1);
        // Set after its watcher is attached, so the total is computed once at startup; for
        // example, dangqian "5" gives zong "5.0".
        shanshu_shuliang.setText("1");
        queding= (TextView) mMenuView.findViewById(R.id.queding);
        // jiekou15 sends the stock request for the initial price, while jiekou only installs the
        // confirm listener.
        mApp.getBuyPhoto();
        jiekou15();
        jiekou();
        jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editedValue = shanshu_text.getText().toString();
                // The price steps by 0.01 and is re-formatted to two decimals, e.g. "5.00" becomes
                // "5.01". A price that doesn't parse, such as an empty field, ignores the tap.
                double dob;
                try { dob =Double.parseDouble(editedValue)+0.01; } catch (NumberFormatException e) { return; }
                DecimalFormat df = new DecimalFormat("0.00");
                String myDob = String.valueOf(df.format(dob));
                shanshu_text.setText(myDob);
            }
        });
        jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s= shanshu_text.getText().toString();
                // There is no lower bound here. Prices under 5 are only refused when queding is
                // pressed. A price that doesn't parse ignores the tap.
                double dob;
                try { dob = Double.parseDouble(s)-0.01; } catch (NumberFormatException e) { return; }
                DecimalFormat df = new DecimalFormat("0.00");
                String myDob = String.valueOf(df.format(dob));
                shanshu_text.setText(myDob);
            }
        });
//添加
        jia2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or non-numeric quantity ignores the tap. Otherwise 1 is added and the
                // result is printed with no decimals, so "3" becomes "4". The new text fires
                // textWatcher1, which updates the total.
                if (shanshu_shuliang.getText().toString().trim().equals("") || !dataValidate.IsNumber(shanshu_shuliang.getText().toString().trim())){
                }else {
                    editedValue = shanshu_shuliang.getText().toString();
                    double dob = Double.parseDouble(editedValue) + 1;
                    DecimalFormat df = new DecimalFormat("0");
                    String myDob = String.valueOf(df.format(dob));
                    shanshu_shuliang.setText(myDob);
                }
            }
        });
        jian2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, "2" becomes "1", and a further tap leaves it at 1.
                if (shanshu_shuliang.getText().toString().trim().equals("")|| !dataValidate.IsNumber(shanshu_shuliang.getText().toString().trim())){
                }else {
                    String s= shanshu_shuliang.getText().toString();
                    // A result below 1 is ignored.
                    double dob = Double.parseDouble(s)-1;
                    if (dob < 1) {
                        return;
                    }
                    DecimalFormat df = new DecimalFormat("0");
                    String myDob = String.valueOf(df.format(dob));
                    shanshu_shuliang.setText(myDob);

                }
            }
        });
        IV_chacha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.setContentView(mMenuView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.take_photo_anim);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //点back键和其他地方使其消失
        this.setBackgroundDrawable(dw);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Dismisses on a release in the part of mMenuView above pop_layout's top.
                // Returning true consumes every touch that reaches mMenuView.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }
    /**
     * Only installs the queding listener; nothing is sent until it is tapped.
     */
    private void jiekou() {
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order goes through only if the quantity is a number of at least 1, the unit
                // price is a number between 5 and 100000 inclusive and the total is at most 100000.
                if (!dataValidate.IsNumber(shanshu_shuliang.getText().toString().trim()) || Double.parseDouble(shanshu_shuliang.getText().toString()) < 1) {
                    Toast.makeText(context, R.string.qingshuruzhengque, Toast.LENGTH_SHORT).show();
                } else if (!dataValidate.IsNumber(shanshu_text.getText().toString().trim()) || Double.parseDouble(shanshu_text.getText().toString())>100000 || Double.parseDouble(shanshu_text.getText().toString())<5 ||  Double.parseDouble(zong.getText().toString())>100000){
                    Toast.makeText(context,"总价小于10万，单价不能小于5",Toast.LENGTH_SHORT).show();
                }else {
                    // All values are passed as text. The member id and token are read from mApp at
                    // tap time, and the popup closes after the activity starts.
                    Intent intent = new Intent(context, Zaixianzhifu_shuiguo_new_V.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", accountTreeTypeIdx2);
                    bundle.putString("ordernum", shanshu_shuliang.getText().toString());
                    bundle.putString("money", shanshu_text.getText().toString());
                    bundle.putString("zong", zong.getText().toString());
                    bundle.putString("platformType",platformType);
                    bundle.putString("memberIdx", mApp.getMemberIdx());
                    bundle.putString("oauth_token", mApp.getToken());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    dismiss();
                }
            }
        });
    }
    /**
     * @描写叙述: 运行提示
     */
    public void ShowLoadingDialog(String b){
        // Modal: neither back nor an outside touch can close it, only dismissa.
        mDialog = new ProgressDialog(activity);
        mDialog.setMessage(b);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setIndeterminate(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }    public void dismissa(){
        // mDialog is only assigned in ShowLoadingDialog, so this must follow it; an earlier call
        // throws a NullPointerException.
        mDialog.dismiss();
    }
    private void jiekou15() {
        // The parse listener writes the reply's Inventory value into money2. A reply that isn't
        // valid JSON or lacks that key throws JSONException, which is printed and leaves money2
        // unchanged.
        RequestEetity requestEetity = new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String jsonStr) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    String a = jsonObject.get("Inventory").toString();//返回库存
                    money2.setText(a);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        RequestThread requestThread = new RequestThread("http", "get", activity, mApp.getMainHandle());
        // The trimmed price text is appended to the stock URL, so each price is its own query.
        // Each call builds and starts a fresh request.
        requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_kucun + shanshu_text.getText().toString().trim());
        requestThread.setRequest(requestEetity);
        requestThread.start();
    }
    private TextWatcher textWatcher1 = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // zong is reset to dangqian first, so when the price or quantity can't be parsed, the
            // catch swallows the error and the starting price stays as the total.
            zong.setText(dangqian);
            try {
                double d1 = Double.valueOf(shanshu_text.getText().toString().trim()).doubleValue();
                double d2 = Double.valueOf(shanshu_shuliang.getText().toString().trim()).doubleValue();
                // The product is rounded half up to two places through BigDecimal, then printed as
                // a double. For example, price 5.5 and quantity 3 give "16.5", and price 5 with
                // quantity 3 gives "15.0", because a double always prints at least one decimal.
                double a = d1 * d2;
                BigDecimal b = new BigDecimal(a);
                double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                String total = a+"";
                zong.setText(f1 + "");
            }catch (Exception e){}
        }
    };
    private TextWatcher textWatcher = new TextWatcher(){
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override
        public void afterTextChanged(Editable s) {
            // Every price edit, including those made by jia and jian, sends a stock request.
            // Unlike the quantity watcher, this one doesn't reset zong, so a price that can't be
            // parsed leaves the previous total in place.
            jiekou15();
            try {
                double d1 = Double.valueOf(shanshu_text.getText().toString().trim()).doubleValue();
                double d2 = Double.valueOf(shanshu_shuliang.getText().toString().trim()).doubleValue();
                double a = d1 * d2;
                // Same rounding as the quantity watcher: for example, 5.5 × 2 gives 11.0, shown as
                // "11.0".
                BigDecimal b = new BigDecimal(a);
                double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                String total = a+"";
                zong.setText(f1 + "");
            }catch (Exception e){

            }
        }
    };
}
