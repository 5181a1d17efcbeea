/*
 * Full-screen dialog that shows one bitmap in its layout's image view; a tap on the picture
 * dismisses it.
 */
package com.zenvavo.shijianlin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.zenvavo.shijianlin.R;

/**
 * A picture shown enlarged over the whole screen; a tap closes it.
 */
public class ImageLoadingDialog extends Dialog {
    private ImageView img;

    public ImageLoadingDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(R.layout.imageloadingdialog);
        img = (ImageView) findViewById(R.id.imageloading_img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The image view is found in the constructor, so the picture can be set or replaced before or
     * after the dialog is shown.
     */
    public void setBitmap(Bitmap bitmap) {
        img.setImageBitmap(bitmap);
    }
}
