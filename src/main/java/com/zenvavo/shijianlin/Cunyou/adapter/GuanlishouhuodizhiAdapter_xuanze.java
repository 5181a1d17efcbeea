/*
 * Builds one list row per LianxirenBean, showing its user, phone and detail address, and wires
 * each row's delete, edit and select controls to an OnWtglItemListener. Each callback passes the
 * row's id, a click-type string, the fields read when the row was built, and the row position.
 * Selection is kept in selectedIds, keyed by bean id, so a row built again by getView shows its
 * mark from that set rather than from any recycled view. The caller supplies the list and listener
 * through the constructor, and the list view then calls getCount and getView. Rows are built only
 * when Beantype is 1.
 */
package com.zenvavo.shijianlin.Cunyou.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvavo.shijianlin.Cunyou.Bean.LianxirenBean;
import com.zenvavo.shijianlin.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * 功能：管理收货地址的Adapter
 */
public class GuanlishouhuodizhiAdapter_xuanze extends BaseAdapter {
    /**
     * The constructor stores the caller's list reference, not a copy, so later changes to that
     * list show up in getCount and getView after the adapter is refreshed.
     */
    private List<LianxirenBean> listItems;
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * getView builds and binds a row only when this equals 1.
     */
    private int Beantype;

    /**
     * Holder for one row's widgets, exposed through getter and setter pairs.
     */
    class ListItemView {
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

    /**
     * References to one row's widgets, filled from the layout ids in getView and attached to the
     * row view as its tag.
     */
    class ViewHolder {
        public TextView user;
        public TextView phone;
        public TextView shanchu;
        public TextView bianji;
        public TextView morendizhi;
        public TextView dianjiji;
        public TextView dizhi;
        public String id;
        public RelativeLayout kuaikuai6;
        public String is_new = "0";
        public ImageView shanchu123;
        public ImageView tubiao1;
        public ImageView xiugai123;
        public LinearLayout xuanzekuai;
    }
    /**
     * Static, so the value is shared by every instance of this adapter and outlives any one of
     * them; setSelectedPosition writes it.
     */
    private static int selectedPosition = -1;
    /** Ids of the rows marked "已选"; a rebuilt row takes its mark from here. */
    public final java.util.Set<String> selectedIds = new java.util.HashSet<String>();
    /**
     * getView uses this inflater to create rows; layoutInflater is built from the same context.
     */
    private LayoutInflater mInflater = null;
    /**
     * Beantype decides whether getView builds rows at all, and onItemClick receives every click
     * from every row.
     */
    public GuanlishouhuodizhiAdapter_xuanze(Context context, List<LianxirenBean> listItems, OnWtglItemListener onItemClick, int Beantype) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.listItems = listItems;
        this.onItemClick = onItemClick;
        this.onItemClick = onItemClick;
        this.Beantype = Beantype;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The count follows the list passed in, so a null list throws NullPointerException here.
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so row data must be read from the list given to the
        // constructor.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    /**
     * 设置选中的position
     *
     * @param selectedPosition
     */
    public static void setSelectedPosition(int selectedPosition) {
        // Writes the static field, so the change applies to all instances at once.
        GuanlishouhuodizhiAdapter_xuanze.selectedPosition = selectedPosition;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final LianxirenBean bean = listItems.get(position);
        ListItemView listItemView = new ListItemView();
        final ViewHolder holder;
        if (Beantype == 1) {

            // A new holder and view are made on every call rather than reusing convertView, so
            // each row's listeners capture only its own position and values; the mark comes from
            // selectedIds.
            holder = new ViewHolder();
            // Inflating with a null parent means the layout's root layout parameters are not
            // resolved against the list view.
            convertView = mInflater.inflate(R.layout.guanlishouhuodizhi_list_xuanze,
                    null);

            holder.tubiao1 = (ImageView) convertView.findViewById(R.id.tubiao1);
            holder.shanchu123 = (ImageView) convertView.findViewById(R.id.shanchu123);
            holder.xiugai123= (ImageView) convertView.findViewById(R.id.xiugai123);
            holder.dizhi = (TextView) convertView.findViewById(R.id.dizhi);
            holder.user = (TextView) convertView.findViewById(R.id.name);
            holder.phone = (TextView) convertView.findViewById(R.id.phone);
            holder.morendizhi = (TextView) convertView
                    .findViewById(R.id.morendizhi);
            holder.bianji = (TextView) convertView.findViewById(R.id.bianji);
            holder.shanchu = (TextView) convertView.findViewById(R.id.shanchu);
            holder.xuanzekuai = (LinearLayout) convertView.findViewById(R.id.xuanzekuai);
            holder.dianjiji = (TextView) convertView.findViewById(R.id.dianjiji);

            convertView.setTag(holder);
            // The bean's fields are copied into final locals so the anonymous listeners below can
            // capture them. Each listener therefore reports the values as they were when this row
            // was built.
            final String user = listItems.get(position).getUser();
            final String phone = listItems.get(position).getPhone();
            final String id = listItems.get(position).getId();
            final String dizhi = listItems.get(position).getDetail_address();
            final  String is = listItems.get(position).getIs_select();
            final  String code = listItems.get(position).getCode();
            final String address = listItems.get(position).getAddress();
            final String road_adress = listItems.get(position).getRoad_adress();

            holder.user.setText(user);
            holder.phone.setText(phone);
            holder.dizhi.setText(dizhi);
            // Only the selected look is applied here, and an unselected row keeps the layout's
            // default. The toggle listeners compare the text with the unselected label, so if that
            // default text differs, a first tap takes the else branch and un-marks the row.
            if (selectedIds.contains(id)) {
                holder.morendizhi.setTextColor(Color.parseColor("#ff7f00"));
                holder.tubiao1.setImageResource(R.drawable.xuanzhong);
                holder.morendizhi.setText("\u5df2\u9009");
            }

//            删除收货信息
            holder.shanchu123.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The delete icon and the delete text send the same "shanchu" event, with an
                    // empty biaoji.
                    onItemClick.OnWtglItemCliek(id, "shanchu", user, phone, address, code, dizhi, is, road_adress, "", position);

                }
            });
            holder.shanchu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onItemClick.OnWtglItemCliek(id, "shanchu", user, phone, address, code, dizhi, is, road_adress, "", position);

                }
            });
//            修改收货信息
            holder.xiugai123.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The edit icon and the bianji text both send "xiugai", with an empty biaoji.
                    onItemClick.OnWtglItemCliek(id, "xiugai", user, phone, address, code, dizhi, is, road_adress, "", position);

                }
            });
//            修改收货信息
            holder.bianji.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    onItemClick.OnWtglItemCliek(id, "xiugai", user, phone, address, code, dizhi, is, road_adress, "", position);

                }
            });
            // Tapping the label itself toggles the mark and reports the click type "moren".
            holder.morendizhi.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    String biaoji = "";
                    // 在“选择”和“已选”之间切换，biaoji 为 "1" 表示已选
                    if(holder.morendizhi.getText().toString().equals("\u9009\u62e9")){
                        holder.morendizhi.setTextColor(Color.parseColor("#ff7f00"));
                        holder.tubiao1.setImageResource(R.drawable.xuanzhong);
                        holder.morendizhi.setText("\u5df2\u9009");
                        biaoji = "1";

                    }else {
                        holder.morendizhi.setTextColor(Color.parseColor("#999999"));
                        holder.tubiao1.setImageResource(R.drawable.weixuanzhong);
                        holder.morendizhi.setText("\u9009\u62e9");
                        biaoji = "";
                    }
                    // The set is updated before the listener runs, so the listener already sees
                    // the new state in selectedIds. For example, a row with id "12" in the
                    // unselected state: one tap sets biaoji to "1" and adds "12", and a second tap
                    // sets biaoji to empty and removes "12".
                    if (biaoji.equals("1")) selectedIds.add(id); else selectedIds.remove(id);
                    onItemClick.OnWtglItemCliek(id, "moren", user, phone, address, code, dizhi, is, road_adress, biaoji, position);
                }
            });
            // The xuanzekuai block and the dianjiji text run the same toggle as the label, but
            // report the click type "xuanze".
            holder.xuanzekuai.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    String biaoji = "";
                    if(holder.morendizhi.getText().toString().equals("\u9009\u62e9")){
                        holder.morendizhi.setTextColor(Color.parseColor("#ff7f00"));
                        holder.tubiao1.setImageResource(R.drawable.xuanzhong);
                        holder.morendizhi.setText("\u5df2\u9009");
                        biaoji = "1";

                    }else {
                        holder.morendizhi.setTextColor(Color.parseColor("#999999"));
                        holder.tubiao1.setImageResource(R.drawable.weixuanzhong);
                        holder.morendizhi.setText("\u9009\u62e9");
                        biaoji = "";
                    }
                    if (biaoji.equals("1")) selectedIds.add(id); else selectedIds.remove(id);
                    // Only the click type differs from the label handler, so the listener can tell
                    // which control was tapped.
                    onItemClick.OnWtglItemCliek(id, "xuanze", user, phone, address, code, dizhi, is, road_adress, biaoji, position);
                }
            });

            // A third way into the same toggle, with the same set update and the same "xuanze"
            // event.
            holder.dianjiji.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    String biaoji = "";
                    if(holder.morendizhi.getText().toString().equals("\u9009\u62e9")){
                        holder.morendizhi.setTextColor(Color.parseColor("#ff7f00"));
                        holder.tubiao1.setImageResource(R.drawable.xuanzhong);
                        holder.morendizhi.setText("\u5df2\u9009");
                        biaoji = "1";

                    }else {
                        holder.morendizhi.setTextColor(Color.parseColor("#999999"));
                        holder.tubiao1.setImageResource(R.drawable.weixuanzhong);
                        holder.morendizhi.setText("\u9009\u62e9");
                        biaoji = "";
                    }
                    if (biaoji.equals("1")) selectedIds.add(id); else selectedIds.remove(id);
                    onItemClick.OnWtglItemCliek(id, "xuanze", user, phone, address, code, dizhi, is, road_adress, biaoji, position);
                }
            });


        }

        // For any Beantype other than 1, the incoming convertView is returned as it arrived.
        return convertView;
    }

    /**
     * Set once in the constructor and called by every click handler, so a null listener throws on
     * the first click.
     */
    private OnWtglItemListener onItemClick;

    /**
     * clickType is "shanchu", "xiugai", "moren" or "xuanze". biaoji is "1" when a toggle leaves
     * the row selected, and empty otherwise and for delete and edit. isSelect is the bean's
     * getIs_select value as it was when the row was built.
     */
    public interface OnWtglItemListener {
        void OnWtglItemCliek(String id, String clickType, String user, String phone, String address, String code, String dizhi, String isSelect, String roadAdress, String biaoji, int position);
    }
    /**
     * Opens an HTTP connection to the URL and decodes the response body into a Bitmap. IOException
     * is caught and printed, and the method then returns null. The call blocks on the network, so
     * on Android it has to run off the main thread.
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
            HttpURLConnection conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();

            // BitmapFactory.decodeStream returns null when the bytes cannot be decoded as an
            // image, and that null is what the method returns.
            bitmap = BitmapFactory.decodeStream(is);

            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }
}
