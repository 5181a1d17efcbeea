/*
 * Builds the rows of a list of reviews held in PinlunBean objects. When Beantype is 1, getView
 * inflates a new pingjia_list row for each position. It copies the reviewer name, room type, text,
 * time, star level and any reply into that row. It then loads the avatar and up to three photos
 * through Glide. A tap on the kuai666 block sends the row's values to the OnWtglItemListener given
 * to the constructor. The adapter keeps the caller's list reference and does not copy the list, so
 * the row count follows whatever that list holds when the list view asks.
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
import com.zenvavo.shijianlin.Cunyou.Bean.PinlunBean;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.test.RatingBar;
import com.zenvavo.shijianlin.unitTest.RoundedImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class PinlunAdapter extends BaseAdapter {

    /**
     * Inflater that getView uses to build every row; it is created from the constructor's context.
     */
    private LayoutInflater mInflater = null;

    private LayoutInflater layoutInflater;
    /**
     * Rows are read from this list by position in getCount and getView, so it must be non-null and
     * every requested position must be below its size.
     */
    private List<PinlunBean> listItems;
    /**
     * Receives the row's data when its kuai666 block is tapped; it is called without a null check,
     * so it must be non-null whenever rows can be tapped.
     */
    private PinlunAdapter.OnWtglItemListener onItemClick;//用来调用接口里面的方法
    private Context context;
    /**
     * Only the value 1 produces a filled row; for any other value getView hands back the
     * convertView it received, unchanged.
     */
    private int Beantype;

    /**
     * Both inflaters come from the same context, which is also kept so Glide can reach the
     * application context.
     */
    public PinlunAdapter(Context context, List<PinlunBean> listItems, PinlunAdapter.OnWtglItemListener onItemClick, int Beantype) {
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
        // The count is the size of the caller's list at this moment, so adding to that list and
        // calling notifyDataSetChanged shows the new rows without building a new adapter.
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Every position gives null here, so callers must take the bean from their own list by
        // position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart; position is the only way to
        // identify a row.
        return 0;
    }

    /**
     * Builds the view for one review: it reads the bean at position, fills a fresh row and
     * attaches the tap listener.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //监听传入的listItems对象 作为data去读取每个Item的数据
        final PinlunBean voteBean = listItems.get(position);
        //承载数据的单例子项ListItemView
        ListItemView listItemView = new ListItemView();
        // The whole binding below runs only for Beantype 1.
        if (Beantype == 1) {
            ViewHolder viewHolder = new ViewHolder();
            // A new row is inflated on every call and convertView is not reused, so the views
            // found below always belong to this position and no visibility or text from another
            // row carries over.
            convertView = mInflater.inflate(R.layout.pingjia_list, null);
            //设置view_holder
            viewHolder.user = convertView.findViewById(R.id.user);
            viewHolder.fangjianleixin = convertView.findViewById(R.id.fangxin);
            viewHolder.text = convertView.findViewById(R.id.text1);
            viewHolder.huifu = convertView.findViewById(R.id.huifu);
            viewHolder.time = convertView.findViewById(R.id.time);
            viewHolder.touxiang = convertView.findViewById(R.id.a1);
            viewHolder.img1 = convertView.findViewById(R.id.t1);
            viewHolder.img2 = convertView.findViewById(R.id.t2);
            viewHolder.img3 = convertView.findViewById(R.id.t3);
            viewHolder.kuai666 = convertView.findViewById(R.id.kuai666);
            viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.rb);
            viewHolder.kuai888 = convertView.findViewById(R.id.kuai888);
            viewHolder.kuai = convertView.findViewById(R.id.kuai);
            // The holder is stored as the row's tag, so later code holding the row view can reach
            // its child views without searching again.
            convertView.setTag(viewHolder);


            //这里通过position获得当前的用户名;
            final int num = listItems.get(position).getNum_tupian();
            final int good_level = listItems.get(position).getGood_level();
            final String user = listItems.get(position).getUserName();
            final String userimg = listItems.get(position).getUserimg();
            final String fangjianleixin = listItems.get(position).getRoomtype();
            final String text = listItems.get(position).getEvaluate_content();
            String evaluate_time = listItems.get(position).getEvaluate_time();
            String evaluate_reply_content = listItems.get(position).getEvaluate_reply_content();
            final String id = listItems.get(position).getEvaluate_member();
            final String tu1 = listItems.get(position).getTu1();
            final String tu2 = listItems.get(position).getTu2();
            final String tu3 = listItems.get(position).getTu3();
            // The level is read a second time here and cast to float for the rating bar.
            final int lve = listItems.get(position).getGood_level();
            final String time = listItems.get(position).getEvaluate_time();
            // The integer level becomes the star value directly; for example, level 4 shows 4.0
            // stars. The half-step setting below only matters for fractional values, and an int
            // level never gives one.
            float star = (float) lve;
            // The bar only displays the score: clicks are turned off and the change listener does
            // nothing.
            viewHolder.ratingBar.setClickable(false);
            viewHolder.ratingBar.setStar(star);
            viewHolder.ratingBar.setStepSize(RatingBar.StepSize.Half);
            viewHolder.ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(float ratingCount) {
                }
            });
//            判断图片的数量
            try {
                // The photo count decides how many slots show. With 1, only img1 shows tu1. With
                // 2, img1 and img2 show tu1 and tu2, and img3 is hidden. With 3, all three show.
                // Any other count, such as 0, hides all three slots and their kuai container.
                if (num == 1) {
                    viewHolder.img1.setVisibility(View.VISIBLE);
                    viewHolder.img2.setVisibility(View.GONE);
                    viewHolder.img3.setVisibility(View.GONE);
                    // Glide is given the application context, so the load is not tied to the
                    // hosting screen's lifecycle. DiskCacheStrategy.NONE keeps images out of the
                    // disk cache. The jiazaishibai drawable replaces an image that fails to load.
                    Glide.with(context.getApplicationContext())
                            .load(tu1)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .error(R.drawable.jiazaishibai)
                            .into(viewHolder.img1);

                } else if (num == 2) {
                    viewHolder.img1.setVisibility(View.VISIBLE);
                    viewHolder.img2.setVisibility(View.VISIBLE);
                    viewHolder.img3.setVisibility(View.GONE);
                    Glide.with(context.getApplicationContext())
                            .load(tu2)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .error(R.drawable.jiazaishibai)
                            .into(viewHolder.img2);
                    Glide.with(context.getApplicationContext())
                            .load(tu1)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .error(R.drawable.jiazaishibai)
                            .into(viewHolder.img1);

                } else if (num == 3) {
                    viewHolder.img1.setVisibility(View.VISIBLE);
                    viewHolder.img2.setVisibility(View.VISIBLE);
                    viewHolder.img3.setVisibility(View.VISIBLE);
                    Glide.with(context.getApplicationContext())
                            .load(tu2)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .error(R.drawable.jiazaishibai)
                            .into(viewHolder.img2);
                    Glide.with(context.getApplicationContext())
                            .load(tu1)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .error(R.drawable.jiazaishibai)
                            .into(viewHolder.img1);
                    // The third image is requested only when tu3 is non-null and non-empty;
                    // otherwise img3 stays visible but Glide puts nothing into it.
                    if (tu3 != null && !tu3.equals(""))
                        Glide.with(context.getApplicationContext())
                                .load(tu3)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .error(R.drawable.jiazaishibai)
                                .into(viewHolder.img3);
                } else {

                    // With no photos, the surrounding kuai block is hidden as well, so the row
                    // leaves no empty photo strip.
                    viewHolder.img1.setVisibility(View.GONE);
                    viewHolder.img2.setVisibility(View.GONE);
                    viewHolder.img3.setVisibility(View.GONE);
                    viewHolder.kuai.setVisibility(View.GONE);

                }
            } catch (Exception e) {

            }
            ViewHolder finalViewHolder2 = viewHolder;
            // The avatar is loaded for every row whatever the photo count, with the same
            // no-disk-cache and error-drawable settings.
            Glide.with(context.getApplicationContext())
                    .load(userimg)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.drawable.jiazaishibai)
                    .into(finalViewHolder2.touxiang);
            //对Item布局打开监听监听器
            viewHolder.kuai666.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The values are final locals captured at bind time, so a tap reports this
                    // row's data as it was when the row was built. The second argument is always
                    // "button". good_level is passed as starNum and the photo count as imgNum, in
                    // the interface's parameter order.
                    onItemClick.OnWtglItemCliek(id, "button", user, userimg, fangjianleixin, text, good_level, num, tu1, tu2, tu3, time);
                }
            });

            viewHolder.user.setText(user);
            viewHolder.fangjianleixin.setText(fangjianleixin);
            viewHolder.text.setText(text);
            // The reply must be non-null because equals is called on it. An empty reply hides the
            // kuai888 block; any other text is written into huifu.
            if (evaluate_reply_content.equals("")) {
                viewHolder.kuai888.setVisibility(View.GONE);
            } else {
                viewHolder.huifu.setText(evaluate_reply_content);
            }
            viewHolder.time.setText(evaluate_time);
        }

        // For Beantype 1 this is the newly inflated row; otherwise it is whatever convertView the
        // list passed in.
        return convertView;
    }

    //    根据URL获取Bitmap实例
    private Bitmap returnBitMap1(String url) {
        // Opens an HTTP connection to url and decodes the response body into a Bitmap on the
        // calling thread. Android rejects network I/O on the main thread, so this must run on a
        // worker thread. A body that cannot be decoded yields null, and an IOException is printed
        // and also yields null.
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
            // Only the input stream is closed here; the HttpURLConnection itself is not
            // disconnected.
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Holds the views of one review row, found once in getView and stored as the row's tag.
     */
    class ViewHolder {
        public TextView user;
        public TextView text;
        /**
         * Block that wraps the reply; it is hidden when the reply text is empty.
         */
        public LinearLayout kuai888;
        public TextView pingfen;
        public RatingBar ratingBar;
        /**
         * Tap target of the row; its click forwards the review to onItemClick.
         */
        public RelativeLayout kuai666;


        public TextView time;
        public TextView huifu;
        public TextView fangjianleixin;
        public RoundedImageView touxiang;
        public RoundedImageView img2;
        public RoundedImageView img3;
        public RoundedImageView img1;
        /**
         * Container of the three photo slots; it is hidden only when the photo count is outside 1
         * to 3.
         */
        public LinearLayout kuai;


    }

    /**
     * 自定义控件集合
     */
    class ListItemView {

        /**
         * Holds view references behind getter and setter pairs; each pair only reads or writes the
         * field of the same name.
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
        private LinearLayout kuai;

        public LinearLayout getKuai() {
            return kuai;
        }

        public void setKuai(LinearLayout kuai) {
            this.kuai = kuai;
        }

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
         * Called when a review row's kuai666 block is tapped, with arguments in this order:
         * reviewer id, "button", name, avatar URL, room type, text, star level, photo count, three
         * photo URLs and time text. Any photo URL may be empty when imgNum is below 3.
         */
        void OnWtglItemCliek(String evaluateId,
                             String buttonOrJump,
                             String userName,
                             String imgUrl,
                             String roomType,
                             String content,
                             int starNum,
                             int imgNum,
                             String imgUrl1,
                             String imgUrl2,
                             String imgUrl3,
                             String TimeTxt
        );
    }

}
