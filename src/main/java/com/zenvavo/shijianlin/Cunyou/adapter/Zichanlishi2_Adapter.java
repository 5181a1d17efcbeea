/*
 * Shows a history list of Zichanlishi_Bean entries, one zichanlishi_item1 row per bean when
 * Beantype is 1. Each row shows two titles, a time and the money value rounded to two decimals,
 * signed and coloured by whether getImg equals 卖出. add appends more beans to the same list and
 * reports the counts in a Toast.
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
import android.widget.Toast;

import com.zenvavo.shijianlin.Bean.Zichanlishi_Bean;
import com.zenvavo.shijianlin.R;

import java.text.DecimalFormat;
import java.util.List;

public class Zichanlishi2_Adapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater = null;
	private List<Zichanlishi_Bean> listItems;
	private OnWtglItemListener onItemClick;
	private int  Beantype;
	private static int selectedPosition = -1;
	public  Zichanlishi2_Adapter(Context context,List<Zichanlishi_Bean> listItems,OnWtglItemListener onItemClick,int Beantype){
		this.context=context;
		this.listItems=listItems;
		this.onItemClick=onItemClick;
		this.onItemClick=onItemClick;
		this.Beantype=Beantype;
		mInflater = LayoutInflater.from(context);
	}
	
	public  interface OnWtglItemListener{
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
		// Any Beantype other than 1 returns convertView untouched; for 1 a fresh row is inflated
		// on every call.
		if (Beantype==1) {
			ViewHolder holder=new ViewHolder();
			convertView=mInflater.inflate(R.layout.zichanlishi_item1, null);
			holder.title1=(TextView) convertView.findViewById(R.id.title1);
			holder.title2=(TextView) convertView.findViewById(R.id.title2);
			holder.money=(TextView) convertView.findViewById(R.id.money);
			holder.img=(ImageView) convertView.findViewById(R.id.img);
			holder.time=(TextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
			holder.title1.setText(listItems.get(position).getTitle_1());
			holder.title2.setText(listItems.get(position).getTitle_2());
			holder.time.setText(listItems.get(position).getTime());
			// getMoney must parse as a double; a null or non-numeric value throws here and nothing
			// in this method catches it.
			double b=Double.parseDouble(listItems.get(position).getMoney());
			// Example: money "8" with getImg 卖出 shows "+8.00" in #FF9F15, and with any other
			// getImg shows "-8.00" in #333333. A null getImg throws here.
			if (listItems.get(position).getImg().equals("卖出")) {
				holder.img.setImageResource(R.drawable.maimai_new);
				holder.money.setText("+"+doubleToString(b));
				holder.money.setTextColor(Color.parseColor("#FF9F15"));
			}else {
				holder.img.setImageResource(R.drawable.mai_new);
				holder.money.setText("-"+doubleToString(b));
				holder.money.setTextColor(Color.parseColor("#333333"));
			}

		}
		return convertView;
	}
	/**
	 * Rounds to exactly two decimals with no grouping, e.g. 1234.567 gives "1234.57" and 3 gives
	 * "3.00"; the decimal separator follows the default locale.
	 */
	public static String doubleToString(double num) {        
		return new DecimalFormat("0.00").format(num);    
	}  
	/**
	 * Appends after the last item, so existing positions keep their beans; because the
	 * constructor's list is stored, the caller's list grows too. The Toast shows the added and new
	 * total counts, e.g. adding 10 to 20 shows 10 and 30. No notifyDataSetChanged is called here.
	 */
	public void add(List<Zichanlishi_Bean>  mList) {
		int position = listItems.size(); 
		listItems.addAll(position, mList);
		Toast.makeText(context, "传入有："+mList.size()+"个，总计"+listItems.size()+"个", Toast.LENGTH_SHORT).show();
	}
	
	class ViewHolder {
		public TextView title1;
		public TextView title2;
		public TextView money;
		public ImageView img;
		public TextView time;

	}

}
