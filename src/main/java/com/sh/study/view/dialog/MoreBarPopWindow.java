/*
 * Shows a wrap-content popup with collect and share actions; tapping either calls the matching
 * MoreBarListener method and then dismisses the popup. The collect view's left icon shows the
 * collected flag and is redrawn by refreshCollectIcon in the constructor and on every setCollected
 * call. Touches outside the popup can close it.
 */
package com.sh.study.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sh.study.R;

/**
 * 更多窗口：收藏和分享
 */

public class MoreBarPopWindow extends PopupWindow {

    private Context context;
    private View contentView;

    private TextView collectView;

    private boolean collected;



    private MoreBarListener listener;

    public interface MoreBarListener {

        void onShare();

        void onCollect();

    }

    public MoreBarPopWindow(Context context, MoreBarListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;

        contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_more_bar, null);
        // The listener is read through the outer instance at click time, so it is the one stored
        // in the constructor.
        contentView.findViewById(R.id.iv_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreBarPopWindow.this.listener.onCollect();
                MoreBarPopWindow.this.dismiss();
            }
        });
        contentView.findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreBarPopWindow.this.listener.onShare();
                MoreBarPopWindow.this.dismiss();
            }
        });

        // Same view as the collect click target above, cast to TextView so its compound drawable
        // can carry the icon.
        collectView = (TextView)contentView.findViewById(R.id.iv_collect);
        // collected is still false here, so a new popup starts with the not-collected icon until
        // setCollected runs.
        refreshCollectIcon();

        setOutsideTouchable(true);

        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
        refreshCollectIcon();
    }

    private void refreshCollectIcon() {
        // Returns without change when either field is missing, leaving the current icon in place.
        if (context == null || collectView == null) {
            return;
        }

        // The chosen drawable is drawn at its own size to the left of the text.
        Drawable icon = android.support.v4.content.ContextCompat.getDrawable(context, collected ? R.mipmap.sihai_collected : R.mipmap.sihai_collect);
        collectView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
    }
}
