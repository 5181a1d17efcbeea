/*
 * Renders WdcyddBean orders as rows of the dd_list_list1 layout marked 待使用, and only when the
 * adapter was constructed with Beantype 1. With any other Beantype, getView binds nothing and
 * returns the convertView it received. Each row is inflated anew and shows the goods, room type,
 * stay dates, quantity, payment and steward. A night count is derived from the dates, which are
 * parsed in UTC. Glide loads the product image into tupian, and tapping kuaikuai3 sends the order
 * id with "jump" to the OnWtglItemListener given at construction.
 */
package com.zenvavo.shijianlin.Cunyou.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvavo.shijianlin.Cunyou.Bean.WdcyddBean;
import com.zenvavo.shijianlin.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class Wdcydd3Adapter extends BaseAdapter {

	/**
	 * Target for row taps; getView calls it with the id captured while binding that row.
	 */
	private OnWtglItemListener onItemClick;

	/**
	 * Callback for the host screen; the shown code passes only "jump" as the type.
	 */
	public interface OnWtglItemListener {
		public void OnWtglItemCliek(String id, String type);
	}

	private Context context;
	private List<WdcyddBean> listItems;
	private LayoutInflater layoutInflater;
	/**
	 * Decides in getView whether a row is built; only 1 leads to binding.
	 */
	private int Beantype;

	public Wdcydd3Adapter(Context context, List<WdcyddBean> data,
						  OnWtglItemListener onItemClick, int Beantype) {
		this.layoutInflater = LayoutInflater.from(context);
		this.listItems = data;
		this.onItemClick = onItemClick;
		this.onItemClick = onItemClick;
		this.Beantype = Beantype;
		// Field initializers, including the null one on mInflater below, run before this body, so
		// this assignment survives and getView uses it.
		mInflater = LayoutInflater.from(context);
		this.context = context;

	}

	public int getCount() {
		// Reads the size of the caller's list, which is held by reference rather than copied.
		return listItems.size();
	}

	/**
	 * 获取Item
	 *
	 * @param position 编码
	 * @return 始终为null
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		// Every row reports id 0; orders are told apart by the id passed to OnWtglItemCliek.
		return 0;
	}

	private LayoutInflater mInflater = null;
	/**
	 * Night count of the last row whose dates parsed; shared across calls and overwritten each
	 * time.
	 */
	private Long days;

	public View getView(final int position, View convertView, ViewGroup parent) {
		final WdcyddBean listItemViews = listItems.get(position);
		ListItemView listItemViews2 = new ListItemView();
		// Any other Beantype skips all binding, and the method returns convertView unchanged,
		// which may be null.
		if (Beantype == 1) { // 待使用
			// 每次都重新加载布局，不复用convertView
			ViewHolder holder = new ViewHolder();
			// Inflating on every call avoids stale content from another order at the cost of a new
			// view tree per row. The null root leaves the root's layout params unresolved against
			// parent.
			convertView = mInflater.inflate(R.layout.dd_list_list1, null);

			holder.guanjia = (TextView) convertView
					.findViewById(R.id.guanjia);
			holder.zhuangtai = (TextView) convertView
					.findViewById(R.id.zhuangtai);
			holder.shangpinmingcheng = (TextView) convertView
					.findViewById(R.id.shangpinmingcheng);
			holder.fangjianleixin = (TextView) convertView
					.findViewById(R.id.fangjianleixin);
			holder.time1 = (TextView) convertView
					.findViewById(R.id.ruzhushijian);
			holder.time2 = (TextView) convertView
					.findViewById(R.id.likaishijian);
			holder.num = (TextView) convertView.findViewById(R.id.num);
			holder.time_num = (TextView) convertView
					.findViewById(R.id.time_num);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			holder.kuaikuai3 = (LinearLayout) convertView
					.findViewById(R.id.kuaikuai3);
			holder.kuai22 = (RelativeLayout) convertView
					.findViewById(R.id.kuai22);
			holder.tupian = (ImageView) convertView
					.findViewById(R.id.tupian);
			convertView.setTag(holder);
			// Set before the data is bound: kuai22 is always hidden and the status is always 待使用
			// in this branch.
			holder.kuai22.setVisibility(View.GONE);
			holder.zhuangtai.setText("待使用");

			String time1 = listItems.get(position).getTime1();
			String time2 = listItems.get(position).getTime2();
			String goodimg = listItems.get(position).getGoodimg();
			String goodname = listItems.get(position).getGoodname();
			String roomnum = listItems.get(position).getRoomnum();
			String roomtype = listItems.get(position).getRoomtype();
			String money1 = listItems.get(position).getMoney();
			String guanjia1 = listItems.get(position).getGuanjia_name();
			// Kept final so the click listener reports this row's order id.
			final String id = listItems.get(position).getId();

			holder.shangpinmingcheng.setText("商品名称：" + goodname);
			holder.fangjianleixin.setText("房间类型：" + roomtype);
			holder.time1.setText("入住日期：" + time1);
			holder.time2.setText("离开日期：" + time2);
			holder.num.setText("数量:" + roomnum);
			holder.money.setText("需付款：" + money1);
			holder.guanjia.setText("管家：" + guanjia1);

			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			// Parsing in UTC puts both dates at UTC midnight, so whole days differ by exact
			// multiples of 86,400,000 ms. In a zone with a 23-hour daylight-saving day, the
			// truncating division below would report one night fewer.
			df.setTimeZone(TimeZone.getTimeZone("UTC"));
			Date d1;
			Date d2;
			// A null or malformed date throws here and is swallowed by the empty catch, so
			// time_num keeps the freshly inflated layout's text.
			try {
				d1 = df.parse(time1);
				d2 = df.parse(time2);

				long diff = d2.getTime() - d1.getTime();
				// Dates two days apart differ by 172,800,000 ms, and dividing by 86,400,000 gives
				// 2, shown as 共2晚. A leave date earlier than the check-in date yields a negative
				// count.
				days = diff / (1000 * 60 * 60 * 24);
				holder.time_num.setText("共" + days + "晚");
			} catch (Exception e) {
			}

			// Bound to the application context rather than the activity. DiskCacheStrategy.NONE
			// refetches the image instead of using Glide's disk cache, and dontAnimate skips the
			// fade-in.
			Glide.with(context.getApplicationContext()).load(goodimg)
					.dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE)
					.into(holder.tupian);
			// The tap target is kuaikuai3 alone; the rest of the row does not call onItemClick.
			holder.kuaikuai3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onItemClick.OnWtglItemCliek(id, "jump");
				}
			});

		}

		return convertView;
	}

	/**
	 * View references of one inflated row, set as its tag; id and button are left unset by
	 * getView.
	 */
	class ViewHolder {
		public String id;
		public TextView guanjia;
		public TextView zhuangtai;
		public TextView shangpinmingcheng;
		public TextView fangjianleixin;
		public TextView time1;
		public TextView time2;
		public TextView num;
		public TextView time_num;
		public TextView money;
		public Button button;
		public LinearLayout kuaikuai3;
		public RelativeLayout kuai22;
		public ImageView tupian;
	}

	/**
	 * Downloads the image at url synchronously through HttpURLConnection and decodes it into a
	 * Bitmap. Because the I/O blocks, it must be called off the main thread. An IOException is
	 * printed and null is returned, as it is when BitmapFactory cannot decode the stream.
	 */
	private Bitmap returnBitMap1(String url) {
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

	/**
	 * Holds TextView, Button and ImageView references behind getter and setter pairs, with no
	 * accessor for ll_yk_item. getView makes one per call without filling it.
	 */
	class ListItemView { // 自定义控件集合

		private TextView TV_text;
		private TextView TV_ok_numberr;
		private TextView TV_symoney;
		private TextView TV_number1;
		private TextView TV_out_money;
		private TextView TV_time;
		private TextView TV_zhuangtai;
		private TextView TV_tradeType;
		private Button button;
		private ImageView gou;
		private LinearLayout ll_yk_item;
		private TextView zongmoney;
		private TextView fa_name;

		public TextView getFa_name() {
			return fa_name;
		}

		public void setFa_name(TextView fa_name) {
			this.fa_name = fa_name;
		}

		public TextView getZongmoney() {
			return zongmoney;
		}

		public void setZongmoney(TextView zongmoney) {
			this.zongmoney = zongmoney;
		}

		public ImageView getGou() {
			return gou;
		}

		public void setGou(ImageView gou) {
			this.gou = gou;
		}

		public Button getButton() {
			return button;
		}

		public void setButton(Button button) {
			this.button = button;
		}

		public TextView getTV_tradeType() {
			return TV_tradeType;
		}

		public void setTV_tradeType(TextView tV_tradeType) {
			TV_tradeType = tV_tradeType;
		}

		public TextView getTV_zhuangtai() {
			return TV_zhuangtai;
		}

		public void setTV_zhuangtai(TextView tV_zhuangtai) {
			TV_zhuangtai = tV_zhuangtai;
		}

		public TextView getTV_time() {
			return TV_time;
		}

		public void setTV_time(TextView tV_time) {
			TV_time = tV_time;
		}

		public TextView getTV_out_money() {
			return TV_out_money;
		}

		public void setTV_out_money(TextView tV_out_money) {
			TV_out_money = tV_out_money;
		}

		public TextView getTV_number1() {
			return TV_number1;
		}

		public void setTV_number1(TextView tV_number1) {
			TV_number1 = tV_number1;
		}

		public TextView getTV_ok_numberr() {
			return TV_ok_numberr;
		}

		public void setTV_ok_numberr(TextView tV_ok_numberr) {
			TV_ok_numberr = tV_ok_numberr;
		}

		public TextView getTV_symoney() {
			return TV_symoney;
		}

		public void setTV_symoney(TextView tV_symoney) {
			TV_symoney = tV_symoney;
		}

		public TextView getTV_text() {
			return TV_text;
		}

		public void setTV_text(TextView tV_text) {
			TV_text = tV_text;
		}

	}
}
