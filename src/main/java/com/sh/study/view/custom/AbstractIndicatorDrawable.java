/*
 * Base for animated loading indicators drawn as a Drawable: a subclass supplies the drawing and a
 * list of ValueAnimators, and this class owns the shared Paint, the bounds and the animator
 * lifecycle. The animators are built once, on the first start(). Each animator's update listener
 * is kept in a map keyed by that animator, so start() can attach it again after stop() has
 * stripped all listeners. A subclass listener typically stores the animated value in a field and
 * calls invalidateIndicator() to ask for a redraw. draw() then hands the shared paint to
 * drawIndicator().
 */
package com.sh.study.view.custom;

import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 封装加载动画使用方案，只需要实现我就可以了
 * 本身可以使用的颜色就是默认的颜色
 */
public abstract class AbstractIndicatorDrawable extends Drawable implements Animatable {

    /** 不存在的空矩形 */
    private static final Rect EMPTY_RECT = new Rect();

    /** 动画创建的标志，防止重复创建 */
    private boolean animatorsCreated;
    /** 动画列表 */
    private ArrayList<ValueAnimator> animators;
    /** 各个动画对应的更新监听 */
    private HashMap<ValueAnimator, AnimatorUpdateListener> updateListeners = new HashMap<ValueAnimator, AnimatorUpdateListener>();

    /** 透明度 */
    private int alpha = 255;
    /** 绘制用的画笔 */
    private Paint paint;

    /** 限制器的范围，默认状态 */
    protected Rect bounds = EMPTY_RECT;

    /**
     * The paint starts opaque white, filled and anti-aliased; a subclass or caller can change the
     * colour through setColor before or after starting.
     */
    public AbstractIndicatorDrawable() {
        super();
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    /**
     * Called for each draw with the shared paint. Implementations read the bounds through
     * getWidth, getCenterX and the like, which are all zero until bounds are first set.
     */
    public abstract void drawIndicator(Canvas canvas, Paint paint);

    /**
     * Called at most once, by the first start(). Returning null leaves the drawable without
     * animation and start() then does nothing. Listeners for the returned animators should be
     * registered through putUpdateListener so that they survive a stop and start.
     */
    public abstract ArrayList<ValueAnimator> createAnimators();

    /**
     * 获取当前绘制的默认颜色
     */
    public int getColor() {
        return paint.getColor();
    }

    /**
     * 设置当前绘制的颜色，包括透明度
     */
    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void setAlpha(int alpha) {
        // Kept in a field so that getAlpha reports the value last passed here.
        this.alpha = alpha;
        paint.setAlpha(alpha);
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Do nothing
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void draw(Canvas canvas) {
        drawIndicator(canvas, paint);
    }

    @Override
    public void start() {
        // Builds the animators lazily on the first call; later calls reuse the same list.
        ensureAnimators();

        // A subclass that returned null from createAnimators gets no animation, and because the
        // created flag is already set it is not asked again.
        if (animators == null)
            return;

        // If the animators have already started, do nothing.
        if (!isAnimatorStarted()) {
            // Listeners are reattached here because endAnimators removes every update listener.
            // Invalidating draws a frame at once instead of waiting for the first update.
            startAnimators();
            invalidateSelf();
        }
    }

    private void startAnimators() {
        for (int i = 0; i < animators.size(); i++) {
            ValueAnimator animator = animators.get(i);
            // A missing map entry is allowed; such an animator runs, but nothing reacts to its
            // values.
            AnimatorUpdateListener updateListener = updateListeners.get(animator);
            if (updateListener != null) {
                animator.addUpdateListener(updateListener);
            }
            animator.start();
        }
    }

    private void endAnimators() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                // Only started animators are touched, so calling stop before start, or twice, does
                // nothing further.
                if (animator != null && animator.isStarted()) {
                    // Listeners come off before end(), so the final value that end() jumps to is
                    // not written into subclass state. The drawable keeps the scales of its last
                    // frame.
                    animator.removeAllUpdateListeners();
                    animator.end();
                }
            }
        }
    }

    /**
     * 如果没有存在示例的化，就先创建出来
     */
    private void ensureAnimators() {
        if (!animatorsCreated) {
            animators = createAnimators();
            animatorsCreated = true;
        }
    }

    @Override
    public void stop() {
        endAnimators();
    }

    /**
     * 以第一个动画的状态为准
     */
    private boolean isAnimatorStarted() {
        // An empty list counts as not started, so start() goes on to startAnimators, which then
        // loops over nothing.
        Iterator<ValueAnimator> iterator = animators.iterator();
        return iterator.hasNext() && iterator.next().isStarted();
    }

    @Override
    public boolean isRunning() {
        // Before start, or with no animators created, nothing is running.
        if (animators == null)
            return false;
        // As in isAnimatorStarted, the first animator stands for all. isRunning stays false while
        // that animator is still in its start delay, whereas isStarted is already true.
        Iterator<ValueAnimator> iterator = animators.iterator();
        return iterator.hasNext() && iterator.next().isRunning();
    }

    public void putUpdateListener(ValueAnimator animator, AnimatorUpdateListener listener) {
        // A second put for the same animator replaces the earlier listener.
        updateListeners.put(animator, listener);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The values are copied into a fresh Rect, so later changes to the framework's Rect are
        // not seen here.
        updateBounds(bounds);
    }

    public void updateBounds(Rect bounds) {
        setBoundsRect(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    public void setBoundsRect(int left, int top, int right, int bottom) {
        // Replaces the shared empty default, so the static EMPTY_RECT itself is never modified.
        this.bounds = new Rect(left, top, right, bottom);
    }

    public void invalidateIndicator() {
        invalidateSelf();
    }

    /**
     * @return 当前绘制的范围
     */
    public Rect getBoundsRect() {
        return bounds;
    }

    public int getWidth() {
        return getBoundsRect().width();
    }

    public int getHeight() {
        return getBoundsRect().height();
    }

    public int getCenterX() {
        return getBoundsRect().centerX();
    }

    public int getCenterY() {
        return getBoundsRect().centerY();
    }

    public float getExactCenterX() {
        return getBoundsRect().exactCenterX();
    }

    public float getExactCenterY() {
        return getBoundsRect().exactCenterY();
    }

}
