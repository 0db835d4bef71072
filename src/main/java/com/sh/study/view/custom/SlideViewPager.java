/*
 * Looping image carousel. For n items it builds n + 2 page views: a copy of the last item in front
 * and a copy of the first at the end. Swiping past either end therefore lands on a copy, and the
 * idle state then jumps to the real page without animation. A Runnable posted every 4 seconds on
 * the view's Handler advances the pager while autoPlay is set; dragging clears the flag, and
 * settling or going idle sets it again. setImagesUrl runs the setup in order: views, then pages
 * and dots, then adapter, listener and auto-play.
 */
package com.sh.study.view.custom;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.sh.study.R;
import com.sh.study.data.model.LoopBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <h2>图片轮播控件</h2>
 */

public class SlideViewPager extends RelativeLayout {
    /*轮播图高度与屏幕宽度的比例*/
    public static final float heightRatio = 240f / 450f;
    /**
     * Holds pageCount + 2 views. Index 0 copies the last item, indexes 1 to pageCount are the
     * items in order, and index pageCount + 1 copies the first.
     */
    private List<ImageView> pageViews;
    private List<ImageView> dotViews;
    /**
     * Pager index from 1 to pageCount + 1. The idle callback keeps it in step, so auto-scroll
     * continues from wherever a swipe left off.
     */
    private int currentPosition;
    /**
     * Number of real items, not counting the two copies.
     */
    private int pageCount;
    private boolean autoPlay;
    private OnImageClickListener onClickListener;
    /**
     * Created on the constructing thread and bound to its looper, which is where the auto-scroll
     * runs.
     */
    private Handler handler = new Handler();
    private ViewPager viewPager;
    private Context context;
    private LinearLayout dotContainer;
    /**
     * 自动播放
     */
    private final Runnable autoScrollRunnable = new Runnable() {
        public void run() {
            if (autoPlay) {
                // Advances by one and wraps after the trailing copy. With 3 items, 3 becomes 4
                // (the copy of item 1, reached with animation), and a stale 4 becomes 1, set
                // without animation. Normally the idle callback has already moved 4 back to 1.
                currentPosition = currentPosition % (pageCount + 1) + 1;
                if (currentPosition == 1) {
                    viewPager.setCurrentItem(currentPosition, false);
                    handler.postDelayed(autoScrollRunnable, 4000);
                } else {
                    viewPager.setCurrentItem(currentPosition);
                    handler.postDelayed(autoScrollRunnable, 4000);
                }
            } else {
                // With autoPlay off the loop keeps polling every 4 seconds, so it resumes without
                // being restarted.
                handler.postDelayed(autoScrollRunnable, 4000);
            }
        }
    };

    /*根据屏幕宽度计算轮播图高度*/
    public int computeHeight(Activity context) {
        // Uses the full display width, not this view's width. For a 1080 px wide display it
        // returns 1080 × 240 / 450 = 576.
        Display mDisplay = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        mDisplay.getMetrics(dm);
        return (int) (dm.widthPixels * heightRatio); // 屏幕宽 * 比例
    }

    public SlideViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Only the lists are created here; the layout is inflated on the first setImagesUrl call.
        initLists();
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideViewPager(Context context) {
        this(context, null);
    }

    public void setOnClick(OnImageClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * 初始化视图队列和小圆点队列
     */
    private void initLists() {
        pageViews = new ArrayList<>();
        dotViews = new ArrayList<>();
    }

    /**
     * 设置轮播图片
     */
    public void setImagesUrl(List<LoopBean> imagesUrl) {
        // The order matters: initViews finds the pager and dot container, setupPages fills that
        // container, and setupViewPager needs the finished pages.
        initViews();
        setupPages(imagesUrl);
        setupViewPager();
    }

    private void initViews() {
        pageViews.clear();
        // The layout is inflated on the first call only; later calls reuse its pager and dots.
        View view = viewPager == null ? LayoutInflater.from(context).inflate(R.layout.view_loop, this, true) : this;
        viewPager = (ViewPager) view.findViewById(R.id.vp);
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        // The context must be an Activity, since computeHeight reads its window; with any other
        // context type this cast throws.
        layoutParams.height = computeHeight((Activity) context);
        viewPager.setLayoutParams(layoutParams);
        dotContainer = (LinearLayout) view.findViewById(R.id.ll_dot);
        dotContainer.removeAllViews();
    }

    /**
     * Only usable after setImagesUrl, because the pager is found there. The height is in pixels
     * and overrides the computed height until the next setImagesUrl call.
     */
    public void setParams(int height) {
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        layoutParams.height = height;
        viewPager.setLayoutParams(layoutParams);
    }

    private void setupPages(List<LoopBean> imagesUrl) {
        // The list must hold at least one item, because dot 0 and the items copied to both ends
        // are read without a size check.
        pageCount = imagesUrl.size();
        //添加小圆点
        dotContainer.removeAllViews();
        dotViews.clear();
        for (int i = 0; i < pageCount; i++) {
            ImageView dotView = new ImageView(context);
            LinearLayout.LayoutParams dotlayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, which is the unit LinearLayout.LayoutParams takes.
            dotlayoutParams.leftMargin = 8;
            dotlayoutParams.rightMargin = 8;
            dotView.setImageResource(R.mipmap.point_unpressed);
            dotContainer.addView(dotView, dotlayoutParams);
            dotViews.add(dotView);
        }
        // With a single item the dots are hidden but still take up space, since INVISIBLE is used
        // rather than GONE.
        dotContainer.setVisibility(pageCount > 1 ? VISIBLE : INVISIBLE);
        dotViews.get(0).setImageResource(R.mipmap.point_pressed);
        for (int i = 0; i <= pageCount + 1; i++) {
            ImageView iamgeview = new ImageView(context);
            iamgeview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            iamgeview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String pic;
            String link;
            // Index 0 shows the last item and index pageCount + 1 the first. For items A, B and C
            // the pages read C, A, B, C, A.
            if (i == 0) {
                pic = imagesUrl.get(pageCount - 1).pic;
                link = imagesUrl.get(pageCount - 1).url;
            } else if (i == pageCount + 1) {
                pic = imagesUrl.get(0).pic;
                link = imagesUrl.get(0).url;
            } else {
                pic = imagesUrl.get(i - 1).pic;
                link = imagesUrl.get(i - 1).url;
            }
            Glide.with(context)
                    .load(pic)
                    .asBitmap()
                    .centerCrop()
                    .dontAnimate()
                    .into(iamgeview);
            // Each page captures its own url, so a tap on a copy reports the same link as the real
            // page.
            final String clickUrl = link;
            iamgeview.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    if (onClickListener != null) {
                        onClickListener.onImageClick(clickUrl);
                    }
                }
            });
            pageViews.add(iamgeview);
        }

    }

    private void setupViewPager() {
        // A fresh adapter over the rebuilt page list. Pages are created once in setupPages and are
        // only added to and removed from the container.
        viewPager.setAdapter(new LoopPagerAdapter());
        viewPager.setFocusable(true);
        // Starts on the first real item, not on the leading copy, and sets the auto-scroll counter
        // to match.
        viewPager.setCurrentItem(1);
        currentPosition = 1;
        // A reused pager still holds the listener of the previous call.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new PageChangeListener());
        startAutoPlay();
    }

    private void startAutoPlay() {
        autoPlay = true;
        // Removing pending posts first keeps repeated setImagesUrl calls from running several
        // loops at once.
        handler.removeCallbacks(autoScrollRunnable);
        handler.postDelayed(autoScrollRunnable, 4000);
    }

    /**
     * Ends the auto-play loop with the view, so the handler no longer holds it and its Activity.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(autoScrollRunnable);
    }

    public interface OnImageClickListener {
        void onImageClick(String url);
    }

    /**
     * Keeps the loop seamless and pauses auto-play while the user drags.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        /**
         * 滚动状态改变，在首尾之间无动画跳转并控制自动播放
         */
        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:
                    // 拖动中
                    autoPlay = false;
                    break;
                case ViewPager.SCROLL_STATE_IDLE:
                    // 空闲
                    if (viewPager.getCurrentItem() == 0) {
                        // Landing on the leading copy jumps to the last real item, and landing on
                        // the trailing copy jumps to item 1. Both jumps skip animation, so the
                        // swipe looks continuous.
                        viewPager.setCurrentItem(pageCount, false);
                    } else if (viewPager.getCurrentItem() == pageCount + 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                    // Syncs the auto-scroll counter with a manual swipe, so the next tick moves on
                    // from here.
                    currentPosition = viewPager.getCurrentItem();
                    autoPlay = true;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    // A fling that settles turns auto-play back on before the idle state is
                    // reached.
                    autoPlay = true;
                    break;
            }
        }

        @Override
        public void onPageSelected(int position) {
            // 选中定位
            for (int i = 0; i < dotViews.size(); ++i) {
                // Pager index minus one gives the dot. For the copies at 0 and pageCount + 1 no
                // dot matches, so all dots show as unselected until the idle jump selects the real
                // page.
                if (i == position - 1) {
                    dotViews.get(i).setImageResource(R.mipmap.point_pressed);
                } else {
                    dotViews.get(i).setImageResource(R.mipmap.point_unpressed);
                }
            }
        }
    }

    class LoopPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Counts the two copies as well, so the pager holds pageCount + 2 pages.
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the prebuilt view for this index and returns it as the key that
            // isViewFromObject compares.
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }
    }

}
