/*
 * Shows an order's total and lets the user pay it by one of three methods within a fifteen-minute
 * countdown. onCreate reads the order fields from the Intent extras, closes the screen if any is
 * missing, starts the timer and wires three selectable rows that set ii. The pay button either
 * posts a charge request in PaymentTask and hands the reply to Pingpp, whose outcome returns in
 * onActivityResult, or runs jiekou to pay from the account balance with a transaction password.
 * Both success paths open OrderPaySuccessActivity with the same extras and finish, while the back
 * key and back arrow go through a confirm-exit dialog.
 */
package com.zenvavo.shijianlin.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Bean.FriendBean;
import com.zenvavo.shijianlin.Cunyou.Activity.OrderPaySuccessActivity;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.BaseUtil.PingXXUtil;
import com.zenvavo.shijianlin.test.CustomDialog;
import com.pingplusplus.android.Pingpp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class ZaixianzhifuXiaDan extends BaseActivity {
	private ImageView gg_bar_back ;
	private TextView m;
	private TextView anniu;
	private RelativeLayout kuai1;
	private RelativeLayout kuai2;
	private RelativeLayout kuai3;
	private ImageView anniu1;
	private ImageView anniu2;
	private ImageView anniu3;
	private String order_id;
	private String order_num;
	/**
	 * Selected method: "1" sends channel "alipay", "2" sends "wx", "3" runs the balance payment in
	 * jiekou; the pay button reads it at click time.
	 */
	private String ii;
	private String zongjia;
	/**
	 * Parsed from the "total" extra; Double.valueOf throws NumberFormatException on non-numeric
	 * text, and the value is sent as the charge amount and passed on as "total".
	 */
	private Double zong;
	private ArrayList<FriendBean> mList;
	private String oauth_token1;
	private String memberidx1;
	private TextView tv;
	/**
	 * Null when onCreate returns early, so onDestroy checks it before cancelling.
	 */
	private MyCount mc;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zaixianzhifudingdan);
		// Set before the views are wired so the default choice matches anniu1 staying visible
		// while anniu2 and anniu3 are hidden below.
		ii="1";
		gg_bar_back=(ImageView) findViewById(R.id.gg_bar_back);
		m=(TextView) findViewById(R.id.money);
		anniu=(TextView) findViewById(R.id.anniu);
		kuai1=(RelativeLayout) findViewById(R.id.kuai1);
		kuai2=(RelativeLayout) findViewById(R.id.kuai2);
		kuai3=(RelativeLayout) findViewById(R.id.kuai3);
		anniu1=(ImageView) findViewById(R.id.anniu1);
		anniu2=(ImageView) findViewById(R.id.anniu2);
		anniu3=(ImageView) findViewById(R.id.anniu3);
		anniu2.setVisibility(View.GONE);
		anniu3.setVisibility(View.GONE);
		order_id=this.getIntent().getExtras().getString("order_id");
		order_num=this.getIntent().getExtras().getString("order_num");
		zongjia=this.getIntent().getExtras().getString("total");
		oauth_token1=this.getIntent().getExtras().getString("oauth_token");
		memberidx1=this.getIntent().getExtras().getString("memberidx");
		mList = (ArrayList) this.getIntent().getSerializableExtra("data");
		// Each extra is rejected when null, empty or the literal text "null"; the return after
		// finish skips the timer and listeners, leaving mc null.
		if (order_id==null||order_id.equals("")||order_id.equals("null")||
				order_num==null||order_num.equals("")||order_num.equals("null")||
				zongjia==null||zongjia.equals("")||zongjia.equals("null")||
				oauth_token1==null||oauth_token1.equals("")||oauth_token1.equals("null")||
				memberidx1==null||memberidx1.equals("")||memberidx1.equals("null")) {
			Toast.makeText(ZaixianzhifuXiaDan.this, "支付失败，请重启APP", Toast.LENGTH_SHORT).show();
			ZaixianzhifuXiaDan.this.finish();
			return;
		}
		// For example a total of "12.5" displays "¥ 12.5", while "12" displays "¥ 12.0" because a
		// Double is concatenated.
		zong=Double.valueOf(zongjia);
		m.setText("¥ "+zong);
		tv=(TextView) findViewById(R.id.time);
		//计时！！！！！！！！
		//参数：（总时间15分钟，间隔时间是1秒）
		mc = new MyCount(15*60*1000, 1000);
		mc.start();
		gg_bar_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialogWZF();
			}
		});
		// Each row shows only its own check image and sets ii, so exactly one image is visible at
		// a time.
		kuai1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				anniu1.setVisibility(View.VISIBLE);
				anniu2.setVisibility(View.GONE);
				anniu3.setVisibility(View.GONE);
				ii="1";
			}
		});
		kuai2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				anniu1.setVisibility(View.GONE);
				anniu2.setVisibility(View.VISIBLE);
				anniu3.setVisibility(View.GONE);
				ii="2";
			}
		});
		kuai3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				anniu1.setVisibility(View.GONE);
				anniu2.setVisibility(View.GONE);
				anniu3.setVisibility(View.VISIBLE);
				ii="3";
			}
		});
		anniu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any other value of ii does nothing; only the three row listeners and onCreate
				// assign it.
				if (ii.equals("1")) {
					new PaymentTask().execute(new PaymentRequest("alipay", zong));
				}else if (ii.equals("2")) {
					new PaymentTask().execute(new PaymentRequest("wx", zong));
				}else if (ii.equals("3")) {
					jiekou();
				}
			}
		});
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 支付页面返回处理
		if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // Other request codes and non-OK result codes are ignored, so the user stays on this
            // screen with the timer running.
            if (resultCode == RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                /* 处理返回值
                 * "success" - payment succeed
                 * "fail"    - payment failed
                 * "cancel"  - user canceld
                 */
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                // "cancel" and "fail" only show a message; any other pay_result value falls
                // through with no feedback.
                if (result.equals("cancel")) {
                	PingXXUtil.showMsg(ZaixianzhifuXiaDan.this, result, errorMsg, "");
                } else if (result.equals("success")) {
                	getResources().getString(R.string.ningyijingzhifuchenggong);
                	Toast.makeText(ZaixianzhifuXiaDan.this, "支付成功", Toast.LENGTH_SHORT).show();
            		// Same extras as the balance path: the list, order number, total as a Double
            		// and the order id under "orderid".
            		Intent intent1=new Intent(ZaixianzhifuXiaDan.this,OrderPaySuccessActivity.class);
            		intent1.putExtra("data", mList);
            		intent1.putExtra("order_num", order_num);
            		intent1.putExtra("total", zong);
            		intent1.putExtra("orderid", order_id);
		            startActivity(intent1);                	
		            finish();
	        	}else if (result.equals("fail")) {
                	PingXXUtil.showMsg(ZaixianzhifuXiaDan.this, result, errorMsg, "");
                } 
            }
        }
	}
	
	//交易请求数据实体
	class PaymentRequest {

		String oauth_token;
		String memberidx;//注册用户好
		String channel;
		double amount;
		boolean livemode;
		String type;
		String order_num1;
		String buyAmount;
		String buyCost;

		/**
		 * Copies the order number, member id and token from the enclosing activity when built;
		 * type is fixed to "4" and livemode to true.
		 */
		public PaymentRequest(String channel, double amount) {
			this.channel = channel;
			this.amount = amount;
			this.livemode = true;
			this.memberidx=ZaixianzhifuXiaDan.this.memberidx1;
			this.type="4";
			this.oauth_token=ZaixianzhifuXiaDan.this.oauth_token1;
			this.order_num1=ZaixianzhifuXiaDan.this.order_num;
		}
	}
	
	//异步任务处理
	class PaymentTask extends AsyncTask<PaymentRequest, Void, String> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(PaymentRequest... pr) {
			// Only the first request is used; this runs off the main thread, so the network post
			// does not block the UI.
			PaymentRequest paymentRequest = pr[0];

			String data = null;
			try {
				// 创建charge
				JSONObject object = new JSONObject();
				object.put("channel", paymentRequest.channel);
				object.put("amount", paymentRequest.amount);
				object.put("livemode", paymentRequest.livemode);
				object.put("memberidx", paymentRequest.memberidx);
				object.put("type", paymentRequest.type);
				object.put("oauth_token",paymentRequest.oauth_token);
				object.put("ordernum",paymentRequest.order_num1);
				String json = object.toString();

				data = PingXXUtil.postJson(PingXXUtil.CHARGE_URL, json);
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			return data;
		}

		@Override
		protected void onPostExecute(String data) {
			
			if (data == null) {
				PingXXUtil.showMsg(ZaixianzhifuXiaDan.this, ZaixianzhifuXiaDan.this.getResources().getString(R.string.qingqiuchucuo),
						ZaixianzhifuXiaDan.this.getResources().getString(R.string.qingjianchaurl),
						ZaixianzhifuXiaDan.this.getResources().getString(R.string.urlwufa));
			} else {

				// The reply body is handed whole to Pingpp.createPayment, which opens the
				// channel's payment flow and reports back through onActivityResult with
				// REQUEST_CODE_PAYMENT.
				Log.d("charge", data);
				// charge 为服务端创建的 Ping++ 返回的 charge
				Pingpp.createPayment(ZaixianzhifuXiaDan.this, data);
			}
		}

	}
	
	//账户余额支付
	private void jiekou() {
		//自定义对话框布局
		LayoutInflater inflater=getLayoutInflater();
		// The password EditText is later read from this same inflated layout when the positive
		// button is clicked.
		final View layout=inflater.inflate(R.layout.main_dialog_custom, (ViewGroup)findViewById(R.id.customDialog));
		//弹出输入框，输入交易密码
		new AlertDialog.Builder(this).setTitle(ZaixianzhifuXiaDan.this.getResources().getString(R.string.shurujiaoyimima))
			.setView(layout)
			.setPositiveButton(ZaixianzhifuXiaDan.this.getResources().getString(R.string.queding3), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					RequestEetity md = new RequestEetity();

					md.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {

						@Override

						public void onParese(String responseStr) {
							// Runs before parsing, so it also runs when the response is not valid
							// JSON.
							dismiss();
							JSONObject js;
							try {
								js = new JSONObject(responseStr);

								// Payment counts as done only when "code" is "0"; a missing "code"
								// makes get throw JSONException, handled below with the
								// request-error toast.
								if (js.get("code").toString().equals("0")) {
									Toast.makeText(ZaixianzhifuXiaDan.this, "支付成功", Toast.LENGTH_SHORT).show();
									
									Intent intent1=new Intent(ZaixianzhifuXiaDan.this,OrderPaySuccessActivity.class);  
									intent1.putExtra("data", (ArrayList)mList);
									intent1.putExtra("order_num", order_num);
									intent1.putExtra("total", zong);
									intent1.putExtra("orderid", order_id);
						            ZaixianzhifuXiaDan.this.startActivity(intent1);	
									ZaixianzhifuXiaDan.this.finish();
								}else{
									Toast.makeText(ZaixianzhifuXiaDan.this, "支付失败", Toast.LENGTH_SHORT).show();
								}
												
							} catch (JSONException e) {
								e.printStackTrace();
								Toast.makeText(ZaixianzhifuXiaDan.this, getResources().getString(R.string.qingqiuchucuo), Toast.LENGTH_SHORT).show();
							} 
						}
					});

					// User id and token come from mApp here, not from the Intent extras the Pingpp
					// path uses.
					String user = mApp.getMemberIdx();
					String oauth_token = mApp.getToken();
					EditText user1=(EditText)layout.findViewById(R.id.dialogCustomEditTextUserName);
					String zz=user1.getText().toString().trim();
					RequestThread rt = new RequestThread("http", "post", ZaixianzhifuXiaDan.this, mApp.getMainHandle());

					rt.setRequest(md);
					// Only the password is encoded with Uri.encode, so a password such as "a&b" is
					// sent as "a%26b" and cannot split the form fields.
					md.setSendData("userid=" + user+"&ordernum="+order_num+"&orderPass="+Uri.encode(zz) +"&oauth_token="+oauth_token);
					rt.setUrlString(AppConfig.SDKHost+ AppConfig.URL_xiadanzhifu);
					// Listener, request data and URL are all set before start, since the thread
					// sends whatever is set when it runs.
					ShowLoadingDialog(getResources().getString(R.string.zhengzaijiazai));
					rt.start();

				}
			}).setNegativeButton(ZaixianzhifuXiaDan.this.getResources().getString(R.string.quxiao2), null).show();
		
	}
	@Override
	protected void onDestroy() {
		// Cancelling stops further ticks and keeps onFinish from calling finish on a screen
		// already being destroyed.
		if (mc != null) {
			mc.cancel();
		}
		super.onDestroy();
	}
	@Override
	public void onBackPressed() {
		// The back key does not close the screen directly; the exit dialog decides.
		showDialogWZF();
	}
	/**
	 * 显示未支付对话框
	 */
	private void showDialogWZF(){
		final CustomDialog dialog = new CustomDialog(ZaixianzhifuXiaDan.this);
		dialog.show();
		dialog.setHintText("您可在待支付中查看该订单");
		// Only the left button closes the screen; the right one dismisses the dialog and leaves
		// the countdown running.
		dialog.setLeftButton("确认退出",new View.OnClickListener() {
			@Override public void onClick(View v) {
				dialog.dismiss();
				ZaixianzhifuXiaDan.this.finish();
			}
		});
		dialog.setRightButton("继续支付",new View.OnClickListener() {
			@Override public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setTishi("支付订单");
	}
	/*定义一个倒计时的内部类*/
	class MyCount extends CountDownTimer {      
	    public MyCount(long millisInFuture, long countDownInterval) {      
	        super(millisInFuture, countDownInterval);      
	    }       
	    @Override      
	    public void onFinish() {      
	    	// When the time runs out the screen closes without any dialog, and the order is left
	    	// unpaid.
	    	ZaixianzhifuXiaDan.this.finish();      
	    }       
	    @Override      
	    public void onTick(long millisUntilFinished) {      
	        //时间转换
	        long c=millisUntilFinished;
	        // The remaining milliseconds are formatted as a time of day in GMT so the local offset
	        // cannot shift the minutes; 61500 ms shows "01:01" and 899000 ms shows "14:59", and
	        // the fifteen-minute span never needs an hour field.
	        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");   
	        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));   
	        String hms = formatter.format(c); 
	    	tv.setText(hms);
	    }      
	}
}
