/*
 * Lists Zichanlishi_Bean entries as zichanlishi_item1 rows when Beantype is 1, showing each money
 * value as a whole count followed by 棵. Entries whose getImg equals 收入 get a plus sign, the
 * shou_new icon and #FF9F15; all others get a minus sign, song_new and #333333. add appends beans
 * without redrawing, while clear empties the list and notifies the view at once.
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
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class Zichanlishi2_Adapter_2 extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater = null;
	private List<Zichanlishi_Bean> listItems;
	private OnWtglItemListener onItemClick;
	private int  Beantype;
	private static int selectedPosition = -1;
	public  Zichanlishi2_Adapter_2(Context context, List<Zichanlishi_Bean>  listItems, OnWtglItemListener onItemClick, int Beantype){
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
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// Other Beantype values return convertView unchanged; type 1 inflates a new row on every
		// call.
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
			// Parsing and the getImg check sit in this try; on a bad money string or a null getImg
			// the trace prints, and the money text and icon keep their layout values while titles
			// and time are already set.
			try {
				double b=Double.parseDouble(listItems.get(position).getMoney());
				// Keeps the digits before the point of the two-decimal text: 12.7 becomes "12.70"
				// then "12", and 12.999 rounds to "13.00" then "13".
				String data= doubleToString(b).substring(0,doubleToString(b).indexOf("."));
				
				
				
				if (listItems.get(position).getImg().equals("收入")) {
					 holder.img.setImageResource(R.drawable.shou_new);
					 holder.money.setText("+"+data+"棵");
					 holder.money.setTextColor(Color.parseColor("#FF9F15"));
				}else {
					holder.img.setImageResource(R.drawable.song_new);
					holder.money.setText("-"+data+"棵");
					holder.money.setTextColor(Color.parseColor("#333333"));
				}
			
				
				} catch (Exception e) {
				e.printStackTrace();
			}
			
			
		}
		return convertView;
	}
	/**
	 * Locale.US fixes '.' as the separator that getView's indexOf(".") looks for; with a comma
	 * separator indexOf would return -1 and substring would throw.
	 */
	public static String doubleToString(double num) {        
		return new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(num);    
	}  
	/**
	 * Appends after the current last item; unlike clear it does not call notifyDataSetChanged, so
	 * the caller must notify for new rows to show.
	 */
	public void add(List<Zichanlishi_Bean> mList) {
		int position = listItems.size(); 
		listItems.addAll(position, mList);
		
	}
	
	/**
	 * Empties the list passed to the constructor and redraws right away, leaving getCount at 0.
	 */
	public void clear() {
		listItems.clear();
		notifyDataSetChanged();
	}
	
	class ViewHolder {
		public TextView title1;
		public TextView title2;
		public TextView money;
		public ImageView img;
		public TextView time;

	}

}
