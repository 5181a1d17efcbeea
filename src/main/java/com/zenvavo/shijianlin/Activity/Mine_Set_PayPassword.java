/*
 * Two-step trade-password change that swaps between two layouts. check posts a candidate old
 * password to URL_oldpassword, and a result of "0" stores it in oldPwd and replaces the
 * old-password layout with the new-password one. change posts oldPwd with the new password to
 * URL_changepassword and, on "0", records it in ClientApp and closes. Both requests carry
 * ClientApp and the auth flag, and both replies close the loading dialog first.
 */
package com.zenvavo.shijianlin.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易密码: the old trade password is checked first (CheckOrderPWD), then the new one is set
 * (EditOrderPWD). On opening, an empty password is checked: it passes only when the member has no
 * trade password yet, and then the new one is set directly.
 */
public class Mine_Set_PayPassword extends BaseActivity {
    private ImageView paypwd_back;
    private LinearLayout paypwd_old_layout, paypwd_new_layout;
    private EditText paypwd_old, paypwd_new, paypwd_new2;
    private Button paypwd_check, paypwd_submit;
    private TextView paypwd_forgot;
    /**
     * Starts empty and is set only by a passing check, so change sends an empty old password after
     * the silent opening check passed, and otherwise the one the member confirmed.
     */
    private String oldPwd = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_set_paypassword);
        paypwd_back = (ImageView) findViewById(R.id.paypwd_back);
        paypwd_old_layout = (LinearLayout) findViewById(R.id.paypwd_old_layout);
        paypwd_new_layout = (LinearLayout) findViewById(R.id.paypwd_new_layout);
        paypwd_old = (EditText) findViewById(R.id.paypwd_old);
        paypwd_new = (EditText) findViewById(R.id.paypwd_new);
        paypwd_new2 = (EditText) findViewById(R.id.paypwd_new2);
        paypwd_check = (Button) findViewById(R.id.paypwd_check);
        paypwd_submit = (Button) findViewById(R.id.paypwd_submit);
        paypwd_forgot = (TextView) findViewById(R.id.paypwd_forgot);

        paypwd_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        paypwd_forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Mine_Set_PayPassword.this, GO_forgot_jiaoyi.class));
            }
        });
        paypwd_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = paypwd_old.getText().toString().trim();
                // Trimmed and non-empty, so the visible check never sends "" the way the silent
                // opening check does.
                if (pwd.equals("")) {
                    Toast.makeText(Mine_Set_PayPassword.this, "请输入原交易密码", Toast.LENGTH_SHORT).show();
                } else {
                    check(pwd, true);
                }
            }
        });
        paypwd_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = paypwd_new.getText().toString().trim();
                if (pwd.equals("")) {
                    Toast.makeText(Mine_Set_PayPassword.this, "请输入新交易密码", Toast.LENGTH_SHORT).show();
                } else if (!pwd.equals(paypwd_new2.getText().toString().trim())) {
                    Toast.makeText(Mine_Set_PayPassword.this, "重复密码不一致！", Toast.LENGTH_SHORT).show();
                } else {
                    change(pwd);
                }
            }
        });

        // With showMsg false a failing check makes no toast and leaves the old-password layout in
        // place.
        check("", false);   //没有交易密码时直接设置
    }

    private void check(final String pwd, final boolean showMsg) {                  //验证原交易密码
        ShowLoadingDialog("正在加载...");
        RequestEetity requestEetity = new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                dismiss();
                try {
                    JSONObject json = new JSONObject(responseStr);
                    // These endpoints report success in result, not code; get(...).toString()
                    // accepts 0 as either a number or a string.
                    String result = json.get("result").toString();
                    if (result.equals("0")) {
                        // pwd is the value this call sent, captured as final, so oldPwd holds
                        // exactly what the server accepted.
                        oldPwd = pwd;
                        paypwd_old_layout.setVisibility(View.GONE);
                        paypwd_new_layout.setVisibility(View.VISIBLE);
                    } else if (showMsg) {
                        Toast.makeText(Mine_Set_PayPassword.this, json.get("msg").toString(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Uri.encode escapes characters such as & and =, so the password stays one form field; an
        // empty pwd sends just orderPass=.
        requestEetity.setSendData("orderPass=" + Uri.encode(pwd));
        RequestThread requestThread = new RequestThread("http", "post", this, mApp.getMainHandle());
        requestThread.setRequest(requestEetity);
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_oldpassword);
        requestThread.start();
    }

    private void change(final String pwd) {                  //设置新交易密码
        ShowLoadingDialog("正在提交...");
        RequestEetity requestEetity = new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                dismiss();
                try {
                    JSONObject json = new JSONObject(responseStr);
                    String result = json.get("result").toString();
                    // msg is toasted on success and failure alike, before the success branch
                    // finishes the screen.
                    Toast.makeText(Mine_Set_PayPassword.this, json.get("msg").toString(), Toast.LENGTH_SHORT).show();
                    if (result.equals("0")) {
                        // ClientApp's copy is updated only after the server reports success.
                        mApp.setOrderPwd(pwd);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Each value is encoded separately and joined with &; oldPwd is whatever the last
        // successful check stored.
        requestEetity.setSendData("oldOrderPass=" + Uri.encode(oldPwd) + "&orderPass=" + Uri.encode(pwd));
        RequestThread requestThread = new RequestThread("http", "post", this, mApp.getMainHandle());
        requestThread.setRequest(requestEetity);
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_changepassword);
        requestThread.start();
    }
}
