/*
 * Shows a list of FriendBean recipients as rows of the success_list_item layout, one row per list
 * entry, with the recipient's number, name and phone, their quantity in 斤 and their default
 * address. Row views are recycled through a ViewHolder kept in each view's tag.
 */
package com.zenvavo.shijianlin.Cunyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvavo.shijianlin.Bean.FriendBean;
import com.zenvavo.shijianlin.R;

import java.util.List;

public class SuccessPayAdapter extends BaseAdapter {
	private Context context;
	private List<FriendBean> mList;
	private LayoutInflater inflater;

	@Override
	public int getCount() {
		// The list passed to the constructor is kept by reference, so the count always reflects
		// its current size.
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public SuccessPayAdapter(Context context, List<FriendBean> mList) {
		super();
		this.context = context;
		this.mList = mList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A recycled row already carries its ViewHolder in its tag, so the three findViewById
		// lookups run only once per inflated view.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.success_list_item, null);
			holder.success_item_address = (TextView) convertView
					.findViewById(R.id.success_item_address);
			holder.success_item_pound = (TextView) convertView
					.findViewById(R.id.success_item_pound);
			holder.success_item_info = (TextView) convertView
					.findViewById(R.id.success_item_info);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Recipients are numbered from 1, so for position 0 the text reads 收件人1： followed by the
		// name, six spaces and the phone number.
		holder.success_item_info.setText("收件人" + (position + 1) + "："
				+ mList.get(position).getName() + "      "
				+ mList.get(position).getPhoneNum());
		holder.success_item_pound
				.setText("数量：" + mList.get(position).getGetNum() + "斤");
		holder.success_item_address.setText("默认地址："
				+ mList.get(position).getAddress());
		return convertView;
	}

	class ViewHolder {
		private TextView success_item_info, success_item_pound,
				success_item_address;
	}
}
