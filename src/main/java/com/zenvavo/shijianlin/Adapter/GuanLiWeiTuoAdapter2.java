/*
 * Turns trade record beans into four-text rows. The Beantype given at construction decides which
 * bean fields fill which text views and which views are hidden. A tap on a row passes the bean's
 * id to the listener.
 */
package com.zenvavo.shijianlin.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvavo.shijianlin.Bean.GuanLiWeiTuoBean;
import com.zenvavo.shijianlin.R;

import java.util.List;

/**
 * Trade record rows. Beantype 5: recent trades (time, 买入/卖出, price, amount); 6: environmental
 * fee log (time, source, fee); 10: open buy orders and 11: open sell orders (price, amount).
 */
public class GuanLiWeiTuoAdapter2 extends BaseAdapter {

	/**
	 * ARGB colour ints. Buys and the open buy-order list (type 10) are shown in RED, and sells and
	 * the open sell-order list (type 11) in GREEN.
	 */
	private static final int RED = 0xFFE53935;
	private static final int GREEN = 0xFF2E8B57;

	private LayoutInflater mInflater;
	private List<GuanLiWeiTuoBean> listItems;
	private OnWtglItemListener onItemClick;
	/**
	 * Fixed for the adapter's lifetime. Any value other than 5, 6, 10 or 11 leaves all four text
	 * views exactly as the layout inflates them.
	 */
	private int Beantype;

	public GuanLiWeiTuoAdapter2(Context context, List<GuanLiWeiTuoBean> listItems,
			OnWtglItemListener onItemClick, int Beantype) {
		this.mInflater = LayoutInflater.from(context);
		this.listItems = listItems;
		this.onItemClick = onItemClick;
		this.Beantype = Beantype;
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
		final GuanLiWeiTuoBean bean = listItems.get(position);
		// A fresh row is inflated on every call and convertView is never reused. Because of this,
		// a GONE visibility or a colour set on one row cannot leak into another.
		convertView = mInflater.inflate(R.layout.guanliweituoadapter2, null);
		TextView text1 = (TextView) convertView.findViewById(R.id.wtgl_text1);
		TextView text2 = (TextView) convertView.findViewById(R.id.wtgl_text2);
		TextView text3 = (TextView) convertView.findViewById(R.id.wtgl_text3);
		TextView text4 = (TextView) convertView.findViewById(R.id.wtgl_text4);

		if (Beantype == 5) {
			//最近成交：tradeType "0" 买入，"1" 卖出
			boolean mairu = "0".equals(bean.getTradeType());
			text1.setText(bean.getEntrust_Time());
			text2.setText(mairu ? "买入" : "卖出");
			// A null or any non-"0" tradeType falls to the 卖出 branch and gets GREEN.
			text2.setTextColor(mairu ? RED : GREEN);
			text3.setText("成交价：¥" + bean.getMoney());
			text4.setText("数量：" + bean.getOk_number());
		} else if (Beantype == 6) {
			//环保贡献度
			text1.setText(bean.getEntrust_Time());
			text2.setText(bean.getFrom_type());
			text3.setText("¥" + bean.getMoney());
			// Fee rows have no fourth value, so that view is hidden instead of left blank.
			text4.setVisibility(View.GONE);
		} else if (Beantype == 10 || Beantype == 11) {
			//代售：价格和数量
			text1.setVisibility(View.GONE);
			// Order rows use only the price and amount views; hiding the first two removes the
			// time and side lines.
			text2.setVisibility(View.GONE);
			text3.setText("价格：¥" + bean.getMoney());
			text3.setTextColor(Beantype == 10 ? RED : GREEN);
			text4.setText("数量：" + bean.getNumber());
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// bean is final so this listener can read it after getView returns. onItemClick is
				// called without a null check, so the constructor must receive a real listener.
				onItemClick.OnWtglItemCliek(bean.getId());
			}
		});
		return convertView;
	}

	public interface OnWtglItemListener {
		void OnWtglItemCliek(String id);
	}
}
