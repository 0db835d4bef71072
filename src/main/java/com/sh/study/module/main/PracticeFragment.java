/*
 * Shows the practice tab: ad images in a slide pager, score, percent and countdown texts, a mini
 * entry and one row per special, with a StatusView for the loading, error and empty states.
 * initData creates a PracticePresenterImpl, which fetches the data and calls the show methods
 * back. Clicks bound through PracticeFragmentUnbinder and the per-row listeners forward to the
 * presenter. The StatusView retry callback runs initialize again.
 */
package com.sh.study.module.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sh.study.BaseFragment;
import com.sh.study.R;
import com.sh.study.data.model.LoopBean;
import com.sh.study.data.model.PracticeBean;
import com.sh.study.module.setting.SettingActivity;
import com.sh.study.navigation.Navigator;
import com.sh.study.other.util.DisplayUtils;
import com.sh.study.view.custom.ItemStarsView;
import com.sh.study.view.custom.SlideViewPager;
import com.sh.study.view.custom.StatusView;

import java.util.List;

public class PracticeFragment extends BaseFragment implements MainContract.PracticeView {

    public static String TAG = PracticeFragment.class.getSimpleName();
    /**
     * These fields are filled by PracticeFragmentUnbinder and set back to null by its unbind.
     */
    @BindView(R.id.svp_loop)
    SlideViewPager mLoop;
    @BindView(R.id.ll_search)
    LinearLayout mSearch;
    @BindView(R.id.iv_setting)
    ImageView mSetting;
    @BindView(R.id.ll_mini)
    LinearLayout mMini;
    @BindView(R.id.tv_score)
    TextView mSore;
    @BindView(R.id.tv_score_prcent)
    TextView mPercent;
    @BindView(R.id.tv_countdown)
    TextView mCountdown;
    @BindView(R.id.tv_mini)
    TextView mTvMini;
    @BindView(R.id.ll_item_container)
    LinearLayout mItemContainer;
    @BindView(R.id.statusview)
    StatusView mStatusView;
    ImageView mImage;
    /**
     * Set only through setPresenter, which PracticePresenterImpl's constructor calls; every click
     * handler dereferences it.
     */
    private MainContract.PracticePresenter mPresenter;

    @OnClick(R.id.ll_search)
    public void clickSearch() {
        mPresenter.onSearchClick();
    }

    /**
     * Casts to PracticePresenter; a presenter of any other type throws ClassCastException.
     */
    public void setPresenter(MainContract.BasePresenter presenter) {
        mPresenter = (MainContract.PracticePresenter) presenter;
    }

    @Override
    public void finishPage() {
        // Requires the fragment to be attached, since getActivity returns null otherwise.
        getActivity().finish();
    }

    @Override
    public void showLoop(List<LoopBean> list) {
        mLoop.setImagesUrl(list);
    }

    @Override
    public void showScore(PracticeBean.Info info) {

        // Blank fields get defaults that are written back into info, so the caller's object keeps
        // them afterwards.
        if (TextUtils.isEmpty(info.sore)) {
            info.sore = "0";
        }
        if (TextUtils.isEmpty(info.sore_text)) {
            info.sore_text = "预测分";
        }
        // The label is on the first line and the value on the next; the bold span starts at the
        // label's length and runs to the end, covering the newline and the value. Example: with a
        // 3-character label and value 0, the text has length 5 and characters 3 to 5 are bold.
        String sore = info.sore_text + "\n" + info.sore;
        SpannableString sprSore = new SpannableString(sore);
        // EXCLUSIVE_INCLUSIVE differs from the flag on the other two spans only for text inserted
        // later at the span's end; here each TextView gets a fixed string, so all three render
        // alike.
        sprSore.setSpan(new StyleSpan(Typeface.BOLD), info.sore_text.length(), sore.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mSore.setText(sprSore);

        if (TextUtils.isEmpty(info.percent)) {
            info.percent = "0%";
        }
        if (TextUtils.isEmpty(info.percent_text)) {
            info.percent_text = "进面概率";
        }
        String percent = info.percent_text + "\n" + info.percent;
        SpannableString sprpercent = new SpannableString(percent);
        sprpercent.setSpan(new StyleSpan(Typeface.BOLD), info.percent_text.length(), percent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPercent.setText(sprpercent);

        if (TextUtils.isEmpty(info.countdown_info)) {
            info.countdown_info = "距离省考";
        }
        if (TextUtils.isEmpty(info.countdown_text)) {
            info.countdown_text = "还有0天";
        }
        // For the countdown, countdown_info is the plain first line and countdown_text is the bold
        // second line.
        String countdown = info.countdown_info + "\n" + info.countdown_text;
        SpannableString sprcount = new SpannableString(countdown);
        sprcount.setSpan(new StyleSpan(Typeface.BOLD), info.countdown_info.length(), countdown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCountdown.setText(sprcount);
    }

    @Override
    public void showMini(PracticeBean.Mini mini) {
        mTvMini.setText(mini.count + mini.precent);
    }

    @Override
    public void showSpecials(List<PracticeBean.Special> list) {
        // For each special, appends to mItemContainer a full-width item_practice row 36dp high,
        // followed by a divider depending on its id.
        LayoutInflater inflater = LayoutInflater.from(getHostActivity());
        for (final PracticeBean.Special special : list) {
            View item = inflater.inflate(R.layout.item_practice, null);
            TextView title = (TextView) item.findViewById(R.id.iv_item_text);
            TextView percent = (TextView) item.findViewById(R.id.tv_item);
            ItemStarsView isv_item_star = (ItemStarsView) item.findViewById(R.id.isv_item_star);
            ImageView iv_item_icon = (ImageView) item.findViewById(R.id.iv_item_icon);
            percent.setText(special.percent);
            // A null or non-numeric star makes Integer.valueOf throw NumberFormatException; the
            // catch prints it and setLevel is skipped, leaving the stars view as inflated.
            try {
                isv_item_star.setLevel(Integer.valueOf(special.star));
            } catch (Exception e) {
                e.printStackTrace();
            }
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPx(36, getHostActivity()));
            mItemContainer.addView(item, itemParams);
            // The divider is 0.5dp high with 32dp side margins; the params are set on the view
            // itself, so addView(divider) without params uses them too.
            View divider = new View(getHostActivity());
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtils.dpToPx(0.5f, getHostActivity()));
            dividerParams.leftMargin = DisplayUtils.dpToPx(32, getHostActivity());
            dividerParams.rightMargin = DisplayUtils.dpToPx(32, getHostActivity());
            divider.setLayoutParams(dividerParams);
            divider.setBackgroundResource(R.color.gray_e5e5e5);
            title.setText(special.title);
            // Ids 1 to 4 get an icon and a divider after the row, id 5 gets an icon but no
            // divider, and any other id gets neither.
            if (TextUtils.equals(special.id, "1")) {
                iv_item_icon.setImageResource(R.mipmap.sihai_practice_yy_icon);
                mItemContainer.addView(divider, dividerParams);
            } else if (TextUtils.equals(special.id, "2")) {
                mItemContainer.addView(divider);
                iv_item_icon.setImageResource(R.mipmap.sihai_practice_sl_icon);
            } else if (TextUtils.equals(special.id, "3")) {
                mItemContainer.addView(divider);
                iv_item_icon.setImageResource(R.mipmap.sihai_practice_lj_icon);
            } else if (TextUtils.equals(special.id, "4")) {
                mItemContainer.addView(divider);
                iv_item_icon.setImageResource(R.mipmap.sihai_practice_zl_icon);
            } else if (TextUtils.equals(special.id, "5")) {
                iv_item_icon.setImageResource(R.mipmap.sihai_practice_cs_icon);
            }

            // special is final, so each listener captures its own row's element and opens that
            // special through the presenter.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.openSpecial(special);
                }
            });
        }

    }

    @OnClick(R.id.ll_mini)
    public void clickMini(){
        mPresenter.onMiniClick();
    }

    @Override
    public void showStatus(StatusView.STATUS status) {
        mStatusView.setStatus(status);
    }

    /**
     * Returns the host activity, so it is null whenever getActivity is null.
     */
    @Override
    public Context getContext() {
        return getHostActivity();
    }

    @Override
    public View createView() {
        return View.inflate(getHostActivity(), R.layout.fragment_practice, null);
    }

    /**
     * Constructing PracticePresenterImpl calls setPresenter on this view, which sets mPresenter. The
     * presenter must exist before initialize is called.
     */
    @Override
    public void initData() {
        // the presenter attaches itself to this view, which sets mPresenter
        new PracticePresenterImpl(this, new Navigator(getHostActivity()));
        mPresenter.initialize();
        // The setting icon opens SettingActivity directly, without going through the presenter.
        mSetting.setOnClickListener(v -> startActivity(new Intent(getHostActivity(), SettingActivity.class)));

        // Retry runs the whole initialize again: the login check and then a fresh request.
        mStatusView.setOnclickCallBack(new StatusView.OnRetryListener() {
            @Override
            public void onRetry() {
                mPresenter.initialize();
            }
        });
    }

    public boolean isInvalid() {
        return getHostActivity() == null || isDetached() || isRemoving();
    }

    @OnClick(R.id.iv_history)
    public void clickHistory() {
        mPresenter.onHistoryClick();

    }

    @OnClick(R.id.ll_sheetlist)
    public void clickSheetList() {
        mPresenter.onSheetListClick();
    }

    public void onShow() {
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

}
