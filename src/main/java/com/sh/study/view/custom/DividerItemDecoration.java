/*
 * Draws a drawable as a divider after each laid-out item of a RecyclerView: below the item for a
 * vertical list, or to its right for a horizontal one. getItemOffsets reserves a strip of the
 * divider's intrinsic height or width after each item. onDraw then paints the drawable into that
 * strip, beneath the items. The orientation passed in must match the list's, so that the reserved
 * space and the painted strip line up.
 */
package com.sh.study.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

/**
 * RecyclerView 实现分割线，
 */

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    //RecyclerView的方向有两种为了方便加以两个标识
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;

    private Drawable divider;
    private int orientation;

    private Context context;

    public DividerItemDecoration(Context context, int orientation, int drawableId) {
        this.context = context;
        // The drawable is loaded once and reused for every item; its bounds are reset before each
        // draw.
        divider = ContextCompat.getDrawable(context, drawableId);
        setOrientation(orientation);
    }

    /**
     * 根据RecyclerView的不同方向设置正确的方向
     */
    public void setOrientation(int orientation) {
        // Only the two LinearLayout constants are accepted; any other value throws, including when
        // it comes from the constructor.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;

    }

    /**
     * 方阐述中的parent，如果是垂直放向RecyclerView是竖向扩展，宽度是固定的就是父布局的宽度
     * 高度，有多少个item就有多少个高度
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (orientation == HORIZONTAL) {
            drawHorizontal(c, parent, state);
        } else {
            drawVertical(c, parent, state);
        }
    }

    /**
     * 垂直分布的时候如何画线条
     */
    public void drawVertical(Canvas c, RecyclerView parent, RecyclerView.State state) {
        //开始的位置就是左边的padding
        final int left = parent.getPaddingLeft();
        //结束的位置就是减去右边的padding
        final int right = parent.getWidth() - parent.getPaddingRight();

        //获取有多少个子视图
        final int childCount = parent.getChildCount();

        // Only the children currently attached are visited, so the last visible item also gets a
        // divider.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip starts below the child's bottom margin. For a child bottom of 200, a
            // bottom margin of 10 and a 2 px divider, it covers 210 to 212 and spans the padded
            // width.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Mirror of drawVertical: the strip starts after the right margin, is as wide as the
            // drawable and spans the padded height.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == VERTICAL) {
            // Only the bottom edge, or the right edge, gets space, matching where onDraw paints.
            // Every item is offset, the last one included.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
