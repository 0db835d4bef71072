// The exam's scratch pad: draws the finger's strokes, with clear, undo and redo.
package com.sh.study.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Touch input builds Path objects kept in strokes, and onDraw replays them. undo and redo move
 * paths between strokes and undone, while current is only the stroke under the finger.
 */
public class DraftTestView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One path per stroke, oldest first.
     */
    private final List<Path> strokes = new ArrayList<>();
    /**
     * Strokes taken back by undo, the last undone on top; a new stroke empties it.
     */
    private final List<Path> undone = new ArrayList<>();
    /**
     * Null between gestures, so a MOVE or UP without a preceding DOWN draws nothing.
     */
    private Path current;

    public DraftTestView(Context context) {
        this(context, null);
    }

    public DraftTestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // 3 dp in pixels, for example 6 px at density 2.
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                current = new Path();
                current.moveTo(x, y);
                // The stroke is added at touch-down so it shows while the finger moves. Clearing
                // undone means redo can't bring back strokes once new ink is laid.
                strokes.add(current);
                undone.clear();
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current != null) {
                    current.lineTo(x, y);
                }
                current = null;
                break;
            // Other actions, such as a second finger, are consumed without a redraw. Returning
            // true keeps the view receiving the rest of the gesture.
            default:
                return true;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Every stroke is redrawn on each frame, so drawing cost grows with the stroke count.
        for (Path stroke : strokes) {
            canvas.drawPath(stroke, paint);
        }
    }

    /**
     * Wipes the pad; cleared strokes can't be brought back.
     */
    public void clear() {
        strokes.clear();
        undone.clear();
        current = null;
        invalidate();
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            // Example: with strokes A, B, C, two undos leave strokes [A] and undone [C, B], and a
            // redo then restores B. current is dropped so a gesture in progress stops extending a
            // stroke that is no longer shown.
            undone.add(strokes.remove(strokes.size() - 1));
            current = null;
            invalidate();
        }
    }

    public void redo() {
        if (!undone.isEmpty()) {
            strokes.add(undone.remove(undone.size() - 1));
            invalidate();
        }
    }
}
