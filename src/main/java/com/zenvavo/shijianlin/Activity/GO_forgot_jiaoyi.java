/*
 * Runs the trade-password reset as two server calls that share the phone field. The first button
 * opens a CreateUserDialog, and its confirm button, handled by onClickListener, passes the typed
 * captcha to jiekou, which requests the SMS code and reports the outcome in a toast. The submit
 * button checks phone, password and the repeated password locally. jiekou666 then posts phone, SMS
 * code and the new password with auth enabled, and opens the login screen on success. Focus
 * listeners swap each field's hint and write one validation message into the shared forgot_tishi
 * label.
 */
package com.zenvavo.shijianlin.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.BaseUtil.dataValidate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for resetting the trade password: an SMS code (type 2) for the phone, asked with the image
 * captcha, then phone, code and the new trade password, checked locally through dataValidate first.
 */
public class GO_forgot_jiaoyi extends BaseActivity {

    Button forgot_button1;
    Button forgot_button2;
    /**
     * Declared as TextView but bound to the same views that are looked up again below as EditTexts
     * register_username22, register_password12 and register_password22.
     */
    TextView forgot_username;
    TextView forgot_password;
    TextView forgot_password2;
    /**
     * A single message line shared by all field checks. The last field to lose focus decides what
     * it shows, so a later valid field clears an earlier field's error.
     */
    TextView forgot_tishi;
    ImageView forgot_bar_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password);

        this.forgot_button1 = (Button) this.findViewById(R.id.dx1);
        this.forgot_button2 = (Button) this.findViewById(R.id.forgot_button);
        this.forgot_username = (TextView) findViewById(R.id.register_username22);
        this.forgot_password = (TextView) findViewById(R.id.register_password12);
        this.forgot_password2 =  (TextView) findViewById(R.id.register_password22);
        this.forgot_tishi = (TextView) findViewById(R.id.forgot_tishi);
        this.forgot_bar_back = (ImageView) findViewById(R.id.forgot_bar_back);
        dataValidate dv = new dataValidate();
        dataValidate dv1 = new dataValidate();

        this.forgot_button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap and stored in the field that onClickListener
                // reads, so the listener always acts on the most recent dialog.
                createUserDialog = new CreateUserDialog(GO_forgot_jiaoyi.this, R.style.AlertDialogStyle, onClickListener);
                createUserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                createUserDialog.show();
            }
        });
        this.forgot_button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three checks must hold: phone format, the IsPassword rule, and identical
                // entries. Otherwise one toast is shown that does not say which check failed.
                boolean IsUsername = dataValidate.Isphone_user(forgot_username.getText().toString());
                boolean IsPassword = dataValidate.IsPassword(forgot_password.getText().toString());
                // Compares the untrimmed text, while jiekou666 trims the password before sending
                // it.
                boolean IsRegisterPassword = forgot_password.getText().toString().equals(forgot_password2.getText().toString());
                if (IsUsername && IsPassword && IsRegisterPassword) {
                    jiekou666();
                }else{
                    Toast.makeText(GO_forgot_jiaoyi.this,"修改失败，请核对信息！",Toast.LENGTH_SHORT).show();
                }
            }
        });

        final EditText register_username22 = (EditText)this.findViewById(R.id.register_username22);
        register_username22.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus clears the hint. Losing focus restores the hint and checks the phone
                // format.
                if (hasFocus) {
                    register_username22.setHint("");
                } else {
                    register_username22.setHint("手机号");
                    boolean IsUsername = dataValidate.Isphone_user(forgot_username.getText().toString());
                    if (IsUsername) {
                        forgot_tishi.setText("");
                    } else {
                        forgot_tishi.setText("请输入正确手机号码！");
                    }
                }
            }
        });

        final EditText register_code22 = (EditText)this.findViewById(R.id.register_code22);
        register_code22.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only the hint is toggled here. The server checks the verification code.
                if (hasFocus) {
                    register_code22.setHint("");
                } else {
                    register_code22.setHint("验证码");
                }
            }
        });

        final EditText register_password12 = (EditText)this.findViewById(R.id.register_password12);
        register_password12.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    register_password12.setHint("");
                } else {
                    register_password12.setHint("请输入您的新密码");
                    // Only the first password is checked against the format here; the repeat field
                    // below only checks equality.
                    boolean IsRegisterPassword = dataValidate.IsPassword(forgot_password.getText().toString());
                    if (IsRegisterPassword) {
                        forgot_tishi.setText("");
                    } else {
                        forgot_tishi.setText("必须包含小写字母，数字，可以是字母数字下划线组成并且长度是6到16");
                    }
                }
            }
        });

        final EditText register_password22 = (EditText)this.findViewById(R.id.register_password22);
        register_password22.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    register_password22.setHint("");
                } else {
                    register_password22.setHint("请输入您的新密码");
                    // This runs only when the repeat field loses focus, so a later edit to the
                    // first field is not rechecked until this field loses focus again or submit is
                    // pressed.
                    boolean IsRegisterPassword2 = forgot_password.getText().toString().equals(forgot_password2.getText().toString());
                    if (IsRegisterPassword2) {
                        forgot_tishi.setText("");
                    } else {
                        forgot_tishi.setText("重复密码不一致！");
                    }
                }
            }
        });

        forgot_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * Assigned on each tap of forgot_button1 and read by onClickListener, which therefore only
     * runs after a dialog has been created.
     */
    private CreateUserDialog createUserDialog;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the confirm button sends the request. Clicks from any other view in the dialog
            // go straight to dismissal.
            if (v.getId() == R.id.queren) {
                // An empty field is the only phone check at this point; the format check happens
                // on focus loss and on submit.
                if (forgot_username.getText().toString().equals("")) {
                    Toast.makeText(GO_forgot_jiaoyi.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    jiekou(createUserDialog.text_name.getText().toString().trim());
                }
            }
            // Runs on every click, including after the empty-phone toast, so the user has to
            // reopen the dialog to try again.
            createUserDialog.dismiss();
        }
    };

    //获取验证码短信的接口
    private void jiekou(String yanzhenma) {
        ShowLoadingDialog(getString(R.string.dengdai));
        RequestEetity requestEetity = new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                dismiss();
                // Stays empty when the response is not JSON or has no result key, and then falls
                // through to the failure message.
                String result = "";
                try {
                    result = new JSONObject(responseStr).get("result").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Example: result "0" shows fasongchengong, "-3" shows fawan, and anything else,
                // including "", shows fasongshibai.
                Toast.makeText(GO_forgot_jiaoyi.this, getString(result.equals("0") ? R.string.fasongchengong
                        : result.equals("-3") ? R.string.fawan : R.string.fasongshibai), Toast.LENGTH_SHORT).show();
            }
        });
        // A GET whose parameters are path segments: URL_wangji used as is, then the phone, the
        // fixed type 2 and the captcha, giving URL_wangji + phone + "/2/" + captcha.
        RequestThread requestThread = new RequestThread("http", "get", this, mApp.getMainHandle());
        requestThread.setUrlString(AppConfig.URL_wangji + forgot_username.getText().toString().trim() + "/2/" + yanzhenma);
        requestThread.setRequest(requestEetity);
        requestThread.start();
    }

    //重置交易密码的接口
    private void jiekou666() {
        RequestEetity requestEetity = new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                // Dismissed before parsing, so the dialog closes on every response path.
                dismiss();
                try {
                    JSONObject JO = new JSONObject(responseStr);
                    // On result "0" the login screen is started; any other result shows the
                    // server's msg text.
                    if (JO.get("result").toString().equals("0")) {
                        Toast.makeText(GO_forgot_jiaoyi.this, "修改密码成功", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(GO_forgot_jiaoyi.this, LoginActivity.class));
                    } else {
                        // If msg is absent, JO.get throws JSONException, which lands in the catch
                        // and shows the generic failure toast.
                        Toast.makeText(GO_forgot_jiaoyi.this, JO.get("msg").toString(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(GO_forgot_jiaoyi.this, "修改密码失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The code is read from the view at submit time because no field keeps a reference to this
        // EditText.
        String code = ((EditText) findViewById(R.id.register_code22)).getText().toString().trim();
        // Form-encoded body. Only the password goes through Uri.encode, so characters such as & or
        // = in it stay inside the orderPass value.
        requestEetity.setSendData("phone=" + forgot_username.getText().toString().trim() + "&code=" + code
                + "&orderPass=" + Uri.encode(forgot_password.getText().toString().trim()));
        RequestThread requestThread = new RequestThread("http", "post", this, mApp.getMainHandle());
        requestThread.setRequest(requestEetity);
        requestThread.setmApp(mApp);
        // Unlike the SMS request, this thread is given the app object and the auth flag.
        requestThread.setAuth(true);
        requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_changepassword);
        // Shown just before start, so the dismiss at the top of the callback has a dialog to
        // close.
        ShowLoadingDialog(getString(R.string.zhengzaijiazai));
        requestThread.start();
    }
}
