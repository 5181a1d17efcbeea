/*
 * Binds a list of Zixun_Bean items to rows of the zixun_list layout and reports a tap on a row by
 * that item's id through OnWtglItemListener. Each getView call inflates a new row and fills in
 * title, refname and looknum. It starts a Glide load for the image URL and turns createtime into a
 * label showing how long ago it was. Rows are built only when Beantype is 1. The item list is held
 * by reference, so add() and any outside change to the caller's list both change what getCount
 * reports.
 */
package com.zenvavo.shijianlin.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ParseException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvavo.shijianlin.Bean.Zixun_Bean;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Util.ImageUtil.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 列表Adapter
 *
 */

public class ZiXunAdapter extends BaseAdapter {

	private LayoutInflater mInflater = null;
	private LayoutInflater layoutInflater;
	/**
	 * Assigned straight from the constructor argument, so this is the caller's own list; add()
	 * appends to that same list.
	 */
	private List<Zixun_Bean> listItems;
	private Context context;
	private ImageView zixun_imag;
	private OnWtglItemListener onItemClick;
	/**
	 * getView builds a row only when this is 1.
	 */
	private int Beantype;
	private ImageLoader mImageLoader;

	public ZiXunAdapter(Context context, List<Zixun_Bean> listItems,
			OnWtglItemListener onItemClik, int Beantype, ImageLoader mImageLoader) {
		super();
		this.layoutInflater = LayoutInflater.from(context);
		this.listItems = listItems;
		this.onItemClick = onItemClik;
		this.Beantype = Beantype;
		mInflater = LayoutInflater.from(context);
		this.onItemClick = onItemClik;
		this.mImageLoader = mImageLoader;
		this.context = context;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Zixun_Bean applicationBean = null;
		applicationBean = (Zixun_Bean) listItems.get(position);
		final ListItemView listItemView;
		listItemView = new ListItemView();

		// For any other Beantype, the convertView passed in is returned as it is.
		if (Beantype == 1) {
			final ViewHolder holder;
			holder = new ViewHolder();
			// A new row is inflated on every call, whether or not a convertView was passed in.
			convertView = mInflater.inflate(R.layout.zixun_list, null);
			holder.title = (TextView) convertView.findViewById(R.id.zixun_title);
			holder.refname = (TextView) convertView.findViewById(R.id.zixun_name);
			holder.looknum = (TextView) convertView.findViewById(R.id.zixun_yan);
			holder.createtime = (TextView) convertView.findViewById(R.id.data);
			holder.imgurl = (ImageView) convertView.findViewById(R.id.zixun_imag);
			holder.kuai = (LinearLayout) convertView.findViewById(R.id.kuai);
			convertView.setTag(holder);
			final String title = listItems.get(position).getTitle();
			final String refname = listItems.get(position).getRefname();
			final int looknum = listItems.get(position).getLooknum();
			String createtime = listItems.get(position).getCreatetime();
			final int commentnum = listItems.get(position).getCommentnum();
			final String imgurl = listItems.get(position).getImgurl();
			// Captured as final so the click listener below sends this row's id, not whatever row
			// is bound later.
			final String id = listItems.get(position).getId();
			final String id1 = listItems.get(position).getCode();
			holder.title.setText(title);
			holder.refname.setText(refname);
			// looknum is an int, so it is turned into text first; TextView.setText(int) would
			// treat the number as a string resource id.
			holder.looknum.setText(looknum + "");
			final ViewHolder finalHolder1 = holder;

			// When imgurl is empty, no Glide request is made and the ImageView keeps whatever the
			// layout gives it; DiskCacheStrategy.ALL makes Glide keep both the source image and
			// the resized result on disk.
			if (!imgurl.equals("")) {
				Glide.with(context).load(imgurl).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).into(finalHolder1.imgurl);
			}
			Bitmap image = mImageLoader.getBitmapFromCache(imgurl);
			Log.e("getcache", imgurl);

			// A tap on the kuai block passes the item id, not its code (id1), to the listener.
			holder.kuai.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onItemClick.OnWtglItemCliek(id);
				}
			});
			if (zixun_imag != null) {
				try {
					URL url = new URL(imgurl);
					zixun_imag.setImageBitmap(BitmapFactory.decodeStream(url.openStream()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			try {
				// createtime must match this pattern; if it does not, java.text.ParseException is
				// caught below and the data TextView keeps its layout text.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date straDate = format.parse(createtime);
				Date endDate = new Date(System.currentTimeMillis());

				long msTimeMinus = endDate.getTime() - straDate.getTime();

				// Splits the elapsed milliseconds into whole days, then the hours, minutes and
				// seconds left over; for example 3,725,000 ms gives day 0, hour 1, min 62 - 60 = 2
				// and s 3725 - 3600 - 120 = 5.
				long day = msTimeMinus / (24 * 60 * 60 * 1000);
				long hour = (msTimeMinus / (60 * 60 * 1000) - day * 24);
				long min = (msTimeMinus / (60 * 1000) - day * 24 * 60 - hour * 60);
				long s = (msTimeMinus / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

				StringBuffer sb = new StringBuffer();
				// Only the largest non-zero unit is shown: the example above yields hour plus
				// R.string.xiaoshi, and 2 days 3 hours yields only the day count with
				// R.string.tian.
				if (day == 0 && hour == 0 && min == 0) {
					sb.append(s + convertView.getResources().getString(R.string.miao));

				} else {
					if (day == 0 && hour == 0) {
						sb.append(min + convertView.getResources().getString(R.string.fen));

					} else {
						if (day == 0) {
							sb.append(hour + convertView.getResources().getString(R.string.xiaoshi));

						} else {

							sb.append(day + convertView.getResources().getString(R.string.tian));
						}
					}
				}
				holder.createtime.setText(sb + convertView.getResources().getString(R.string.qian));

			} catch (ParseException e1) {
				e1.printStackTrace();
			} catch (java.text.ParseException e1) {
				e1.printStackTrace();
			}
		}
		return convertView;
	}

	/**
	 * 显示网络图片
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
			HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			BitmapFactory.Options opts = new BitmapFactory.Options();
			bitmap = BitmapFactory.decodeStream(is, null, opts);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * Holds twelve view references behind plain getters and setters.
	 */
	class ListItemView {
		private TextView TV_out_money;
		private TextView TV_tradeType;
		private TextView TV_time;
		private TextView TV_zhuangtai;
		private TextView TV_number1;
		private TextView TV_symoney;
		private TextView TV_ok_numberr;
		private TextView TV_text;
		private TextView fa_name;
		private Button button;
		private TextView zongmoney;
		private ImageView gou;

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

	/**
	 * Row views looked up from zixun_list and stored as the row's tag.
	 */
	class ViewHolder {
		public TextView id;
		public TextView refname;
		public TextView title;
		public TextView looknum;
		public TextView createtime;
		public TextView commentnum;
		public ImageView imgurl;
		public LinearLayout kuai;
	}

	/**
	 * Appends mList after the current last item of the shared list; it does not call
	 * notifyDataSetChanged, so the list view redraws only when the caller notifies it.
	 */
	public void add(List<Zixun_Bean> mList) {
		int index = listItems.size();
		listItems.addAll(index, mList);
	}

	public interface OnWtglItemListener {
		/**
		 * Receives the id of the item whose kuai block was tapped.
		 */
		void OnWtglItemCliek(String id);
	}

}
