/*
 * Drives a ListView whose rows show fixed sample tree data. The item count comes from mList, but
 * every row's text and image are constants, and the type given at construction picks one of two
 * label layouts. Row views are reused through a ViewHolder kept in the view tag. Row taps are
 * forwarded as a position to an optional OnClickListener, and notifyDataSetChanged is redirected
 * to an optional OnNotifyDataSetChangedListener.
 */
package com.zenvavo.shijianlin.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvavo.shijianlin.Bean.IndexTreeBean;
import com.zenvavo.shijianlin.R;

import java.util.List;

public class IndexTreeAdapter extends BaseAdapter {

    private List<IndexTreeBean> mList;
    private Context context;
    private OnClickListener mOnClickListener;
    private LayoutInflater inflater;
    private OnNotifyDataSetChangedListener mOnNotifyDataSetChangedListener;
    /**
     * Fixed for the adapter's life, so every row takes the same branch in getView: 1 selects the
     * age layout and any other value selects the harvest layout.
     */
    private int type;
    public IndexTreeAdapter(List<IndexTreeBean> mList, Context context, int type) {
        this.mList = mList;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.type = type;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean itself, although getView never reads it.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up only for a new row; a recycled row gets its holder back
        // from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.index_tree_adapter_items, null);
            holder = new ViewHolder();

            holder.tree_item_img = (ImageView) convertView.findViewById(R.id.tree_item_img);
            holder.tree_item_name = (TextView) convertView.findViewById(R.id.tree_item_name);
            holder.tree_item_species = (TextView) convertView.findViewById(R.id.tree_item_species);
            holder.tree_item_place = (TextView) convertView.findViewById(R.id.tree_item_place);
            holder.tree_item_showText1 = (TextView) convertView.findViewById(R.id.tree_item_showText1);
            holder.tree_item_showText2 = (TextView) convertView.findViewById(R.id.tree_item_showText2);
            holder.tree_item_showText3 = (TextView) convertView.findViewById(R.id.tree_item_showText3);
            holder.tree_item_showText4 = (TextView) convertView.findViewById(R.id.tree_item_showText4);
            holder.tree_item_showText5 = (TextView) convertView.findViewById(R.id.tree_item_showText5);
            holder.tree_item_showText6 = (TextView) convertView.findViewById(R.id.tree_item_showText6);

            holder.tree_item_price = (TextView) convertView.findViewById(R.id.tree_item_price);
            holder.tree_item_layout = (LinearLayout) convertView.findViewById(R.id.tree_item_layout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Default sample labels, all three of which the type-1 branch overwrites below.
        holder.tree_item_name.setText("桑树");
        holder.tree_item_species.setText("果树");
        holder.tree_item_place.setText("浙江");

        if (type == 1) {
            holder.tree_item_showText1.setText("树龄：");
            holder.tree_item_showText2.setText("7");
            holder.tree_item_showText3.setText("年");
            // These two views are hidden here and the other branch never restores them; this holds
            // up because type never changes, so a recycled row always comes back to this same
            // branch.
            holder.tree_item_showText4.setVisibility(View.GONE);
            holder.tree_item_showText5.setVisibility(View.GONE);
            holder.tree_item_showText6.setText("当前价：");

            holder.tree_item_name.setText("杉树");
            holder.tree_item_species.setText("杉科");
            holder.tree_item_place.setText("遂昌");
            // Animation and disk caching are off, and tmp_img1 is shown if the load fails.
            Glide.with(context)
                    .load("")
                    .dontAnimate()
                    .error(R.drawable.tmp_img1)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(holder.tree_item_img);
        } else {
            holder.tree_item_showText1.setText("可收获：");
            holder.tree_item_showText2.setText("8/8");
            holder.tree_item_showText3.setText("次");
            holder.tree_item_showText5.setText("4年");
            holder.tree_item_showText6.setText("¥");
            // Unlike the type-1 branch, this branch also recolours the showText6 prefix from a
            // parsed color string.
            holder.tree_item_showText6.setTextColor(Color.parseColor("#ff7f00"));
            Glide.with(context)
                    .load("")
                    .dontAnimate()
                    .error(R.drawable.tmp_img2)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(holder.tree_item_img);
        }

        holder.tree_item_price.setText("123");

        // A new listener is set on every bind so it captures this call's position, and a recycled
        // row reports its current position rather than its first.
        holder.tree_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are dropped until setOnSelectItemListener has been called.
                if (mOnClickListener != null) {
                    mOnClickListener.selectedItemNum(position);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        private ImageView tree_item_img;
        private TextView tree_item_name, tree_item_place, tree_item_showText3,
                tree_item_showText1, tree_item_showText2, tree_item_price,
                tree_item_showText4, tree_item_showText5, tree_item_species, tree_item_showText6;
        private LinearLayout tree_item_layout;
    }

    /**
     * Replaces the base behaviour: super is not called, so only the registered listener, if any,
     * is told of the change.
     */
    @Override
    public void notifyDataSetChanged() {
        if (mOnNotifyDataSetChangedListener != null) {
            mOnNotifyDataSetChangedListener.OnNotifyDataSetChanged();
        }
    }

    public void setOnNotifyDataSetChangedListener(OnNotifyDataSetChangedListener listener) {
        this.mOnNotifyDataSetChangedListener = listener;
    }

    public interface OnNotifyDataSetChangedListener {
        void OnNotifyDataSetChanged();
    }

    /**
     * Receives the tapped row's position, not the bean.
     */
    public interface OnClickListener {
        void selectedItemNum(int position);
    }

    public void setOnSelectItemListener(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }
}
