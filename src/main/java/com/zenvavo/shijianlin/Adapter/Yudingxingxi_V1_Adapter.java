/*
 * Shows YudingxingxiBean rows, each with a title, guanjia text, a Glide-loaded image and an
 * editable count that jia and jian step up and down. The count lives in the ViewHolder's num_v,
 * which is seeded from the bean on every bind. Each step reports the bean id, the new count and
 * the bean's money to the OnWtglItemListener. The extra notifyDataSetChanged overload rebinds a
 * single visible row in place through getView instead of refreshing the whole list.
 */
package com.zenvavo.shijianlin.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvavo.shijianlin.Cunyou.Bean.YudingxingxiBean;
import com.zenvavo.shijianlin.R;

import java.util.List;

public class Yudingxingxi_V1_Adapter extends BaseAdapter {
    /**
     * Held by reference; click handlers read ids from it by position at click time.
     */
    private List<YudingxingxiBean> listItems;// 数据集合
    private LayoutInflater mInflater = null;// 创建布局管理者对象，即创建一个对象信息管理者对象
    private Context context;
    private OnWtglItemListener onItemClick;
    private int Beantype;
    private static int selectedPosition = -1;// 选中的位置


    /**
     * Called after each count change with the bean id, the new count and the money value read when
     * the row was bound.
     */
    public interface OnWtglItemListener {
        public void OnWtglItemCliek(String s, int t, int o);
    }


    public Yudingxingxi_V1_Adapter(Context context, List<YudingxingxiBean> listItems, OnWtglItemListener onItemClick, int Beantype) {
        this.listItems = listItems;
        this.onItemClick = onItemClick;
        this.onItemClick = onItemClick;
        this.Beantype = Beantype;
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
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
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.yudingxingxi_item, null);//加载布局控件填充数据
            viewHolder.title = (TextView) view.findViewById(R.id.title);
            viewHolder.guanjia = (TextView) view.findViewById(R.id.guanjia);
            viewHolder.money = (TextView) view.findViewById(R.id.money);
            viewHolder.num = (EditText) view.findViewById(R.id.num);
            viewHolder.img = (ImageView) view.findViewById(R.id.img);
            viewHolder.jia = (TextView) view.findViewById(R.id.jia);
            viewHolder.jian = (TextView) view.findViewById(R.id.jian);

            view.setTag(viewHolder);//给View添加一个格外的数据
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        //直接复制数据
        final String title = listItems.get(position).getTitle();
        String guanjia = listItems.get(position).getGuanjia();
        listItems.get(position).getUrl();
        // money is captured at bind time, so a later change to the bean's money reaches the
        // listener only after the row is bound again.
        final int num = listItems.get(position).getNum();
        final int money = listItems.get(position).getMoney();


        viewHolder.title.setText(title);
        viewHolder.guanjia.setText(guanjia);
        // Concatenating with "" produces a string. Passing the int alone would select the setText
        // overload that treats it as a string resource id.
        viewHolder.num.setText(num+"");
        // num_v restarts from the bean on each bind, and the handlers below don't write it back. A
        // scroll or refresh therefore shows getNum() again unless the listener updates the bean.
        viewHolder.num_v=num;

        // Glide ties the request to this ImageView, so a recycled row's earlier load is replaced.
        // DiskCacheStrategy.ALL caches both the original and the resized image, and jiazaishibai
        // is shown if loading fails.
        Glide
                .with(context)
                .load(listItems.get(position).getUrl())
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.jiazaishibai)
                .into(viewHolder.img);
        // Anonymous listeners can capture only final or effectively final locals. viewHolder is
        // assigned in two branches, so this final copy is needed.
        final ViewHolder holder = viewHolder;

        viewHolder.jia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Increments with no upper bound. Example: num_v 2 becomes 3, the field shows "3"
                // and the listener receives 3.
                holder.num_v++;
                holder.num.setText(holder.num_v+"");
                onItemClick.OnWtglItemCliek(listItems.get(position).getId(),holder.num_v,money);

            }
        });
        viewHolder.jian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The count stops at zero, so the listener never receives a negative count.
                if (holder.num_v <= 0) {
                    return;
                }
                holder.num_v--;
                holder.num.setText(holder.num_v+"");
                onItemClick.OnWtglItemCliek(listItems.get(position).getId(),holder.num_v,money);

            }
        });

        return view;
    }

    //缓存条目中的控件，减少findViewById的调用
    class ViewHolder {
        public TextView jian;
        public TextView jia;
        public TextView title;
        public TextView guanjia;
        public TextView money;
        public EditText num;
        public ImageView img;
        public int num_v;
        public int money_v;

    }

    // 局部刷新,局部更新指定的item

    public void notifyDataSetChanged(ListView listView, int position) {
        /**
         * firstVisibleItem:表示在当前的屏幕显示的第一个listitem在整个listview第几项。
         * lastVisibleItem:表示在现时屏幕最后一个listitem在整个listview的位置。
         */
        int firstVisibleItem = listView.getFirstVisiblePosition();
        int lastVisibleItem = listView.getLastVisiblePosition();
        /**
         * 这个if 主要是判断你要更新的项是否在当前显示的listitem,如果在的话就更新，如果不在就不更新
         */
        if (position >= firstVisibleItem && position <= lastVisibleItem) {
            // Child indexes count from the first visible row: with rows 5 to 12 showing, position
            // 8 is child 3. Passing that child as convertView makes getView reuse its holder and
            // update it in place, so the returned view can be ignored.
            View convertView = listView.getChildAt(position - firstVisibleItem);
            // 利用现有的getView 方法给convertView赋值。
            getView(position, convertView, listView);
        }
    }
}
