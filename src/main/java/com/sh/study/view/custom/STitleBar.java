/*
 * Title bar view: it inflates its own layout and binds the back, title and function views with
 * ButterKnife. Clicks on the back area and on the function container are forwarded to a single
 * TitleBarListener. setup or setupWithImage must be called to show the wanted parts and install
 * the listener; until then, clicks do nothing. The function slot shows either an image or a text,
 * chosen by FUNCTION_TYPE. The later setters change single parts without touching visibility.
 */
package com.sh.study.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sh.study.R;

/**
 * 顶部标题栏
 */

public class STitleBar extends LinearLayout {

    @BindView(R.id.title_bar_back_icon)
    ImageButton mBackImg;

    @BindView(R.id.title_bar_back)
    RelativeLayout mBackButton;

    @BindView(R.id.title_bar_function_img)
    ImageView mFunctionButton;

    @BindView(R.id.title_bar_function_text)
    TextView mFunctionTextView;

    @BindView(R.id.title_bar_title)
    TextView mTitleTextView;

    @BindView(R.id.title_bar_function_container)
    RelativeLayout mFunctionContainer;

    private TitleBarListener clickListener;

    String subtitle;

    View rootView;

    /**
     * 定义功能按钮的类型
     */
    public enum FUNCTION_TYPE {
        FUNCTION_GONE,
        FUNCTION_IMG,
        FUNCTION_TEXT
    }

    /**
     * Callbacks fired by clickBack and clickFunction; only the listener passed most recently is
     * called.
     */
    public interface TitleBarListener {
        void onBackClick();

        void onFunctionClick();
    }

    public STitleBar(Context context) {
        this(context, null);
    }

    public STitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public STitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot set returns this view itself, so binding rootView fills the
        // fields of this bar.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.title_bar_main, this, true);
        ButterKnife.bind(rootView);
    }

    /**
     * 初始化标题栏，并按类型控制功能按钮的样式
     *
     * @param showBack     是否显示返回按钮
     * @param title        上方居中标题
     * @param functionType 功能按钮的类型
     * @param functionText 功能文字按钮文字
     * @param listener     事件点击监听事件
     */
    public void setup(boolean showBack, String title, FUNCTION_TYPE functionType, String functionText, final TitleBarListener listener) {
        // The listener is replaced on every setup call; passing null makes back and function clicks
        // do nothing.
        clickListener = listener;
        if (showBack) {
            mBackButton.setVisibility(VISIBLE);
        } else {
            mBackButton.setVisibility(GONE);
        }
        // Any value other than FUNCTION_GONE or FUNCTION_IMG, including null, falls into the text
        // branch and shows functionText.
        if (functionType == FUNCTION_TYPE.FUNCTION_GONE) {
            mFunctionButton.setVisibility(GONE);
            mFunctionTextView.setVisibility(GONE);
        } else if (functionType == FUNCTION_TYPE.FUNCTION_IMG) {
            // The image shows whatever was set on it before; this branch does not change it.
            mFunctionButton.setVisibility(VISIBLE);
            mFunctionTextView.setVisibility(GONE);

        } else {
            mFunctionButton.setVisibility(GONE);
            mFunctionTextView.setVisibility(VISIBLE);
            mFunctionTextView.setText(functionText);
        }
        mTitleTextView.setText(title);
    }

    /**
     * Variant that always shows the image slot. The image goes in as a background resource, while
     * setFunctionButton sets the image source, so the two draw on top of each other.
     */
    public void setupWithImage(boolean showBack, String title, int imageID, final TitleBarListener listener) {
        clickListener = listener;
        if (showBack) {
            mBackButton.setVisibility(VISIBLE);
        } else {
            mBackButton.setVisibility(GONE);

        }
        mFunctionButton.setVisibility(VISIBLE);
        mFunctionButton.setBackgroundResource(imageID);
        mFunctionTextView.setVisibility(GONE);
        mTitleTextView.setText(title);
    }


    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    public void setFunctionButton(int imageID) {
        // Sets the image content only; visibility stays as setup left it.
        mFunctionButton.setImageResource(imageID);
    }

    public void setBackButton(int imageID) {
        mBackImg.setImageResource(imageID);
    }

    /**
     * Bound to the whole back area, not only the icon inside it.
     */
    @OnClick(R.id.title_bar_back)
    public void clickBack() {
        if (clickListener != null) {
            clickListener.onBackClick();
        }
    }

    /**
     * Bound to the function container, so taps on either the image or the text reach
     * onFunctionClick.
     */
    @OnClick(R.id.title_bar_function_container)
    public void clickFunction() {
        if (clickListener != null) {
            clickListener.onFunctionClick();
        }
    }
}
