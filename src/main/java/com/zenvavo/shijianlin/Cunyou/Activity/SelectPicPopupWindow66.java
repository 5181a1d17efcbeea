/*
 * Shows a full-width bottom popup where the user picks an order quantity for one item and is then
 * sent to a follow-up activity with the order data. The constructor stores the passed strings,
 * inflates the layout, fills the labels, loads the image with Glide and wires the buttons, and
 * jiekou attaches the confirm handler. The plus and minus buttons rewrite the quantity field, and
 * every change to that field runs textWatcher1, which multiplies the unit price by the quantity
 * and writes the rounded total into zong. Confirming reads the field and zong back into a Bundle
 * and dismisses the popup.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.ViewGroup;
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
import com.zenvavo.shijianlin.Util.BaseUtil.dataValidate;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

public class SelectPicPopupWindow66 extends PopupWindow {

	private Button btn_take_photo, btn_pick_photo, btn_cancel;
	private View mMenuView;
	private TextView jian2, shuzhong2, queding;
	private EditText shanshu_shuliang;
	private TextView TV_money, jia,jian,zong;
	private TextView kucun1,shuzhong,jia2,dangqianjia;
	/**
	 * Last quantity text read by the plus button; the minus button reads into its own local
	 * variable instead.
	 */
	private String quantity;
	private String CurMoney;
	private String num;
	private TextView money;
	private Activity activity;
	private ImageView IV_chacha;
	private String id;
	/**
	 * Unit price as text: textWatcher1 parses it as a double, and it is passed unchanged as the
	 * "money" extra on confirm.
	 */
	private String dangqian_new;
	private Context context;
	public ClientApp mApp;
	private String kucun_new;
	private String guanjia_new;
	private String keshouhuo_new;
	private String title_new;
	private ImageView tupian;
	private TextView xieyi;
	private String accountTreeTypeIdx;
	private String platformType;

	/**
	 * Each required string is checked for null, empty or the literal "null"; a failing check shows
	 * a toast and calls dismissa, and construction then goes on with the remaining steps.
	 */
	public SelectPicPopupWindow66(final Activity context, String id, String title,
			String dangqian, String kucun, String guanjia, String keshouhuo, String url_img, String accountTreeTypeIdx,String platformType) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.tanchu66, null);
		this.id = id;
		this.context = context;
		this.title_new=title;
		this.dangqian_new=dangqian;
		this.kucun_new=kucun;
		this.guanjia_new=guanjia;
		this.keshouhuo_new=keshouhuo;
		this.accountTreeTypeIdx=accountTreeTypeIdx;
		this.platformType=platformType;
		if (id==null||id.equals("")||id.equals("null")){
			Toast.makeText(context, "数据异常，请重试", Toast.LENGTH_SHORT).show();
			dismissa();
		}
		if (context==null||context.equals("")||context.equals("null")){
			Toast.makeText(context, "数据异常，请重试", Toast.LENGTH_SHORT).show();
			dismissa();
		}
		if (title_new==null||title_new.equals("")||title_new.equals("null")){
			Toast.makeText(context, "数据异常，请重试", Toast.LENGTH_SHORT).show();
			dismissa();
		}
		if (dangqian_new==null||dangqian_new.equals("")||dangqian_new.equals("null")){
			Toast.makeText(context, "数据异常，请重试", Toast.LENGTH_SHORT).show();
			dismissa();
		}
		if (kucun_new==null||kucun_new.equals("")||kucun_new.equals("null")){
			Toast.makeText(context, "数据异常，请重试", Toast.LENGTH_SHORT).show();
			dismissa();
		}
		if (guanjia_new==null||guanjia_new.equals("")||guanjia_new.equals("null")){
			Toast.makeText(context, "数据异常，请重试", Toast.LENGTH_SHORT).show();
			dismissa();
		}
		if (keshouhuo_new==null||keshouhuo_new.equals("")||keshouhuo_new.equals("null")){
			Toast.makeText(context, "数据异常，请重试", Toast.LENGTH_SHORT).show();
			dismissa();
		}
		if (accountTreeTypeIdx==null||accountTreeTypeIdx.equals("")||accountTreeTypeIdx.equals("null")){
			Toast.makeText(context, "数据异常，请重试", Toast.LENGTH_SHORT).show();
			dismissa();
		}
		if (platformType==null||platformType.equals("")||platformType.equals("null")){
			Toast.makeText(context, "数据异常，请重试", Toast.LENGTH_SHORT).show();
			dismissa();
		}
		tupian = (ImageView) mMenuView.findViewById(R.id.tupian);
		try {
			// The image loads only for a non-empty url_img; Glide skips the disk cache and shows
			// the jiazaishibai drawable if loading fails, and any exception here is printed while
			// the popup is still built.
			if (!url_img.equals("") && url_img != null) {
				Glide.with(context.getApplicationContext()).load(url_img)
						.dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE)// 禁用磁盘缓存
						.error(R.drawable.jiazaishibai).into(tupian);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		zong = (TextView) mMenuView.findViewById(R.id.zong);
		// zong starts as the bare unit price, so confirming without editing the quantity sends
		// that value as the total.
		zong.setText(dangqian_new);
		
		TV_money = (TextView) mMenuView.findViewById(R.id.money);
		
		IV_chacha = (ImageView) mMenuView.findViewById(R.id.chacha);
		xieyi = (TextView) mMenuView.findViewById(R.id.xieyi);
		xieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		xieyi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, Yonghuxieyi.class);
				Bundle bundle = new Bundle();// 创建Bundle对象
				// The agreement screen gets accountTreeTypeIdx under the key "id", the same key
				// and value the confirm handler sends.
				bundle.putString("id", accountTreeTypeIdx);// 装入数据
				intent.putExtras(bundle);// 把Bundle塞入Intent里面
				context.startActivity(intent);
			}
		});

		kucun1 = (TextView) mMenuView.findViewById(R.id.kucun);

		shuzhong = (TextView) mMenuView.findViewById(R.id.shuzhong);

		shuzhong2 = (TextView) mMenuView.findViewById(R.id.shuzhong2);
		jia2 = (TextView) mMenuView.findViewById(R.id.jia2);
		jian2 = (TextView) mMenuView.findViewById(R.id.jian2);
		shanshu_shuliang = (EditText) mMenuView
				.findViewById(R.id.shanshu_shuliang);
		// The listener is registered before the buttons can call setText on the field, so every
		// edit, including those made by plus and minus, recomputes zong.
		shanshu_shuliang.addTextChangedListener(textWatcher1);
		queding = (TextView) mMenuView.findViewById(R.id.queding);

		activity = context;

		// The application object records this activity and runs getBuyPhoto; mApp is kept for the
		// member index and token that are read on confirm.
		mApp = (ClientApp) activity.getApplication();// 获取Application
		mApp.setActivity(activity);
		mApp.getBuyPhoto();

		dangqianjia = (TextView) mMenuView.findViewById(R.id.dangqianjia);
		dangqianjia.setText(title);
		TV_money.setText(dangqian);
		kucun1.setText("库存：" + kucun);

		shuzhong.setText( "管家：" + guanjia);
		shuzhong2.setText("可收获：" + keshouhuo + "次");
		
		
		// Called only after queding has been looked up, since jiekou sets a listener on it.
		jiekou();


		jia2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty or non-numeric text leaves the field untouched.
				if (shanshu_shuliang.getText().toString().trim().equals("")) {
					return;
				}
				if (!dataValidate.IsNumber(shanshu_shuliang.getText()
						.toString().trim())) {
					return;
				}
				quantity = shanshu_shuliang.getText().toString();
				
				double c = Double.parseDouble(quantity) + 1;
				// Pattern "0" writes the new value without decimals and rounds any fraction
				// half-even; for example "2" becomes "3".
				DecimalFormat df = new DecimalFormat("0");
				shanshu_shuliang.setText(String.valueOf(df.format(c)));
			}
		});

		jian2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (shanshu_shuliang.getText().toString().trim().equals("")) {
					return;
				}
				if (!dataValidate.IsNumber(shanshu_shuliang.getText()
						.toString().trim())) {
					return;
				}
				
				
				String quantity = shanshu_shuliang.getText().toString();
				// Same rounding as the plus button. A result below 1 is ignored.
				double c = Double.parseDouble(quantity) - 1;
				// Example: "1" gives 0, which is rejected, so this button never lowers the
				// quantity below 1.
				if (c < 1) {
					return;
				}
				DecimalFormat df = new DecimalFormat("0");
				shanshu_shuliang.setText(String.valueOf(df.format(c)));
			}
		});

		IV_chacha.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// Full width and content height; focusable so the EditText can take input and the popup
		// receives touches.
		setContentView(mMenuView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setAnimationStyle(R.style.take_photo_anim);
		// ARGB black with alpha 0xb0, a translucent backdrop behind the popup content.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);
		mMenuView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch released above the top of pop_layout, on the dimmed area of the root
				// view, closes the popup; returning true consumes every touch that reaches the
				// root view.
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
	
	
	private void jiekou() {
		queding.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A quantity that is no number of at least 1 keeps the popup open. ordernum is the
				// raw field text. zong carries the displayed total, including the "元" suffix once
				// computed, or the bare unit price before any edit.
				if (!dataValidate.IsNumber(shanshu_shuliang.getText().toString().trim()) || Double.parseDouble(shanshu_shuliang.getText().toString()) < 1) {
					Toast.makeText(context, R.string.qingshuruzhengque, Toast.LENGTH_SHORT).show();
					return;
				}
				// Extras passed on: the item id, the raw quantity text, the unit price, the
				// platform type, the member index and token from mApp, and the displayed total.
				Intent intent = new Intent(context, Zaixianzhifu_shuiguo_new_shouye.class);
				Bundle bundle = new Bundle();// 创建Bundle对象
				bundle.putString("id", accountTreeTypeIdx);// 装入数据
				bundle.putString("ordernum", shanshu_shuliang.getText().toString());// 装入数据
				bundle.putString("money", dangqian_new+"");// 装入数据
				bundle.putString("platformType", platformType);// 装入数据
				bundle.putString("memberIdx", mApp.getMemberIdx());// 装入数据
				bundle.putString("oauth_token", mApp.getToken());// 装入数据
				bundle.putString("zong", zong.getText().toString());
				intent.putExtras(bundle);// 把Bundle塞入Intent里面
				context.startActivity(intent);
				// The popup closes only after the next activity has been started.
				dismiss();
				
			}
		});
		
	}
	
	
	
	/**
	 * Shows a progress dialog that neither back nor an outside touch can cancel; it stays until
	 * dismissa runs. Each call replaces mDialog, so only the latest dialog can be closed through
	 * it.
	 */
	public void ShowLoadingDialog(String content) {
		mDialog = new ProgressDialog(activity);
		mDialog.setMessage(content);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setIndeterminate(false);
		mDialog.setCancelable(false);
		mDialog.show();
	}
	private ProgressDialog mDialog;
	/**
	 * Closes the dialog from ShowLoadingDialog if one was created; while mDialog is still null it
	 * does nothing.
	 */
	public void dismissa() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	/**
	 * Last computed total rounded to two decimals; only the watchers write it.
	 */
	private double total;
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
			// Any parse failure, such as an empty field or letters, is swallowed, leaving zong at
			// its previous text.
			try {
				double num = Double.valueOf(dangqian_new);// 单价
				

				double s1 = Double.valueOf(shanshu_shuliang.getText().toString().trim());// 数量
				
				double zong1 = num * s1;// 总金额

				// Example: unit price 9.9 times quantity 3 is 29.700000000000003; setScale(2,
				// HALF_UP) gives 29.70, and doubleValue prints it as 29.7, so zong shows "29.7元".
				BigDecimal b = new BigDecimal(zong1);
				total = b.setScale(2, BigDecimal.ROUND_HALF_UP)
						.doubleValue(); // 保留两位小数
				String q1 = (zong1 + "");
				zong.setText(total + "元");
			} catch (Exception e) {
				
			}
		}
	};

	/**
	 * Same computation as textWatcher1, but the suffix comes from the string resource yuan, so
	 * activity must already be set when it runs.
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
			try {
				double num = Double.valueOf(dangqian_new);// 单价
				

				double s1 = Double.valueOf(shanshu_shuliang.getText().toString().trim());// 数量
				
				double zong1 = num * s1;// 总金额

				BigDecimal b = new BigDecimal(zong1);
				total = b.setScale(2, BigDecimal.ROUND_HALF_UP)
						.doubleValue(); // 保留两位小数
				String q1 = (zong1 + "");
				zong.setText(total + activity.getResources().getString(R.string.yuan));
			} catch (Exception e) {
			}
		}
	};
	/**
	 * 
	 * 下载网络图片
	 */
	private Bitmap returnBitMap1(String url) {
		// Opens a blocking HTTP connection on the calling thread, so under Android rules it must
		// not run on the main thread; it returns null when decoding fails or an IOException is
		// caught.
		URL myFileUrl = null;
		Bitmap bitmap = null;

		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {

			e.printStackTrace();
		}

		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();

			bitmap = BitmapFactory.decodeStream(is);

			is.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
