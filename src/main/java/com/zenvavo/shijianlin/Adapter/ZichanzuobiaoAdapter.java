/*
 * Shows ZubiaoBean entries in rows of the zichanzuobiao_listitem layout, each giving id, biaohao
 * and the jin and wei coordinates. A tap on a row's dakuai1 block passes that entry's jin and wei
 * to OnWtglItemListener. As in ZiXunAdapter, rows are built only when Beantype is 1, and each
 * getView call inflates a new row.
 */
package com.zenvavo.shijianlin.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvavo.shijianlin.Bean.ZubiaoBean;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.Util.ImageUtil.ImageLoader;

import java.util.List;

/**
 * 列表Adapter
 *
 */

public class ZichanzuobiaoAdapter extends BaseAdapter {

	private LayoutInflater mInflater = null;
	private LayoutInflater layoutInflater;
	private List<ZubiaoBean> listItems;
	private Context context;
	private ImageView zixun_imag;
	private OnWtglItemListener onItemClick;
	private int Beantype;
	private ImageLoader mImageLoader;

	public ZichanzuobiaoAdapter(Context context, List<ZubiaoBean> listItems,
			OnWtglItemListener onItemClik, int Beantype ) {
		super();
		this.layoutInflater = LayoutInflater.from(context);
		this.listItems = listItems;
		this.onItemClick = onItemClik;
		this.Beantype = Beantype;
		mInflater = LayoutInflater.from(context);
		this.onItemClick = onItemClik;
		this.context = context;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns null for every position; entries are read only through listItems.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ZubiaoBean applicationBean = null;
		applicationBean = (ZubiaoBean) listItems.get(position);
		final ListItemView listItemView;
		listItemView = new ListItemView();

		// For any other Beantype, the convertView passed in is returned as it is.
		if (Beantype == 1) {
			final ViewHolder holder;
			holder = new ViewHolder();
			// A new row is inflated on every call, whether or not a convertView was passed in.
			convertView = mInflater.inflate(R.layout.zichanzuobiao_listitem, null);
			holder.text1 = (TextView) convertView.findViewById(R.id.text1);
			holder.text2 = (TextView) convertView.findViewById(R.id.text2);
			holder.jin = (TextView) convertView.findViewById(R.id.jin);
			holder.wei = (TextView) convertView.findViewById(R.id.wei);
			holder.dakuai1 = (LinearLayout) convertView.findViewById(R.id.dakuai1);
			convertView.setTag(holder);

			holder.text1.setText(listItems.get(position).getId());
			holder.text2.setText(listItems.get(position).getBiaohao());
			// jin holds the latitude and wei the longitude (ResulParase.zuobiao), so they are
			// labelled 北纬 and 东经; the click callback gets the raw jin and wei values.
			holder.jin.setText("北纬："+listItems.get(position).getJin());
			holder.wei.setText("东经："+listItems.get(position).getWei());
			holder.dakuai1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The entry is looked up at tap time through the captured position, so the
					// values sent come from whatever listItems holds at that index then.
					onItemClick.OnWtglItemCliek(listItems.get(position).getJin(),listItems.get(position).getWei());
				}
			});
		}
		return convertView;
	}

	class ListItemView {
	}

	class ViewHolder {
		public TextView text1;
		public TextView text2;
		public TextView jin;
		public TextView wei;
		public LinearLayout dakuai1;
	}

	/**
	 * Appends mList to the end of the caller's list without calling notifyDataSetChanged; the
	 * caller must notify the adapter to redraw.
	 */
	public void add(List<ZubiaoBean> mList) {
		int index = listItems.size();
		listItems.addAll(index, mList);
	}

	public interface OnWtglItemListener {
		/**
		 * Called with the tapped entry's jin first and its wei second.
		 */
		void OnWtglItemCliek(String jin,String WEi);
	}

}
