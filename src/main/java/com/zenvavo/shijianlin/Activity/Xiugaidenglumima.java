/*
 * The submit handler validates in order: old password non-empty, new password accepted by
 * dataValidate.IsPassword, repeat identical. It stops with a toast at the first failure. jiekou
 * then posts both passwords, encoded, as an authenticated request carrying ClientApp; its listener
 * closes the loading dialog, shows msg and finishes on code "0".
 */
package com.zenvavo.shijianlin.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.BaseUtil.dataValidate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改登录密码: old password, new password and its repeat, sent to UpdateAppPwd for the logged-in
 * member. The server's msg is shown; on success the screen closes.
 */
public class Xiugaidenglumima extends BaseActivity {
    private ImageView xgmm_back;
    private EditText xgmm_old, xgmm_new, xgmm_new2;
    private Button xgmm_submit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiugaidenglumima);
        xgmm_back = (ImageView) findViewById(R.id.xgmm_back);
        xgmm_old = (EditText) findViewById(R.id.xgmm_old);
        xgmm_new = (EditText) findViewById(R.id.xgmm_new);
        xgmm_new2 = (EditText) findViewById(R.id.xgmm_new2);
        xgmm_submit = (Button) findViewById(R.id.xgmm_submit);

        xgmm_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        xgmm_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed before the checks and before sending, so leading or
                // trailing spaces are never part of either password.
                String oldPwd = xgmm_old.getText().toString().trim();
                String newPwd = xgmm_new.getText().toString().trim();
                if (oldPwd.equals("")) {
                    Toast.makeText(Xiugaidenglumima.this, "请输入原密码", Toast.LENGTH_SHORT).show();
                } else if (!dataValidate.IsPassword(newPwd)) {
                    Toast.makeText(Xiugaidenglumima.this, "新密码须为6到16位字母或数字", Toast.LENGTH_SHORT).show();
                } else if (!newPwd.equals(xgmm_new2.getText().toString().trim())) {
                    Toast.makeText(Xiugaidenglumima.this, "重复密码不一致！", Toast.LENGTH_SHORT).show();
                } else {
                    jiekou(oldPwd, newPwd);
                }
            }
        });
    }

    private void jiekou(String oldPwd, String newPwd) {                  //修改登录密码接口
        ShowLoadingDialog("正在提交...");
        RequestEetity requestEetity = new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                dismiss();
                try {
                    JSONObject response = new JSONObject(responseStr);
                    // This endpoint reports success in code, as login does, while the
                    // trade-password calls use result; get(...).toString() accepts a number or a
                    // string.
                    String code = response.get("code").toString();
                    String msg = response.get("msg").toString();
                    // msg is toasted before the code test, so it shows on failure and success
                    // alike.
                    Toast.makeText(Xiugaidenglumima.this, msg, Toast.LENGTH_SHORT).show();
                    if (code.equals("0")) {
                        finish();
                    }
                } catch (JSONException e) {
                    // A malformed reply only logs; the dialog is already closed and the screen
                    // stays open.
                    e.printStackTrace();
                }
            }
        });
        requestEetity.setSendData("oldPwd=" + Uri.encode(oldPwd) + "&newPwd=" + Uri.encode(newPwd));
        RequestThread requestThread = new RequestThread("http", "post", this, mApp.getMainHandle());
        requestThread.setRequest(requestEetity);
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        requestThread.setUrlString(AppConfig.TestHost + AppConfig.UpdateAppPwd);
        requestThread.start();
    }
}
