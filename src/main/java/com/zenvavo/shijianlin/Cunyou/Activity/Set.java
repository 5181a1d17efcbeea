/*
 * Edits two profile fields, the nickname and the birthday, each saved by its own POST. onCreate
 * prefills both from mApp. The OK button sends a non-empty, trimmed nickname through nicheng, and
 * tapping the birthday text opens a date picker whose pick goes to birthday. Both build a
 * RequestEetity with their own reply check and hand it to post. mApp and the screen change only
 * when that check passes.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.app.DatePickerDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResultParse;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;

/**
 * 个人信息: the nickname (UpdateMemberSimpleInfo) and the birthday (updateBirthday, picked in a
 * date dialog). Saved values go back into ClientApp (memberName, shengri).
 */
public class Set extends BaseActivity {
    private ImageView set_back;
    private EditText set_nicheng;
    private Button set_nicheng_ok;
    private TextView set_birthday;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set);
        set_back = (ImageView) findViewById(R.id.set_back);
        set_nicheng = (EditText) findViewById(R.id.set_nicheng);
        set_nicheng_ok = (Button) findViewById(R.id.set_nicheng_ok);
        set_birthday = (TextView) findViewById(R.id.set_birthday);

        set_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        set_nicheng.setText(mApp.getMemberName());
        // A null or empty stored birthday leaves the text view as the layout defines it.
        if (mApp.getShengri() != null && !mApp.getShengri().equals("")) {
            set_birthday.setText(mApp.getShengri());
        }
        set_nicheng_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a name of only spaces counts as empty and is rejected before any
                // request.
                String name = set_nicheng.getText().toString().trim();
                if (name.equals("")) {
                    Toast.makeText(Set.this, "请输入昵称", Toast.LENGTH_SHORT).show();
                } else {
                    nicheng(name);
                }
            }
        });
        set_birthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens 20 years before today, on today's month and day.
                Calendar c = Calendar.getInstance();
                new DatePickerDialog(Set.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // DatePicker months are 0-based, hence month + 1. %02d pads month 2 and
                        // day 5 to "03" and "05", so the string is always yyyy-MM-dd.
                        birthday(String.format("%04d-%02d-%02d", year, month + 1, day));
                    }
                }, c.get(Calendar.YEAR) - 20, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
    }

    /**
     * Sends the nickname and stores it in mApp only when result is "0". The EditText already shows
     * the new name, so no view is updated.
     */
    private void nicheng(final String name) {                  //修改昵称
        ShowLoadingDialog("正在提交...");
        RequestEetity requestEetity = new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                dismiss();
                try {
                    JSONObject json = new JSONObject(responseStr);
                    String result = json.get("result").toString();
                    // The toast text is built by ResultParse.nichen from the result value. This
                    // reply is read by result, while birthday reads code and msg.
                    Toast.makeText(Set.this, ResultParse.nichen(result), Toast.LENGTH_SHORT).show();
                    if (result.equals("0")) {
                        mApp.setMemberName(name);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Uri.encode keeps characters such as & or = in a nickname from splitting the form body.
        requestEetity.setSendData("memberName=" + Uri.encode(name));
        // This URL is TestHost plus the path; the birthday URL is used as it stands.
        post(requestEetity, AppConfig.TestHost + AppConfig.URL_nicheng);
    }

    /**
     * Sends the yyyy-MM-dd date. On code "0" the date is stored in mApp and shown; otherwise the
     * old birthday stays on screen.
     */
    private void birthday(final String date) {                  //修改生日
        ShowLoadingDialog("正在提交...");
        RequestEetity requestEetity = new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                dismiss();
                try {
                    JSONObject json = new JSONObject(responseStr);
                    String code = json.get("code").toString();
                    Toast.makeText(Set.this, json.get("msg").toString(), Toast.LENGTH_SHORT).show();
                    if (code.equals("0")) {
                        mApp.setShengri(date);
                        set_birthday.setText(date);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // The date holds only digits and hyphens, so it needs no encoding.
        requestEetity.setSendData("birthday=" + date);
        post(requestEetity, AppConfig.URL_birthday);
    }

    /**
     * Shared by both saves: runs an authorised POST on a new RequestThread tied to mApp's main
     * handler. The reply reaches the listener set on requestEetity.
     */
    private void post(RequestEetity requestEetity, String url) {
        RequestThread requestThread = new RequestThread("http", "post", this, mApp.getMainHandle());
        requestThread.setRequest(requestEetity);
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        requestThread.setUrlString(url);
        requestThread.start();
    }
}
