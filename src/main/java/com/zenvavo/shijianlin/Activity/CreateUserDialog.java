/*
 * A dialog that shows a name field and an image fetched from a fixed endpoint, with a label that
 * fetches the image again. onCreate inflates the layout, loads the image, widens the window to 85%
 * of the screen and gives the confirm and cancel rows the same listener. That listener must
 * therefore tell the two rows apart by view id. text_name and shuax are first assigned in
 * onCreate, so they are null before the dialog is created.
 */
package com.zenvavo.shijianlin.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zenvavo.shijianlin.R;

public class CreateUserDialog extends Dialog {

    private LinearLayout queren, quxiao;
    private View.OnClickListener mClickListener_queren;
    public EditText text_name;
    Activity context;
    private ImageView yanzm;
    public TextView shuax;

    /**
     * Leaves the click listener null, so confirm and cancel get no click handling from this
     * dialog.
     */
    public CreateUserDialog(Activity context) {
        super(context);
        this.context = context;
    }

    public CreateUserDialog(Activity a, int theme, View.OnClickListener mClickListener_queren) {
        super(a, theme);
        this.context = a;
        this.mClickListener_queren = mClickListener_queren;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.create_user_dialog);
        text_name = (EditText) this.findViewById(R.id.user_name);
        yanzm = findViewById(R.id.yanzm);
        shuax =findViewById(R.id.shuax);
        shuax.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Memory and disk caching are both off, so each tap loads a fresh image rather
                // than a cached one. Using the application context keeps the load from being tied
                // to the Activity's lifecycle.
                Glide.with(context.getApplicationContext())
                        .load("https://admin.example/guest_api/getConfirmCode")
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .dontAnimate()
                        .into(yanzm);
            }
        });
        Glide.with(context.getApplicationContext())
                .load("https://admin.example/guest_api/getConfirmCode")
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .into(yanzm);
        //调整dialog背景大小
        Window dialogWindow = this.getWindow();
        WindowManager m = context.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // For example, a display 1080 pixels wide gives a dialog width of 918; the height is left
        // as it was.
        p.width = (int) (d.getWidth() * 0.85);    // 宽度设置为屏幕的0.85
        dialogWindow.setAttributes(p);
        queren = (LinearLayout) findViewById(R.id.queren);
        quxiao = (LinearLayout) findViewById(R.id.quxiao);
        queren.setOnClickListener(mClickListener_queren);
        quxiao.setOnClickListener(mClickListener_queren);

        this.setCancelable(true);
    }



    /**
     * 清除图片内存缓存
     */
    public void clearImageMemoryCache() {
        // Called off the main thread, it returns without clearing anything; exceptions are
        // printed, not thrown.
        try {
            //只有在主线程才能执行此命令
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
