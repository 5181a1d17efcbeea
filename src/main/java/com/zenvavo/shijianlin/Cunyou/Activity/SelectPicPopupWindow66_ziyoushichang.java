/*
 * A bottom popup order form shows an item's image, title and price and lets the user edit a unit
 * price and a quantity. A total equal to price times quantity, rounded to two decimals, is kept up
 * to date. Two text watchers recompute that total whenever either box changes; when id is "1" the
 * price watcher also fetches an inventory count from the server, keyed by the current price text,
 * and writes it into the stock label. The confirm button checks the price and total bounds, opens
 * the payment screen with the entered values as extras and closes the popup.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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
import com.zenvavo.shijianlin.Appdata.AppConfig;
import com.zenvavo.shijianlin.Appdata.ClientApp;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.BaseUtil.dataValidate;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectPicPopupWindow66_ziyoushichang extends PopupWindow
{

	private Button btn_take_photo, btn_pick_photo, btn_cancel;
	private View mMenuView;
	private TextView kucun1;//库存：
	private TextView zong, money;
	private TextView shuzhong,shuzhong2;
	private String quantityText;
	private String priceText;
	private EditText shanshu_text;
	private TextView kucun_text,kucun_num_text,xieyi;
	private EditText shanshu_shuliang;
	private TextView jia2, jian2, jia, jian;
	private TextView queding;
	private ImageView tupian, IV_chacha;
	private ProgressDialog mDialog;
	private Activity activity;
	public ClientApp mApp;
	private  Context context;
	private TextView  dangqianjia, TV_money;
	private String id;
	private String dangqian_new;
	private String title_new;
	private String kucun_new;
	private String guanjia_new;
	private String keshouhuo_new;
    private String num,CurMoney;
	/**
	 * Rounded total written only by the two text watchers; the text of zong mirrors it.
	 */
	private double  totalMoney;        //换算最终人民币总额。

	/**
	 * Inflates the layout, stores the passed strings, wires every listener and then configures the
	 * popup window; the steps inside depend on this order, as noted below.
	 */
	public SelectPicPopupWindow66_ziyoushichang(Activity context,
			 String id, String title,
			 String dangqian,String kucun,String guanjia,String keshouhuo,String url_img)
	{
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.tanchu99, null);

		this.id = id;
		this.context=context;
		this. title_new=title;
		this.dangqian_new =dangqian;
		this.kucun_new= kucun;
		this.guanjia_new = guanjia;
		this.keshouhuo_new= keshouhuo;

		tupian = (ImageView)mMenuView.findViewById(R.id.tupian);
		// 使用Glide加载网络图片
		try {
			// An empty URL leaves the image view as laid out; on a failed load the error drawable
			// is shown, and disk caching is off, so the image is fetched again each time the popup
			// is built.
			if (!url_img.equals(""))
			{
				if (url_img!=null)
				{
					Glide.with(context.getApplicationContext())
							.load(url_img).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE)
							.error(R.drawable.jiazaishibai)
							.into(tupian);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}


		zong = (TextView)mMenuView.findViewById(R.id.zong);
		zong.setText(dangqian_new + "元");
		TV_money = (TextView)mMenuView.findViewById(R.id.money);
		IV_chacha = (ImageView)mMenuView.findViewById(R.id.chacha);
		shanshu_text = (EditText)mMenuView.findViewById(R.id.shanshu_text);
		// The watcher is attached before the price box is filled at the setText call further down,
		// so that call already triggers a first recompute.
		shanshu_text.addTextChangedListener(textWatcher);
		kucun1 = (TextView)mMenuView.findViewById(R.id.kucun);
		shuzhong = (TextView)mMenuView.findViewById(R.id.shuzhong);
		shuzhong2 = (TextView)mMenuView.findViewById(R.id.shuzhong2);
		kucun_text = (TextView)mMenuView.findViewById(R.id.kucun);
		kucun_num_text = (TextView)mMenuView.findViewById(R.id.kucun_num);
		xieyi = (TextView)mMenuView.findViewById(R.id.xieyi);
		xieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		xieyi.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent=new Intent(context,Yonghuxieyi.class);
				Bundle bundle=new Bundle();
				bundle.putString("id",id);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		// The stock label and its number are shown only for id "1", the only case in which
		// inventory is loaded.
		if (id.equals("1"))
		{
			kucun_text.setVisibility(View.VISIBLE);
			kucun_num_text.setVisibility(View.VISIBLE);
		}else {
			kucun_text.setVisibility(View.GONE);
			kucun_num_text.setVisibility(View.GONE);
		}

		jia2 = (TextView)mMenuView.findViewById(R.id.jia2);
		jian2 = (TextView)mMenuView.findViewById(R.id.jian2);
		jia = (TextView)mMenuView.findViewById(R.id.jia);
		jian = (TextView)mMenuView.findViewById(R.id.jian);
		shanshu_shuliang = (EditText)mMenuView.findViewById(R.id.shanshu_shuliang);
		shanshu_shuliang.addTextChangedListener(textWatcher1);
		queding = (TextView)mMenuView.findViewById(R.id.queding);

		// mApp must be assigned before the price box is filled, because the price watcher calls
		// loadInventory, which reads mApp's handler.
		activity = context;
		mApp = (ClientApp)activity.getApplication();
		mApp.setActivity(activity);


        // Fires textWatcher; the total is rewritten only if the quantity box already holds a
        // number, otherwise zong keeps the price with its currency suffix.
        shanshu_text.setText(""+dangqian_new);

		mApp.getBuyPhoto();
		dangqianjia = (TextView)mMenuView.findViewById(R.id.dangqianjia);
		dangqianjia.setText(title);

		TV_money.setText(dangqian);
		int pos = kucun.indexOf(".");
		if (pos >= 0) {
			kucun.substring(0, pos);
		}
		shuzhong.setText("管家："+guanjia);
		shuzhong2.setText("可收获："+keshouhuo);

		setupOrderButton();

		if (id.equals("1")) {
			loadInventory();
		}

		jia2.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Steps only when the quantity box holds a number; the "0" pattern drops decimals,
				// so 3 becomes "4", and setText fires textWatcher1 to recompute the total.
				if (!shanshu_shuliang.getText().toString().trim().equals("")&& dataValidate.IsNumber(shanshu_shuliang.getText().toString().trim())) {
					quantityText = shanshu_shuliang.getText().toString();
					double p2 = Double.parseDouble(quantityText);
					p2+=1;
					DecimalFormat df = new DecimalFormat("0");
					shanshu_shuliang.setText(String.valueOf(df.format(p2)));
				}
			}
		});
		jian2.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
			if (!shanshu_shuliang.getText().toString().trim().equals("")&& dataValidate.IsNumber(shanshu_shuliang.getText().toString().trim())) {
					String quantityText= shanshu_shuliang.getText().toString();
					double p2 = Double.parseDouble(quantityText);
					// Clamps at 1: 1 stays 1, while 2.6 gives 1.6, which the "0" pattern rounds to
					// "2".
					p2 = Math.max(p2 - 1, 1);
					DecimalFormat df = new DecimalFormat("0");
					shanshu_shuliang.setText(String.valueOf(df.format(p2)));
				}
			}
		});
		jia.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// If the box is empty, the priceText value from an earlier click is reused; with
				// no earlier value the click does nothing.
				if (!shanshu_text.getText().toString().trim().equals("")) {
				priceText = shanshu_text.getText().toString();

				}

				if (priceText == null) {
					return;
				}
				double p1 = Double.parseDouble(priceText);
				p1+=0.01;
				// For example, 5.00 becomes 5.01 and is shown as "5.01"; the setText fires
				// textWatcher, which recomputes the total and, for id "1", reloads inventory.
				DecimalFormat df = new DecimalFormat("0.00");
				shanshu_text.setText(String.valueOf(df.format(p1)));

			}
		});
		jian.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (!shanshu_text.getText().toString().trim().equals("")) {
				priceText = shanshu_text.getText().toString();
				}
				if (priceText == null) {
					return;
				}
				// No lower bound is applied here; a price under 5 is rejected only when
				// confirming.
				double p2 = Double.parseDouble(priceText);
				p2-=0.01;
				DecimalFormat df = new DecimalFormat("0.00");
				shanshu_text.setText(String.valueOf(df.format(p2)));
			}
		});

		// 取消按钮
		IV_chacha.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// 销毁弹出框
				dismiss();
			}
		});
		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.take_photo_anim);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		// 设置SelectPicPopupWindow弹出窗体的背景,自定义背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{

				// Touch y is relative to mMenuView, so releasing a touch above the top edge of
				// pop_layout closes the popup; every touch is consumed by returning true.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					if (y < height)
					{
						dismiss();
					}
				}
				return true;
			}
		});
	}

	/**
	 * 设置确定购买按钮以及价格校验
	 */
	private void setupOrderButton(){
		queding.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				try {
					// All three texts must parse before any bounds check. zong starts as the price
					// plus a currency suffix, so confirming fails with the toast until a watcher
					// has rewritten it with a plain number.
					Double.parseDouble(shanshu_shuliang.getText().toString());
					Double.parseDouble(shanshu_text.getText().toString());
					Double.parseDouble(zong.getText().toString());
				} catch (NumberFormatException e) {
					Toast.makeText(context,"总价小于10万，单价不能小于5",Toast.LENGTH_SHORT).show();
					return;
				}
				// Accepts a price from 5 to 100000 inclusive and a total of at most 100000; for
				// example, price 5 with quantity 30000 gives 150000 and is rejected.
				if (Double.parseDouble(shanshu_text.getText().toString())>100000||Double.parseDouble(shanshu_text.getText().toString())<5||Double.parseDouble(zong.getText().toString())>100000)
				{
					Toast.makeText(context,"总价小于10万，单价不能小于5",Toast.LENGTH_SHORT).show();
				}else {
					Intent intent=new Intent(context,Zaixianzhifu_shuiguo_new.class);
					Bundle bundle=new Bundle();
					bundle.putString("id",id);
					// Values are passed as the raw box texts, not as the parsed numbers.
					bundle.putString("ordernum",shanshu_shuliang.getText().toString());
					bundle.putString("money",shanshu_text.getText().toString());
					bundle.putString("platformType","2");//平台类型
					bundle.putString("memberIdx", mApp.getMemberIdx());
					bundle.putString("oauth_token", mApp.getToken());
					bundle.putString("zong",zong.getText().toString());
					intent.putExtras(bundle);
					context.startActivity(intent);
					dismiss();
				}
			}
		});
	}


	/**
	 * 输入框的逻辑 总计人民币显示
	 */
	private   TextWatcher  textWatcher = new TextWatcher() {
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
			// For id "1", every price change, each keystroke included, starts a new inventory
			// request before the total is recomputed.
			if (id.equals("1")){
				loadInventory();
			}
			try {
				// A box that does not parse throws, and the empty catch leaves the previous total
				// shown.
				double a = Double.valueOf(shanshu_text.getText().toString().trim());
				double b = Double.valueOf(shanshu_shuliang.getText().toString().trim());
				//算出总价
				double total = a * b;
				// new BigDecimal(double) takes the exact binary value, so 5.01 × 3, which may come
				// out as 15.029999…, rounds HALF_UP at two places to 15.03.
				BigDecimal b1 = new BigDecimal(total);
				totalMoney = b1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				String totalMoneyString = String.valueOf(total);
				zong.setText(totalMoney+"");
			}catch (Exception e){}
         }
	};
	/**
	 * Same total calculation as textWatcher, without the inventory reload, since quantity does not
	 * affect that request.
	 */
	private   TextWatcher  textWatcher1 = new TextWatcher() {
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
			try {
				double a = Double.valueOf(shanshu_text.getText().toString().trim());
				double b = Double.valueOf(shanshu_shuliang.getText().toString().trim());
				//算出总价
				double total = a * b;
				BigDecimal b1 = new BigDecimal(total);
				totalMoney = b1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				String totalMoneyString = String.valueOf(total);
				zong.setText(totalMoney+"");
			}catch (Exception e){}
		}
	};
	
	

	 /**
	  * 提示框的方法
	  * @param message
	  */
	 public void ShowLoadingDialog(String message) {
		 //采用的进度对话框
		 mDialog = new ProgressDialog(activity);
		 mDialog.setMessage(message);
		 mDialog.setCanceledOnTouchOutside(false);
		 mDialog.setIndeterminate(false);
		 // 设置ProgressDialog 是否可以按退回按键取消
		 mDialog.setCancelable(false);//false 为不可以
		 mDialog.show();
	 }

	 /**
	  * mDialog is null until ShowLoadingDialog has run, so this must be called only after it.
	  */
	 public void dismissa(){
		 mDialog.dismiss();
	 }

	/**
	 * Sends a GET request whose URL ends with the trimmed price text and shows the returned
	 * "Inventory" value in the stock number label.
	 */
	private void loadInventory(){
		RequestEetity request = new RequestEetity();
		request.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
			@Override
			public void onParese(String string) {
				try {
					// A malformed body or a missing "Inventory" key throws JSONException, which is
					// printed and leaves the label unchanged.
					JSONObject jsonObject =new JSONObject(string);
					String kucunString = jsonObject.get("Inventory").toString();

					kucun_num_text.setText(kucunString);

				}catch (JSONException e){
					e.printStackTrace();
				}

			}

		});
		// The request runs on its own thread, and results come back through the request's parse
		// listener.
		RequestThread requestThread =new RequestThread("http", "get", activity, mApp.getMainHandle());
		requestThread.setUrlString( AppConfig.TestHost + AppConfig.URL_kucun +shanshu_text.getText().toString().trim() );
		requestThread.setRequest(request);
		requestThread.start();
	}

}
