/*
 * Shows a single review entirely from Intent extras, with no network request of its own. onCreate
 * binds the views and fills the texts and a locked star bar from the Bundle. It then hands the
 * avatar and up to three review pictures to load, which fetches each URL with Glide.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.R;
import com.zenvavo.shijianlin.test.RatingBar;
import com.zenvavo.shijianlin.unitTest.RoundedImageView;

/**
 * 评价详情: one review as the list row passed it (Fragment3, Pingjiaxiangqin): the reviewer's
 * name and avatar, stars, time, room type, text and up to three pictures.
 */
public class Pingjiaxiangqing_f3 extends BaseActivity {
    private ImageView pjf3_back;
    private RoundedImageView touxiang;
    private TextView user, time, fangxin, content;
    private RatingBar rb;
    private LinearLayout pjf3_tu;
    /**
     * Slot i shows picture tu(i+1); the loop below pairs it with urls[i].
     */
    private RoundedImageView[] tu = new RoundedImageView[3];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pingjiaxiangqing_f3);
        pjf3_back = (ImageView) findViewById(R.id.pjf3_back);
        touxiang = (RoundedImageView) findViewById(R.id.pjf3_touxiang);
        user = (TextView) findViewById(R.id.pjf3_user);
        time = (TextView) findViewById(R.id.pjf3_time);
        fangxin = (TextView) findViewById(R.id.pjf3_fangxin);
        content = (TextView) findViewById(R.id.pjf3_content);
        rb = (RatingBar) findViewById(R.id.pjf3_rb);
        pjf3_tu = (LinearLayout) findViewById(R.id.pjf3_tu);
        tu[0] = (RoundedImageView) findViewById(R.id.pjf3_tu1);
        tu[1] = (RoundedImageView) findViewById(R.id.pjf3_tu2);
        tu[2] = (RoundedImageView) findViewById(R.id.pjf3_tu3);

        pjf3_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The activity must be started with extras. Without them bundle is null and the first
        // getString throws.
        Bundle bundle = getIntent().getExtras();
        user.setText(bundle.getString("user"));
        fangxin.setText(bundle.getString("fangx"));
        content.setText(bundle.getString("content"));
        time.setText(bundle.getString("time"));
        rb.setClickable(false);
        // xx arrives as an int, so only whole stars are shown here even though half steps are
        // allowed.
        rb.setStar(bundle.getInt("xx"));
        rb.setStepSize(RatingBar.StepSize.Half);
        load(bundle.getString("userimg"), touxiang);

        // num is the review's picture count; only 1 to 3 pictures come as tu1 to tu3.
        int num = bundle.getInt("num");
        String[] urls = {bundle.getString("tu1"), bundle.getString("tu2"), bundle.getString("tu3")};
        // Example: num 2 loads tu1 and tu2 and hides the third slot. num 0 (also what getInt
        // returns for a missing key) or num 4 hides the whole picture row.
        if (num < 1 || num > 3) {
            pjf3_tu.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < 3; i++) {
                if (i < num) {
                    load(urls[i], tu[i]);
                } else {
                    tu[i].setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Glide is given the application context, so the load is bound to the application lifecycle
     * rather than this activity. Nothing is cached on disk, animation is off, and a failed load
     * shows the jiazaishibai drawable.
     */
    private void load(String url, ImageView view) {
        Glide.with(getApplicationContext())
                .load(url)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.jiazaishibai)
                .into(view);
    }
}
