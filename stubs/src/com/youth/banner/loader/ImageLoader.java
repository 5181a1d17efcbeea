// Stand-in for youth Banner 1.4.x ImageLoader: the base the app's GlideImageLoader extends; the
// banner asks it for one ImageView per image and has it show the image's path there.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
