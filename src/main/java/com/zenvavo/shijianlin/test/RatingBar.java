/*
 * Draws five star shapes side by side, each filled from the left in proportion to the shown score,
 * and maps touches to a score. setStar clamps the stored score to 0-5; drawing rounds it to the
 * step size via shownStar, while a touch computes an already stepped value. onMeasure sizes the
 * view to five stars and four gaps plus padding.
 */
package com.zenvavo.shijianlin.test;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars showing a score of 0-5, in whole or half steps. When clickable, a touch sets the
 * score and reports it to the OnRatingChangeListener.
 */
public class RatingBar extends View {

    public enum StepSize {
        Half, Full
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private static final int STAR_COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Star side and gap in pixels, fixed at construction from 16dp and 3dp.
     */
    private final float starSize;
    private final float starGap;
    /**
     * Stored score, within 0 to 5 after setStar. It may hold fractions such as 3.3, which only
     * drawing rounds.
     */
    private float star;
    private StepSize stepSize = StepSize.Full;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        starSize = 16 * density;
        starGap = 3 * density;
    }

    public void setStar(float star) {
        // Clamps rather than rejects: 7 becomes 5 and -1 becomes 0.
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    public void setStepSize(StepSize stepSize) {
        this.stepSize = stepSize;
        invalidate();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    /** The score as drawn: rounded to the nearest half or whole star. */
    private float shownStar() {
        if (stepSize == StepSize.Half) {
            // Half steps double, round and halve: 3.3 gives round(6.6) = 7, so 3.5; 3.2 gives
            // round(6.4) = 6, so 3.0.
            return Math.round(star * 2) / 2f;
        }
        // Math.round rounds halves up, so 2.5 shows 3 stars.
        return Math.round(star);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 the stars are 32px and the gaps 6px, so the content width is 5*32+4*6 =
        // 184px plus padding.
        int width = (int) (STAR_COUNT * starSize + (STAR_COUNT - 1) * starGap) + getPaddingLeft() + getPaddingRight();
        int height = (int) starSize + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an exact parent size, or a smaller at-most size, win over the computed
        // one.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when not clickable lets the touch go to parent views.
        if (!isClickable()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = event.getX() - getPaddingLeft();
            // Each star plus its following gap is one slot, and touched counts slots up to the
            // finger. With 32px stars and 6px gaps, x = 50 gives 1.32: a ceiling of 2 in whole
            // steps, or ceil(2.63)/2 = 1.5 in half steps.
            float touched = x / (starSize + starGap);
            float newStar = stepSize == StepSize.Half
                    ? (float) Math.ceil(touched * 2) / 2f
                    : (float) Math.ceil(touched);
            // The lower bound of 0.5 or 1 means a touch never sets zero. A touch left of the first
            // star gives that minimum; one right of the last star gives 5.
            newStar = Math.max(stepSize == StepSize.Half ? 0.5f : 1f, Math.min(STAR_COUNT, newStar));
            // Fires only on a change, so a drag within one step reports once.
            if (newStar != star) {
                setStar(newStar);
                if (onRatingChangeListener != null) {
                    onRatingChangeListener.onRatingChange(newStar);
                }
            }
        }
        // Consumes every event while clickable, including ACTION_DOWN, so the view keeps receiving
        // the drag's moves.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float shown = shownStar();
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + starGap);
            float top = getPaddingTop();
            starPath(left, top);

            paint.setColor(0xFFDDDDDD);
            canvas.drawPath(path, paint);

            // Fill fraction for star i: with 3.5 shown, star 3 gets 0.5 and is clipped to its left
            // half, and stars 4 and later stay empty.
            float fill = Math.max(0, Math.min(1, shown - i));
            if (fill > 0) {
                paint.setColor(0xFFFFB300);
                // save/restore limits the clip to this star, so the next star draws unclipped.
                canvas.save();
                canvas.clipRect(left, top, left + starSize * fill, top + starSize);
                canvas.drawPath(path, paint);
                canvas.restore();
            }
        }
    }

    /** A five-pointed star inside the square at (left, top) of side starSize. */
    private void starPath(float left, float top) {
        // The shared path is rebuilt for each star before the two draws that use it.
        path.reset();
        float cx = left + starSize / 2f;
        float cy = top + starSize / 2f;
        float outer = starSize / 2f;
        // Inner radius is 0.4 of the outer one; this sets how deep the notches between the points
        // go.
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            // Ten vertices 36 degrees apart, alternating outer point and inner notch; subtracting
            // 90 degrees puts the first point straight up.
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = (k % 2 == 0) ? outer : inner;
            float px = cx + (float) (r * Math.cos(angle));
            float py = cy + (float) (r * Math.sin(angle));
            if (k == 0) {
                path.moveTo(px, py);
            } else {
                path.lineTo(px, py);
            }
        }
        path.close();
    }
}
