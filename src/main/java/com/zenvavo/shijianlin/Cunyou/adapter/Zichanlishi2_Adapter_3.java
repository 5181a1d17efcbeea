/*
 * Lists Zichanlishi_Bean entries as zichanlishi_item1 rows when Beantype is 1, each with two
 * titles, a time, the ti_new icon and the money in #333333 with a minus sign. Unlike the other
 * history adapters it does not branch on getImg, and it shows the money string as stored rather
 * than reformatted. add appends more beans to the backing list.
 */
package com.zenvavo.shijianlin.Cunyou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvavo.shijianlin.Bean.Zichanlishi_Bean;
import com.zenvavo.shijianlin.R;

import java.text.DecimalFormat;
import java.util.List;

public class Zichanlishi2_Adapter_3 extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater = null;
	private List<Zichanlishi_Bean> listItems;
	private OnWtglItemListener onItemClick;
	private int Beantype;
	private static int selectedPosition = -1;

	public Zichanlishi2_Adapter_3(Context context,
			List<Zichanlishi_Bean> listItems, OnWtglItemListener onItemClick,
			int Beantype) {
		this.context = context;
		this.listItems = listItems;
		this.onItemClick = onItemClick;
		this.onItemClick = onItemClick;
		this.Beantype = Beantype;
		mInflater = LayoutInflater.from(context);
	}

	public interface OnWtglItemListener {
		public void OnWtglItemCliek(String id);
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public static void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Other Beantype values return convertView unchanged; type 1 inflates a new row on every
		// call.
		if (Beantype == 1) {
			ViewHolder holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.zichanlishi_item1, null);
			holder.title1 = (TextView) convertView.findViewById(R.id.title1);
			holder.title2 = (TextView) convertView.findViewById(R.id.title2);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
			holder.title1.setText(listItems.get(position).getTitle_1());
			holder.title2.setText(listItems.get(position).getTitle_2());
			holder.time.setText(listItems.get(position).getTime());
			// getMoney must parse as a double; a null or non-numeric string throws here, so that
			// bean's row is never returned.
			double b = Double.parseDouble(listItems.get(position).getMoney());
			holder.img.setImageResource(R.drawable.ti_new);
			holder.money.setTextColor(Color.parseColor("#333333"));
			// The raw string is shown, so "5" displays "-5" and "5.5" displays "-5.5", with no
			// two-decimal padding.
			holder.money.setText("-"+listItems.get(position).getMoney());
			
		}
		return convertView;
	}

	/**
	 * Formats to two decimals in the default locale, e.g. 2.5 gives "2.50"; getView here displays
	 * money without calling it.
	 */
	public static String doubleToString(double num) {
		return new DecimalFormat("0.00").format(num);
	}

	/**
	 * Appends at the end of the constructor's list without calling notifyDataSetChanged, so new
	 * rows appear only after the caller notifies.
	 */
	public void add(List<Zichanlishi_Bean> mList) {
		int position = listItems.size();
		listItems.addAll(position, mList);
	}


	class ViewHolder {
		public TextView title1;
		public TextView title2;
		public TextView money;
		public ImageView img;
		public TextView time;

	}

}
