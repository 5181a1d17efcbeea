/*
 * Builds a bottom pop-up from the tanchu88 layout for a transfer of a quantity of an item. The
 * constructor fills the labels from its arguments, wires a quantity field with step buttons, a
 * scan button and a confirm button, and sets the pop-up's size and its dismissal on outside
 * touches. Every edit of the quantity field passes through textWatcher, which writes unit price ×
 * quantity into zong. Confirming opens a password dialog, then posts the password, the username
 * text, the quantity and id through a RequestThread, and toasts the parsed result field. mApp is
 * assigned near the end of the constructor and is read only inside click handlers, which run after
 * construction.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResultParse;
import com.zenvavo.shijianlin.zxing.activity.CaptureActivity;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectPicPopupWindow88 extends PopupWindow {
    private String num;
    private Button btn_take_photo, btn_pick_photo, btn_cancel;
    private View mMenuView;
    public ClientApp mApp;
    private String money;
    private Activity activity;
    private EditText username, shanshu_text;
    /**
     * Public static alias of the username field of the most recently constructed pop-up; each
     * construction overwrites it.
     */
    public static EditText _username;
    private TextView jian, jia, TV_money, queding, shuzhong,shuzhong2, yongyou, zong, dangqianjia;
    private ImageView IV_chacha, tupian;
    private Context mContext;
    private String danjia_new;
    /**
     * Holds the last value computed by the jia or jian listener; the quantity shown to the user
     * lives in shanshu_text.
     */
    private Double count = 0.0;
    private String quantity;
    private LinearLayout saoyisao;
    private String mai, CurMoney, id;
    /**
     * Request code passed to startActivityForResult when CaptureActivity is launched; the host
     * activity's result callback receives it back.
     */
    private static int REQUEST_CODE_SCAN = 0X11;

    /**
     * aDangqianjia is used as the unit price and must parse as a double for totals to appear;
     * aYongyou is shortened only if it contains a '.'.
     */
    public SelectPicPopupWindow88(final Activity context, String aid, String aTitle, String aGuangjia, final String aKeshouhuo, String aYongyou, String aDangqianjia, String aimg) {
        super(context);
        mContext=context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.tanchu88, null);
        id=aid;
        danjia_new = aDangqianjia;
        username = (EditText) mMenuView.findViewById(R.id.username);
        _username = username;
        tupian = (ImageView) mMenuView.findViewById(R.id.tupian);

        try {
            // An empty aimg leaves the ImageView as inflated; otherwise Glide loads it with disk
            // caching off, so each pop-up fetches the image again, and shows jiazaishibai if the
            // load fails.
            if (aimg.equals("") || aimg == null) {
            } else {
                Glide.with(context.getApplicationContext()).
                        load(aimg).dontAnimate().
                        diskCacheStrategy(DiskCacheStrategy.NONE).
                        error(R.drawable.jiazaishibai).
                        into(tupian);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        saoyisao = (LinearLayout) mMenuView.findViewById(R.id.saoyisao);
        saoyisao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without camera permission the click only requests it, with request code 1, and
                // does not open the scanner; the user has to tap again after granting.
                if (ContextCompat.checkSelfPermission(context,
                        android.Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    Intent intent = new Intent(context, CaptureActivity.class);
                    context.startActivityForResult(intent, REQUEST_CODE_SCAN);
                }
            }
        });

        dangqianjia = (TextView) mMenuView.findViewById(R.id.dangqianjia);
        dangqianjia.setText(aTitle);
        shuzhong = (TextView) mMenuView.findViewById(R.id.shuzhong);
        shuzhong.setText("管家：" + aGuangjia);
        shuzhong2 = (TextView) mMenuView.findViewById(R.id.shuzhong2);
        shuzhong2.setText("可收获：" + aKeshouhuo + "次");
        yongyou = (TextView) mMenuView.findViewById(R.id.yongyou);
        yongyou.setText("持有量：" + aYongyou + "棵");

        // Keeps only the integer part of aYongyou: "12.50" becomes "12". With no '.' indexOf
        // returns -1, substring throws, and the catch leaves the full text set just above.
        try {
            String ss = aYongyou.substring(0, aYongyou.indexOf("."));
            yongyou.setText("持有量：" + ss + "棵");
        } catch (Exception e) {
            e.printStackTrace();
        }
        zong = (TextView) mMenuView.findViewById(R.id.zong);
        // zong and TV_money both start at the unit price. setText("1") below fires textWatcher,
        // which replaces zong with the price × 1 to two decimals, e.g. "3.5" becomes "3.50".
        zong.setText("" + aDangqianjia);
        TV_money = (TextView) mMenuView.findViewById(R.id.money);
        TV_money.setText(aDangqianjia);
        IV_chacha = (ImageView) mMenuView.findViewById(R.id.chacha);
        shanshu_text = (EditText) mMenuView.findViewById(R.id.shanshu_text);
        // The watcher is attached before setText("1") so that the initial value already triggers
        // the total computation.
        shanshu_text.addTextChangedListener(textWatcher);
        shanshu_text.setText("1");
        jian = (TextView) mMenuView.findViewById(R.id.jian);
        jia = (TextView) mMenuView.findViewById(R.id.jia);
        queding = (TextView) mMenuView.findViewById(R.id.queding);
        queding.setOnClickListener(new View.OnClickListener() {
            // customLayout is inflated on each click, so every password dialog opened by this
            // button shows its own view.
            LayoutInflater layoutInflater = context.getLayoutInflater();

            @Override
            public void onClick(View v) {
                final View customLayout = layoutInflater.inflate(R.layout.main_dialog_custom,
                        (ViewGroup) context.findViewById(R.id.customDialog));

                new AlertDialog.Builder(context)
                        .setTitle("输入交易密码")
                        .setView(customLayout)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Dismissing the pop-up does not clear shanshu_text or username,
                                // so their text can still be read below.
                                dismiss();

                                RequestEetity entity = new RequestEetity();
                                // Runs with the raw response body. It reads the result field, maps
                                // it through ResultParse.zengsong and toasts it; a body that is
                                // not JSON or lacks result throws JSONException, which is only
                                // logged.
                                entity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
                                    @Override
                                    public void onParese(String responseStr) {
                                        String text = "";
                                        try {
                                            JSONObject object = new JSONObject(responseStr);
                                            text = object.get("result").toString();
                                            Toast.makeText(context, ResultParse.zengsong(text), Toast.LENGTH_SHORT).show();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                EditText dialogCustomEditTextUserName = (EditText)
                                        customLayout.findViewById(R.id.dialogCustomEditTextUserName);

                                // Only the password is trimmed; the quantity and the recipient
                                // text are sent exactly as typed.
                                String psw = dialogCustomEditTextUserName.getText().toString().trim();

                                String transTBC = shanshu_text.getText().toString();
                                String recverInfo = username.getText().toString();
                                RequestThread myRequestThread69 = new RequestThread("http",
                                        "post", context, mApp.getMainHandle());


                                myRequestThread69.setRequest(entity);
                                // The form body is built by hand. The three values the user typed
                                // go through Uri.encode, so an '&' or '=' inside them cannot split
                                // fields, while memberIdx, the token and id are inserted as they
                                // are. All setup of the thread and the entity happens before
                                // start().
                                entity.setSendData("memberIdx=" + mApp.getMemberIdx() + "&oauth_token=" + mApp.getToken() +
                                        "&orderPass=" + Uri.encode(psw)
                                        + "&recverInfo=" + Uri.encode(recverInfo)
                                        + "&transTBC=" + Uri.encode(transTBC)
                                        + "&accountTreeTypeIdx=" + id);
                                myRequestThread69.setUrlString(AppConfig.TestHost + AppConfig.URL_TBC + "/1");
                                myRequestThread69.start();

                            }
                        })

                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dismiss();
                            }
                        })
                        .show();
            }
        });
        activity = context;

        // The click listeners above capture mApp but only read it when clicked, and by then this
        // assignment has run; the app object is also given the host activity.
        mApp = (ClientApp) activity.getApplication();
        mApp.setActivity(activity);

        jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field makes the click do nothing. Otherwise the text is parsed as a
                // double, one is added, and only the part before the '.' is written back: "2.7" →
                // 3.7 → "3". Text that is not a number throws NumberFormatException out of the
                // handler.
                if (shanshu_text.getText().toString().equals("")) {
                } else {
                    quantity = shanshu_text.getText().toString();
                    double number = Double.parseDouble(quantity);
                    count = number + 1;
                    String counts = "" + String.valueOf(count);
                    DecimalFormat df = new DecimalFormat("0.00");
                    String substring = counts.substring(0, counts.indexOf("."));
                    shanshu_text.setText(substring);
                }
            }
        });
        jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as jia but subtracts one. Nothing stops it going below zero: "0" →
                // -1.0 → "-1", and textWatcher then shows a negative total.
                if (shanshu_text.getText().toString().equals("")) {
                } else {
                    String a = shanshu_text.getText().toString();
                    double number = Double.parseDouble(a);
                    count = number - 1;
                    String counts = "" + String.valueOf(count);
                    DecimalFormat df = new DecimalFormat("0.00");
                    String substring = counts.substring(0, counts.indexOf("."));
                    shanshu_text.setText(substring);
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
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.take_photo_anim);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        // On finger-up, a touch above the top of pop_layout inside the pop-up's own view dismisses
        // it; returning true consumes every touch on mMenuView.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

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
     * Assigned only by ShowLoadingDialog, so that method has to run before dismissa.
     */
    private ProgressDialog mDialog;

    /**
     * Shows a progress dialog on the host activity that neither the back key nor an outside touch
     * can cancel; only dismissa closes it.
     */
    public void ShowLoadingDialog(String content) {
        mDialog = new ProgressDialog(activity);
        mDialog.setMessage(content);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setIndeterminate(false);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * Closes the dialog created by the most recent ShowLoadingDialog call.
     */
    public void dismissa() {
        mDialog.dismiss();
    }

    /**
     * Recomputes zong on every edit: it first shows the bare unit price, then tries price ×
     * quantity with two decimals, e.g. danjia_new "2.5" and field "4" → 10.0 → "10.00". If either
     * value fails to parse, for example when the field is cleared, the exception is caught and
     * zong keeps the bare price.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            zong.setText(danjia_new);
            try {
                double num1 = Double.parseDouble(danjia_new);
                double num2 = Double.parseDouble("" + s);
                double num3 = num1 * num2;
                DecimalFormat df = new DecimalFormat("0.00");
                zong.setText(String.valueOf(df.format(num3)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


}
