/*
 * Clips the ImageView's own drawing to a rounded rectangle the size of the view, rebuilt on each
 * draw so it follows size changes.
 */
package com.zenvavo.shijianlin.unitTest;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture is clipped to rounded corners (radius 8dp).
 */
public class RoundedImageView extends ImageView {

    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 8 * getResources().getDisplayMetrics().density;
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // The clip must be set before super.onDraw so the picture draws inside it; the radius is
        // 16px at density 2.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
