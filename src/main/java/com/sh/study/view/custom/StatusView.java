/*
 * Placeholder view that shows one of four states: a loading spinner, an empty message, a tappable
 * error message, or nothing. It inflates and binds its own layout and starts out GONE. setStatus
 * switches visibility, texts and clickability. setOnclickCallBack wires taps on the two texts to a
 * retry callback.
 */
package com.sh.study.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sh.study.R;

/**
 * 有多种状态的view
 */

public class StatusView extends LinearLayout {

    @BindView(R.id.status_img)
    ImageView mImage;

    @BindView(R.id.status_text)
    TextView mText;

    @BindView(R.id.status_text_small)
    TextView mSmallText;

    @BindView(R.id.loading)
    ProgressBar mLoading;

    private Context context;

    public enum STATUS {
        LOADING,//加载中，显示转圈，不可点击
        NOTHING,//无数据
        ERROR,//加载错误，可点击触发再次加载
        INVISIBLE//隐藏视图
    }

    STATUS status;

    OnRetryListener retryListener;

    public interface OnRetryListener {
        void onRetry();
    }

    private View rootView;

    public StatusView(Context context) {
        this(context, null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Inflating with this view as root attaches the layout and returns this view, whose fields
        // ButterKnife then fills from it.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.status_view,this);
        ButterKnife.bind(this,rootView);
        // Hidden until the first setStatus call.
        setVisibility(GONE);

    }


    /**
     * 设置当前的状态
     */
    public void setStatus(STATUS status, String... texts) {
        // Texts are optional. The first replaces the main message. In NOTHING, a second text fills
        // the small line, but only when exactly two are given. Missing texts fall back to
        // defaults.
        this.status = status;
        if (status == STATUS.INVISIBLE) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // ERROR is the only state that turns clickability on, and in it the small line always
            // shows the retry hint.
            if (status == STATUS.ERROR) {
                setInteractive(true);
                mText.setText(texts != null && texts.length > 0 ? texts[0] : "网络链接失败，页面跑丢啦");
                mSmallText.setText("点击加载重试");
            } else if (status == STATUS.NOTHING) {
                mLoading.setVisibility(GONE);
                setInteractive(false);
                mText.setText(texts != null && texts.length > 0 ? texts[0] : "这里什么都没有");
                if (texts != null && texts.length == 2) {
                    mSmallText.setText(texts[1]);
                } else {
                    mSmallText.setText("");
                }
            } else {//加载中
                // Loading shows the spinner and clears the small line; the main text stays blank
                // unless one is given.
                mSmallText.setText("");
                setInteractive(false);
                mText.setText(texts != null && texts.length > 0 ? texts[0] : "");
                mLoading.setVisibility(VISIBLE);
            }

        }
    }

    /**
     * Turning interaction on also hides the spinner; turning it off leaves the spinner to the
     * caller.
     */
    private void setInteractive(boolean shouldInter) {
        if (shouldInter) {
            mLoading.setVisibility(GONE);
            mImage.setClickable(true);
            mSmallText.setClickable(true);
            mText.setClickable(true);
        } else {
            mImage.setClickable(false);
            mSmallText.setClickable(false);
            mText.setClickable(false);
        }
    }

    /**
     * Both texts call the same listener; the image gets no click listener here.
     */
    public void setOnclickCallBack(OnRetryListener listener) {
        retryListener = listener;
        mSmallText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                retryListener.onRetry();
            }
        });
        mText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                retryListener.onRetry();
            }
        });
    }

}
