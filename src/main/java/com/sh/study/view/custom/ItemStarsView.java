// A row of five stars with the first `level` of them filled (the special's difficulty).
package com.sh.study.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * onMeasure sizes the view to fit five stars. onDraw draws each star from one reused Path, filled
 * or empty by its index.
 */
public class ItemStarsView extends View {
    private static final int STAR_COUNT = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * 12 dp per star and 3 dp between stars, fixed at construction.
     */
    private final float starSize;
    private final float gap;
    private int level;

    public ItemStarsView(Context context) {
        this(context, null);
    }

    public ItemStarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        starSize = 12 * density;
        gap = 3 * density;
    }

    /**
     * Kept between 0 and 5.
     */
    public void setLevel(int level) {
        // Out-of-range input is clamped: 7 gives 5 and -2 gives 0.
        this.level = Math.max(0, Math.min(STAR_COUNT, level));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Desired width is 5 stars plus 4 gaps, that is 72 dp or 144 px at density 2, plus
        // padding. resolveSize lets the parent's spec cap or override it.
        int width = (int) (STAR_COUNT * starSize + (STAR_COUNT - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stars shrink to the content height when it is less than starSize. The gap does not
        // shrink.
        float size = Math.min(starSize, getHeight() - getPaddingTop() - getPaddingBottom());
        // Nothing is drawn when padding leaves no height.
        if (size <= 0) {
            return;
        }
        // Centres the row vertically in the content area.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + gap);
            buildStar(left + size / 2, top + size / 2, size / 2);
            // Stars whose index is below level are filled: level 3 fills the first three.
            paint.setColor(i < level ? Color.parseColor("#ffb400") : Color.parseColor("#e5e5e5"));
            canvas.drawPath(star, paint);
        }
    }

    /**
     * A five-pointed star centred on (cx, cy), first point up.
     */
    private void buildStar(float cx, float cy, float radius) {
        star.reset();
        float inner = radius * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Ten vertices 36 degrees apart, starting at -90 degrees, which points straight up
            // because screen y grows downward. Even steps use the full radius and odd steps the
            // inner 0.4 radius.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? radius : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
