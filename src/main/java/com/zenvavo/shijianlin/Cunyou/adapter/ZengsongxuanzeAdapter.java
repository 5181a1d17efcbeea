/*
 * Binds a list of Zengsongxuanze_Bean items into selectable rows, each showing an asset name, a
 * count, a harvest field, a RoundProgressBar and a price, plus a check image. A single static
 * selectedPosition, written by setSelectedPosition and shared by every instance, decides which row
 * shows the lvsedegou image. When getView binds that row it also hands the row's fields to the
 * OnWtglItemListener given to the constructor. Rows are built only when Beantype is 1.
 */
package com.zenvavo.shijianlin.Cunyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvavo.shijianlin.Bean.Zengsongxuanze_Bean;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.test.RoundProgressBar;

import java.util.List;

public class ZengsongxuanzeAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater = null;
	private LayoutInflater layoutInflater;
	private List<Zengsongxuanze_Bean> listItems;
	/**
	 * Callback given to the constructor; getView calls it only while binding the selected row.
	 */
	private OnWtglItemListener onItemClick;
	private int  Beantype;
	/**
	 * Shared by all instances; -1 matches no row, so no row is marked and the listener is not
	 * called until a position is set.
	 */
	private static int selectedPosition = -1;
	public  ZengsongxuanzeAdapter(Context context,List<Zengsongxuanze_Bean> listItems,OnWtglItemListener onItemClick,int Beantype){
		this.context=context;
		this.layoutInflater = LayoutInflater.from(context);
		this.listItems=listItems;
		this.onItemClick=onItemClick;
		this.onItemClick=onItemClick;
		this.Beantype=Beantype;
		mInflater = LayoutInflater.from(context);
	}
	
	/**
	 * Receives the selected row's fields as strings; getView fills zhouqi from getFixed_price,
	 * jiage from getAvg30_minute and shuliang from getNum.
	 */
	public  interface OnWtglItemListener{
		public void OnWtglItemCliek(String id,String zichan,String nick,String keshouhuo , String img, String zhouqi,String jiage,String shuliang);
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
	
	/**
	 * Only stores the index; rows already on screen change their check image only when getView
	 * runs again for them.
	 */
	public static void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Zengsongxuanze_Bean bean=listItems.get(position);
		ListItemView listItemView=new ListItemView();
		if (Beantype==1) {
			ViewHolder holder=new ViewHolder();
			convertView=mInflater.inflate(R.layout.zengsongxuanze_item, null);
			holder.zichan=(TextView) convertView.findViewById(R.id.zichan);
			holder.shuliang=(TextView) convertView.findViewById(R.id.shuliang);
			holder.keshouhuo=(TextView) convertView.findViewById(R.id.keshouhuo);
			holder.chengshoudu=(RoundProgressBar) convertView.findViewById(R.id.chengshoudu);
			holder.jiage=(TextView) convertView.findViewById(R.id.jiage);
			holder.gougou=(ImageView) convertView.findViewById(R.id.gougou);
			holder.onclick=(LinearLayout) convertView.findViewById(R.id.onclick);
			convertView.setTag(holder);

			holder.zichan.setText(listItems.get(position).getZichan());
			holder.shuliang.setText(listItems.get(position).getNum()+"");
			holder.keshouhuo.setText(listItems.get(position).getKeshouhuo());
			// A chengshoudu that is not an integer string, such as "45.5", makes parseInt throw;
			// the trace is printed and the bar keeps its layout value.
			try {
				holder.chengshoudu.setProgress(Integer.parseInt(listItems.get(position).getChengshoudu()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The string is used unformatted, so an avg30_minute of "12.5" shows as "¥ 12.5".
			holder.jiage.setText("¥ "+listItems.get(position).getAvg30_minute());
			// The listener is called from inside row binding, so it fires each time the selected
			// row is bound, for example again when the list redraws or scrolls that row back into
			// view.
			if (selectedPosition == position) {
				holder.gougou.setImageResource(R.drawable.lvsedegou);
				onItemClick.OnWtglItemCliek(
						listItems.get(position).getId(),
						listItems.get(position).getZichan(),
						listItems.get(position).getNick(),
						listItems.get(position).getKeshouhuo(),
						listItems.get(position).getTree_small_img(),
						listItems.get(position).getFixed_price(),
						listItems.get(position).getAvg30_minute(),
						listItems.get(position).getNum()+"");
			} else {
				holder.gougou.setImageResource(R.drawable.weixuanzhong);
			}
			
		}
		return convertView;
	}
	class ListItemView  {
		
	}
	/**
	 * Holds the row's views and is stored as the row tag, though getView builds a new one on each
	 * call.
	 */
	class ViewHolder {
		public TextView zichan;
		public TextView shuliang;
		public TextView keshouhuo;
		public RoundProgressBar chengshoudu;
		public TextView jiage;
		public ImageView gougou;
		public LinearLayout onclick;

	}

}
