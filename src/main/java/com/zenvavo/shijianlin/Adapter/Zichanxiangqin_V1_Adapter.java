package com.zenvavo.shijianlin.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenvavo.shijianlin.Bean.Tupian_Bean;
import com.zenvavo.shijianlin.R;

import java.util.List;

/**
 * Photo rows of the asset detail page, one picture per row. The bean holds only the picture, so
 * the row shows just that; the caller's listener and type are not needed.
 */
public class Zichanxiangqin_V1_Adapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private List<Tupian_Bean> listItems;

	public Zichanxiangqin_V1_Adapter(Context context, List<Tupian_Bean> listItems,
			OnWtglItemListener onItemClick, int Beantype) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.listItems = listItems;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int position) {
		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.zichanxiangqin_v1_adapter, null);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.tupian_img);
		Glide.with(context).load(listItems.get(position).getUrl_img()).into(img);
		return convertView;
	}

	public interface OnWtglItemListener {
		void OnWtglItemCliek(String dayin, String QAQD);
	}
}
