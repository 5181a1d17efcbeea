/*
 * Shows Liebiaomoshi_V1_Bean entries in ziyoushichang_list rows, each with a RoundProgressBar, two
 * buttons and a hidden yingcangkuai section. Only one row at a time has that section visible. Rows
 * are recycled, with a ViewHolder stored as the view's tag. selectedPosition is static, so the
 * expanded row is shared by every instance of this adapter and by callers of setSelectedPosition.
 * A tap on the dakuai block toggles it and calls notifyDataSetChanged to redraw. Both buttons call
 * the same ten-argument listener method and differ only in the second argument.
 */
package com.zenvavo.shijianlin.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvavo.shijianlin.Bean.Liebiaomoshi_V1_Bean;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.test.RoundProgressBar;

import java.util.List;

/**
 * 列表Adapter
 *
 */


public class Ziyoushichang_Adapter extends BaseAdapter {

    private LayoutInflater mInflater = null;
    private List<Liebiaomoshi_V1_Bean> listItems;
    private Context context;
    private OnWtglItemListener onItemClick;
    private int Beantype;

    public Ziyoushichang_Adapter(Context context, List<Liebiaomoshi_V1_Bean> listItems,
                                 OnWtglItemListener onItemClick, int Beantype) {
        super();
        this.listItems = listItems;
        this.onItemClick = onItemClick;
        this.onItemClick = onItemClick;
        this.Beantype = Beantype;
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * -1 means no row is expanded; any value that matches no position also leaves every row
     * collapsed.
     */
    private static int selectedPosition = -1;// 选中的位置

    /**
     * Does not notify the adapter; the change shows up the next time getView binds the rows.
     */
    public static void setSelectedPosition(int position) {
        selectedPosition = position;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered; otherwise its holder comes back
        // from the tag. Every field below must therefore be set on each call, or a recycled row
        // would keep the values of the item it showed before.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.ziyoushichang_list, null);
            holder.zichan = (TextView) convertView.findViewById(R.id.zichan);
            holder.guanjia = (TextView) convertView.findViewById(R.id.guanjia);
            holder.keshouhuo = (TextView) convertView.findViewById(R.id.keshouhuo);
            holder.chengshoudu = (RoundProgressBar) convertView.findViewById(R.id.chengshoudu);

            holder.zuixin = (TextView) convertView.findViewById(R.id.zuixin);
            holder.xiangqing = (Button) convertView.findViewById(R.id.xiangqing);
            holder.mairu = (Button) convertView.findViewById(R.id.mairu);
            holder.dakuai1 = (LinearLayout) convertView.findViewById(R.id.dakuai);
            holder.yingcang = (RelativeLayout) convertView.findViewById(R.id.yingcangkuai);
            holder.shuliang = (TextView) convertView.findViewById(R.id.shuliang);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.zichan.setText(listItems.get(position).getZichan() + "");
        holder.guanjia.setText(listItems.get(position).getGuanjia());
        holder.keshouhuo.setText(listItems.get(position).getKeshouhuo());
        holder.zuixin.setText(listItems.get(position).getAvg30_minute_cost());
        String total_count = listItems.get(position).getTotal_count();
        String SLtotal_count = total_count;
        // Keeps the text before the first '.', so "12.50" becomes "12". With no '.', indexOf
        // returns -1 and substring throws; the empty catch then leaves the full total_count string
        // in place.
        try{
            SLtotal_count = listItems.get(position).getTotal_count().substring(0,
                    listItems.get(position).getTotal_count().indexOf("."));
        }catch (Exception e){}

        holder.shuliang.setText(SLtotal_count);
        // The dakuai handler reads the position from this tag, and it is rewritten on each bind,
        // so it always matches the item the recycled row now shows.
        holder.dakuai1.setTag(position);
        holder.yingcang.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);

        try {
            // Any exception from setProgress is only printed, so the rest of the row is still
            // bound and returned.
            holder.chengshoudu.setProgress(listItems.get(position).getChengshoudu());// 更新进度条
        } catch (Exception e) {

            e.printStackTrace();

        }

        // A new listener is set on each bind, replacing the one left from the row's previous item;
        // mairu sends "1" as the second argument.
        holder.mairu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onItemClick.OnWtglItemCliek(listItems.get(position).getId(),"1",
                        listItems.get(position).getAccountIdx(),listItems.get(position).getZichan(),
                        listItems.get(position).getAvg30_minute_cost(),listItems.get(position).getTotal_count(),
                        listItems.get(position).getGuanjia(),  listItems.get(position).getKeshouhuo(),listItems.get(position).getTree_small_img(),listItems.get(position).getAccountTreeTypeIdx());

            }
        });
        // xiangqing sends "2" in the same argument slot, with every other argument the same as for
        // mairu.
        holder.xiangqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick.OnWtglItemCliek(listItems.get(position).getId(),"2",
                        listItems.get(position).getAccountIdx(),listItems.get(position).getZichan(),
                        listItems.get(position).getAvg30_minute_cost(),listItems.get(position).getTotal_count(),
                        listItems.get(position).getGuanjia(),  listItems.get(position).getKeshouhuo(),listItems.get(position).getTree_small_img(),listItems.get(position).getAccountTreeTypeIdx());
            }
        });
        // 点击切换选中位置
        holder.dakuai1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the row that is already expanded collapses it, for example
                // selectedPosition 3 and tag 3 gives -1. Tapping any other row moves the expansion
                // there, so tag 5 gives 5.
                int lastSelectedPosition = (Integer) view.getTag();
                if (lastSelectedPosition == selectedPosition) {
                    selectedPosition = -1;
                } else {
                    selectedPosition = lastSelectedPosition;
                }
                // Rebinds every visible row, so the row that was expanded before hides its section
                // and the newly selected one shows it.
                notifyDataSetChanged();

            }
        });

        return convertView;
    }

    class ViewHolder {

        public TextView zichan;
        public TextView guanjia;
        public TextView keshouhuo;
        public RoundProgressBar chengshoudu;
        public TextView zhuangtai;
        public TextView zuixin;
        public Button xiangqing;
        public Button mairu;
        public LinearLayout dakuai1;
        public RelativeLayout yingcang;
        public String biaoji = "";
        public TextView shuliang;


    }

    /**
     * Appends to the end of the caller's list but, unlike clear(), does not call
     * notifyDataSetChanged.
     */
    public void add(List<Liebiaomoshi_V1_Bean> mList) {
        int index = listItems.size();
        listItems.addAll(index, mList);
    }

    public void clear() {
        // listItems is the list passed to the constructor, so the caller's list is emptied too.
        listItems.clear();
        notifyDataSetChanged();
    }

    public interface OnWtglItemListener {

        /**
         * Called with the item's id, then "1" for mairu or "2" for xiangqing, then accountIdx,
         * zichan, avg30_minute_cost, total_count (not trimmed at the '.'), guanjia, keshouhuo,
         * tree_small_img and accountTreeTypeIdx.
         */
        void OnWtglItemCliek(String id, String yingshu,String accountIdx,
                             String zichan,String avg30_minute_cost,String total_count,String guanjia,String keshouhuo,String tree_small_img,String accountTreeTypeIdx);
    }



}
