/*
 * Shows a QR image for the logged-in member and lets the user share it. onCreate binds the back
 * arrow to finish and has Glide load the image from a URL built from the member index. It also
 * wires the share button to build and show a popup on each tap.
 */
package com.zenvavo.shijianlin.Cunyou.Activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenvavo.shijianlin.Activity.BaseActivity;
import com.zenvavo.shijianlin.R;

/**
 * 我的二维码: the member's wallet QR image (GetQianbaoQRForShare) and a button that opens the share
 * popup.
 */
public class Mine_erweima extends BaseActivity {
    private ImageView erweima_back, erweima_img;
    private Button erweima_share;
    private SelectPicPopupWindow_erweima menuWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_erweima);
        erweima_back = (ImageView) findViewById(R.id.erweima_back);
        erweima_img = (ImageView) findViewById(R.id.erweima_img);
        erweima_share = (Button) findViewById(R.id.erweima_share);

        erweima_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Glide fetches the image and sets it on the view itself, so no callback is written here.
        // The member index from mApp is the only per-user part of the URL.
        Glide.with(this)
                .load("https://api.example/ydh_api/GetQianbaoQRForShare/" + mApp.getMemberIdx() + "/3")
                .into(erweima_img);
        erweima_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh popup is built on every tap, with an empty string and null as its extra
                // arguments. It is shown at the bottom centre of the window, using the share
                // button's view.
                menuWindow = new SelectPicPopupWindow_erweima(Mine_erweima.this, "", null);
                menuWindow.showAtLocation((View) findViewById(R.id.erweima_share),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }
}
