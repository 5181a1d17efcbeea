/*
 * Renders message rows of the xiaoxi_item layout, showing sender name, shortened date, a
 * URL-decoded body preview, an avatar and an unread dot. A row tap sends the full row data to the
 * listener. getView reuses rows through a ViewHolder tag, and IsToday, with a per-thread date
 * formatter, decides whether the date is shown as 今天. add appends more messages to the shared
 * list.
 */
package com.zenvavo.shijianlin.Cunyou.adapter;

import android.content.Context;
import android.net.ParseException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvavo.shijianlin.Cunyou.Bean.Xiaoxi_Bean;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.unitTest.RoundedImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class XiaoxiAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private List<Xiaoxi_Bean> listItems;
    private OnWtglItemListener onItemClick;
    /**
     * Beantype is stored, but getView binds the same layout whatever its value.
     */
    private int Beantype;
    public XiaoxiAdapter(Context context, List<Xiaoxi_Bean> listItems, OnWtglItemListener onItemClik, int type) {
        this.listItems = listItems;
        this.onItemClick = onItemClik;
        this.Beantype = type;
        mInflater = LayoutInflater.from(context);
        this.context=context;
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

    private Context context;
    @Override
    public View getView(final int  position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Rows are inflated once and reused through the holder tag, so every view is set again on
        // each bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.xiaoxi_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.dian = (TextView) convertView.findViewById(R.id.dian);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.body = (TextView) convertView.findViewById(R.id.body);
            holder.img = (RoundedImageView) convertView.findViewById(R.id.img111);
            holder.xiaoxi_kuai = (LinearLayout) convertView.findViewById(R.id.xiaoxi_kuai);
            convertView.setTag(holder);
        } else {
            holder = (XiaoxiAdapter.ViewHolder) convertView.getTag();
        }
        final String name = listItems.get(position).getName();
        final String time = listItems.get(position).getTime();
        final String body = listItems.get(position).getBody();
        final String url = listItems.get(position).getUrl();
        final String id = listItems.get(position).getId();
        final String status = listItems.get(position).getStatus();

        // The dot shows when the type is anything other than "0"; a null type throws
        // NullPointerException.
        if (!listItems.get(position).getType().equals("0")) {
            holder.dian.setVisibility(View.VISIBLE);
        } else {
            holder.dian.setVisibility(View.GONE);
        }

        // Names longer than 9 characters are cut: a 12-character name shows its first 9 plus "……".
        if (name.length() > 9) {
            String name_sub = name.substring(0, 9);
            holder.name.setText(name_sub + "……");
        } else {
            holder.name.setText(name);
        }
        String sub_name = "";

        // The full time is set first as a fallback. substring(5, 10) keeps the MM-dd part of a
        // string starting with yyyy-MM-dd; a string shorter than 10 characters throws, which is
        // caught, and the full text stays.
        holder.time.setText(time);
        try {
            sub_name = time.substring(5, 10);
            holder.time.setText(sub_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When the date is the current day, the MM-dd text is replaced with 今天.
        if (IsToday(time)) {
            holder.time.setText("今天");
        }
        String str ="";
        try {
            // The body is URL-decoded as UTF-8; str stays empty only if the charset is reported as
            // unsupported.
            str = URLDecoder.decode(body,"utf-8");
        } catch (UnsupportedEncodingException e) {
        }

        // A body longer than 14 characters shows its first 13 plus "……", so 15 characters show 13;
        // a body of exactly 14 shows whole.
        if (str.length() > 14) {
            String body_str = str.substring(0, 13);
            holder.body.setText(body_str + "……");
        } else {
            holder.body.setText(str);
        }

        // An empty URL clears the image view and any load still pending on it. A null URL throws here.
        if (!url.equals("")) {
            Glide.with(context)
                    .load(url)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.img);
        } else {
            Glide.with(context)
                    .load((String) null)
                    .into(holder.img);
        }
        // The listener gets this decoded full body, not the shortened preview.
        final String finalDecodeStr = str;
        holder.xiaoxi_kuai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick.OnWtglItemCliek(id, name, time, finalDecodeStr, url,status);
            }
        });
        return convertView;
    }

    /**
     * Appends at the end without calling notifyDataSetChanged, so the new rows appear only after
     * the caller triggers a refresh.
     */
    public void add(List<Xiaoxi_Bean> mList) {
        int position = listItems.size();
        listItems.addAll(position, mList);
    }

    /**
     * Each thread gets its own SimpleDateFormat, because one instance shared across threads can
     * corrupt its parsing state.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();

    /**
     * Parses the leading yyyy-MM-dd of day; DateFormat.parse ignores trailing text such as a time.
     * It returns true only when the year and the day of year match the current time in the default
     * time zone, so the same date last year gives false because the years differ.
     */
    public static boolean IsToday(String day) throws ParseException {

        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);
        Calendar cal = Calendar.getInstance();
        Date date = null;
        try {
            date = getDateFormat().parse(day);
        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        // unparseable date cannot be today
        if (date == null) {
            return false;
        }
        cal.setTime(date);
        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR)
                    - pre.get(Calendar.DAY_OF_YEAR);
            //相差0天，为"今天"
            if (diffDay == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates the formatter for the calling thread on first use, then returns that same instance.
     */
    public static SimpleDateFormat getDateFormat() {

        if (null == DateLocal.get()) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return DateLocal.get();
    }

    class ViewHolder {
        public TextView name;
        public TextView time;
        public TextView body;
        public RoundedImageView img;
        public LinearLayout xiaoxi_kuai;
        public TextView dian;
    }

    /**
     * time is the raw string from the bean, and body is the fully decoded text.
     */
    public interface OnWtglItemListener {
        void OnWtglItemCliek(String id, String name, String time, String body,String url,String status);
    }

    class ListItemView {

    }

}
