/*
 * Shows a full-screen popup from the draft layout over a translucent background, closed from its
 * back button. After binding, the title bar's top margin is set to the status bar height so the
 * bar sits below it. That height is read by reflection from the platform's internal dimension
 * resources, falling back to a fixed value if any step fails.
 */
package com.sh.study.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sh.study.R;

import java.lang.reflect.Field;

/**
 * 随身笔记页面
 */

public class DraftPopWindow extends PopupWindow{

    private Context context;

    @BindView(R.id.titlebar)
    RelativeLayout mTitleBar;

    private View contentView;

    /**
     * Checks isShowing so a tap arriving after the popup has closed does nothing.
     */
    @OnClick({R.id.iv_back})
    public void clickExit(){
        if(this.isShowing()){
            dismiss();
        }
    }

    public DraftPopWindow(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService( context.LAYOUT_INFLATER_SERVICE );
        contentView = inflater.inflate(R.layout.view_draft_popwindow, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);

        setAnimationStyle(R.style.popwin_anim_vertical_style);

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        ColorDrawable dw = new ColorDrawable(0x90000000);

        setBackgroundDrawable(dw);

        setTouchable(true);

        // The cast assumes the title bar's parent is a LinearLayout; any other parent type throws
        // ClassCastException here.
        LinearLayout.LayoutParams titleLayoutParams = (LinearLayout.LayoutParams)mTitleBar.getLayoutParams();
        titleLayoutParams.topMargin = getStatusBarHeight();
        mTitleBar.setLayoutParams(titleLayoutParams);

    }

    private int getStatusBarHeight(){
        // Returned unchanged when the class, field or resource lookup throws, since every
        // exception is caught below.
        int statusBarHeight = 75;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The field holds a resource id, which getDimensionPixelSize turns into pixels for the
            // current display.
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

}
