/*
 * Binds a list of Liebiaomoshi_V1_Bean items into ListView rows and reuses row views through a
 * ViewHolder stored as each view's tag. getView fills the text fields. It then re-enables the
 * maichu, zhuanzeng and xiadan buttons and greys out those that the bean's flags forbid. Rows
 * whose type2 is "1" show lock data and never expand; other rows show normal data and expand their
 * yingcang area when they match the static selectedPosition. Tapping dakuai1 toggles that shared
 * selection and refreshes the list, and each button passes an action code plus bean fields to the
 * one OnWtglItemListener given to the constructor.
 */
package com.zenvavo.shijianlin.Adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvavo.shijianlin.Bean.Liebiaomoshi_V1_Bean;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.test.RoundProgressBar;

import java.util.List;

public class Liebiaomoshi_V1_Adapter extends BaseAdapter {
    /**
     * Held by reference, not copied. getCount, every bind and every click read it live, so a
     * caller that changes it has to call notifyDataSetChanged.
     */
    private List<Liebiaomoshi_V1_Bean> listItems;// 数据集合
    private LayoutInflater mInflater = null;// 创建布局管理者对象，即创建一个对象信息管理者对象
    private Context context;
    private OnWtglItemListener onItemClick;
    private int Beantype;
    /**
     * Static, so every instance of this adapter shares one expanded row, and the value outlives
     * any one adapter. -1 means no row is expanded; the dakuai1 handler and setSelectedPosition
     * write it.
     */
    private static int selectedPosition = -1;// 选中的位置


    /**
     * Receives every button click. The first argument is the bean id and the second an action code
     * ("1" xiangqing, "2" mairu, "3" maichu, "4" zhuanzeng, "5" xiadan). The remaining twelve are
     * bean fields in the order getView passes them.
     */
    public interface OnWtglItemListener {
        public void OnWtglItemCliek(String s, String t, String o,String n,String q,String w,String p,String l,String m,String x,String j,String k,String z,String y);
    }


    /**
     * Stores the caller's list and listener as given. A null list makes getCount throw, and a null
     * listener fails only when a button is tapped.
     */
    public Liebiaomoshi_V1_Adapter(Context context, List<Liebiaomoshi_V1_Bean> listItems, OnWtglItemListener onItemClick, int Beantype) {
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

    /**
     * Returns null for every position, and getItemId returns 0, so rows are not identified through
     * these; each click handler reads listItems by position instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Changes the shared expanded row for every instance. Nothing is refreshed here, so visible
     * rows follow only after the next notifyDataSetChanged or rebind.
     */
    public static void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    /**
     * Every call must set each attribute of the row, because a recycled view still carries the
     * previous item's texts, colours, enabled states, visibility and listeners. Anything set in
     * one branch has to be set again in the other.
     */
    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder viewHolder;
        // Only a freshly inflated row looks up its children; recycled rows get them back from the
        // tag. Inflating with a null root drops the layout parameters declared on the item
        // layout's root element.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.liebiaomoshi_item_v1, null);//加载布局控件填充数据
            viewHolder.yingcang = (LinearLayout) view.findViewById(R.id.yingcang);
            viewHolder.zichan = (TextView) view.findViewById(R.id.zichan);
            viewHolder.shuliang = (TextView) view.findViewById(R.id.shuliang);
            viewHolder.guanjia = (TextView) view.findViewById(R.id.guanjia);
            viewHolder.keshouhuo = (TextView) view.findViewById(R.id.keshouhuo);
            viewHolder.zhuangtai = (TextView) view.findViewById(R.id.zhuangtai);
            // Captures the layout's own status colours once per row view, so each bind can restore
            // them after a frozen item turned the text red.
            viewHolder.zhuangtaiColor = viewHolder.zhuangtai.getTextColors();
            viewHolder.shizhi = (TextView) view.findViewById(R.id.shizhi);
            viewHolder.xiangqing = (Button) view.findViewById(R.id.xiangqing);
            viewHolder.mairu = (Button) view.findViewById(R.id.mairu);
            viewHolder.maichu = (Button) view.findViewById(R.id.maichu);
            viewHolder.zhuanzeng = (Button) view.findViewById(R.id.zhuanzeng);
            viewHolder.xiadan = (Button) view.findViewById(R.id.xiadan);
            viewHolder.chengshoudu = (RoundProgressBar) view.findViewById(R.id.chengshoudu);
            viewHolder.dakuai1 = (LinearLayout) view.findViewById(R.id.dakuai1);
            viewHolder.xianxian = (LinearLayout) view.findViewById(R.id.xianxian);
            view.setTag(viewHolder);//给View添加一个格外的数据
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        //直接复制数据
        viewHolder.dakuai1.setTag(position);
        listItems.get(position).getZichan();
        listItems.get(position).getShizhi();
        viewHolder.zichan.setText(listItems.get(position).getZichan());//资产
        viewHolder.guanjia.setText(listItems.get(position).getGuanjia());//管家
        viewHolder.keshouhuo.setText(listItems.get(position).getKeshouhuo());//可售货
        // Restores the default status colour before the branches below, since a recycled row may
        // still be red from a frozen item.
        viewHolder.zhuangtai.setTextColor(viewHolder.zhuangtaiColor);
        // A recycled row may come with buttons greyed for another item: they start enabled, with
        // the look of the details button (never greyed), before this item's checks below.
        for (Button b : new Button[]{viewHolder.maichu, viewHolder.zhuanzeng, viewHolder.xiadan}) {
            b.setEnabled(true);
            b.setTextColor(viewHolder.xiangqing.getTextColors());
            // newDrawable builds a separate drawable from xiangqing's constant state, so each
            // button gets its own Drawable instance instead of sharing bounds and state with
            // xiangqing.
            b.setBackground(viewHolder.xiangqing.getBackground().getConstantState().newDrawable());
        }
        // Selling stays enabled only when accountTreeTypeIdx or freeMarketType equals "1". For
        // example, idx "2" with market type "0" greys it out, while idx "2" with market type "1"
        // keeps it.
        if ((!listItems.get(position).getAccountTreeTypeIdx().equals("1") && !listItems.get(position).getFreeMarketType().equals("1")) ) {
            viewHolder.maichu.setTextColor(Color.parseColor("#d9d9d9"));
            viewHolder.maichu.setBackgroundResource(R.drawable.button_shape_huisekuang);
            viewHolder.maichu.setEnabled(false);
        }
        // These checks only ever disable, never re-enable. A button greyed by an earlier check
        // therefore stays greyed, and type "2" or "3" also disables zhuanzeng.
        if (listItems.get(position).getType().equals("2")||listItems.get(position).getType().equals("3")) {
            viewHolder.maichu.setTextColor(Color.parseColor("#d9d9d9"));
            viewHolder.maichu.setBackgroundResource(R.drawable.button_shape_huisekuang);
            viewHolder.maichu.setEnabled(false);
            viewHolder.zhuanzeng.setTextColor(Color.parseColor("#d9d9d9"));
            viewHolder.zhuanzeng.setBackgroundResource(R.drawable.button_shape_huisekuang);
            viewHolder.zhuanzeng.setEnabled(false);
        }
        // xiadan ends up enabled only when the id is not "1" and the maturity check below sees
        // exactly 100.
        if (listItems.get(position).getId().equals("1")) {
            viewHolder.xiadan.setTextColor(Color.parseColor("#d9d9d9"));
            viewHolder.xiadan.setBackgroundResource(R.drawable.button_shape_huisekuang);
            viewHolder.xiadan.setEnabled(false);
        }


        // An exception from setProgress is printed and ignored, leaving the bar at whatever value
        // it held before, possibly a recycled row's.
        try {
            viewHolder.chengshoudu.setProgress(listItems.get(position).getChengshoudu());//成熟度 进度条

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: a maturity of 99 greys xiadan, while 100 leaves it as the id check set it.
        if (listItems.get(position).getChengshoudu() != 100) {
            viewHolder.xiadan.setTextColor(Color.parseColor("#d9d9d9"));
            viewHolder.xiadan.setBackgroundResource(R.drawable.button_shape_huisekuang);
            viewHolder.xiadan.setEnabled(false);
        }
        // When type2 is "1" the row shows lock state, lock count and lock market value. It never
        // expands, and dakuai1 loses any click handler a recycled row had.
        if (listItems.get(position).getType2().equals("1")) {
            viewHolder.dakuai1.setOnClickListener(null);
            viewHolder.yingcang.setVisibility(View.GONE);
            viewHolder.xianxian.setVisibility(View.VISIBLE);

            try {
                // Only the exact text "冻结中" turns the status red. If the state is null, the catch
                // absorbs the NullPointerException and the default colour stays.
                if (listItems.get(position).getLock_fruit_state().equals("冻结中")){
                    viewHolder.zhuangtai.setTextColor(Color.RED);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            viewHolder.zhuangtai.setText(listItems.get(position).getLock_fruit_state());
            String lock_fruit_num = listItems.get(position).getLock_fruit_num();
            try {
                lock_fruit_num = listItems.get(position).getLock_fruit_num();

                // Keeps only the part before the first dot, so "12.50" becomes "12". With no dot,
                // indexOf returns -1 and substring throws; the catch then leaves the full string,
                // so "7" shows as "7".
                int pos = lock_fruit_num.indexOf(".");
                lock_fruit_num = lock_fruit_num.substring(0, pos);

            } catch (Exception e) {
                e.printStackTrace();
            }
            viewHolder.shuliang.setText(lock_fruit_num);//冻结数量
            viewHolder.shizhi.setText(listItems.get(position).getLock_market());//冻结市值


        } else {
            viewHolder.shizhi.setText(listItems.get(position).getShizhi());//市值
            viewHolder.zhuangtai.setText(listItems.get(position).getZhuangtai());//状态
            String shuliang = listItems.get(position).getShuliang();
            try {
                shuliang = listItems.get(position).getShuliang();

                // Same truncation as the lock count: "3.0" shows "3", and a value without a dot is
                // shown unchanged. The click handlers still pass the untruncated getShuliang.
                int pos = shuliang.indexOf(".");
                shuliang = shuliang.substring(0, pos);

            } catch (Exception e) {
                e.printStackTrace();
            }
            viewHolder.shuliang.setText(shuliang);//数量
            viewHolder.yingcang.setVisibility(View.GONE);
            // 选中的条目展开隐藏区域
            if (selectedPosition == position) {
                viewHolder.yingcang.setVisibility(View.VISIBLE);
                viewHolder.xianxian.setVisibility(View.GONE);
            } else {
                viewHolder.yingcang.setVisibility(View.GONE);
                viewHolder.xianxian.setVisibility(View.VISIBLE);
            }


            // A new listener is attached on every bind. It reads the position from dakuai1's tag,
            // which was set at the start of this bind, so it always matches the item now shown.
            viewHolder.dakuai1.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    // Tapping the expanded row collapses it to -1. Tapping another row, say 4
                    // while 2 is open, moves the selection to 4, and the full refresh then
                    // collapses row 2 and expands row 4.
                    if (pos == selectedPosition) {
                        selectedPosition = -1;
                    } else {
                        selectedPosition = pos;
                    }
                    notifyDataSetChanged();//刷新适配器
                }
            });
        }
        //详情按钮
        viewHolder.xiangqing.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Values are read from listItems at click time by position, not taken from the
                // texts shown at bind time. The quantity passed is the raw getShuliang, not the
                // truncated display.
                onItemClick.OnWtglItemCliek(listItems.get(position).getId(), "1",listItems.get(position).getShuliang(),listItems.get(position).getZichan(),listItems.get(position).getGuanjia(),listItems.get(position).getKeshouhuo(),listItems.get(position).getAccountIdx(),listItems.get(position).getTree_small_img(),listItems.get(position).getAvg30_minute_cost(),listItems.get(position).getAccountTreeTypeIdx(),listItems.get(position).getAvg30_minute(),
                        listItems.get(position).getType(),listItems.get(position).getStatus(),listItems.get(position).getFreeMarketType());

            }
        });

        //买入按钮
        viewHolder.mairu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // This adapter never disables mairu, so this handler can fire for any row.
                onItemClick.OnWtglItemCliek(listItems.get(position).getId(), "2",listItems.get(position).getShuliang(),listItems.get(position).getZichan(),listItems.get(position).getGuanjia(),listItems.get(position).getKeshouhuo(),listItems.get(position).getAccountIdx(),listItems.get(position).getTree_small_img(),listItems.get(position).getAvg30_minute_cost(),listItems.get(position).getAccountTreeTypeIdx(),listItems.get(position).getAvg30_minute(),
                        listItems.get(position).getType(),listItems.get(position).getStatus(),listItems.get(position).getFreeMarketType());


            }
        });


        //卖出按钮
        viewHolder.maichu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Disabled buttons don't deliver clicks, so this runs only when neither sell check
                // greyed maichu.
                onItemClick.OnWtglItemCliek(listItems.get(position).getId(), "3",listItems.get(position).getShuliang(),listItems.get(position).getZichan(),listItems.get(position).getGuanjia(),listItems.get(position).getKeshouhuo(),listItems.get(position).getAccountIdx(),listItems.get(position).getTree_small_img(),listItems.get(position).getAvg30_minute_cost(),listItems.get(position).getAccountTreeTypeIdx(),listItems.get(position).getAvg30_minute(),
                        listItems.get(position).getType(),listItems.get(position).getStatus(),listItems.get(position).getFreeMarketType());

            }
        });

        //转赠按钮
        viewHolder.zhuanzeng.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                onItemClick.OnWtglItemCliek(listItems.get(position).getId(), "4",listItems.get(position).getShuliang(),listItems.get(position).getZichan(),listItems.get(position).getGuanjia(),listItems.get(position).getKeshouhuo(),listItems.get(position).getAccountIdx(),listItems.get(position).getTree_small_img(),listItems.get(position).getAvg30_minute_cost(),listItems.get(position).getAccountTreeTypeIdx(),listItems.get(position).getAvg30_minute(),
                        listItems.get(position).getType(),listItems.get(position).getStatus(),listItems.get(position).getFreeMarketType());

            }
        });
        //下单按钮
        viewHolder.xiadan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Reached only for rows whose id isn't "1" and whose maturity is 100, since
                // otherwise xiadan is disabled.
                onItemClick.OnWtglItemCliek(listItems.get(position).getId(), "5",listItems.get(position).getShuliang(),listItems.get(position).getZichan(),listItems.get(position).getGuanjia(),listItems.get(position).getKeshouhuo(),listItems.get(position).getAccountIdx(),listItems.get(position).getTree_small_img(),listItems.get(position).getAvg30_minute_cost(),listItems.get(position).getAccountTreeTypeIdx(),listItems.get(position).getAvg30_minute(),
                        listItems.get(position).getType(),listItems.get(position).getStatus(),listItems.get(position).getFreeMarketType());

            }
        });
        return view;
    }

    //缓存条目中的控件，减少findViewById的调用
    class ViewHolder {
        public String biaoji = "0";
        public RoundProgressBar chengshoudu;
        public TextView zichan;
        public TextView shizhi;
        public TextView shuliang;
        public TextView zhuangtai;
        public ColorStateList zhuangtaiColor;
        public TextView keshouhuo;
        public TextView guanjia;
        /**
         * Tap target for normal rows; its tag holds the bound position for the expand toggle.
         */
        public LinearLayout dakuai1;
        /**
         * After each bind exactly one of xianxian and yingcang is visible, and yingcang is the
         * expanded area.
         */
        public LinearLayout xianxian;
        public LinearLayout yingcang;
        public Button xiadan;
        public Button zhuanzeng;
        public Button maichu;
        public Button mairu;
        public Button xiangqing;

    }

}
