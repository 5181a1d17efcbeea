/*
 * Draws everything on each frame from the view's current size: a full background ring, an arc for
 * the stored progress, and the value with a percent sign centred. setProgress stores the value as
 * given and redraws.
 */
package com.zenvavo.shijianlin.test;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring showing a progress of 0-100 (a tree's maturity): a grey ring, the reached part drawn over
 * it in green from the top, clockwise, and the percentage in the middle.
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float ringWidth = 3 * density;
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The ring is centred and inset by half the stroke, so its outer edge touches the view's
        // shorter side.
        float radius = size / 2f - ringWidth / 2f;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(0xFFDDDDDD);
        canvas.drawCircle(cx, cy, radius, paint);

        paint.setColor(0xFF2E8B57);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Sweeps 3.6 degrees per percent from -90, the top: 25 gives 90 degrees, a quarter ring.
        // The stored value is used as is.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, paint);

        paint.setStyle(Paint.Style.FILL);
        // Text size scales with the ring: a quarter of the shorter side.
        paint.setTextSize(size / 4f);
        paint.setTextAlign(Paint.Align.CENTER);
        // drawText takes a baseline, so subtracting half of descent plus ascent centres the glyph
        // box vertically on cy.
        canvas.drawText(progress + "%", cx, cy - (paint.descent() + paint.ascent()) / 2f, paint);
    }
}
