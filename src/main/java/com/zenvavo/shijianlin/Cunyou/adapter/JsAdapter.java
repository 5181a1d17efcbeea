/*
 * Binds a list of JiShouBean records to list rows, using one of four row layouts chosen by the
 * type given to the constructor. When getView gets no view to reuse, it inflates the layout and
 * finds its child views once, keeping them in a matching holder stored as the view's tag. On every
 * call it fills the text fields from the bean at that position and starts a Glide load of the
 * tree's small image. Type 1, 2 and 4 rows attach a click handler that packs bean values into a
 * map and passes it to the OnClickListener given at construction; type 3 rows have no handler. add
 * appends to the same list object that getCount and getView read.
 */
package com.zenvavo.shijianlin.Cunyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvavo.shijianlin.Cunyou.Bean.JiShouBean;
import com.zenvavo.shijianlin.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsAdapter extends BaseAdapter {

    /**
     * Held by reference: the constructor stores the caller's list without copying it, so items
     * added here or by the caller appear in the adapter once it is redrawn.
     */
    private List<JiShouBean> mList;
    private LayoutInflater inflater;
    private Context context;
    private OnClickListener onClickListener;
    /**
     * A scratch value shared by every row and every click. Each bind or click overwrites it with
     * getMxg of that row, so it only holds the most recently touched row's value.
     */
    private String intNumber;
    /**
     * Fixed for the adapter's lifetime and read on every getView call; 1 to 4 pick a layout and
     * holder class. Because it never changes, a recycled row view always carries the holder class
     * its branch expects.
     */
    private int type;

    /**
     * Receives a map describing the tapped row. Type 1 rows send the trade details under keys such
     * as zichan_new, money_danjia and kucun_new. Type 2 and 4 rows send only tradeIdx and
     * tradeType.
     */
    public interface OnClickListener{
        void selectedItemNum(Map<Object,Object> resMap);
    }

    /**
     * Inserting at index size() is the same as appending, so existing positions and the
     * position-based ids from getItemId stay unchanged. The list view is not notified here, so new
     * rows only show after notifyDataSetChanged is called.
     */
    public void add(List<JiShouBean> mList1) {
        int position = mList.size();
        mList.addAll(position,mList1);
    }

    /**
     * The listener is not checked here. It is only called when a row button is tapped, so a null
     * listener fails at the first click, not at construction.
     */
    public JsAdapter(Context context, List<JiShouBean> mList1, int type, OnClickListener onClickListener) {
        this.context = context;
        this.type = type;
        this.mList = mList1;
        this.onClickListener = onClickListener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, which stays valid because add only appends.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderType1 holderType1;
        ViewHolderType2 holderType2;
        ViewHolderType3 holderType3;

        ViewHolderType4 holderType4;
        if (type == 1) {
            // A null convertView means there is no recycled row, so the layout is inflated. With a
            // null root, the layout_ attributes on the row's root element are not applied against
            // the ListView.
            if (convertView == null) {
                holderType1 = new ViewHolderType1();
                convertView = inflater.inflate(R.layout.js_type1_items, null);
                holderType1.js_item_guanjia = (TextView) convertView.findViewById(R.id.js_item_guanjia);
                holderType1.js_item_shu = (TextView) convertView.findViewById(R.id.js_item_shu);
                holderType1.js_item_shuliang = (TextView) convertView.findViewById(R.id.js_item_shuliang);
                holderType1.js_item_keshouhuo = (TextView) convertView.findViewById(R.id.js_item_keshouhuo);
                holderType1.js_item_chengshudu = (TextView) convertView.findViewById(R.id.js_item_chengshudu);
                holderType1.js_item_zhuangtai = (TextView) convertView.findViewById(R.id.js_item_zhuangtai);
                holderType1.js_item_jiage = (TextView) convertView.findViewById(R.id.js_item_jiage);
                holderType1.js_item_jishou = (TextView) convertView.findViewById(R.id.js_item_jishou);
                holderType1.js_item_tupian = (ImageView) convertView.findViewById(R.id.js_item_tupian);

                // Storing the holder in the tag lets the reuse branch below skip the findViewById
                // lookups on later binds.
                convertView.setTag(holderType1);
            } else {
                holderType1 = (ViewHolderType1) convertView.getTag();
            }
            // String concatenation turns a null getter result into the literal text "null" instead
            // of throwing.
            holderType1.js_item_guanjia.setText("管家：" + mList.get(position).getAccount_nickname());
            holderType1.js_item_shu.setText(mList.get(position).getAccount_tree_type_name());
            // If getMxg throws, the exception is swallowed and the quantity view keeps the text
            // from the row this recycled view last showed.
            try {
                intNumber = mList.get(position).getMxg();
                holderType1.js_item_shuliang.setText("数量：" + intNumber + "棵");
            } catch (Exception e) {

                e.printStackTrace();
            }
            holderType1.js_item_keshouhuo.setText("可收获：" + mList.get(position).getHarvest_status());
            holderType1.js_item_chengshudu.setText("成熟度：" + mList.get(position).getMaturity());
            holderType1.js_item_zhuangtai.setText("状态：" + mList.get(position).getPlant_status());

            holderType1.js_item_jiage.setText("最新价格：" + mList.get(position).getFreight_price() + "元/棵");

            // A fresh listener is set on every bind and replaces the one left on a recycled view.
            // The captured position is looked up in mList only when the click happens.
            holderType1.js_item_jishou.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<Object, Object> resMap = new HashMap<>();
                    // Read again from the clicked row so that kucun_new belongs to this row and
                    // not to whichever row was bound last. For example, binding rows 0 to 5 and
                    // then tapping row 2 sends row 2's getMxg.
                    intNumber = mList.get(position).getMxg();
                    resMap.put("click", "点击了寄售按钮");
                    // id_onclick "1" travels with the other type 1 values so the receiver can tell
                    // this map from the two-key map sent by the withdraw buttons.
                    resMap.put("id_onclick", "1");

                    resMap.put("zichan_new", mList.get(position).getAccount_tree_type_name());
                    resMap.put("money_danjia", mList.get(position).getFreight_price());
                    resMap.put("kucun_new", intNumber);
                    resMap.put("guanjia_new", mList.get(position).getAccount_nickname());
                    resMap.put("keshouhuo_new", mList.get(position).getHarvest_status());
                    resMap.put("url_img", mList.get(position).getTree_small_img());

                    resMap.put("treeTypeIdx", mList.get(position).getTreeTypeIdx());
                    resMap.put("accountTreeTypeIdx", mList.get(position).getAccountTreeTypeIdx());


                    // The listener is called on the UI thread inside the click.
                    onClickListener.selectedItemNum(resMap);
                }
            });

            // Each load skips the disk cache and the crossfade and shows the jiazaishibai drawable
            // if it fails. Glide reports load failures through that error drawable, so the catch
            // only handles exceptions thrown while the request is being set up. The application
            // context keeps the request from being tied to an activity's lifecycle.
            try {
                Glide.with(context.getApplicationContext())
                        .load(mList.get(position).getTree_small_img())
                        .dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.drawable.jiazaishibai)
                        .into(holderType1.js_item_tupian);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 2) {
            // Type 2 rows show the same fields as type 1, plus the order time, and use a withdraw
            // button instead of the consign button.
            if (convertView == null) {
                holderType2 = new ViewHolderType2();
                convertView = inflater.inflate(R.layout.js_type2_items, null);
                holderType2.js_item_guanjia = (TextView) convertView.findViewById(R.id.js_item_guanjia);
                holderType2.js_item_shu = (TextView) convertView.findViewById(R.id.js_item_shu);
                holderType2.js_item_shuliang = (TextView) convertView.findViewById(R.id.js_item_shuliang);
                holderType2.js_item_keshouhuo = (TextView) convertView.findViewById(R.id.js_item_keshouhuo);
                holderType2.js_item_chengshudu = (TextView) convertView.findViewById(R.id.js_item_chengshudu);
                holderType2.js_item_zhuangtai = (TextView) convertView.findViewById(R.id.js_item_zhuangtai);
                holderType2.js_item_jiage = (TextView) convertView.findViewById(R.id.js_item_jiage);
                holderType2.js_item_chehui = (TextView) convertView.findViewById(R.id.js_item_chehui);
                holderType2.js_item_tupian = (ImageView) convertView.findViewById(R.id.js_item_tupian);
                holderType2.time_start = (TextView) convertView.findViewById(R.id.time_start);

                convertView.setTag(holderType2);
            } else {
                holderType2 = (ViewHolderType2) convertView.getTag();
            }
            holderType2.js_item_guanjia.setText("管家：" + mList.get(position).getAccount_nickname());
            holderType2.js_item_shu.setText(mList.get(position).getAccount_tree_type_name());
            try {
                intNumber = mList.get(position).getMxg();
                holderType2.js_item_shuliang.setText("数量：" + intNumber + "棵");
            } catch (Exception e) {

                e.printStackTrace();
            }
            holderType2.js_item_keshouhuo.setText("可收获：" + mList.get(position).getHarvest_status());
            holderType2.js_item_chengshudu.setText("成熟度：" + mList.get(position).getMaturity());
            holderType2.js_item_zhuangtai.setText("状态：" + mList.get(position).getPlant_status());

            // Only the price label prefix differs from type 1; the value comes from the same
            // getFreight_price getter.
            holderType2.js_item_jiage.setText("寄售价格：" + mList.get(position).getFreight_price() + "元/棵");
            holderType2.time_start.setText(mList.get(position).getOrderTime());

            // The withdraw click sends only tradeIdx and tradeType. Neither value is read until
            // the click happens.
            holderType2.js_item_chehui.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<Object, Object> resMap = new HashMap<>();
                    resMap.put("tradeIdx", mList.get(position).getTradeIdx());
                    resMap.put("tradeType", mList.get(position).getTradeType());

                    onClickListener.selectedItemNum(resMap);
                }
            });
            try {
                Glide.with(context.getApplicationContext())
                        .load(mList.get(position).getTree_small_img())
                        .dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.drawable.jiazaishibai)
                        .into(holderType2.js_item_tupian);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 3) {
            // Type 3 rows are display only. They add the finish time and a label for the trade
            // direction, and no click handler is set.
            if (convertView == null) {
                holderType3 = new ViewHolderType3();
                convertView = inflater.inflate(R.layout.js_type3_items, null);
                holderType3.js_item_guanjia = (TextView) convertView.findViewById(R.id.js_item_guanjia);
                holderType3.js_item_shu = (TextView) convertView.findViewById(R.id.js_item_shu);
                holderType3.js_item_shuliang = (TextView) convertView.findViewById(R.id.js_item_shuliang);
                holderType3.js_item_keshouhuo = (TextView) convertView.findViewById(R.id.js_item_keshouhuo);
                holderType3.js_item_chengshudu = (TextView) convertView.findViewById(R.id.js_item_chengshudu);
                holderType3.js_item_zhuangtai = (TextView) convertView.findViewById(R.id.js_item_zhuangtai);
                holderType3.js_item_jiage = (TextView) convertView.findViewById(R.id.js_item_jiage);
                holderType3.js_item_tupian = (ImageView) convertView.findViewById(R.id.js_item_tupian);
                holderType3.zhuangtai = (TextView) convertView.findViewById(R.id.zhuangtai);
                holderType3.time_end = (TextView) convertView.findViewById(R.id.time_end);

                convertView.setTag(holderType3);
            } else {
                holderType3 = (ViewHolderType3) convertView.getTag();
            }

            // tradeType "0" shows 买入 and "1" shows 卖出. Any other value leaves the label empty.
            // A null value throws, the exception is caught here, and the rest of the row still
            // binds.
            holderType3.zhuangtai.setText("");
            try {
                if (mList.get(position).getTradeType().equals("0")) {
                    holderType3.zhuangtai.setText("买入");
                } else if (mList.get(position).getTradeType().equals("1")) {
                    holderType3.zhuangtai.setText("卖出");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The remaining fields bind exactly as in the other row types, so they need a non-null
            // holder3 from either branch above.
            holderType3.js_item_guanjia.setText("管家：" + mList.get(position).getAccount_nickname());
            holderType3.js_item_shu.setText(mList.get(position).getAccount_tree_type_name());
            try {
                intNumber = mList.get(position).getMxg();
                holderType3.js_item_shuliang.setText("数量：" + intNumber + "棵");
            } catch (Exception e) {

                e.printStackTrace();
            }
            holderType3.time_end.setText(mList.get(position).getFinishTime());
            holderType3.js_item_keshouhuo.setText("可收获：" + mList.get(position).getHarvest_status());
            holderType3.js_item_chengshudu.setText("成熟度：" + mList.get(position).getMaturity());
            holderType3.js_item_zhuangtai.setText("状态：" + mList.get(position).getPlant_status());

            // The same getFreight_price value is shown here under the 成交价格 prefix.
            holderType3.js_item_jiage.setText("成交价格：" + mList.get(position).getFreight_price() + "元/棵");

            try {
                Glide.with(context.getApplicationContext())
                        .load(mList.get(position).getTree_small_img())
                        .dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.drawable.jiazaishibai)
                        .into(holderType3.js_item_tupian);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == 4) {
            // Type 4 rows carry the type 2 fields plus a status label and a button whose text is
            // set in code, not in the layout.
            if (convertView == null) {
                holderType4 = new ViewHolderType4();
                convertView = inflater.inflate(R.layout.js_type4_items, null);
                holderType4.js_item_guanjia = (TextView) convertView.findViewById(R.id.js_item_guanjia);
                holderType4.js_item_type = (TextView) convertView.findViewById(R.id.js_item_type);
                holderType4.js_item_shu = (TextView) convertView.findViewById(R.id.js_item_shu);
                holderType4.js_item_shuliang = (TextView) convertView.findViewById(R.id.js_item_shuliang);
                holderType4.js_item_keshouhuo = (TextView) convertView.findViewById(R.id.js_item_keshouhuo);
                holderType4.js_item_chengshudu = (TextView) convertView.findViewById(R.id.js_item_chengshudu);
                holderType4.js_item_zhuangtai = (TextView) convertView.findViewById(R.id.js_item_zhuangtai);
                holderType4.js_item_jiage = (TextView) convertView.findViewById(R.id.js_item_jiage);
                holderType4.js_item_button = (TextView) convertView.findViewById(R.id.js_item_button);
                holderType4.js_item_tupian = (ImageView) convertView.findViewById(R.id.js_item_tupian);
                holderType4.time_start = (TextView) convertView.findViewById(R.id.time_start);

                convertView.setTag(holderType4);
            } else {
                holderType4 = (ViewHolderType4) convertView.getTag();
            }
            holderType4.js_item_guanjia.setText("管家：" + mList.get(position).getAccount_nickname());
            holderType4.js_item_shu.setText(mList.get(position).getAccount_tree_type_name());
            try {
                intNumber = mList.get(position).getMxg();
                holderType4.js_item_shuliang.setText("数量：" + intNumber + "棵");
            } catch (Exception e) {

                e.printStackTrace();
            }
            // The order time is shown as returned, with no formatting; a null result sets empty
            // text.
            holderType4.time_start.setText(mList.get(position).getOrderTime());
            holderType4.js_item_keshouhuo.setText("可收获：" + mList.get(position).getHarvest_status());
            holderType4.js_item_chengshudu.setText("成熟度：" + mList.get(position).getMaturity());
            holderType4.js_item_zhuangtai.setText("状态：" + mList.get(position).getPlant_status());

            holderType4.js_item_jiage.setText("寄售价格：" + mList.get(position).getFreight_price() + "元/棵");
            try {
                Glide.with(context.getApplicationContext())
                        .load(mList.get(position).getTree_small_img())
                        .dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.drawable.jiazaishibai)
                        .into(holderType4.js_item_tupian);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // typeId is a local constant of 1, so the first branch is the one that runs. It sets
            // the status and button text, and its click sends tradeIdx and tradeType the same way
            // a type 2 withdraw does.
            int typeId = 1;
            if (typeId == 1) {
                holderType4.js_item_type.setText("未成交");
                holderType4.js_item_button.setText("撤回");
                holderType4.js_item_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Map<Object, Object> resMap = new HashMap<>();
                        resMap.put("tradeIdx", mList.get(position).getTradeIdx());
                        resMap.put("tradeType", mList.get(position).getTradeType());

                        onClickListener.selectedItemNum(resMap);
                    }
                });
            } else if (typeId == 2) {
                holderType4.js_item_type.setText("未成交");
                holderType4.js_item_button.setText("撤回");
                holderType4.js_item_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Map<Object, Object> resMap = new HashMap<>();
                        resMap.put("tradeIdx", mList.get(position).getTradeIdx());
                        resMap.put("tradeType", mList.get(position).getTradeType());

                        onClickListener.selectedItemNum(resMap);
                    }
                });
            }
        }
        // For a type outside 1 to 4, no branch runs, so the convertView passed in is returned
        // unchanged, which is null when there was nothing to recycle.
        return convertView;
    }

    /**
     * Caches the child views of js_type1_items. Fields are filled once when the view is inflated
     * and read on every later bind of that view.
     */
    class ViewHolderType1 {
        private TextView js_item_guanjia;
        private TextView js_item_shu;
        private TextView js_item_shuliang;
        private TextView js_item_keshouhuo;
        private TextView js_item_chengshudu;
        private TextView js_item_zhuangtai;
        private TextView js_item_jiage;
        private TextView js_item_jishou;
        private ImageView js_item_tupian;

        private TextView zhuangtai;
    }

    /**
     * Caches the child views of js_type2_items, including the withdraw button and order time view.
     */
    class ViewHolderType2 {
        private TextView js_item_guanjia;
        private TextView js_item_shu;
        private TextView js_item_shuliang;
        private TextView js_item_keshouhuo;
        private TextView js_item_chengshudu;
        private TextView js_item_zhuangtai;
        private TextView js_item_jiage;
        private TextView js_item_chehui;
        private ImageView js_item_tupian;

        private TextView time_start;
        private TextView zhuangtai;
    }

    /**
     * Caches the child views of js_type3_items. Its zhuangtai field holds the trade direction
     * label filled in getView.
     */
    class ViewHolderType3 {
        private TextView js_item_guanjia;
        private TextView js_item_shu;
        private TextView js_item_shuliang;
        private TextView js_item_keshouhuo;
        private TextView js_item_chengshudu;
        private TextView js_item_zhuangtai;
        private TextView js_item_jiage;
        private ImageView js_item_tupian;

        private TextView time_end;
        private TextView zhuangtai;
    }

    /**
     * Caches the child views of js_type4_items, including the status label and the action button
     * whose text getView sets.
     */
    class ViewHolderType4 {
        private TextView js_item_guanjia;
        private TextView js_item_shu;
        private TextView js_item_shuliang;
        private TextView js_item_keshouhuo;
        private TextView js_item_chengshudu;
        private TextView js_item_zhuangtai;
        private TextView js_item_jiage;
        private TextView js_item_button;
        private TextView js_item_type;
        private ImageView js_item_tupian;

        private TextView time_start;
        private TextView zhuangtai;
    }

}
