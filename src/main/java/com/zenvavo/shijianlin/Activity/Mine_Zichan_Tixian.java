/*
 * The button requires both amount and trade password after trimming. jiekou then shows a loading
 * dialog and posts both, with ClientApp and the auth flag, to URL_zfbtx with "1" appended. The
 * reply's result is turned into a message by ResultParse.zfb_ti, and only result "0" finishes the
 * screen.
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
import com.zenvavo.shijianlin.Util.NetUtil.ResultParse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现: withdraws an amount of RMB to the member's withdrawal account, confirmed with the trade
 * password. The answer's result code is shown through ResultParse.zfb_ti; on success the screen
 * closes.
 */
public class Mine_Zichan_Tixian extends BaseActivity {
    private ImageView zctx_back;
    private EditText tixian_money, tixian_pwd;
    private Button tixian_submit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_zichan_tixian);
        zctx_back = (ImageView) findViewById(R.id.zctx_back);
        tixian_money = (EditText) findViewById(R.id.tixian_money);
        tixian_pwd = (EditText) findViewById(R.id.tixian_pwd);
        tixian_submit = (Button) findViewById(R.id.tixian_submit);

        zctx_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tixian_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked; the amount is not parsed or range-checked here.
                if (tixian_money.getText().toString().trim().equals("")
                        || tixian_pwd.getText().toString().trim().equals("")) {
                    Toast.makeText(Mine_Zichan_Tixian.this, "请输入提现金额和交易密码", Toast.LENGTH_SHORT).show();
                } else {
                    jiekou();
                }
            }
        });
    }

    private void jiekou() {                  //提现接口
        ShowLoadingDialog("正在提交...");
        RequestEetity requestEetity = new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                // Closed before parsing, so a malformed reply does not leave the dialog up; that
                // case only logs.
                dismiss();
                try {
                    JSONObject json = new JSONObject(responseStr);
                    String result = json.get("result").toString();
                    // The toast shows ResultParse's text for the result code rather than the
                    // server's msg, unlike the other settings screens.
                    Toast.makeText(Mine_Zichan_Tixian.this, ResultParse.zfb_ti(result), Toast.LENGTH_SHORT).show();
                    if (result.equals("0")) {
                        // On any other result the screen stays open, so the member can correct the
                        // input and retry.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        String money = tixian_money.getText().toString().trim();
        String pwd = tixian_pwd.getText().toString().trim();
        // The password is URL-encoded, while the amount is sent as typed after trimming; for
        // example, "100.5" becomes money=100.5.
        requestEetity.setSendData("money=" + money + "&orderPass=" + Uri.encode(pwd));
        RequestThread requestThread = new RequestThread("http", "post", this, mApp.getMainHandle());
        requestThread.setRequest(requestEetity);
        requestThread.setmApp(mApp);
        requestThread.setAuth(true);
        // The "1" suffix is part of the path; what it selects is decided by the endpoint.
        requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_zfbtx + "1");
        requestThread.start();
    }
}
