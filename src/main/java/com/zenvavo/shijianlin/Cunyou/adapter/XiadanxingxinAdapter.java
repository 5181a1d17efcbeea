/*
 * Shows FriendBean entries (name, address, phone, count) in the xiadanxingxin_item layout when the
 * type is 1, with two buttons that change each entry's count. A change writes the new count back
 * into the bean as a string, sends the sum of all counts to the supplied Handler as message 1,
 * then refreshes the list. listItems is shared with the caller by reference, so the caller sees
 * the updated counts.
 */
package com.zenvavo.shijianlin.Cunyou.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvavo.shijianlin.Bean.FriendBean;
import com.zenvavo.shijianlin.R;

import java.util.List;

@SuppressWarnings("all")
public class XiadanxingxinAdapter extends BaseAdapter {
    private int selectPosition;
    private LayoutInflater mInflater = null;
    private Context context;
    private List<FriendBean> listItems;
    private XiadanxingxinAdapter.OnWtglItemListener onItemClick;
    private int Beantype;
    private String biaoji;
    /**
     * Receives what=1 with an Integer total in obj after each count change; it must be set before
     * a button is tapped.
     */
    private Handler myHandler;
    public interface OnWtglItemListener {
        void OnWtglItemCliek(String taskVal, String type);
    }

    public XiadanxingxinAdapter(Context context, List<FriendBean> listItems, XiadanxingxinAdapter.OnWtglItemListener onItemClick, int type, Handler myHandler) {
        this.context=context;
        this.listItems = listItems;
        this.onItemClick = onItemClick;
        this.onItemClick = onItemClick;
        this.Beantype = type;
        this.biaoji = biaoji;
        mInflater = LayoutInflater.from(context);
        this.myHandler=myHandler;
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

    @Override
    public View getView(final int  position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        FriendBean itme = listItems.get(position);
        if (Beantype == 1) {
            // Rows are inflated once and then reused through the holder tag, and the listeners are
            // set again on each bind so they capture the current position.
            if (convertView == null) {
                holder = new XiadanxingxinAdapter.ViewHolder();
                convertView = mInflater.inflate(R.layout.xiadanxingxin_item, null);
                holder.num = (EditText) convertView.findViewById(R.id.num);
                holder.friend_name = (TextView) convertView.findViewById(R.id.friend_name);
                holder.friend_phone = (TextView) convertView.findViewById(R.id.friend_phone);
                holder.jia2= (TextView) convertView.findViewById(R.id.jia2);
                holder.jian2= (TextView) convertView.findViewById(R.id.jian2);
                holder.friend_address = (TextView) convertView.findViewById(R.id.friend_address);
                convertView.setTag(holder);
            } else {
                holder = (XiadanxingxinAdapter.ViewHolder) convertView.getTag();
            }

            // The count field is disabled, so it changes only through the two buttons.
            holder.num.setEnabled(false);
            holder.friend_name.setText(itme.getName());
            holder.friend_address.setText(itme.getAddress());
            holder.friend_phone.setText(itme.getPhoneNum());
            holder.num.setText(itme.getGetNum());

            // As wired here, jia2 calls cutNum and jian2 calls addNum.
            holder.jia2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cutNum(position);
                }
            });
            holder.jian2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addNum(position);
                }
            });
        }
        return convertView;

    }
    /**
     * Integer.valueOf throws NumberFormatException for a count that is not a number; there is no
     * upper bound, so "10" becomes "11".
     */
    public void addNum(int position){
                int num = Integer.valueOf(listItems.get(position).getGetNum());
                num += 1;
                listItems.get(position).setGetNum(num + "");
                myHandler.sendMessage(myHandler.obtainMessage(1,getTotalPrice()));
                notifyDataSetChanged();
    }
    public void cutNum(int position){
         int num = Integer.valueOf(listItems.get(position).getGetNum());
            // Counts do not go below 10 here: "11" becomes "10", and "10" stays "10". The message
            // and refresh are still sent when nothing changed.
            if (num > 10) {
            num -= 1;
            }
        listItems.get(position).setGetNum(num + "");
             myHandler.sendMessage(myHandler.obtainMessage(1,getTotalPrice()));
            notifyDataSetChanged();
    }

//    总价格
    private int getTotalPrice(){
        int num = 0;
        int totalPrice = 0;
        for (int i = 0; i < listItems.size(); i++) {
            num = Integer.valueOf(listItems.get(i).getGetNum());
            totalPrice += num;
        }
        return totalPrice;
    }

    class ViewHolder {
        private TextView friend_name; //昵称
        private TextView friend_address;
        private TextView jia2;
        private TextView jian2;
        private EditText num;
        private TextView friend_phone;
    }


}
