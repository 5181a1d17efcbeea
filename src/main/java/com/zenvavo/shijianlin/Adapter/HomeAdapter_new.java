/*
 * Lists home-page tree offerings in a ListView from Home_bean_new items, and passes row taps to an
 * OnWtglItemListener supplied by the caller. Rows are built only when the adapter is created with
 * bean type 1. getView then inflates a new row on each call, fills it from the bean at that
 * position, and picks one of two label sets by the bean's id. add appends more beans to the same
 * list the adapter was given.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvavo.shijianlin.Bean.Home_bean_new;
import com.zenvavo.shijianlin.R;

import java.util.List;

/**
 * 首页的适配器
 */

public class HomeAdapter_new extends BaseAdapter {
    private boolean shanshu;//闪烁的分割线的标记
    private Context context;
    private List<Home_bean_new> listItems;
    private boolean mutou;//木头转载的标记
    private LayoutInflater mInflater = null;
    private String biaoji;
    /**
     * Row type chosen by the caller; getView renders rows only when it is 1.
     */
    private int Beantype = 0;
    private OnWtglItemListener onItemClick;

    //适配器中转
    public interface OnWtglItemListener {
        /**
         * Called on a row tap with the bean's id, its biaoji value in both middle arguments, and
         * its accountTreeTypeIdx.
         */
        void OnWtglItemCliek(String id, String biaoji, String biaoji1,String accountTreeTypeIdx);
    }

    public HomeAdapter_new(Context context, List<Home_bean_new> listItems, OnWtglItemListener onItemClick, int beantype) {
        this.context = context;
        this.listItems = listItems;
        this.onItemClick = onItemClick;
        this.Beantype = beantype;
        this.biaoji = biaoji;
        mInflater = LayoutInflater.from(context);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
            Home_bean_new home_bean_new = listItems.get(position);
        // For any other type nothing is inflated and convertView is returned as it was passed in.
        if (Beantype == 1) {//当type是1的时候
            ViewHolder holder = null;
            holder = new ViewHolder();
            // A new row is inflated on every call, even when a recycled convertView is passed, so
            // no view state carries over from an earlier row; the tag is set but never read back
            // in this method.
            convertView = mInflater.inflate(R.layout.index_tree_adapter_items, null);
            holder.tree_item_img = (ImageView) convertView.findViewById(R.id.tree_item_img);
            holder.tree_item_name = (TextView) convertView.findViewById(R.id.tree_item_name);
            holder.tree_item_species = (TextView) convertView.findViewById(R.id.tree_item_species);
            holder.tree_item_place = (TextView) convertView.findViewById(R.id.tree_item_place);
            holder.tree_item_showText1 = (TextView) convertView.findViewById(R.id.tree_item_showText1);
            holder.tree_item_showText2 = (TextView) convertView.findViewById(R.id.tree_item_showText2);
            holder.tree_item_showText4 = (TextView) convertView.findViewById(R.id.tree_item_showText4);
            holder.tree_item_showText5 = (TextView) convertView.findViewById(R.id.tree_item_showText5);
            holder.tree_item_price = (TextView) convertView.findViewById(R.id.tree_item_price);
            holder.tree_item_layout = (LinearLayout) convertView.findViewById(R.id.tree_item_layout);

            holder.ziyinpingtai = (ImageView) convertView.findViewById(R.id.ziyinpingtai);
            holder.tree_item_showText3 = (TextView) convertView.findViewById(R.id.tree_item_showText3);
            holder.tree_item_showText6 = (TextView) convertView.findViewById(R.id.tree_item_showText6);

            holder.yincangkuai = (LinearLayout) convertView.findViewById(R.id.yincangkuai);
            holder.yincang_text = (TextView) convertView.findViewById(R.id.yincang_text);

            convertView.setTag(holder);

            // An empty tree type hides the whole tag block; otherwise the block is shown with that
            // text.
            if (listItems.get(position).getTreetype().equals("")) {
                //隐藏整个文本框
                holder.yincangkuai.setVisibility(View.GONE);
            }else{
                holder.yincangkuai.setVisibility(View.VISIBLE);
                holder.yincang_text.setText(listItems.get(position).getTreetype());
            }
            //如果id 等于“1”的时候说明 属于林苗
            if (listItems.get(position).getId().equals("1")) {
                holder.tree_item_showText1.setText("树龄：");
                holder.tree_item_showText2.setText(listItems.get(position).getTree_age());

                // The id "1" branch hides showText3, showText4 and showText5; the other branch
                // shows 3 and 4 and fills showText5 from getKechiyou.
                holder.tree_item_showText4.setVisibility(View.GONE);
                holder.tree_item_showText5.setVisibility(View.GONE);
                holder.tree_item_showText3.setVisibility(View.GONE);
                holder.tree_item_showText6.setText("当前价：");
            } else { //属于用材树
                holder.tree_item_showText1.setText("可收获：");
                holder.tree_item_showText2.setText(listItems.get(position).getKeshouhuo());

                holder.tree_item_showText4.setVisibility(View.VISIBLE);
                holder.tree_item_showText5.setText(listItems.get(position).getKechiyou());

                holder.tree_item_showText3.setVisibility(View.VISIBLE);
                holder.tree_item_showText6.setText("定价：");
            }

            // Concatenating with an empty string turns the money value into text whatever its
            // type; if it were an int, setText would otherwise treat it as a resource id.
            holder.tree_item_price.setText(listItems.get(position).getMoney() + "");
            // Loads the bean's image through the application context, without animation or disk
            // caching, and shows the jiazaishibai drawable if loading fails.
            Glide.with(context.getApplicationContext())
                    .load(listItems.get(position).getImg())
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.drawable.jiazaishibai)
                    .into(holder.tree_item_img);

            holder.tree_item_name.setText(listItems.get(position).getTitle());
            holder.tree_item_species.setText(listItems.get(position).getPingzhong());
            holder.tree_item_place.setText(listItems.get(position).getChandi());

            // A listener is attached on each bind and reads the bean again at click time, using
            // the captured position.
            holder.tree_item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick.OnWtglItemCliek(listItems.get(position).getId(), listItems.get(position).getBiaoji(), listItems.get(position).getBiaoji(),listItems.get(position).getAccountTreeTypeIdx());
                }
            });
        }
        return convertView;
    }

    class ViewHolder {

        private ImageView tree_item_img, ziyinpingtai;
        private TextView tree_item_name, tree_item_species, tree_item_place, tree_item_showText3,
                tree_item_showText1, tree_item_showText2,
                tree_item_showText4, tree_item_showText5,tree_item_showText6;
        private TextView tree_item_price;
        private LinearLayout tree_item_layout, yincangkuai;
        private TextView yincang_text;
    }

    /**
     * Appends the beans at the current end of the list but does not notify, so the ListView shows
     * them only after notifyDataSetChanged is called.
     */
    public void add(List<Home_bean_new> mList) {
        int position = listItems.size();
        listItems.addAll(position, mList);
    }
}
