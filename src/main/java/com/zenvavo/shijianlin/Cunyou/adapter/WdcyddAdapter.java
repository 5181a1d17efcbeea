/*
 * Turns a list of WdcyddBean orders into rows of the dd_list_list1 layout, in one of two bindings
 * picked by the type given at construction. Type 1 fills only the steward name and amount. Type 2
 * also fills goods, room, dates, quantity, a night count worked out from the two dates, and an
 * image loaded with Glide. In both bindings, taps on the button and on the kuaikuai3 block go to
 * the OnWtglItemListener as "button" or "jump", with the order id and order number. returnBitMap1
 * is a separate helper that downloads an image over HTTP and decodes it.
 */
package com.zenvavo.shijianlin.Cunyou.adapter;

import android.annotation.SuppressLint;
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
import java.util.TimeZone;

public class WdcyddAdapter extends BaseAdapter {
    /**
     * Night count of the most recently bound type-2 row; it is written and read only inside
     * getView.
     */
    private Long days;
    private LayoutInflater mInflater = null;
    private LayoutInflater layoutInflater;
    private List<WdcyddBean> listItems;
    private OnWtglItemListener onItemClick;
    /**
     * Set once in the constructor: 1 selects the short binding, 2 the full binding, and any other
     * value binds nothing.
     */
    private int Beantype;

    /**
     * The context is kept for Glide, and the listener is called from the row click handlers.
     */
    public WdcyddAdapter(Context context, List<WdcyddBean> listItems, OnWtglItemListener onItemClick, int type) {
        layoutInflater = LayoutInflater.from(context);
        this.listItems = listItems;
        this.onItemClick = onItemClick;
        this.onItemClick = onItemClick;
        this.Beantype = type;
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so items the caller adds or removes are counted on the
        // next call.
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every position; getView reads row data
        // straight from listItems.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private Context context;

    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        WdcyddBean bean = listItems.get(position);
        ListItemView listItemView = new ListItemView();
        if (Beantype == 1) {
            final ViewHolder holder;
            holder = new ViewHolder();
            // A new row is inflated on every call and convertView is not reused, so each holder is
            // fresh and the tag set below is not read back in this class.
            convertView = mInflater.inflate(R.layout.dd_list_list1, null);
            holder.guanjia = (TextView) convertView.findViewById(R.id.guanjia);
            holder.zhuangtai = (TextView) convertView.findViewById(R.id.zhuangtai);
            holder.shangpinmingcheng = (TextView) convertView.findViewById(R.id.shangpinmingcheng);
            holder.fangjianleixin = (TextView) convertView.findViewById(R.id.fangjianleixin);
            holder.time1 = (TextView) convertView.findViewById(R.id.ruzhushijian);
            holder.time2 = (TextView) convertView.findViewById(R.id.likaishijian);
            holder.num = (TextView) convertView.findViewById(R.id.num);
            holder.time_num = (TextView) convertView.findViewById(R.id.time_num);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.button = (Button) convertView.findViewById(R.id.button);
            holder.kuaikuai3 = (LinearLayout) convertView.findViewById(R.id.kuaikuai3);
            convertView.setTag(holder);
            // Type 1 fills only the steward name and the amount, with no label prefix; the other
            // text views keep the layout's own text.
            final String guanjia = listItems.get(position).getGuanjia_name();
            final String money = listItems.get(position).getMoney();
            final String id = listItems.get(position).getId();
            final String ordernum = listItems.get(position).getOrdernum();
            holder.guanjia.setText(guanjia);

            holder.money.setText(money);

            // Both listeners capture id and ordernum; "button" or "jump" tells the listener which
            // area was tapped, and type 1 passes an empty amount.
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick.OnWtglItemCliek(id, "button", ordernum, "");
                }
            });
            holder.kuaikuai3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick.OnWtglItemCliek(id, "jump", ordernum, "");
                }
            });
        } else if (Beantype == 2) {
            final ViewHolder holder;
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.dd_list_list1, null);
            holder.guanjia = (TextView) convertView.findViewById(R.id.guanjia);
            holder.zhuangtai = (TextView) convertView.findViewById(R.id.zhuangtai);
            holder.shangpinmingcheng = (TextView) convertView.findViewById(R.id.shangpinmingcheng);
            holder.fangjianleixin = (TextView) convertView.findViewById(R.id.fangjianleixin);
            holder.time1 = (TextView) convertView.findViewById(R.id.ruzhushijian);
            holder.time2 = (TextView) convertView.findViewById(R.id.likaishijian);
            holder.num = (TextView) convertView.findViewById(R.id.num);
            holder.time_num = (TextView) convertView.findViewById(R.id.time_num);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.button = (Button) convertView.findViewById(R.id.button);
            holder.kuaikuai3 = (LinearLayout) convertView.findViewById(R.id.kuaikuai3);
            // Only the type-2 binding looks up tupian, because only this branch loads an image
            // into it.
            holder.tupian = (ImageView) convertView.findViewById(R.id.tupian);
            convertView.setTag(holder);
            final String ordernum = listItems.get(position).getOrdernum();
            final String time1 = listItems.get(position).getTime1();
            final String time2 = listItems.get(position).getTime2();
            final String goodimg = listItems.get(position).getGoodimg();
            final String goodname = listItems.get(position).getGoodname();
            final String roomnum = listItems.get(position).getRoomnum();
            final String roomtype = listItems.get(position).getRoomtype();
            final String money1 = listItems.get(position).getMoney();
            final String guanjia1 = listItems.get(position).getGuanjia_name();
            final String id = listItems.get(position).getId();
            // Each value gets a Chinese label prefix; a null value shows as "null" because of
            // string concatenation.
            holder.shangpinmingcheng.setText("商品名称：" + goodname);
            holder.fangjianleixin.setText("房间类型：" + roomtype);
            holder.time1.setText("入住日期：" + time1);
            holder.time2.setText("离开日期：" + time2);
            holder.num.setText("数量:" + roomnum);
            holder.money.setText("需付款：" + money1);
            holder.guanjia.setText("管家：" + guanjia1);
            // Both dates are parsed as yyyy-MM-dd in UTC, so every day is exactly 86,400,000 ms
            // and no daylight-saving shift changes the quotient. For example, dates three days
            // apart give 259,200,000 / 86,400,000 = 3, shown as 共3晚.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            df.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                Date d1 = df.parse(time1);
                Date d2 = df.parse(time2);
                long diff = d2.getTime() - d1.getTime();
                // Integer division truncates, and a leave date before the stay date gives a
                // negative count.
                days = diff / (1000 * 60 * 60 * 24);
                // time_num is set only when both dates parse; a date that fails to parse, or is
                // null, throws into the empty catch, and the layout text stays.
                holder.time_num.setText("共" + days + "晚");
            } catch (Exception e) {
            }
            // Glide loads through the application context and skips the disk cache, so the image
            // is kept only in Glide's memory cache between binds.
            Glide.with(context.getApplicationContext()).load(goodimg).dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.tupian);
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike type 1, type 2 passes the amount money1 as the fourth argument.
                    onItemClick.OnWtglItemCliek(id, "button", ordernum, money1);
                }
            });
            holder.kuaikuai3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClick.OnWtglItemCliek(id, "jump", ordernum, money1);
                }
            });
        }


        // For a Beantype other than 1 or 2, the incoming convertView is returned unchanged.
        return convertView;
    }

    /**
     * Opens an HTTP connection on the calling thread, decodes the response stream into a Bitmap,
     * and returns null when decoding fails or an IOException is caught. On Android's main thread
     * this network call throws NetworkOnMainThreadException.
     */
    private Bitmap returnBitMap1(String url) {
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

            // BitmapFactory.decodeStream returns null for data it cannot decode.
            bitmap = BitmapFactory.decodeStream(is);
            is.close();

        } catch (IOException e) {

            e.printStackTrace();

        }

        return bitmap;
    }

    /**
     * Holds the views looked up from dd_list_list1 so that getView can bind them by field.
     */
    class ViewHolder {

        public TextView guanjia;
        public TextView zhuangtai;
        public TextView shangpinmingcheng;
        public TextView fangjianleixin;
        public TextView time1;
        public TextView time2;
        public TextView num;
        public TextView time_num;
        public TextView money;
        public Button button;
        public ImageView tupian;
        public LinearLayout kuaikuai3;
        public RelativeLayout kuai22;

        public String id;

    }

    /**
     * shangjiaid receives the order id, type is "button" or "jump", ordernum is the order number,
     * and money1 is the amount (empty in type 1).
     */
    public interface OnWtglItemListener {
        void OnWtglItemCliek(String shangjiaid, String type, String ordernum, String money1);
    }

    /**
     * Holds view references behind getter and setter pairs; each setter only stores the reference
     * and each getter returns it.
     */
    class ListItemView { // 自定义控件集合
        private TextView fa_name;
        private TextView zongmoney;
        private TextView TV_text;
        private TextView TV_symoney;
        private TextView TV_ok_numberr;
        private TextView TV_number1;
        private TextView TV_out_money;
        private TextView TV_time;
        private TextView TV_zhuangtai;
        private TextView TV_tradeType;
        private Button button;
        private ImageView gou;

        private LinearLayout ll_yk_item;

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

}
