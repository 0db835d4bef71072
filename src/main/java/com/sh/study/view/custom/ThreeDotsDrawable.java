/*
 * Three-dot loading indicator: three circles in a row, centred in the bounds. Each circle is
 * scaled by a value that its own looping animator updates, and staggered starts make the dots
 * pulse in turn.
 */
package com.sh.study.view.custom;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * 三个点的加载动画
 */
public class ThreeDotsDrawable extends AbstractIndicatorDrawable {

    /** 各个小球的标准缩放比例 */
    public static final float DEFAULT_SCALE = 1.0f;

    /** 各个小球的缩放比例 */
    private float[] scales = new float[] { DEFAULT_SCALE, DEFAULT_SCALE, DEFAULT_SCALE };

    public ThreeDotsDrawable() {
    }

    @Override
    public void drawIndicator(Canvas canvas, Paint paint) {
        // The gap is 4 px, and the radius takes 8 px off the smaller side and divides the rest
        // into six. In 100 × 100 bounds the radius is about 15.33 and the step 34.67, so the
        // centres sit at 15.33, 50 and 84.67, and the row touches both edges.
        float radius = (Math.min(getWidth(), getHeight()) - 4.0f * 2) / 6.0f;
        // Starts one step left of centre so that the middle dot lands on the centre. getWidth() /
        // 2 is integer division, so an odd width drops half a pixel.
        float x = getWidth() / 2 - (radius * 2 + 4.0f);
        float y = getHeight() / 2;

        for (int i = 0; i < 3; i++) {
            canvas.save();
            canvas.translate(x + i * radius * 2 + i * 4.0f, y);
            // Scaling after the translate shrinks each circle about its own centre.
            canvas.scale(scales[i], scales[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }

    @Override
    public ArrayList<ValueAnimator> createAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<ValueAnimator>();
        // Staggered starts make the dots shrink and grow one after another. Each cycle runs 1 →
        // 0.3 → 1 over 750 ms, and an INFINITE repeat count repeats it forever.
        int[] delays = new int[] { 120, 240, 360 };
        for (int i = 0; i < 3; i++) {
            final int index = i;
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1f, 0.3f, 1f);
            scaleAnim.setDuration(750);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delays[i]);
            putUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Writes into the array that the next draw reads, then asks for that draw.
                    scales[index] = (float) animation.getAnimatedValue();
                    invalidateIndicator();
                }
            });

            animators.add(scaleAnim);
        }
        return animators;
    }

}
