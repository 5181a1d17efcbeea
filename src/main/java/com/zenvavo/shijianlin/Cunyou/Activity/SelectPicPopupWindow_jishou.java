/*
 * Builds a bottom popup where the user sets a price and a quantity, sees their product as a total,
 * and submits a sell request. The constructor fills the labels from its arguments and wires the
 * stepper buttons; the two text watchers recompute the total on every price or quantity edit. The
 * confirm button asks for a trade password in a dialog, then posts price, quantity, type id and
 * password on a RequestThread. ShowLoadingDialog sets mDialog before the thread starts, and the
 * response callback closes it with dismissa, toasts the parsed result, notifies paySuccessListener
 * only on result "0" and closes the popup.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvavo.shijianlin.Activity.Yonghuxieyi;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.BaseUtil.dataValidate;
import com.zenvavo.shijianlin.Util.NetUtil.ResultParse;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectPicPopupWindow_jishou extends PopupWindow {

	private Button btn_take_photo, btn_pick_photo, btn_cancel;
	private View mMenuView;
	private Activity activity;
	/**
	 * Scratch copy of the text that the price and quantity increment handlers parse.
	 */
	private String pendingText;
	private TextView queding,jia,jian,zong,money2,TV_money,kucun_text,shuzhong,shuzhong2,dangqianjia,jia2,jian2,xieyi,fuhao;
	private EditText shanshu_text,shanshu_shuliang;
	private ImageView IV_chacha,tupian22;
	public paySuccessListener paySuccessListener;
	private String money,id,num,mai,CurMoney;
	public ClientApp mApp;
	private ProgressDialog mDialog;
	/**
	 * Initial price text; the watchers write it into the total label first, so it stays there
	 * whenever price or quantity does not parse.
	 */
	private String dangqian_new;
	@SuppressLint("InflateParams")
	public SelectPicPopupWindow_jishou(final Activity context,final String id,String title,String dangqian,String kucun,
			String guanjia, String  keshouhuo,String url_img,String treeTypeIdx,paySuccessListener paySuccessListener) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.tanchu_jisou, null);
		this.id=id;
		this.activity=context;
		this.dangqian_new=dangqian;
		this.paySuccessListener=paySuccessListener;
		tupian22=(ImageView) mMenuView.findViewById(R.id.tupian222);
		try {
			// The image loads only for a non-empty URL, with disk caching off and a fallback
			// drawable on error; any exception here is printed and the popup is still built.
			if(!url_img.equals("")&&url_img!=null){
				Glide.with(activity.getApplicationContext()) //
						.load(url_img) //
						.dontAnimate()
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.error(R.drawable.jiazaishibai).into(tupian22);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		xieyi=(TextView) mMenuView.findViewById(R.id.xieyi);
		xieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG ); //下划线
		xieyi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens Yonghuxieyi with the same id that is later sent as accountTreeTypeIdx.
				Intent intent = new Intent(context, Yonghuxieyi.class);
				Bundle bundle = new Bundle();
				bundle.putString("id", id);
				intent.putExtras(bundle);
				context.startActivity(intent);

			}
		});
		shuzhong=(TextView) mMenuView.findViewById(R.id.shuzhong);
		shuzhong.setText("管家："+guanjia);
		shuzhong2=(TextView) mMenuView.findViewById(R.id.shuzhong2);
		shuzhong2.setText("可收获："+keshouhuo);
		kucun_text=(TextView) mMenuView.findViewById(R.id.kucun);
		kucun_text.setText("库存："+kucun+"棵");
		dangqianjia=(TextView) mMenuView.findViewById(R.id.dangqianjia);
		dangqianjia.setText(title);
		zong=(TextView) mMenuView.findViewById(R.id.zong);
		TV_money=(TextView) mMenuView.findViewById(R.id.money);

		IV_chacha=(ImageView) mMenuView.findViewById(R.id.chacha);
		shanshu_text=(EditText) mMenuView.findViewById(R.id.shanshu_text);
		// textWatcher is a field initializer, so it already exists here: field initializers run
		// after super() and before the rest of the constructor body.
		shanshu_text.addTextChangedListener(textWatcher);
		jian=(TextView) mMenuView.findViewById(R.id.jian);
		jia=(TextView) mMenuView.findViewById(R.id.jia);
		jia2=(TextView) mMenuView.findViewById(R.id.jia2);
		jian2=(TextView) mMenuView.findViewById(R.id.jian2);

		shanshu_shuliang=(EditText) mMenuView.findViewById(R.id.shanshu_shuliang);
		shanshu_shuliang.addTextChangedListener(textWatcher1);
		// This triggers textWatcher1 at once, so zong must be looked up before this line. The
		// price field is still empty, so the parse fails and zong shows dangqian_new.
		shanshu_shuliang.setText("1");
		queding=(TextView) mMenuView.findViewById(R.id.queding);
		fuhao=(TextView) mMenuView.findViewById(R.id.fuhao);

		try {
			// Only id "1" changes the price prefix label; other ids keep the layout's text.
			if(id.equals("1")){
				fuhao.setText("当前价：");

			}
		}catch (Exception e){
			e.printStackTrace();
		}


		// Setting the price after the quantity is "1" makes textWatcher compute the first real
		// total, e.g. "2.50" × 1 shows 2.5 plus the yuan string.
		shanshu_text.setText(dangqian);
		TV_money.setText(dangqian);


		this.activity = context;
		mApp = (ClientApp) activity.getApplication();
		mApp.setActivity(activity);
		mApp.getBuyPhoto();
		queding.setOnClickListener(new OnClickListener() {
			@SuppressLint("InflateParams")
			@Override
			public void onClick(View arg0) {
				//获取droid build sdk 的上下文对像
				final Context dialogContext = activity;
				//加载dialog对话框的布局-对象
				final LayoutInflater inflater = activity
						.getLayoutInflater();
				//对象-按钮，文本框等
				final View layout = inflater.inflate(R.layout.main_dialog_custom,
						(ViewGroup) activity.findViewById(R.id.customDialog));
				//注意创建dialog是用new而不是用inflater
				new AlertDialog.Builder(dialogContext)
						.setTitle(activity.getResources().getString(R.string.shurujiaoyimima))
						.setView(layout)
						.setPositiveButton(activity.getResources()
								.getString(R.string.queding3),
						        // 如果“确定”按钮被按下，读取输入的交易密码并提交寄售请求
								new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								RequestEetity entity = new RequestEetity();
								entity.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {

									@Override
									public void onParese(String responseStr) {
										dismissa();
										try {
											JSONObject jsonObject = new JSONObject(responseStr);
											// The response must be JSON with a "result" field; if
											// it is missing or unparsable the JSONException is
											// printed and the popup stays open, though the loading
											// dialog is already closed.
											jsonObject.getString("result").toString();
											Toast.makeText(context, ResultParse.jishou(jsonObject.getString("result").toString()), Toast.LENGTH_SHORT).show();
											if(jsonObject.getString("result").toString().equals("0")){
												// Only result "0" counts as success; every result,
												// including "0", is first turned into a toast
												// message by ResultParse.jishou.
												paySuccessListener.onSuccess();
											}
											dismiss();
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								});
								// The password is read when the positive button is pressed, from
								// the view inflated for this dialog.
								EditText dialogCustomEditTextUserName = (EditText)layout.findViewById(R.id.dialogCustomEditTextUserName);
								String psw=dialogCustomEditTextUserName.getText().toString().trim();
								RequestThread thread = new RequestThread("http", "post", activity, mApp.getMainHandle());
								thread.setRequest(entity);
								// Price, amount and password are URL-encoded because they are user
								// input; member index, token and id go in as they are.
								entity.setSendData("memberIdx="+mApp.getMemberIdx()+"&oauth_token="+mApp.getToken()+
										"&sellCost="+Uri.encode(shanshu_text.getText().toString())+
										"&sellAmount="+Uri.encode(shanshu_shuliang.getText().toString())+
										"&accountTreeTypeIdx="+id+
										"&orderPass="+Uri.encode(psw));
								thread.setUrlString("https://server.example/v2/smxh_api/SellMDC/1");
								// The loading dialog must be shown before the thread starts,
								// because the response callback calls dismissa on mDialog.
								ShowLoadingDialog(activity.getResources().getString(R.string.zhengzaijiazai));
								thread.start();
							}
						})

						.setNegativeButton(activity.getResources().getString(R.string.quxiao2),
								// 如果取消按钮被按下，不作任何处理。
								null)
						.show();

			}
		});
//加
		jia.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Adds 0.01 to the price and re-formats it to two decimals, e.g. "2.5" becomes
				// "2.51"; text that does not parse leaves the field unchanged.
				pendingText=shanshu_text.getText().toString();

				double i=0;
				DecimalFormat df=null;
				double p;
				try { p=Double.parseDouble(pendingText); } catch (NumberFormatException e) { return; }
				i=p+0.01;
				df=new DecimalFormat("0.00");//设置保留位数
				shanshu_text.setText(String.valueOf(df.format(i)));


			}
		});
//减
		jian.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Subtracts 0.01 with no lower bound, so "0.00" becomes "-0.01"; text that does
				// not parse leaves the field unchanged.
				String s=shanshu_text.getText().toString();
				double i=0;
				DecimalFormat df=null;
				if (s != null) {

					try { i=Double.parseDouble(s); } catch (NumberFormatException e) { return; }
				}
				i=i-0.01;
				df=new DecimalFormat("0.00");//设置保留位数



				shanshu_text.setText(String.valueOf(df.format(i)));


			}
		});
		//加
		jia2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only a quantity accepted by dataValidate.IsNumber is stepped; empty or other
				// text is left as it is.
				if (shanshu_shuliang.getText().toString().trim().equals("")||!dataValidate.IsNumber(shanshu_shuliang.getText().toString().trim())) {

				}else{
					pendingText=shanshu_shuliang.getText().toString();

					double i=0;
					DecimalFormat df=null;
					double p;
					p=Double.parseDouble(pendingText);
					// Steps by one and formats with no decimals, e.g. "3" becomes "4".
					i=p+1;
					df=new DecimalFormat("0");//设置保留位数
					shanshu_shuliang.setText(String.valueOf(df.format(i)));
				}


			}
		});
//减
		jian2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (shanshu_shuliang.getText().toString().trim().equals("")||!dataValidate.IsNumber(shanshu_shuliang.getText().toString().trim())) {

				}else{
					String s=shanshu_shuliang.getText().toString();
					double i=0;
					DecimalFormat df=null;
					if (s != null) {

						i=Double.parseDouble(s);
					}
					// Subtracts one with no lower bound, so "1" becomes "0".
					i=i-1;
					df=new DecimalFormat("0");//设置保留位数

					shanshu_shuliang.setText(String.valueOf(df.format(i)));
				}

			}
		});
		IV_chacha.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.take_photo_anim);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		//mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// A release above the top edge of pop_layout counts as a tap outside the panel and
				// closes the popup, e.g. top 400 and a tap at y 120. Returning true consumes every
				// touch on the root view.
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


	/**
	 * Each call creates a new dialog and replaces mDialog; it cannot be cancelled by the user, so
	 * it stays until dismissa runs.
	 */
	public void ShowLoadingDialog(String content) {
		mDialog = new ProgressDialog(activity);
		mDialog.setMessage(content);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setIndeterminate(false);
		mDialog.setCancelable(false);
		mDialog.show();
	}
	/**
	 * Closes only the most recent dialog from ShowLoadingDialog and needs one to have been shown
	 * first.
	 */
	public void dismissa() {
		mDialog.dismiss();
	}
	/**
	 * Recomputes the total after a price edit from both fields, so it reads the quantity field
	 * too.
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Any parse failure in the try block below is swallowed, which leaves this fallback
			// text in place.
			zong.setText(dangqian_new);
			try {
				double wenzi=Double.valueOf(shanshu_text.getText().toString().trim());
				double shuliang=Double.valueOf(shanshu_shuliang.getText().toString().trim());
				double zong2=wenzi*shuliang;
				// The product is rounded half-up to two places before display, e.g. 1.005 × 3
				// gives 3.015 as a double and shows 3.02 or 3.01 depending on the double's exact
				// binary value. Trailing zeros are lost, so 7.50 shows as 7.5.
				BigDecimal money = new BigDecimal(zong2);
				double money2 = money.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
				String ss=""+zong2;
				zong.setText(money2+activity.getResources().getString(R.string.yuan));
			} catch (Exception e) {
			}
			
		}

	};
	/**
	 * Same computation as textWatcher but run after quantity edits, and it appends a literal "元"
	 * instead of the string resource.
	 */
	private TextWatcher textWatcher1 = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			zong.setText(dangqian_new);
			try {
				double wenzi=Double.valueOf(shanshu_text.getText().toString().trim());
				double shuliang=Double.valueOf(shanshu_shuliang.getText().toString().trim());
				double zong2=wenzi*shuliang;
				BigDecimal money = new BigDecimal(zong2);
				double money2 = money.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
				String ss=""+zong2;
				zong.setText(money2+"元");
			} catch (Exception e) {
			}}};
	/**
	 * Called only when the server result is "0", before the popup closes.
	 */
	public interface paySuccessListener {
		void onSuccess();
	}
}
