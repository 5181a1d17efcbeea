/*
 * Binds a list of order beans to list rows, using one of five row layouts picked by a type fixed
 * at construction. Types 1 to 4 each show a single order stage with its own buttons. Type 0 shows
 * a mixed list and picks the labels, visible buttons and actions for each row from the bean's
 * state string. getView inflates a layout only when no recycled view is offered, keeps the found
 * child views in a holder stored as the view's tag, fills the text, loads the picture with Glide
 * and wires the button clicks. Every click builds a new map whose "click" entry tells the one
 * listener which button was pressed, plus whatever order data that button passes.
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
import com.zenvavo.shijianlin.Cunyou.Bean.WdcyddBean;
import com.zenvavo.shijianlin.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every getView branch reads items back as WdcyddBean, so T must be WdcyddBean or a subclass, or
 * binding throws ClassCastException.
 */
public class WdspddAdapter<T> extends BaseAdapter {
    private Context context;
    /**
     * Stored as passed in, with no copy made; getCount and getItem read it directly, so a caller
     * that changes the list should then call notifyDataSetChanged.
     */
    private List<T> mList;
    private LayoutInflater inflater;
    /**
     * Picks the row layout and button set for all rows and is never changed after construction,
     * which is what lets a recycled convertView be cast to the matching holder class.
     */
    private int type;
    /**
     * Gets every button click as a map; it is called with no null check, so it must be non-null
     * whenever a row button can be tapped.
     */
    private OnSpItemSelectedListener onItemClick;

    /**
     * The inflater is built once from the given context so every getView call can reuse it; type
     * should be 0 to 4, because getView returns null for any other value.
     */
    public WdspddAdapter(Context context, List<T> mList, int type, OnSpItemSelectedListener onItemCli) {
        super();
        this.mList = mList;
        this.context = context;
        this.type = type;
        this.inflater = LayoutInflater.from(context);
        this.onItemClick = onItemCli;
    }

    @Override
    public int getCount() {
        // The row count follows the list size; a null list would throw here, so pass an empty list
        // to show no rows.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the element as stored; position must lie in 0..size-1, or List.get throws
        // IndexOutOfBoundsException.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so the id of an item changes when items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each branch uses the same holder pattern: inflate and find children only for a fresh
        // row, otherwise take the holder from the tag, then rebind every shown field, because a
        // recycled row still shows the data of the item it last held.
        if (type == 1) {
            ViewHolderType1 holder = null;
            // A null convertView means the list has no recycled row to hand back, so the layout is
            // inflated and its children are looked up once; later binds of this view skip
            // findViewById.
            if (convertView == null) {
                holder = new ViewHolderType1();
                // With a null parent, the layout_ attributes on the item root are not resolved
                // against the list; the list gives the row default layout params when it adds it.
                convertView = inflater.inflate(R.layout.wdspdd_type1_items, null);
                holder.spdd_item_guanjia = convertView
                        .findViewById(R.id.spdd_item_guanjia);
                holder.spdd_item_type = convertView
                        .findViewById(R.id.spdd_item_type);
                holder.spdd_item_shu = convertView
                        .findViewById(R.id.spdd_item_shu);
                holder.spdd_item_chandi = convertView
                        .findViewById(R.id.spdd_item_chandi);
                holder.spdd_item_shuliang = convertView
                        .findViewById(R.id.spdd_item_shuliang);
                holder.spdd_item_shouhuoren = convertView
                        .findViewById(R.id.spdd_item_shouhuoren);
                holder.spdd_item_dizhi = convertView
                        .findViewById(R.id.spdd_item_dizhi);
                holder.spdd_item_yunfei = convertView
                        .findViewById(R.id.spdd_item_yunfei);
                holder.spdd_item_mashangfukuan = convertView
                        .findViewById(R.id.spdd_item_mashangfukuan);
                holder.spdd_item_tupian = convertView
                        .findViewById(R.id.spdd_item_tupian);
                holder.time = convertView
                        .findViewById(R.id.time);
                // The tag ties the holder to this view, so the else branch can get it back without
                // any lookups.
                convertView.setTag(holder);
            } else {
                // The cast holds because type never changes, so every recycled view came from this
                // same branch and carries a ViewHolderType1 tag.
                holder = (ViewHolderType1) convertView.getTag();
            }
            // Declared final so the click listener below can capture it; each bind makes a new
            // listener holding this row's bean, which replaces the one left by the previous item.
            final WdcyddBean tmpBean = (WdcyddBean) this.mList.get(position);
            holder.spdd_item_guanjia.setText("管家：" + tmpBean.getGuanjia());
            holder.spdd_item_shu.setText(tmpBean.getTitle());
            holder.spdd_item_chandi.setText("产出：" + tmpBean.getChanchu());
            // Worked example: a treetypecount of 5 shows 数量：5斤. String concatenation prints a null
            // value as the text null.
            holder.spdd_item_shuliang.setText("数量：" + tmpBean.getTreetypecount() + "斤");
            holder.spdd_item_shouhuoren.setText("收货人：" + tmpBean.getShoujianren());
            holder.spdd_item_dizhi.setText("地址：" + tmpBean.getDizhi());
            // The freight line reads getShuliang, not the quantity getter; for example,
            // getShuliang of 12 shows 运费：12元.
            holder.spdd_item_yunfei.setText("运费：" + tmpBean.getShuliang() + "元");
            holder.spdd_item_type.setText(tmpBean.getStates());
            holder.time.setText(tmpBean.getCreatetime());

            // Loads through the application context, so the request follows the app lifecycle
            // rather than an activity's. Disk caching is off, so each bind fetches the image
            // again. dontAnimate skips the fade on reused rows, and jiazaishibai is shown if
            // loading fails.
            Glide.with(context.getApplicationContext())
                    .load(tmpBean.getImg())
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.drawable.jiazaishibai)
                    .into(holder.spdd_item_tupian);
            // Pay now puts the order id and order number in the map, plus the freight from
            // getShuliang under key yunfei and the quantity from getTreetypecount under key
            // shuliang. The click value here is the Chinese text, while a type 0 row sends "1" for
            // the same button, so the listener must check for both.
            holder.spdd_item_mashangfukuan.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Map<Object, Object> resMap = new HashMap<>();
                            resMap.put("click", "点击了马上付款");
                            resMap.put("orderid", tmpBean.getId());
                            resMap.put("ordernum", tmpBean.getOrdernum());
                            resMap.put("yunfei", tmpBean.getShuliang());
                            resMap.put("shuliang", tmpBean.getTreetypecount());
                            onItemClick.OnItemSelected(resMap);
                        }
                    }
            );


        } else if (type == 2) {
            // Type 2 rows show no freight and no state label, and their two buttons report only a
            // click code, with no order data.
            ViewHolderType2 holder = null;
            if (convertView == null) {
                holder = new ViewHolderType2();
                convertView = inflater.inflate(R.layout.wdspdd_type2_items, null);
                holder.spdd_item_guanjia = convertView
                        .findViewById(R.id.spdd_item_guanjia);
                holder.spdd_item_shu = convertView
                        .findViewById(R.id.spdd_item_shu);
                holder.spdd_item_chandi = convertView
                        .findViewById(R.id.spdd_item_chandi);
                holder.spdd_item_shuliang = convertView
                        .findViewById(R.id.spdd_item_shuliang);
                holder.spdd_item_shouhuoren = convertView
                        .findViewById(R.id.spdd_item_shouhuoren);
                holder.spdd_item_dizhi = convertView
                        .findViewById(R.id.spdd_item_dizhi);
                holder.spdd_item_tixingfahuo = convertView
                        .findViewById(R.id.spdd_item_tixingfahuo);
                holder.spdd_item_kefu = convertView
                        .findViewById(R.id.spdd_item_kefu);
                holder.spdd_item_tupian = convertView
                        .findViewById(R.id.spdd_item_tupian);
                holder.time = convertView
                        .findViewById(R.id.time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderType2) convertView.getTag();
            }
            // Rebinds every text field, because a recycled row still shows the previous item's
            // values.
            final WdcyddBean tmpBean = (WdcyddBean) this.mList.get(position);
            holder.spdd_item_guanjia.setText("管家：" + tmpBean.getGuanjia());
            holder.spdd_item_shu.setText(tmpBean.getTitle());
            holder.spdd_item_chandi.setText("产出：" + tmpBean.getChanchu());
            holder.spdd_item_shuliang.setText("数量：" + tmpBean.getTreetypecount() + "斤");
            holder.spdd_item_shouhuoren.setText("收货人：" + tmpBean.getShoujianren());
            holder.spdd_item_dizhi.setText("地址：" + tmpBean.getDizhi());
            holder.time.setText(tmpBean.getCreatetime());
            // The map holds only click = "1", with no order id. The same code means pay now when
            // it comes from a type 0 row, so the listener has to know which type its adapter was
            // built with.
            holder.spdd_item_tixingfahuo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<Object, Object> resMap = new HashMap<>();
                    resMap.put("click", "1");
                    onItemClick.OnItemSelected(resMap);
                }
            });

            Glide.with(context.getApplicationContext())
                    .load(tmpBean.getImg())
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.drawable.jiazaishibai)
                    .into(holder.spdd_item_tupian);


            // Customer service reports click = "2", again with no order id.
            holder.spdd_item_kefu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<Object, Object> resMap = new HashMap<>();
                    resMap.put("click", "2");
                    onItemClick.OnItemSelected(resMap);
                }
            });

        } else if (type == 3) {
            // Type 3 rows offer logistics and confirm receipt, and both buttons pass the order id
            // under key id.
            ViewHolderType3 holder = null;
            if (convertView == null) {
                holder = new ViewHolderType3();
                convertView = inflater.inflate(R.layout.wdspdd_type3_items, null);
                holder.spdd_item_guanjia = convertView
                        .findViewById(R.id.spdd_item_guanjia);
                holder.spdd_item_shu = convertView
                        .findViewById(R.id.spdd_item_shu);
                holder.spdd_item_chandi = convertView
                        .findViewById(R.id.spdd_item_chandi);
                holder.spdd_item_shuliang = convertView
                        .findViewById(R.id.spdd_item_shuliang);
                holder.spdd_item_shouhuoren = convertView
                        .findViewById(R.id.spdd_item_shouhuoren);
                holder.spdd_item_dizhi = convertView
                        .findViewById(R.id.spdd_item_dizhi);
                holder.spdd_item_chakanwuliu = convertView
                        .findViewById(R.id.spdd_item_chakanwuliu);
                holder.spdd_item_querenshouhuo = convertView
                        .findViewById(R.id.spdd_item_querenshouhuo);
                holder.spdd_item_tupian = convertView
                        .findViewById(R.id.spdd_item_tupian);
                holder.time = convertView
                        .findViewById(R.id.time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderType3) convertView.getTag();
            }
            // As in the other branches, every field is rebound, because the row may be a recycled
            // one.
            final WdcyddBean tmpBean = (WdcyddBean) this.mList.get(position);
            holder.spdd_item_guanjia.setText("管家：" + tmpBean.getGuanjia());
            holder.time.setText(tmpBean.getCreatetime());
            holder.spdd_item_shu.setText(tmpBean.getTitle());
            holder.spdd_item_chandi.setText("产出：" + tmpBean.getChanchu());
            holder.spdd_item_shuliang.setText("数量：" + tmpBean.getTreetypecount() + "斤");
            holder.spdd_item_shouhuoren.setText("收货人：" + tmpBean.getShoujianren());
            holder.spdd_item_dizhi.setText("地址：" + tmpBean.getDizhi());
            Glide.with(context.getApplicationContext())
                    .load(tmpBean.getImg())
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.drawable.jiazaishibai)
                    .into(holder.spdd_item_tupian);


            // Logistics sends the Chinese text as its click value, while a type 0 row sends "31"
            // for the same button.
            holder.spdd_item_chakanwuliu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<Object, Object> resMap = new HashMap<>();
                    resMap.put("click", "点击了查看物流");
                    resMap.put("id", tmpBean.getId());
                    onItemClick.OnItemSelected(resMap);
                }
            });

            // Confirm receipt sends "32", the same code a type 0 row uses in state 3, so one
            // listener branch can handle both.
            holder.spdd_item_querenshouhuo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<Object, Object> resMap = new HashMap<>();
                    resMap.put("click", "32");
                    resMap.put("id", tmpBean.getId());
                    onItemClick.OnItemSelected(resMap);
                }
            });
        } else if (type == 4) {
            // Type 4 rows have a single after-sales button and no freight or state label.
            ViewHolderType4 holder = null;
            if (convertView == null) {
                holder = new ViewHolderType4();
                convertView = inflater.inflate(R.layout.wdspdd_type4_items, null);
                holder.spdd_item_guanjia = convertView
                        .findViewById(R.id.spdd_item_guanjia);
                holder.spdd_item_shu = convertView
                        .findViewById(R.id.spdd_item_shu);
                holder.spdd_item_chandi = convertView
                        .findViewById(R.id.spdd_item_chandi);
                holder.spdd_item_shuliang = convertView
                        .findViewById(R.id.spdd_item_shuliang);
                holder.spdd_item_shouhuoren = convertView
                        .findViewById(R.id.spdd_item_shouhuoren);
                holder.spdd_item_dizhi = convertView
                        .findViewById(R.id.spdd_item_dizhi);
                holder.spdd_item_shouhou = convertView
                        .findViewById(R.id.spdd_item_shouhou);
                holder.spdd_item_tupian = convertView
                        .findViewById(R.id.spdd_item_tupian);
                holder.time = convertView
                        .findViewById(R.id.time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderType4) convertView.getTag();
            }
            final WdcyddBean tmpBean = (WdcyddBean) this.mList.get(position);
            holder.spdd_item_guanjia.setText("管家：" + tmpBean.getGuanjia());
            holder.spdd_item_shu.setText(tmpBean.getTitle());
            holder.spdd_item_chandi.setText("产出：" + tmpBean.getChanchu());
            holder.spdd_item_shuliang.setText("数量：" + tmpBean.getTreetypecount() + "斤");
            holder.spdd_item_shouhuoren.setText("收货人：" + tmpBean.getShoujianren());
            holder.spdd_item_dizhi.setText("地址：" + tmpBean.getDizhi());
            holder.time.setText(tmpBean.getCreatetime());
            // After-sales reports only its click text. The type 0 after-sales button, by contrast,
            // also passes the order id.
            holder.spdd_item_shouhou.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<Object, Object> resMap = new HashMap<>();
                    resMap.put("click", "点击了售后");
                    onItemClick.OnItemSelected(resMap);
                }
            });
            Glide.with(context.getApplicationContext())
                    .load(tmpBean.getImg())
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.drawable.jiazaishibai)
                    .into(holder.spdd_item_tupian);
        } else if (type == 0) {
            // Type 0 uses one layout for every state and reshapes it for each row.
            // spdd_item_querenshouhuo is the main button, and its text and action change.
            // spdd_item_chakanwuliu is a second button, and text1 is the freight line.
            ViewHolderType0 holder = null;
            if (convertView == null) {
                holder = new ViewHolderType0();
                convertView = inflater.inflate(R.layout.wdspdd_type5_items, null);
                holder.time = convertView
                        .findViewById(R.id.time);
                holder.spdd_item_guanjia = convertView
                        .findViewById(R.id.spdd_item_guanjia);
                holder.spdd_item_type = convertView
                        .findViewById(R.id.spdd_item_type);
                holder.spdd_item_shu = convertView
                        .findViewById(R.id.spdd_item_shu);
                holder.spdd_item_chandi = convertView
                        .findViewById(R.id.spdd_item_chandi);
                holder.spdd_item_shuliang = convertView
                        .findViewById(R.id.spdd_item_shuliang);
                holder.spdd_item_shouhuoren = convertView
                        .findViewById(R.id.spdd_item_shouhuoren);
                holder.spdd_item_dizhi = convertView
                        .findViewById(R.id.spdd_item_dizhi);

                holder.spdd_item_tupian = convertView
                        .findViewById(R.id.spdd_item_tupian);
                holder.spdd_item_chakanwuliu = convertView
                        .findViewById(R.id.spdd_item_chakanwuliu);
                holder.spdd_item_querenshouhuo = convertView
                        .findViewById(R.id.spdd_item_querenshouhuo);
                holder.text1 = convertView
                        .findViewById(R.id.text1);

                holder.spdd_item_type = convertView
                        .findViewById(R.id.spdd_item_type);

                holder.time = convertView
                        .findViewById(R.id.time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderType0) convertView.getTag();
            }
            // A bean whose state is none of "1" to "4" binds the shared fields and leaves the
            // buttons without an action.
            final WdcyddBean tmpBean = (WdcyddBean) this.mList.get(position);

            // getState must be non-null, or equals throws NullPointerException. Each branch sets
            // the visibility of text1 and spdd_item_chakanwuliu and replaces the main button's
            // text and listener, because a recycled row may still carry another state's setup.
            // Without these resets, for example, a 客服 button left from a state 2 row would stay
            // visible on a state 1 row.
            if (tmpBean.getState().equals("1")) {
                holder.spdd_item_guanjia.setText("管家：" + tmpBean.getGuanjia());
                holder.spdd_item_shu.setText(tmpBean.getTitle());
                holder.spdd_item_chandi.setText("产出：" + tmpBean.getChanchu());
                holder.spdd_item_shuliang.setText("数量：" + tmpBean.getTreetypecount() + "斤");
                holder.spdd_item_shouhuoren.setText("收货人：" + tmpBean.getShoujianren());
                holder.spdd_item_dizhi.setText("地址：" + tmpBean.getDizhi());
                holder.spdd_item_type.setText(tmpBean.getStates());
                holder.time.setText(tmpBean.getCreatetime());

                Glide.with(context.getApplicationContext())
                        .load(tmpBean.getImg())
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.drawable.jiazaishibai)
                        .into(holder.spdd_item_tupian);

                // State 1 hides the second button and shows the freight in text1; for example,
                // getShuliang of 12 gives 运费：12元.
                holder.spdd_item_chakanwuliu.setVisibility(View.GONE);
                holder.text1.setVisibility(View.VISIBLE);
                holder.text1.setText("运费：" + tmpBean.getShuliang() + "元");
                holder.spdd_item_querenshouhuo.setText("马上付款");
                // Pay now sends click "1" with the same orderid, ordernum, yunfei and shuliang
                // keys as the type 1 row.
                holder.spdd_item_querenshouhuo.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Map<Object, Object> resMap = new HashMap<>();
                                resMap.put("click", "1");
                                resMap.put("orderid", tmpBean.getId());
                                resMap.put("ordernum", tmpBean.getOrdernum());
                                resMap.put("yunfei", tmpBean.getShuliang());
                                resMap.put("shuliang", tmpBean.getTreetypecount());
                                onItemClick.OnItemSelected(resMap);
                            }
                        }
                );
            } else if (tmpBean.getState().equals("2")) {
                holder.spdd_item_type.setText(tmpBean.getStates());
                holder.time.setText(tmpBean.getCreatetime());
                holder.spdd_item_guanjia.setText("管家：" + tmpBean.getGuanjia());
                holder.spdd_item_shu.setText(tmpBean.getTitle());
                holder.spdd_item_chandi.setText("产出：" + tmpBean.getChanchu());
                holder.spdd_item_shuliang.setText("数量：" + tmpBean.getTreetypecount() + "斤");
                holder.spdd_item_shouhuoren.setText("收货人：" + tmpBean.getShoujianren());
                holder.spdd_item_dizhi.setText("地址：" + tmpBean.getDizhi());
                Glide.with(context.getApplicationContext())
                        .load(tmpBean.getImg())
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.drawable.jiazaishibai)
                        .into(holder.spdd_item_tupian);

                // State 2 hides the freight. It makes the second button visible again, because a
                // state 1 or state 4 row may have hidden it, and relabels it 客服.
                holder.text1.setVisibility(View.GONE);
                holder.spdd_item_chakanwuliu.setVisibility(View.VISIBLE);
                holder.spdd_item_chakanwuliu.setText("客服");
                // Customer service sends "21" with the order id.
                holder.spdd_item_chakanwuliu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Map<Object, Object> resMap = new HashMap<>();
                        resMap.put("click", "21");
                        resMap.put("id", tmpBean.getId());
                        onItemClick.OnItemSelected(resMap);
                    }
                });

                holder.spdd_item_querenshouhuo.setText("提醒发货");
                // Remind shipping sends "22" with the order id.
                holder.spdd_item_querenshouhuo.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Map<Object, Object> resMap = new HashMap<>();
                                resMap.put("click", "22");
                                resMap.put("id", tmpBean.getId());
                                onItemClick.OnItemSelected(resMap);
                            }
                        }
                );
            } else if (tmpBean.getState().equals("3")) {
                holder.spdd_item_type.setText(tmpBean.getStates());
                holder.time.setText(tmpBean.getCreatetime());
                holder.spdd_item_guanjia.setText("管家：" + tmpBean.getGuanjia());
                holder.spdd_item_shu.setText(tmpBean.getTitle());
                holder.spdd_item_chandi.setText("产出：" + tmpBean.getChanchu());
                holder.spdd_item_shuliang.setText("数量：" + tmpBean.getTreetypecount() + "斤");
                holder.spdd_item_shouhuoren.setText("收货人：" + tmpBean.getShoujianren());
                holder.spdd_item_dizhi.setText("地址：" + tmpBean.getDizhi());
                Glide.with(context.getApplicationContext())
                        .load(tmpBean.getImg())
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.drawable.jiazaishibai)
                        .into(holder.spdd_item_tupian);


                // State 3 makes the second button the logistics action ("31") and the main button
                // confirm receipt ("32"), and both pass the order id.
                holder.spdd_item_chakanwuliu.setVisibility(View.VISIBLE);
                holder.text1.setVisibility(View.GONE);
                holder.spdd_item_chakanwuliu.setText("查看物流");
                holder.spdd_item_chakanwuliu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Map<Object, Object> resMap = new HashMap<>();
                        resMap.put("click", "31");
                        resMap.put("id", tmpBean.getId());
                        onItemClick.OnItemSelected(resMap);
                    }
                });


                holder.spdd_item_querenshouhuo.setText("确认收货");
                holder.spdd_item_querenshouhuo.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Map<Object, Object> resMap = new HashMap<>();
                                resMap.put("click", "32");
                                resMap.put("id", tmpBean.getId());
                                onItemClick.OnItemSelected(resMap);
                            }
                        }
                );
            } else if (tmpBean.getState().equals("4")) {
                holder.time.setText(tmpBean.getCreatetime());
                holder.spdd_item_type.setText(tmpBean.getStates());
                holder.spdd_item_guanjia.setText("管家：" + tmpBean.getGuanjia());
                holder.spdd_item_shu.setText(tmpBean.getTitle());
                holder.spdd_item_chandi.setText("产出：" + tmpBean.getChanchu());
                holder.spdd_item_shuliang.setText("数量：" + tmpBean.getTreetypecount() + "斤");
                holder.spdd_item_shouhuoren.setText("收货人：" + tmpBean.getShoujianren());
                holder.spdd_item_dizhi.setText("地址：" + tmpBean.getDizhi());
                Glide.with(context.getApplicationContext())
                        .load(tmpBean.getImg())
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.drawable.jiazaishibai)
                        .into(holder.spdd_item_tupian);
                // State 4 hides both the freight and the second button, leaving after-sales as the
                // only action; it sends "4" with the order id.
                holder.text1.setVisibility(View.GONE);
                holder.spdd_item_chakanwuliu.setVisibility(View.GONE);
                holder.spdd_item_querenshouhuo.setText("售后");
                holder.spdd_item_querenshouhuo.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Map<Object, Object> resMap = new HashMap<>();
                                resMap.put("click", "4");
                                resMap.put("id", tmpBean.getId());
                                onItemClick.OnItemSelected(resMap);
                            }
                        }
                );
            } else {
                holder.time.setText(tmpBean.getCreatetime());
                holder.spdd_item_type.setText(tmpBean.getStates());
                holder.spdd_item_guanjia.setText("管家：" + tmpBean.getGuanjia());
                holder.spdd_item_shu.setText(tmpBean.getTitle());
                holder.spdd_item_chandi.setText("产出：" + tmpBean.getChanchu());
                holder.spdd_item_shuliang.setText("数量：" + tmpBean.getTreetypecount() + "斤");
                holder.spdd_item_shouhuoren.setText("收货人：" + tmpBean.getShoujianren());
                holder.spdd_item_dizhi.setText("地址：" + tmpBean.getDizhi());
                Glide.with(context.getApplicationContext())
                        .load(tmpBean.getImg())
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.drawable.jiazaishibai)
                        .into(holder.spdd_item_tupian);
                // The main button stays visible but with empty text, and only text1 and the second
                // button are hidden.
                holder.text1.setVisibility(View.GONE);
                holder.spdd_item_chakanwuliu.setVisibility(View.GONE);
                holder.spdd_item_querenshouhuo.setText("");
                holder.spdd_item_querenshouhuo.setOnClickListener(null);
            }
        } else {
            // Any type outside 0 to 4 hands null back to the list instead of a row view.
            return null;
        }

        // When a view was recycled, this is the same instance that was passed in, now bound to
        // this position's item.
        return convertView;
    }

    /**
     * Keeps the child views of the type 1 layout so that rebinding a recycled row needs no
     * lookups; only the type 1 branch of getView fills it.
     */
    class ViewHolderType1 {
        private TextView spdd_item_guanjia;//管家
        private TextView spdd_item_shu;//树
        private TextView spdd_item_chandi;//产地
        private TextView spdd_item_shuliang;//数量
        private TextView spdd_item_shouhuoren;//收货人
        private TextView spdd_item_dizhi;//地址
        private TextView spdd_item_yunfei;//运费
        private TextView spdd_item_type;//状态(已发货,等待收货）
        private ImageView spdd_item_tupian;//树的图片
        private TextView spdd_item_mashangfukuan;//立即付款

        private TextView time;
    }

    /**
     * Holder for the type 2 layout, whose two buttons are remind shipping and customer service.
     */
    class ViewHolderType2 {
        private TextView spdd_item_guanjia;//管家
        private TextView spdd_item_shu;//树
        private TextView spdd_item_chandi;//产地
        private TextView spdd_item_shuliang;//数量
        private TextView spdd_item_shouhuoren;//收货人
        private TextView spdd_item_dizhi;//地址

        private TextView spdd_item_kefu;//客服
        private TextView spdd_item_tixingfahuo;//提醒发货
        private ImageView spdd_item_tupian;//树的图片

        private TextView time;
    }

    /**
     * Holder for the type 3 layout, whose two buttons are logistics and confirm receipt.
     */
    class ViewHolderType3 {
        private TextView spdd_item_guanjia;//管家
        private TextView spdd_item_shu;//树
        private TextView spdd_item_chandi;//产地
        private TextView spdd_item_shuliang;//数量
        private TextView spdd_item_shouhuoren;//收货人
        private TextView spdd_item_dizhi;//地址

        private TextView spdd_item_chakanwuliu;//查看物流
        private TextView spdd_item_querenshouhuo;//确认收货
        private ImageView spdd_item_tupian;//树的图片

        private TextView time;
    }

    /**
     * Holder for the type 4 layout, which has only the after-sales button.
     */
    class ViewHolderType4 {
        private TextView spdd_item_guanjia;//管家
        private TextView spdd_item_shu;//树
        private TextView spdd_item_chandi;//产地
        private TextView spdd_item_shuliang;//数量
        private TextView spdd_item_shouhuoren;//收货人
        private TextView spdd_item_dizhi;//地址

        private TextView spdd_item_shouhou;//售后
        private ImageView spdd_item_tupian;//树的图片

        private TextView time;
    }

    /**
     * Holder for the one layout shared by every type 0 row, inflated from the type5 layout file;
     * getView shows the freight through text1 and runs every main action through
     * spdd_item_querenshouhuo.
     */
    class ViewHolderType0 {
        private TextView spdd_item_guanjia;//管家
        private TextView spdd_item_shu;//树
        private TextView spdd_item_chandi;//产地
        private TextView spdd_item_shuliang;//数量
        private TextView spdd_item_shouhuoren;//收货人
        private TextView spdd_item_dizhi;//地址
        private TextView spdd_item_yunfei;//运费
        /**
         * The freight line, made visible only for state 1 rows and hidden for every other state.
         */
        private TextView text1;
        private TextView spdd_item_type;//订单状态
        private ImageView spdd_item_tupian;//树的图片

        private TextView spdd_item_chakanwuliu;//查看物流
        private TextView spdd_item_querenshouhuo;//确认收货
        private TextView spdd_item_mashangfukuan;//马上付款

        private TextView time;
    }

    /**
     * One callback for every button of every row type. The map's click entry names the action, and
     * depending on the button the keys id, orderid, ordernum, yunfei and shuliang carry the order
     * data.
     */
    public interface OnSpItemSelectedListener {
        void OnItemSelected(Map<Object, Object> res);//子项选中
    }
}
