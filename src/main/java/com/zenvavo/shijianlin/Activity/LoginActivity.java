/*
 * The button first checks that both fields are non-empty; then jiekou shows a loading dialog and
 * sends phone and password as path segments of a GET to AppLogin on a RequestThread. The parsed
 * reply arrives in onParese, which closes the dialog and, on code "0", copies six fields from data
 * before opening MainActicity; on any other code the server's msg is toasted. The register and
 * forgot links each open their own screen.
 */
package com.zenvavo.shijianlin.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录（启动页）
 * Phone and password against AppLogin. On success the member's data go into ClientApp and the
 * main screen opens; this screen stays open underneath, so logout (Mine_Set) comes back to it.
 */
public class LoginActivity extends BaseActivity {
    EditText login_phone, login_password;
    Button login_button;
    TextView login_register, login_forgot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginactivity);

        login_phone = (EditText) findViewById(R.id.login_phone);
        login_password = (EditText) findViewById(R.id.login_password);
        login_button = (Button) findViewById(R.id.login_button);
        login_register = (TextView) findViewById(R.id.login_register);
        login_forgot = (TextView) findViewById(R.id.login_forgot);

        login_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are trimmed before the emptiness test, so input made only of spaces
                // counts as empty.
                if (login_phone.getText().toString().trim().equals("")
                        || login_password.getText().toString().trim().equals("")) {
                    Toast.makeText(LoginActivity.this, "请输入手机号和密码", Toast.LENGTH_SHORT).show();
                } else {
                    jiekou();
                }
            }
        });
        login_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, Go_register.class));
            }
        });
        login_forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, Go_forgot.class));
            }
        });
    }

    private void jiekou() {                  //登录接口
        ShowLoadingDialog("正在登录...");
        RequestEetity requestEetity = new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                // Closed first, so the dialog goes away whatever the reply holds, including
                // replies that fail to parse.
                dismiss();
                try {
                    JSONObject response = new JSONObject(responseStr);
                    // get(...).toString() accepts code as either a JSON number or a string, so
                    // both 0 and "0" compare equal to "0".
                    String code = response.get("code").toString();
                    String msg = response.get("msg").toString();
                    if (code.equals("0")) {
                        // getString throws if any of the six keys is missing; that jumps to the
                        // catch after some fields may already be stored, and MainActicity is not
                        // opened.
                        JSONObject data = response.getJSONObject("data");
                        mApp.setMemberIdx(data.getString("memberIdx"));
                        mApp.setToken(data.getString("token"));
                        mApp.setPhone(data.getString("phone"));
                        mApp.setMemberName(data.getString("memberName"));
                        mApp.setRealName(data.getString("realName"));
                        mApp.setHeadImg(data.getString("headImg"));
                        Intent intent = new Intent(LoginActivity.this, MainActicity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A malformed reply only logs; the dialog is already closed and no message is
                    // shown.
                    e.printStackTrace();
                }
            }
        });
        // Trimmed the same way as in the emptiness check, so the values that were validated are
        // the ones sent.
        String phone = login_phone.getText().toString().trim();
        String pwd = login_password.getText().toString().trim();
        // setmApp and setAuth are not called here, unlike the member requests on the other
        // screens; the token is only stored by this reply.
        RequestThread requestThread = new RequestThread("http", "get", this, mApp.getMainHandle());
        requestThread.setRequest(requestEetity);
        requestThread.setUrlString(AppConfig.TestHost + AppConfig.AppLogin + phone + "/" + pwd);
        requestThread.start();
    }
}
