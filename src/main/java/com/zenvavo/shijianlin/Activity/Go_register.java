/*
 * Runs the phone-number registration screen, which collects a phone number, a password typed
 * twice, an SMS code and an agreement checkbox. Ticking the checkbox enables the SMS button. That
 * button opens a dialog, and confirming it stores the typed text in yanzhenma, sends it with the
 * phone number to the SMS endpoint in jiekou4, and starts a 60-second MyCount countdown on the
 * button. The register button checks the fields locally and only then calls jiekou, whose server
 * reply closes the screen when its code is "0". The fields createUserDialog, yanzhenma and mc
 * carry state between the dialog, the request methods and onDestroy.
 */
package com.zenvavo.shijianlin.Activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.BaseUtil.dataValidate;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class Go_register extends BaseActivity {
    TextView  yhxy;
    CheckBox agreement = null;
    Button zhuce,button;
    TextView  register_username,register_password,register_password2,register_tishi;
    EditText  register_code;
    ImageView action_bar_register1;
    ActionBar actionBar;
    /**
     * Replaced each time showEditDialog runs; onClickListener reads it, so it is only set once a
     * dialog has been shown.
     */
    private CreateUserDialog createUserDialog;
    /**
     * Trimmed text from the dialog's input, sent as the last path segment of the SMS URL.
     */
    private String yanzhenma;
    /**
     * The latest countdown started on confirm; onDestroy cancels it so no tick touches the button
     * after the screen is gone.
     */
    MyCount mc;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);

        yhxy=(TextView) findViewById(R.id.yhxy);               //绑定XML文件接口章子
        zhuce=(Button) findViewById(R.id.zhuce);
        button=(Button) findViewById(R.id.dx);
        action_bar_register1=(ImageView) findViewById(R.id.regiseter_back);
        agreement = (CheckBox)findViewById(R.id.checkBox);
        register_username=(TextView) findViewById(R.id.register_username);
        register_password=(TextView) findViewById(R.id.register_password1);
        register_password2=(TextView) findViewById(R.id.register_password2);
        register_tishi=(TextView) findViewById(R.id.register_tishi);
        register_code=(EditText) findViewById(R.id.register_code);
        new dataValidate();
        new dataValidate();
        // Checked enables the SMS button with its request label; unchecked disables it and shows
        // the other label.
        agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked)
                {
                    button.setText(getResources().getString(R.string.huoquyanzm));
                    button.setEnabled(true);

                }
                else
                {
                    button.setText(getResources().getString(R.string.regist_getcode_text));
                    button.setEnabled(false);
                }
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showEditDialog(v);
            }
        });
        zhuce.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // All four tests must pass, evaluated left to right with short-circuit. The
                // confirmation is compared to the untrimmed password, while jiekou sends the
                // trimmed one, so "abc " typed twice passes here and is sent as "abc".
                if ( dataValidate.Isphone_user(register_username.getText().toString()) && dataValidate.IsPassword(register_password.getText().toString()) && register_password.getText().toString().equals(register_password2.getText().toString()) && agreement.isChecked() ) {
                    jiekou();
                } else {
                    Toast.makeText(Go_register.this, getResources().getString(R.string.zhuceshibai), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Looks up the same view id as the register_username field, so both names refer to one
        // view.
        final EditText register_username=(EditText) findViewById(R.id.register_username);
        register_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    register_username.setHint("");
                } else {
                    register_username.setHint(getResources().getString(R.string.shoujihao));
                    // The check runs when focus leaves the field. register_tishi is one message
                    // line shared by all fields, so the last field left decides what it shows.
                    if ( dataValidate.Isphone_user(register_username.getText().toString())) {
                        //账号规范
                        register_tishi.setText("");
                    } else {
                        //账号不规范
                        register_tishi.setText(getResources().getString(R.string.qinshuru));
                    }
                }
            }
        });
        register_code.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //获得焦点
                    register_code.setHint("");
                } else {
                    //失去焦点
                    register_code.setHint(getResources().getString(R.string.yanzhengma));
                }
            }
        });
        final EditText register_password1=(EditText) findViewById(R.id.register_password1);
        register_password1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    register_password1.setHint("");
                } else {
                    register_password1.setHint(getResources().getString(R.string.mima));
                    // Validates through the register_password field, which is bound to the same
                    // view as register_password1.
                    if (  dataValidate.IsPassword(register_password.getText().toString())) {
                        //密码规范
                        register_tishi.setText("");
                    } else {
                        //密码不规范
                        register_tishi.setText(getResources().getString(R.string.guize));
                    }
                }
            }
        });
        final EditText register_password2=(EditText) findViewById(R.id.register_password2);
        register_password2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    register_password2.setHint("");
                } else {
                    register_password2.setHint(getResources().getString(R.string.chongfumima));
                    // Exact string match. An empty confirmation matches an empty password and
                    // clears the message.
                    if (  register_password.getText().toString().equals(register_password2.getText().toString())) {
                        //重复密码一致
                        register_tishi.setText("");
                    } else {
                        //重复密码不一致
                        register_tishi.setText(getResources().getString(R.string.chongfumimabu));
                    }
                }
            }
        });
        yhxy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(Go_register.this, Go_Agreement.class);
                startActivity(intent);
            }
        });
        action_bar_register1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mc != null) {
            mc.cancel();
        }
        super.onDestroy();
    }

    /**
     * Ends the whole process, not just this activity.
     */
    public void outactivity(View v) {  //关闭激活界面
        System.exit(0);
    }

    /**
     * Registers the parse listener before the URL is built and the thread started, so the reply
     * always has a handler. The reply must hold "code" and "msg". If either is missing, get throws
     * JSONException and the generic failure toast is shown. On code "0" the server's msg is shown
     * and the screen closes; otherwise only msg is shown.
     */
    public void jiekou () {                  //连接服务器，请求网络
        RequestEetity Glwt_request = new RequestEetity();
        Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                try {
                    JSONObject response = new JSONObject(responseStr);
                    String result=response.get("code").toString();
                    String msg=response.get("msg").toString();
                    if (result.equals("0")) {
                        Toast.makeText(Go_register.this,msg,Toast.LENGTH_SHORT).show();
                        finish();
                    } else{
                        Toast.makeText(Go_register.this,msg,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Go_register.this, getResources().getString(R.string.zhuceshibai), Toast.LENGTH_SHORT).show();
                }
            }
        });
        String phone=register_username.getText().toString().trim();
        String pwd=register_password.getText().toString().trim();
        String code =register_code.getText().toString().trim();
        RequestThread requestThread = new RequestThread("http", "get", this, mApp.getMainHandle());
        requestThread.setRequest(Glwt_request);
        // Values go into the path, not a query. For example phone 13800000000, password abc123 and
        // code 4321 give TestHost + URL_zhuce + "13800000000/abc123/4321".
        requestThread.setUrlString(AppConfig.TestHost+AppConfig.URL_zhuce+phone+"/"+pwd+"/"+code);
        requestThread.start();
    }

    /**
     * Shows the loading dialog before sending. The callback dismisses it first, so it closes on
     * every parsed reply and also on a JSON error.
     */
    private void jiekou4(){                                                          //短信验证码接口

        ShowLoadingDialog(getString(R.string.dengdai));
        RequestEetity requestEetity=new RequestEetity();
        requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
            @Override
            public void onParese(String responseStr) {
                dismiss();
                try {
                    JSONObject response = new JSONObject(responseStr);
                    // Reads "result", not "code" as jiekou does. Only 0, -1, -2 and -3 show a
                    // toast; any other value shows nothing.
                    String result=response.get("result").toString();
                    if (result.equals("0")) {
                        Toast.makeText(Go_register.this,getString(R.string.fasongchengong),Toast.LENGTH_SHORT).show();
                    }else if(result.equals("-1")){
                        Toast.makeText(Go_register.this,getString(R.string.fasongshibai),Toast.LENGTH_SHORT).show();
                    }else if(result.equals("-2")){
                        Toast.makeText(Go_register.this,getString(R.string.yonghumingcunzai),Toast.LENGTH_SHORT).show();
                    }else if(result.equals("-3")){
                        Toast.makeText(Go_register.this,getString(R.string.fawan),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Go_register.this,getString(R.string.fasongshibai),Toast.LENGTH_SHORT).show();
                }
            }
        });

        String phone=register_username.getText().toString().trim();

        RequestThread requestThread=new RequestThread("http", "get",this, mApp.getMainHandle());
        // Unlike jiekou, no TestHost prefix is added. The path is phone, a literal 0, then
        // yanzhenma, e.g. "13800000000/0/ab12".
        requestThread.setUrlString(AppConfig.URL_zhuceduanxin+phone+"/0/"+yanzhenma);
        requestThread.setRequest(requestEetity);
        requestThread.start();
    }                    //短信验证码接口

    /**
     * Builds a new dialog on every tap and passes it the shared onClickListener, which handles
     * both dialog buttons by view id.
     */
    public void showEditDialog(View view) {
        createUserDialog = new CreateUserDialog(this, R.style.AlertDialogStyle,
                onClickListener);
        createUserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        createUserDialog.show();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.quxiao:
                    createUserDialog.dismiss();
                    break;
                case R.id.queren:
                        // Captured before the phone check, so yanzhenma is updated even when
                        // nothing is sent.
                        yanzhenma =createUserDialog.text_name.getText()
                               .toString().trim();//读取输入框的内容（转换字符串，去空格）
                    // Only an empty phone field is rejected here; its format is not checked before
                    // the SMS request.
                    if (register_username.getText().toString().equals("")) {
                        Toast.makeText(Go_register.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        jiekou4();
                        // 60000 ms with a 1000 ms step gives about one label update per second.
                        // The button stays disabled until onFinish.
                        mc = new MyCount(60000, 1000);//倒计时
                        mc.start();
                        button.setEnabled(false);//设置按钮不可用；
                    }
                    // Runs in both branches, so the dialog closes whether or not a code was sent.
                    createUserDialog.dismiss();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Countdown that writes the remaining seconds onto the SMS button, then restores it.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the button whatever the checkbox state is when the minute ends.
            button.setEnabled(true);
            button.setText("获取短信验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            long ms = millisUntilFinished ;
            // Formats the remaining milliseconds as a seconds-of-minute field. For example, 45300
            // ms becomes "45".
            SimpleDateFormat formatter = new SimpleDateFormat("ss");
            //初始化Formatter的转换格式。
            formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            // The GMT zone keeps the value from being shifted by the device's local offset. The
            // "ss" field runs 00 to 59, which fits the 60-second countdown.
            String hms = formatter.format(ms);
            button.setText(hms);
        }
    }
}
