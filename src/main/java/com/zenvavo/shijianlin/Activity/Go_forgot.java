/*
 * Runs a password-reset screen where the user enters a phone number, an SMS code and a new
 * password twice. Tapping forgot_button1 opens a CreateUserDialog. Confirming it saves the dialog
 * text in yanzhenma and calls jiekou, which sends a GET to AppConfig.URL_wangji and starts a
 * 60-second MyCount countdown on the button. forgot_button2 checks the inputs, and jiekou666 then
 * sends phone, password and code to AppConfig.TestHost + AppConfig.URL_zhuce, opening
 * LoginActivity when the reply's "code" is "0". Focus listeners swap hints and write hints into
 * the shared forgot_tishi label.
 */
package com.zenvavo.shijianlin.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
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

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码
 * 
 * 
 */
public class Go_forgot extends BaseActivity {
	EditText forgot_username;
	EditText forgot_password;
	ImageView forgot_bar_back;
	EditText forgot_password2;
	TextView forgot_tishi;
	/**
	 * The countdown currently running on forgot_button1; a new one is made for each confirmed
	 * request and it is cancelled in onDestroy.
	 */
	MyCount mc;
	/**
	 * forgot_button1 requests the SMS code and also displays the countdown; forgot_button2 submits
	 * the new password.
	 */
	Button forgot_button1, forgot_button2;

	EditText code;//输入短信验证码


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.forgot_password);

		// register_username22 is the phone field, register_code22 the SMS code, and
		// register_password12 and register_password22 the new password and its repeat.
		forgot_button1 = (Button) findViewById(R.id.dx1);
		forgot_button2 = (Button) findViewById(R.id.forgot_button);
		forgot_username = (EditText) findViewById(R.id.register_username22);
		forgot_password = (EditText) findViewById(R.id.register_password12);
		forgot_password2 = (EditText) findViewById(R.id.register_password22);
		forgot_tishi = (TextView) findViewById(R.id.forgot_tishi);
		forgot_bar_back = (ImageView) findViewById(R.id.forgot_bar_back);
		code = (EditText) findViewById(R.id.register_code22);

		dataValidate phone = new dataValidate();
		dataValidate yxz = new dataValidate();

		/*获取短信验证码*/
		forgot_button1.setOnClickListener(new OnClickListener() {//获取短信验证码

			public void onClick(View v) {
				// Only opens the dialog; the SMS request is sent from the dialog's confirm button.
				showEditDialog(v);
			}
		});

		/*下一步*/
		forgot_button2.setOnClickListener(new OnClickListener() {//保存按钮

			public void onClick(View v) {
                 /*
                  * 验证输入的格式是否正确
                  */
				if (dataValidate.Isphone_user(forgot_username.getText()
						.toString())) {
					if (dataValidate.IsPassword(forgot_password.getText().toString())) {
						if (forgot_password.getText().toString()
								.equals(forgot_password2.getText().toString())) {
 							jiekou666();

						} else {
							Toast.makeText(
									Go_forgot.this,
									getResources().getString(R.string.xiugaishibai),
									Toast.LENGTH_SHORT).show();
						}
					}else  {
						Toast.makeText(
								Go_forgot.this,
								getResources().getString(R.string.xiugaishibai),
								Toast.LENGTH_SHORT).show();
					}
				} else  {
					Toast.makeText(
							Go_forgot.this,
							getResources().getString(R.string.xiugaishibai),
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		// This is the same view as forgot_username, looked up again as a final local so the
		// listener can use it.
		final EditText register_username22 = (EditText) findViewById(R.id.register_username22);
		register_username22
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					public void onFocusChange(View view, boolean isFocused) {
						// Focus clears the hint; losing focus restores it and sets forgot_tishi.
						// All fields share that one label, so the last field to lose focus decides
						// its text.
						if (isFocused) {
							register_username22.setHint("");
						} else {
							register_username22.setHint(getString(R.string.shoujihao));

							if (dataValidate.Isphone_user(forgot_username.getText().toString())) {
								forgot_tishi.setText("");
							} else {
								forgot_tishi.setText(getString(R.string.qinshuru));
							}

						}
					}
				});

		final EditText register_code22 = (EditText) findViewById(R.id.register_code22);
		register_code22
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					public void onFocusChange(View view, boolean isFocused) {
						if (isFocused) {
							register_code22.setHint("");
						} else {
							register_code22.setHint(getString(R.string.yanzhengma));

						}
					}
				});

		final EditText register_password12 = (EditText) findViewById(R.id.register_password12);
		register_password12
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					public void onFocusChange(View view, boolean isFocused) {
						if (isFocused) {
							register_password12.setHint("");
						} else {
							register_password12.setHint(getString(R.string.xinmima));

						 if (dataValidate.IsPassword(forgot_password.getText()
								.toString())) {
								forgot_tishi.setText("");
							} else {
								forgot_tishi
										.setText(getString(R.string.guize));
							}
						}
					}
				});

		final EditText register_password22 = (EditText) findViewById(R.id.register_password22);
		register_password22
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					public void onFocusChange(View view, boolean isFocused) {
						if (isFocused) {
							register_password22.setHint("");
						} else {
							register_password22.setHint(getString(R.string.qinshuruxin));
							// Compares the untrimmed texts, while jiekou666 sends the trimmed
							// password.
							if (forgot_password.getText().toString()
									.equals(forgot_password2.getText().toString())) {
								forgot_tishi.setText("");
							} else {
								forgot_tishi.setText(getString(R.string.chongfumimabu));
							}
						}
					}
				});

		/*
         * 返回
		 */
		forgot_bar_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Go_forgot.this.finish();
			}
		});
	}

	//获取验证码短信的接口
	private void jiekou() {
		// The callback dismisses this loading dialog first, whatever the reply contains.
		ShowLoadingDialog(getString(R.string.dengdai));//加载动画

		RequestEetity requestEetity = new RequestEetity();
		requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
			@Override
			public void onParese(String responseStr) {
				dismiss();
				try {
					JSONObject jsonObject1 = new JSONObject(responseStr);
					String result= jsonObject1.get("result").toString();
					// Each of "0", "-1", "-2" and "-3" maps to a toast; any other result value
					// shows nothing.
					if (result.equals("0")) {
						Toast.makeText(
								Go_forgot.this,
								getString(R.string.fasongchengong),
								Toast.LENGTH_SHORT).show();
					} else if (result.equals("-1")) {
						Toast.makeText(
								Go_forgot.this,
								getString(R.string.fasongshibai),
								Toast.LENGTH_SHORT).show();
					} else if (result.equals("-2")) {
						Toast.makeText(
								Go_forgot.this,
								getString(R.string.yonghumingcunzai),
								Toast.LENGTH_SHORT).show();
					} else if (result.equals("-3")) {
						Toast.makeText(
								Go_forgot.this,
								getString(R.string.fawan),
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// A reply that is not JSON, or has no "result" key, ends here and shows
					// R.string.fasongshibai.
					e.printStackTrace();
					Toast.makeText(
							Go_forgot.this,
							getString(R.string.fasongshibai),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		String phone = forgot_username.getText().toString().trim();
		RequestThread requestThread=new RequestThread("http","get",this,
				mApp.getMainHandle());
		// The path is phone, "1", then the dialog text; for example, phone 123 and dialog text ab
		// give URL_wangji + "123/1/ab".
		requestThread.setUrlString(AppConfig.URL_wangji + phone + "/1"+"/"+yanzhenma);
		requestThread.setRequest(requestEetity);
		requestThread.start();
	}
	//修改密码的接口
	private void jiekou666() {
		// Sends the phone, new password and SMS code as path segments of a GET request.
		RequestEetity Glwt_request=new RequestEetity();
		Glwt_request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
			@Override
			public void onParese(String responseStr) {
				try {
					JSONObject JO = new JSONObject(responseStr);
					// JSONObject.get throws when a key is absent, so a reply without "msg" falls
					// into the catch even if "code" is "0".
					String result= JO.get("code").toString();
					String msg=JO.get("msg").toString();
					if (result.equals("0")) {
						Toast.makeText(Go_forgot.this,getString(R.string.xiugaimimachenggong) ,
								Toast.LENGTH_SHORT).show();
						// On "0" the login screen is started; this activity is not finished here.
						startActivity(new Intent(Go_forgot.this, LoginActivity.class));
					} else{
						Toast.makeText(Go_forgot.this,msg,
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(Go_forgot.this, getString(R.string.xiugaishibai),
							Toast.LENGTH_SHORT).show();
				}
				// Placed after the try/catch, so the loading dialog closes on success, on an error
				// code and on a parse failure.
				dismiss();
			}
		});

		String phone = forgot_username.getText().toString().trim();
		String pwd = forgot_password.getText().toString().trim();
		String code1 = code.getText().toString().trim();

		RequestThread requestThread=new RequestThread("http","get",this,
				mApp.getMainHandle());

		requestThread.setRequest(Glwt_request);
		// For example, phone 123, password abc and code 9 give TestHost + URL_zhuce + "123/abc/9".
		requestThread.setUrlString(AppConfig.TestHost+AppConfig.URL_zhuce + phone + "/" + pwd +"/" +code1);
		// Shown before start(), so it is already up when the callback's dismiss() runs.
		ShowLoadingDialog(getString(R.string.zhengzaijiazai));
		requestThread.start();


	}
		/*
		 * 第二步执行下面方法
		 */
	private CreateUserDialog createUserDialog;

	/**
	 * A new dialog is built for each click; the field keeps the latest one so onClickListener can
	 * read its text_name and dismiss it.
	 */
	public void showEditDialog(View view) {//获取验证码弹窗
		createUserDialog = new CreateUserDialog(this,
				R.style.AlertDialogStyle, onClickListener);
		createUserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		createUserDialog.show();
	}

	/**
	 * Set from the dialog text on confirm and read by jiekou when it builds the request URL.
	 */
	private String yanzhenma;//画面2  验证码
	/*
	 * 第三步执行该方法
	 */
	private OnClickListener onClickListener = new OnClickListener() {
		// Handles the dialog's quxiao and queren buttons; any other id does nothing.
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.quxiao:
					createUserDialog.dismiss();
					break;
				case R.id.queren:
					yanzhenma = createUserDialog.text_name.getText().toString().trim();
					// Only an empty phone is rejected here, not a wrongly formatted one; the
					// dialog is dismissed in both branches.
					if((forgot_username.getText().toString()).equals("")){
						Toast.makeText(Go_forgot.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
					}else{
						jiekou();
						// Runs for 60000 ms with a tick every 1000 ms; the button stays disabled
						// until MyCount.onFinish enables it again.
						mc = new MyCount(1000 * 60, 1000);// 以毫秒为单位
						mc.start();
						forgot_button1.setEnabled(false);
					}
					createUserDialog.dismiss();
					break;
			}
		}

	};

	@Override
	protected void onDestroy() {
		// Stops the countdown so its callbacks no longer update forgot_button1 once the activity
		// is destroyed.
		if (mc != null) {
			mc.cancel();
		}
		super.onDestroy();
	}

	 /**
	  * Writes the remaining seconds onto forgot_button1 on each tick, and restores its label and
	  * enabled state when finished.
	  */
	 class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			forgot_button1.setEnabled(true);
			forgot_button1.setText("获取短信验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			long currentSecond = millisUntilFinished; // 相差的毫秒数
			// The "ss" pattern in GMT prints only the seconds field of the remaining milliseconds:
			// 42300 becomes "42" and 5000 becomes "05".
			SimpleDateFormat formatter = new SimpleDateFormat("ss");
			formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
			String hms = formatter.format(currentSecond);
			forgot_button1.setText(hms);
		}
	}
}
