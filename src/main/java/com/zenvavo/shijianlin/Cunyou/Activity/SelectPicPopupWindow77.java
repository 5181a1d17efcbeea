/*
 * Shows a popup for placing a sell order. The user sets a unit price and a quantity and sees their
 * product as a total, then confirms with a trading password. The constructor inflates the layout
 * and starts a background download of the image at the app's buy-photo URL. It also wires the step
 * buttons and two text watchers that recompute the total, and jiekou attaches the confirm handler.
 * On confirm, the form data is posted through RequestThread. A progress dialog stays up until the
 * response listener dismisses it, toasts the parsed result and closes the popup.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.BaseUtil.dataValidate;
import com.zenvavo.shijianlin.Util.NetUtil.ResultParse;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectPicPopupWindow77 extends PopupWindow {

	private Button btn_take_photo, btn_pick_photo, btn_cancel;
	private View mMenuView;
	private ImageView  IV_chacha;
	private EditText shanshu_text;
	/**
	 * jia/jian step the unit price by 0.01, jia2/jian2 step the quantity by 1, and zong shows
	 * price times quantity.
	 */
	private TextView jian,jia,zong,TV_money,queding,jia2,jian2;
	private String num, money;
	private String id;
	private String CurMoney;
	private ProgressDialog mDialog;

	private EditText shanshu_shuliang;
	/**
	 * Scratch copy of the text last read by the jia or jia2 click handler; both handlers write it.
	 */
	private String inputAmount;

	private String mai;
	private ImageView tupian;
	public ClientApp mApp;
	private Activity activity;
	/**
	 * The constructor wires every view and listener. Field initializers run before this body, so
	 * both TextWatcher fields already exist when they are registered below.
	 */
	public SelectPicPopupWindow77(final Activity context,String id) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.tanchu77, null);


		this.id = id;
		
		tupian = (ImageView) mMenuView.findViewById(R.id.tupian);zong = (TextView) mMenuView.findViewById(R.id.zong);
		TV_money = (TextView) mMenuView.findViewById(R.id.money);
		IV_chacha =  (ImageView) mMenuView.findViewById(R.id.chacha);
		shanshu_text = (EditText) mMenuView.findViewById(R.id.shanshu_text);
		shanshu_text.addTextChangedListener(textWatcher);

		jian = (TextView) mMenuView.findViewById(R.id.jian);
		jia  =  (TextView) mMenuView.findViewById(R.id.jia);
		jia2  =  (TextView) mMenuView.findViewById(R.id.jia2);
		jian2  =  (TextView) mMenuView.findViewById(R.id.jian2);

		shanshu_shuliang = (EditText) mMenuView.findViewById(R.id.shanshu_shuliang);
		shanshu_shuliang.addTextChangedListener(textWatcher1);


		queding =  (TextView) mMenuView.findViewById(R.id.queding);

		// Setting "0" fires textWatcher while the quantity field is still empty, so the quantity
		// parse throws and the total is blanked.
		shanshu_text.setText("0");
		TV_money.setText(CurMoney);
		this.activity = context;
		mApp = (ClientApp) activity.getApplication();
		// mApp must be assigned before jiekou runs, because the confirm handler reads the order
		// password, handler and photo URL from it.
		mApp.setActivity(activity);
		String url = mApp.getBuyPhoto();
		//网络图片
		new Thread(new Runnable() {
			@Override
			public void run() {
				String url1 = url;
				// The download runs on this worker thread because blocking network I/O is not
				// allowed on Android's main thread; the bitmap is null if loading failed.
				final Bitmap bitmap = returnBitMap1(url1);
				// Views may only be touched from the UI thread, so the bitmap is handed back
				// through post.
				tupian.post(new Runnable() {
					@Override
					public void run() {
						tupian.setImageBitmap(bitmap);
					}
				});
			}
		}).start();

		jiekou();
		jia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				inputAmount = shanshu_text.getText().toString();
				double price;
				try {
					price = Double.parseDouble(inputAmount);
				} catch (NumberFormatException e) {
					// Empty or non-numeric price text leaves the field unchanged.
					return;
				}
				price = price + 0.01;
				// The "0.00" pattern rounds to two decimals, hiding binary error: "1.23" gives
				// 1.24 (stored as about 1.2400000000000002) and is shown as "1.24".
				DecimalFormat df = new DecimalFormat("0.00");

				String pri1 = String.valueOf(df.format(price));
				shanshu_text.setText(pri1);
			}
		});

		jian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String prices = shanshu_text.getText().toString();
				double price;
				try {
					price = Double.parseDouble(prices); // 小写的Double
				} catch (NumberFormatException e) {
					return;
				}
				// The price is floored at zero, so "0.00" stays "0.00" and "0.01" becomes "0.00".
				price = Math.max(price - 0.01, 0);
				DecimalFormat df = new DecimalFormat("0.00");
				String pri = String.valueOf(df.format(price));
				shanshu_text.setText(pri);
			}
		});

		jia2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!shanshu_shuliang.getText().toString().trim().equals("")) {
					// The quantity is stepped only when its trimmed text is non-blank and passes
					// dataValidate.IsNumber. The "0" pattern shows whole numbers, so "2" becomes
					// "3".
					if (dataValidate.IsNumber(shanshu_shuliang.getText().toString().trim())) {
						inputAmount = shanshu_shuliang.getText().toString();
						double price = Double.parseDouble(inputAmount);
						price = price + 1;
						DecimalFormat df = new DecimalFormat("0");
						String pri1 = String.valueOf(df.format(price));
						shanshu_shuliang.setText(pri1);
					}
				}
			}
		});

		jian2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!shanshu_shuliang.getText().toString().trim().equals("")){
					if(dataValidate.IsNumber(shanshu_shuliang.getText().toString().trim())){
						String pri=shanshu_shuliang.getText().toString();
						// Same checks as jia2, stepping down by one: "3" becomes "2".
						double price =Double.parseDouble(pri); // 小写的Double
						price = price-1;
						DecimalFormat df = new DecimalFormat("0");
						String pri2 = String.valueOf(df.format(price));
						shanshu_shuliang.setText(pri2);
					}
				}
			}
		});



		IV_chacha.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					dismiss();
			}
		});




		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.take_photo_anim);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// The top of pop_layout marks where the visible panel starts. A touch released
				// above it, in the translucent backdrop, dismisses the popup. Returning true
				// consumes every touch event on the root view.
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
			// 数量变化监听
	private TextWatcher textWatcher1 = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		// Recomputes the total whenever the quantity changes. It parses both fields, multiplies
		// them and rounds half-up to two places through BigDecimal. For example, price 1.25 times
		// quantity 3 gives 3.75, shown as "3.75元". Any parse failure, such as an empty field,
		// blanks the total.
		@Override
		public void afterTextChanged(Editable s) {
			try {
				double price = Double.valueOf(shanshu_text.getText().toString().trim());
				double num = Double.valueOf(shanshu_shuliang.getText().toString().trim());
				num = price * num;
				double d = new BigDecimal(num).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				String str = num + "";
				zong.setText(d + "元");

			} catch (Exception e) {
				zong.setText("");


			}
		}
	};
	// 单价变化监听
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		// Same computation as textWatcher1, run when the price changes; the currency suffix comes
		// from the yuan string resource instead of a literal.
		@Override
		public void afterTextChanged(Editable s) {
			try {
				double price = Double.valueOf(shanshu_text.getText().toString().trim());
				double num = Double.valueOf(shanshu_shuliang.getText().toString().trim());
				num = price * num;
				double d = new BigDecimal(num).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				String str = num + "";
				zong.setText(d + activity.getResources().getString(R.string.yuan));
			} catch (Exception e) {
				zong.setText("");


			}
		}
	};


	/**
	 * Attaches the confirm handler to queding. Its checks run in order: the stored order password,
	 * then the quantity, then the password dialog, then the request.
	 */
	private void jiekou ()
	{


		queding.setOnClickListener(new View.OnClickListener() {
			@Override

			public void onClick(View v) {

				// An empty stored order password stops here with a toast asking the user to set
				// one.
				if(!mApp.getOrderPwd().equals("")){
					new dataValidate();
					// The quantity must pass IsIntNumber before the password dialog is built.
					if(dataValidate.IsIntNumber(shanshu_shuliang.getText().toString())){

						LayoutInflater factory = activity.getLayoutInflater();
						final View textEntryView = factory.inflate(R.layout.main_dialog_custom, (ViewGroup) activity.findViewById(R.id.customDialog));
						AlertDialog.Builder builder1 = new AlertDialog.Builder(activity)
								.setTitle(activity.getResources().getString(R.string.shurujiaoyimima)).setView(textEntryView)
								.setPositiveButton(activity.getResources().getString(R.string.queding3),
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {

												RequestEetity requestEetity = new RequestEetity();
													// The listener is attached before the thread starts.
													// On a response it closes the loading dialog, reads
													// "result", toasts ResultParse.sell of it and closes
													// the popup. If the JSON fails to parse, the error
													// is only printed and the popup stays open.
													requestEetity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
														@Override
														public void onParese(String responseStr) {
															dismissa();
															JSONObject json = null;
															try {

																json = new JSONObject(responseStr);
																String result = json.get("result").toString();
																Toast.makeText(activity, ResultParse.sell(result), Toast.LENGTH_SHORT).show();
																dismiss();
															} catch (JSONException e) {
																e.printStackTrace();
															}
														}
													});

													// The quantity is re-read when the positive button
													// is pressed. Above 3000 only a toast is shown, so
													// no request is sent and no loading dialog appears.
													if(Double.valueOf(shanshu_shuliang.getText().toString().trim())>3000){

														Toast.makeText(activity, activity.getResources().getString(R.string.danbushuliangbunengchaoguo), Toast.LENGTH_SHORT).show();
													}else{
														String money = shanshu_text.getText().toString().trim();
														String num = shanshu_shuliang.getText().toString().trim();
														final ClientApp app = (ClientApp) activity.getApplicationContext();
														String memberIdx = app.getMemberIdx();
														String token = app.getToken();
														EditText jiaoyins = (EditText) textEntryView.findViewById(R.id.dialogCustomEditTextUserName);
														String pwd = jiaoyins.getText().toString().trim();
														RequestThread requestThread = new RequestThread("http", "post", activity,
																mApp.getMainHandle());
														requestThread.setRequest(requestEetity);
														// Price, quantity and password are URL-encoded
														// before joining the form body; memberIdx and the
														// token are appended as they are.
														requestEetity.setSendData("sellCost=" + Uri.encode(money) + "&sellAmount=" + Uri.encode(num) + "&orderPass=" + Uri.encode(pwd) +
																"&memberIdx=" + memberIdx + "&oauth_token=" + token);

														int pageInt = 1;
														// The endpoint is the test host plus the sell path,
														// with a fixed page segment of "/1".
														requestThread.setUrlString(AppConfig.TestHost + AppConfig.URL_sell + "/" + pageInt);
														// The loading dialog is shown before the thread
														// starts, so dismissa in the response listener finds
														// an open mDialog.
														ShowLoadingDialog(activity.getResources().getString(R.string.zhengzaijiazai));
														requestThread.start();

													}

											}
										}).setNegativeButton(activity.getResources().getString(R.string.quxiao2), null);
								builder1.show();

					}else{
						Toast.makeText(activity, activity.getResources().getString(R.string.qingshuruzhengque), Toast.LENGTH_SHORT).show();
						}


					}else{
						Toast.makeText(activity, activity.getResources().getString(R.string.qinshezhiningdejiaoyimima), Toast.LENGTH_SHORT).show();
					}



			}
		});

	}


	/**
	 * Creates a new dialog on each call and replaces mDialog with it. The dialog cannot be
	 * cancelled by the back key or by outside touches, so only dismissa closes it.
	 */
	public void ShowLoadingDialog( String content ) {
		mDialog = new ProgressDialog( activity );

		mDialog.setMessage( content );
		mDialog.setCanceledOnTouchOutside( false );
		mDialog.setIndeterminate( false );
		mDialog.setCancelable( false );
		mDialog.show();
	}

	public void dismissa()
	{
		// Closes the dialog most recently made by ShowLoadingDialog, so ShowLoadingDialog must
		// have run first.
		mDialog.dismiss();
	}





	//加载网络图片
	private Bitmap returnBitMap1(String url) {
		// Blocking download that must run off the main thread. It returns null when the URL is
		// malformed, when an IOException occurs, or when BitmapFactory cannot decode the stream.
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		if (myFileUrl == null) {
			return null;
		}

		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			// decodeStream returns null rather than throwing when the bytes are not a decodable
			// image.
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}


}
