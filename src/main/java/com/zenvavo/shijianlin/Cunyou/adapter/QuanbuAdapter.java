/*
 * Builds the rows of an order list held in WdcyddBean objects. When Beantype is 1, getView
 * inflates a new dd_list_list1 row and writes labelled product, room, date, quantity, price and
 * steward text. It turns orderstate, and refundstate for orders in state 5, into a status label
 * and decides whether the kuai22 action bar shows. It also counts the nights between the check-in
 * and check-out dates and loads the product image through Glide. Taps on the button report
 * "button" and taps on the kuaikuai3 block report "jump", both through the OnWtglItemListener with
 * the order's id, states and product details. The caller's list is kept by reference, so the row
 * count follows that list's current size.
 */
package com.zenvavo.shijianlin.Cunyou.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvavo.shijianlin.Cunyou.Bean.WdcyddBean;
import com.zenvavo.shijianlin.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class QuanbuAdapter extends BaseAdapter {

    /**
     * Inflater that getView uses to build every row; it is created from the constructor's context.
     */
    private LayoutInflater mInflater = null;

    private LayoutInflater layoutInflater;
    /**
     * Rows are read from this list by position, so it must be non-null and every requested
     * position must be below its size.
     */
    private List<WdcyddBean> listItems;
    /**
     * Receives a row's data when its button or kuaikuai3 block is tapped; it must be non-null
     * before any row is tapped.
     */
    private QuanbuAdapter.OnWtglItemListener onItemClick;//用来调用接口里面的方法
    private Context context;
    /**
     * Only the value 1 fills a row; any other value makes getView return the incoming convertView
     * unchanged.
     */
    private int Beantype;
    /**
     * Shared by all rows and overwritten each time a row's night count is worked out, so it only
     * holds the value for the row bound most recently.
     */
    private Long days;
    public QuanbuAdapter(Context context, List<WdcyddBean> listItems, QuanbuAdapter.OnWtglItemListener onItemClick, int Beantype) {
        this.layoutInflater = LayoutInflater.from(context);
        this.listItems = listItems;
        this.onItemClick = onItemClick;
        this.onItemClick = onItemClick;
        this.Beantype = Beantype;
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is the size of the caller's list right now; after changing that list,
        // notifyDataSetChanged refreshes the rows.
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Every position gives null here, so callers must take the order from their own list by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; rows can only be told apart by position.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //监听传入的listItems对象 作为data去读取每个Item的数据
        final WdcyddBean voteBean = listItems.get(position);
        //承载数据的单例子项ListItemView
        ListItemView listItemView = new ListItemView();


        if (Beantype == 1) {
            ViewHolder viewHolder = new ViewHolder();
            // A new row is inflated on every call instead of reusing convertView, so no status
            // text or visibility from another order carries over.
            convertView = mInflater.inflate(R.layout.dd_list_list1, null);
            //设置view_holder
            viewHolder.guanjia = convertView.findViewById(R.id.guanjia);
            viewHolder.zhuangtai = convertView.findViewById(R.id.zhuangtai);
            viewHolder.shangpinmingcheng = convertView.findViewById(R.id.shangpinmingcheng);
            viewHolder.fangjianleixin = convertView.findViewById(R.id.fangjianleixin);
            viewHolder.time1 = convertView.findViewById(R.id.ruzhushijian);
            viewHolder.time2 = convertView.findViewById(R.id.likaishijian);
            viewHolder.num = convertView.findViewById(R.id.num);
            viewHolder.time_num = convertView.findViewById(R.id.time_num);
            viewHolder.money = convertView.findViewById(R.id.money);
            viewHolder.button = convertView.findViewById(R.id.button);
            viewHolder.kuaikuai3 = convertView.findViewById(R.id.kuaikuai3);
            viewHolder.tupian = convertView.findViewById(R.id.tupian);
            viewHolder.zhuangtai = convertView.findViewById(R.id.zhuangtai);
            viewHolder.kuai22 = convertView.findViewById(R.id.kuai22);

            convertView.setTag(viewHolder);


            //这里通过position获得当前的用户名;
            final String time1 = listItems.get(position).getTime1();
            final String time2 = listItems.get(position).getTime2();
            final String goodimg = listItems.get(position).getGoodimg();
            final String goodname = listItems.get(position).getGoodname();
            final String roomnum = listItems.get(position).getRoomnum();
            final String roomtype = listItems.get(position).getRoomtype();
            final String money1 = listItems.get(position).getMoney();
            final String guanjia1 = listItems.get(position).getGuanjia_name();
            final String id = listItems.get(position).getId();
            // Each value is appended to a fixed label, so a null value shows as the text "null".
            viewHolder.shangpinmingcheng.setText("商品名称：" + goodname);
            viewHolder.fangjianleixin.setText("房间类型：" + roomtype);
            viewHolder.time1.setText("入住日期：" + time1);
            viewHolder.time2.setText("离开日期：" + time2);
            viewHolder.num.setText("数量:" + roomnum);
            viewHolder.money.setText("需付款：" + money1);
            viewHolder.guanjia.setText("管家：" + guanjia1);
//            订单状态
            final String orderstate = listItems.get(position).getOrderstate();
            // refundstate starts as the empty string and keeps it if the getter throws. An empty
            // value in state 5 falls through to the "data receive failed" label.
            String  refundstate="";
            try {
                refundstate = listItems.get(position).getRefundstate();
            }catch (Exception e){

            }
            // This copy exists because refundstate is reassigned, and the anonymous click listener
            // can only capture an effectively final variable.
            final   String finalRefundstate = refundstate;
            // orderstate must be non-null because equals is called on it. Only states "0" and "2"
            // show the kuai22 action bar. For example, "2" shows the to-review label, shows the
            // bar, relabels the button and clears the price. Any value outside "0" to "7" shows
            // the data-error label and hides the bar.
            if (orderstate.equals("0")) {
                viewHolder.zhuangtai.setText("待付款");
                viewHolder.kuai22.setVisibility(View.VISIBLE);
            } else if (orderstate.equals("1")) {
                viewHolder.zhuangtai.setText("待使用");
                viewHolder.kuai22.setVisibility(View.GONE);
            } else if (orderstate.equals("2")) {
                viewHolder.zhuangtai.setText("待评价");
                viewHolder.kuai22.setVisibility(View.VISIBLE);
                viewHolder.button.setText("评价");
                viewHolder.money.setText("");
            } else if (orderstate.equals("3")) {
                viewHolder.zhuangtai.setText("已完成");
                viewHolder.kuai22.setVisibility(View.GONE);
            } else if (orderstate.equals("4")) {
                viewHolder.zhuangtai.setText("撤单");
                viewHolder.kuai22.setVisibility(View.GONE);
            } else if (orderstate.equals("5")) {
                // In state 5 the label comes from refundstate: "0", "1" and "2" each have their
                // own text, and anything else shows the receive-failed text. A null refundstate
                // throws inside the try, so the status keeps the layout's own text.
                viewHolder.kuai22.setVisibility(View.GONE);
               try {
                   if (refundstate.equals("0")) {
                       viewHolder.zhuangtai.setText("退款中");
                   } else if (refundstate.equals("1")) {
                       viewHolder.zhuangtai.setText("已退款");
                   } else if (refundstate.equals("2")) {
                       viewHolder.zhuangtai.setText("拒绝退款");
                   } else {
                       viewHolder.zhuangtai.setText("数据接收失败");
                   }
               }catch (Exception e){
                   e.printStackTrace();
               }
            } else if (orderstate.equals("6")) {
                viewHolder.zhuangtai.setText("已取消订单");
                viewHolder.kuai22.setVisibility(View.GONE);
            } else if (orderstate.equals("7")) {
                viewHolder.zhuangtai.setText("待确认");
                viewHolder.kuai22.setVisibility(View.GONE);
            } else {
                viewHolder.zhuangtai.setText("数据出错");
                viewHolder.kuai22.setVisibility(View.GONE);
            }
//            住了几个晚上
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date d1 = null;
            // An unparseable time1 leaves d1 null. The subtraction below then throws inside the
            // second try, so time_num keeps the layout's text; an unparseable time2 has the same
            // result.
            try {
                d1 = df.parse(time1);
            } catch (Exception e) {

            }
            Date d2 = null;
            try {
                d2 = df.parse(time2);
                //相差毫秒数
                long diff = d2.getTime() - d1.getTime();
                //相差天数
                days = Math.round(diff / (1000.0 * 60 * 60 * 24));
                viewHolder.time_num.setText("共" + days + "晚");

            } catch (Exception e) {

            }
            ViewHolder finalViewHolder2 = viewHolder;
            // The product image goes into tupian with disk caching off and no error drawable set.
            Glide.with(context.getApplicationContext())
                    .load(goodimg)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(finalViewHolder2.tupian);
            //对Item布局打开监听监听器
            viewHolder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button reports "button" as the second argument. Its meaning depends on
                    // orderstate: in state 2 the button reads as the review action.
                    onItemClick.OnWtglItemCliek(id, "button",orderstate,finalRefundstate,goodimg,roomtype,goodname);
                }
            });
            final   String finalRefundstate1 = refundstate;
            // A tap on the kuaikuai3 block sends the same order data as the button, but with
            // "jump" as the second argument, so the listener can tell the two apart.
            viewHolder.kuaikuai3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick.OnWtglItemCliek(id, "jump",orderstate, finalRefundstate1,goodimg,roomtype,goodname);
                }
            });
        }

        // For Beantype 1 this is the newly built row; otherwise it is the convertView the list
        // passed in.
        return convertView;
    }

    //    根据URL获取Bitmap实例
    private Bitmap returnBitMap1(String url) {
        // Fetches url over HTTP on the calling thread and decodes the body into a Bitmap, so it
        // must not run on the main thread. An IOException is printed and gives null, and so does a
        // body BitmapFactory cannot decode.
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Holds the views of one order row, found once in getView and stored as the row's tag.
     */
    class ViewHolder {
        public String id;
        /**
         * Action bar that is visible only for orders in state "0" or "2".
         */
        public RelativeLayout kuai22;
        /**
         * Tap target that reports the order with "jump".
         */
        public LinearLayout kuaikuai3;
        public TextView guanjia;
        public TextView time_num;
        public TextView zhuangtai;
        public TextView time1;
        public TextView time2;
        public TextView shangpinmingcheng;
        public TextView fangjianleixin;
        public TextView num;
        public TextView money;
        public Button button;
        public ImageView tupian;
    }

    /**
     * 自定义控件集合
     */
    class ListItemView {

        /**
         * Holds view references behind getter and setter pairs; each pair only reads or writes its
         * same-named field.
         */
        private LinearLayout ll_yk_item;
        private TextView TV_tradeType;
        private TextView TV_zhuangtai;
        private TextView TV_time;
        private TextView TV_out_money;
        private TextView TV_number1;
        private TextView TV_ok_numberr;
        private TextView TV_symoney;
        private TextView TV_text;
        private Button button;
        private ImageView gou;
        private TextView zongmoney;
        private TextView fa_name;

        public TextView getFa_name() {
            return fa_name;
        }

        public void setFa_name(TextView fa_name) {
            this.fa_name = fa_name;
        }

        public TextView getZongmoney() {
            return zongmoney;
        }

        public void setZongmoney(TextView zongmoney) {
            this.zongmoney = zongmoney;
        }

        public ImageView getGou() {
            return gou;
        }

        public void setGou(ImageView gou) {
            this.gou = gou;
        }

        public Button getButton() {
            return button;
        }

        public void setButton(Button button) {
            this.button = button;
        }

        public TextView getTV_tradeType() {
            return TV_tradeType;
        }

        public void setTV_tradeType(TextView TV_tradeType) {
            this.TV_tradeType = TV_tradeType;
        }

        public TextView getTV_zhuangtai() {
            return TV_zhuangtai;
        }

        public void setTV_zhuangtai(TextView TV_zhuangtai) {
            this.TV_zhuangtai = TV_zhuangtai;
        }

        public TextView getTV_time() {
            return TV_time;
        }

        public void setTV_time(TextView TV_time) {
            this.TV_time = TV_time;
        }

        public TextView getTV_out_money() {
            return TV_out_money;
        }

        public void setTV_out_money(TextView TV_out_money) {
            this.TV_out_money = TV_out_money;
        }

        public TextView getTV_number1() {
            return TV_number1;
        }

        public void setTV_number1(TextView TV_number1) {
            this.TV_number1 = TV_number1;
        }

        public TextView getTV_ok_numberr() {
            return TV_ok_numberr;
        }

        public void setTV_ok_numberr(TextView TV_ok_numberr) {
            this.TV_ok_numberr = TV_ok_numberr;
        }

        public TextView getTV_symoney() {
            return TV_symoney;
        }

        public void setTV_symoney(TextView TV_symoney) {
            this.TV_symoney = TV_symoney;
        }

        public TextView getTV_text() {
            return TV_text;
        }

        public void setTV_text(TextView TV_text) {
            this.TV_text = TV_text;
        }
    }

    //    声明一个接口，并在下面调用接口的方法
    public interface OnWtglItemListener {
        /**
         * Called with, in order: the order id, "button" or "jump", the order state, the refund
         * state (empty when it could not be read), the product image URL, the room type and the
         * product name.
         */
        void OnWtglItemCliek(String id,
                             String ms,
                             String orderstate,
                             String refundstate,
                             String goodimg,
                             String roomtype,
                             String goodname
                             );
    }

}
