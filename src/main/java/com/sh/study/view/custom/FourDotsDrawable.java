/*
 * Four-dot loading indicator: four circles in a row, centred in the bounds. Each circle is scaled
 * by a value that its own looping animator writes, and the animators start 120 ms apart so the
 * dots pulse one after another. Drawing and animation share state only through the scales array.
 */
package com.sh.study.view.custom;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * 四个点进行加载的动画效果
 */
public class FourDotsDrawable extends AbstractIndicatorDrawable {

    /** 各个小球的标准缩放比例 */
    public static final float DEFAULT_SCALE = 1.0f;

    /** 各个小球的缩放比例 */
    private float[] scales = new float[] { DEFAULT_SCALE, DEFAULT_SCALE, DEFAULT_SCALE, DEFAULT_SCALE, DEFAULT_SCALE };

    public FourDotsDrawable() {
    }

    @Override
    public void drawIndicator(Canvas canvas, Paint paint) {
        // Same spacing as ThreeDotsDrawable but with a divisor of 12, the row starting one and a
        // half steps left of centre. In 100 × 100 bounds, radius ≈ 7.67, with centers at about 21,
        // 40.3, 59.7 and 79.
        float radius = (Math.min(getWidth(), getHeight()) - 4.0f * 2) / 12.0f;
        float x = getWidth() / 2 - 1.5f * (radius * 2 + 4.0f);
        float y = getHeight() / 2;

        for (int i = 0; i < 4; i++) {
            canvas.save();
            // Each step is one diameter plus the 4 px gap. Scaling after the translate shrinks
            // each circle about its own centre.
            canvas.translate(x + i * radius * 2 + i * 4.0f, y);
            canvas.scale(scales[i], scales[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }

    @Override
    public ArrayList<ValueAnimator> createAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<ValueAnimator>();
        // Each animator runs 1 → 0.3 → 1 over 750 ms and repeats forever; the delays only offset
        // their first start.
        int[] delays = new int[] { 120, 240, 360, 480 };
        for (int i = 0; i < 4; i++) {
            final int index = i;
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1f, 0.3f, 1f);
            scaleAnim.setDuration(750);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delays[i]);
            putUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Stores this dot's scale, which drawIndicator reads, and then requests that
                    // redraw.
                    scales[index] = (float) animation.getAnimatedValue();
                    invalidateIndicator();
                }
            });

            animators.add(scaleAnim);
        }
        return animators;
    }

}
