/*
 * Shows one goods detail screen whose data comes from a single request. onCreate reads ids from
 * the Intent extras, wires the buttons and calls body(), which inflates the list header and footer
 * and starts the detail request keyed by the "biaoji" and "id" extras. Its callback stores the
 * parsed bean in dataBean and fills the texts, web views, avatar and banner. The purchase button
 * builds a SelectPicPopupWindow_mairu from dataBean and ignores taps until it is set, while the
 * other buttons go back, open Kxian_tupian or offer to dial the hotline.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.Activity.Kxian_tupian;
import com.zenvavo.shijianlin.Adapter.Shangping_V1_Adapter;
import com.zenvavo.shijianlin.Appdata.AppManager;
import com.zenvavo.shijianlin.Bean.TreeInfoBean_ZX;
import com.zenvavo.shijianlin.Cunyou.Util.GlideImageLoader;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Request.RequestEetity;
import com.zenvavo.shijianlin.Request.RequestThread;
import com.zenvavo.shijianlin.Util.NetUtil.ResulParase;
import com.zenvavo.shijianlin.test.CustomDialog;
import com.zenvavo.shijianlin.unitTest.RoundedImageView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Shangping_new_1 extends BaseActivity {

	private TextView keshouhuo;
	private TextView chanchu;
	private TextView dancichanliang;
	private WebView web;
	private ImageView img_zhong;
	private RoundedImageView img_foot;
	private WebView web_foot;
	private TextView title;
	private TextView t1Pinzhong;
	private TextView t3Shuling;
	private TextView qqq7Chandi;
	private TextView kechiyou;
	private TextView t3XiaCiShouhuo;
	private TextView DanJia;
	private ImageView zfbtx_back;
	private String idid;
	private String shanghuid;
	private TextView lishijiage;
	private String accountTreeTypeIdx;
	private ListView list;
	private View headerView;
	private TextView guanjia;
	private ProgressDialog mDialog;
	private int selectTreeId = 0;
	private LinearLayout kefu;
	private LinearLayout goumai;
	private ImageView guanJiaHeader;
	/**
	 * Set only by the detail callback; the purchase button reads it and does nothing while it is
	 * null.
	 */
	private TreeInfoBean_ZX dataBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shangping);

		Bundle extras = getIntent().getExtras();
		// With no extras, all three strings stay null, so the URL carries the text "null" and
		// selectTreeId becomes 1; with extras but no "selectTreeId" key, getInt yields 0.
		if (extras != null) {
			idid = extras.getString("id");
			shanghuid = extras.getString("biaoji");
			accountTreeTypeIdx = extras.getString("accountTreeTypeIdx");
			selectTreeId = extras.getInt("selectTreeId");
		} else {
			selectTreeId = 1;
		}
		// Added to AppManager here and removed in onDestroy, so the manager holds this activity
		// only for its lifetime.
		AppManager.getInstance().addActivity(this);
		zfbtx_back = (ImageView) findViewById(R.id.zfbtx_back);
		zfbtx_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		lishijiage = (TextView) findViewById(R.id.lishijiage);
		lishijiage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Shangping_new_1.this,
						Kxian_tupian.class);
				Bundle bundle = new Bundle();
				bundle.putString("accountTreeTypeIdx", accountTreeTypeIdx);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		list = (ListView) findViewById(R.id.list);
		kefu = (LinearLayout) findViewById(R.id.kefu);
		kefu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialogWZF();
			}
		});
		goumai = (LinearLayout) findViewById(R.id.goumai);
		goumai.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Taps before the detail callback has set dataBean are ignored, because most popup
				// arguments come from it.
				if (dataBean == null) {
					return;
				}
				String id = "1";
				String title = dataBean.getAccount_tree_type_name();
				String dangqian = dataBean.getCurrent_buy_cost();
				// The stock passed to the popup is the detail bean's total count, read at tap
				// time.
				String kucun = dataBean.getTotal_count();
				String guanjia = dataBean.getAccount_nickname();
				String keshouhuo = dataBean.getHarvest_status();
				String accountImgUrl = dataBean.getTree_small_img();
				// platformType "2" and yesno "0" are fixed strings handed straight to the popup.
				String platformType = "2";
				String yesno = "0";
				menuWindow = new SelectPicPopupWindow_mairu(
						Shangping_new_1.this, id, title, dangqian, kucun,
						guanjia, keshouhuo, accountImgUrl, accountTreeTypeIdx,
						platformType, yesno);
				// 在底部显示按钮
				menuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				// A new popup is built on each tap and replaces menuWindow, anchored to the bottom
				// centre of the window.
				menuWindow.showAtLocation(
						(View) Shangping_new_1.this.findViewById(R.id.goumai),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		body();
	}

	@Override
	public void onDestroy() {
		AppManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/**
	 * 描述：把获取的数据填充到布局中
	 */
	private void body() {

		   // Inflated with no parent because the ListView adopts them below; every header field is
		   // looked up before the request can fill it.
		   headerView = LayoutInflater.from(Shangping_new_1.this).inflate(R.layout.shangping_head, null);
	        View footView = LayoutInflater.from(Shangping_new_1.this).inflate(R.layout.shangping_foot, null);
		
		web = (WebView) headerView.findViewById(R.id.web);
		web_foot = (WebView) footView.findViewById(R.id.web_foot);
		
		title = (TextView) headerView.findViewById(R.id.title);
		keshouhuo = (TextView) headerView.findViewById(R.id.keshouhuo);
		chanchu = (TextView) headerView.findViewById(R.id.chanchu);
		dancichanliang = (TextView) headerView.findViewById(R.id.dancichanliang);
		t1Pinzhong = (TextView) headerView.findViewById(R.id.t1);
		t3Shuling = (TextView) headerView.findViewById(R.id.t3);
		qqq7Chandi = (TextView) headerView.findViewById(R.id.qqq7);
		kechiyou = (TextView) headerView.findViewById(R.id.kechiyou);
		t3XiaCiShouhuo = (TextView) headerView.findViewById(R.id.t4);
		DanJia = (TextView) headerView.findViewById(R.id.money_zong);

		guanjia = (TextView) headerView.findViewById(R.id.guanjia);

		guanJiaHeader = (ImageView) headerView.findViewById(R.id.a1);

		// The request starts before the header is attached; its callback writes into the views
		// found above and looks up the banner in headerView itself.
		getTreeThread();

		// Header and footer are added before setAdapter, the order ListView required on older
		// platform levels; the adapter's list is empty, so only header and footer show.
		list.addHeaderView(headerView);
		list.addFooterView(footView);
		list.setAdapter(new Shangping_V1_Adapter(Shangping_new_1.this,
				new ArrayList<>(), null, 1));
	}

	/**
	 * 描述：线程请求
	 */
	private void getTreeThread() {
		// The loading indicator opened here is paired with the dismiss() call at the end of the
		// callback.
		ShowLoadingDialog("正在加载……");
		RequestEetity Glwt_request = new RequestEetity();
		Glwt_request
				.setResponsePareseListener(new RequestEetity.OnResponsePareseListener() {
					public void onParese(String result) {
						// On a null parse result nothing is filled in and only dismiss() runs.
						dataBean = ResulParase.getTreeInfo(result);
						if (dataBean != null) {
							setShowInfoText();
							List<String> banner_list = new ArrayList<String>();
							// getLunbotu() must be JSON array text, and each element's toString()
							// becomes one slide, so ["a","b"] gives two; on a parse failure, the
							// exception is swallowed, the banner never starts, and the texts set
							// above remain.
							try {
								// 数据赋值
								JSONArray banner_img = new JSONArray(dataBean.getLunbotu());
								for (int i = 0; i < banner_img.length(); i++) {
									banner_list.add(banner_img.get(i).toString());
								}
								Banner banner2 = (Banner) headerView.findViewById(R.id.banner2);
								banner2.setImageLoader(new GlideImageLoader());
								banner2.setImages(banner_list);
								// Banner delay is in milliseconds, so slides change every 5
								// seconds.
								banner2.setDelayTime(5000);
								banner2.start();
							} catch (JSONException e) {
							}
						}
						// Reached on both branches, whether or not dataBean parsed.
						dismiss();
					}
				});
		RequestThread requestThread = new RequestThread("http", "get", this,mApp.getMainHandle());
		requestThread.setRequest(Glwt_request);
		requestThread.setmApp(mApp);
		// The path ends with the two extras in order, so shanghuid "7" and idid "42" give
		// .../goodsDetail/7/42.
		requestThread.setUrlString("https://api.shop.example/asset/goodsDetail/" + shanghuid + "/"
				+ idid);
		requestThread.start();
	}

	/**
	 * 描述：界面数据填充
	 */
	private void setShowInfoText() {
		// Prefixing with "" turns a null getter result into the text "null" instead of throwing.
		title.setText("" + dataBean.getTreename());
		keshouhuo.setText("可收获：" + dataBean.getHarvest_status() + "次");
		chanchu.setText("产出：" + dataBean.getFruit_name() + "");
		dancichanliang.setText("单次产量：" + dataBean.getSingle_production() + "立方米");
		t1Pinzhong.setText("品种：" + dataBean.getAccount_tree_type_name());
		t3Shuling.setText("树龄：" + dataBean.getPlant_date() + "年");
		qqq7Chandi.setText("产地：" + dataBean.getProducing_area() + "");
		kechiyou.setText("可持有：" + dataBean.getHold_time() + "年");
		t3XiaCiShouhuo.setText("下次收获：" + dataBean.getNext_harvest_date() + "");
		DanJia.setText(dataBean.getCurrent_buy_cost());

		guanjia.setText("管家：" + dataBean.getAccount_nickname());

		// Wide viewport plus overview mode zooms the page out to the WebView's width, and the
		// vertical scrollbar is hidden.
		WebSettings settings2 = web.getSettings();
		settings2.setUseWideViewPort(true);
		settings2.setLoadWithOverviewMode(true);
		web.setVerticalScrollBarEnabled(false);
		// Only an empty string hides the view; any other value is loaded as a page URL.
		if (dataBean.getAdditional_img().equals("")) {
			web.setVisibility(View.GONE);
		} else {
			web.loadUrl(dataBean.getAdditional_img());
		}
		WebSettings settings = web_foot.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		web_foot.setVerticalScrollBarEnabled(false);
		if (dataBean.getTrade_rule_img().equals("")) {
			web_foot.setVisibility(View.GONE);
		} else {
			web_foot.loadUrl(dataBean.getTrade_rule_img());
		}

		// The application context ties the load to the app rather than this activity; NONE skips
		// the disk cache, and jiazaishibai is shown on failure.
		Glide.with(getApplicationContext()).load(dataBean.getAccount_img_url())
				.dontAnimate()
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.error(R.drawable.jiazaishibai).into(guanJiaHeader);
	}

	SelectPicPopupWindow_mairu menuWindow;

	private void showDialogWZF() {
		// The hotline number comes from the application object and is both shown in the dialog and
		// dialed.
		final String phone = mApp.getHotline();
		final CustomDialog dialog = new CustomDialog(Shangping_new_1.this);
		dialog.show();
		dialog.setHintText(phone);
		dialog.setLeftButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
				Intent intent = new Intent(Intent.ACTION_DIAL);
				Uri data = Uri.parse("tel:" + phone);
				intent.setData(data);
				Shangping_new_1.this.startActivity(intent);
			}
		});
		dialog.setRightButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setTishi("通知");
	}
}
