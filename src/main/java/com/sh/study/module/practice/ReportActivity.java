/*
 * Shows a practice report: initViews builds the presenter and the title bar, and presenter is
 * assigned only through setPresenter. showReport passes the bean's info to showInfo, which fills
 * the header in one of three layouts picked by the exam type. It passes the bean's list to
 * showTypeList, which adds a row per entry with a count, a percent and a progress bar.
 */
package com.sh.study.module.practice;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sh.study.BaseActivity;
import com.sh.study.R;
import com.sh.study.data.model.ReportBean;
import com.sh.study.module.doexam.DoExamPresenter;
import com.sh.study.navigation.Navigator;
import com.sh.study.other.util.DisplayUtils;
import com.sh.study.view.custom.STitleBar;
import com.sh.study.view.custom.StatusView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReportActivity extends BaseActivity implements ReportContract.ReportView {
    @BindView(R.id.titlebar)
    STitleBar mSTitleBar;

    private ReportContract.ReportPresenter presenter;
    @BindView(R.id.statusview)
    StatusView mStatusView;
    @BindView(R.id.rl_exploits)
    RelativeLayout mExploits;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_date)
    TextView mDate;
    @BindView(R.id.tv_right_count)
    TextView mRightCount;
    @BindView(R.id.tv_right_count_tip)
    TextView mScoreTitle;
    @BindView(R.id.tv_exploits_percent)
    TextView mPercent;
    @BindView(R.id.tv_exploits_score)
    TextView mExploitsTitle;


    @BindView(R.id.item_container)
    LinearLayout mItemContainer;


    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    public void initViews() {

        // The object is not kept, so onClick works only if its construction called setPresenter;
        // otherwise presenter is null.
        new ReportPresenterImpl(this, new Navigator(this));

        mSTitleBar.setup(true, "练习报告", STitleBar.FUNCTION_TYPE.FUNCTION_GONE, "", new STitleBar.TitleBarListener() {


            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onFunctionClick() {

            }
        });
    }

    @OnClick({R.id.tv_all_explain, R.id.tv_error_explain})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_all_explain://全解析
                presenter.startPractice();
                break;
            case R.id.tv_error_explain://查看错题解析
                presenter.startPracticeAll();
                break;
        }
    }

    public void setPresenter(ReportContract.ReportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showStatus(StatusView.STATUS status) {
        mStatusView.setStatus(status);
    }

    /**
     * Only the three listed type values change the header, and any other value leaves it as the
     * layout defines. The branch taken needs a non-null info, and outside the mini branch's try it
     * needs non-null strings wherever length() is read.
     */
    public void showInfo(ReportBean.Info info, int type) {
        if (type == DoExamPresenter.TYPE_MINI) {
            mExploits.setVisibility(View.VISIBLE);
            mTitle.setText(info.title);
            mScoreTitle.setText("做对/全部题目");
            String strPercent = "击败" + info.percent + "%的考生";
            String score = info.truecount + "/" + info.count;

            // Any exception in this block is swallowed, so the steps after the failing one are
            // skipped and those views keep their earlier text.
            try {

                SpannableString spannablePerCent = new SpannableString(strPercent);
                // For percent "85" the text is "击败85%的考生"; the span from 2 to 3 + 2 = 5 covers
                // "85%", which is set to 18dp and blue.
                spannablePerCent.setSpan(new AbsoluteSizeSpan(DisplayUtils.dpToPx(18, this)), 2, 3 + info.percent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannablePerCent.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.blue_23b4de)), 2, 3 + info.percent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mPercent.setText(spannablePerCent);

                // date is read as seconds: appending "000" multiplies it by 1000, so "123" becomes
                // 123000 ms. A non-numeric date throws here and skips the score below.
                long mill = Long.valueOf(info.date + "000");
                SimpleDateFormat formatter = new SimpleDateFormat("M月d日 E");

                mDate.setText(formatter.format(new Date(mill)));

                SpannableString spannableSCore = new SpannableString(score);
                // Only the correct count is enlarged to 25dp: for "7/10" the span from 0 to 1
                // covers "7".
                spannableSCore.setSpan(new AbsoluteSizeSpan(DisplayUtils.dpToPx(25, this)), 0, info.truecount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mRightCount.setText(spannableSCore);
            } catch (Exception e) {

            }
        } else if (type == DoExamPresenter.TYPE_SHEET) {
            mExploits.setVisibility(View.VISIBLE);
            mTitle.setText(info.title);
            mDate.setText(info.title2);
            mScoreTitle.setText(info.title3);
            mRightCount.setText(info.rank);

            if (!TextUtils.isEmpty(info.title4) && !TextUtils.isEmpty(info.title5)) {
                // The newline is written back into info.title4, and the span offsets count it:
                // "Rank" and "3" give "Rank\n3", with 12dp on 5 to 6, which is the second line.
                info.title4 = info.title4 + "\n";
                SpannableString spannablePerCent = new SpannableString(info.title4 + info.title5);
                spannablePerCent.setSpan(new AbsoluteSizeSpan(DisplayUtils.dpToPx(12, this)), info.title4.length(), info.title4.length() + info.title5.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                mExploitsTitle.setText(spannablePerCent);
            }

            if (!TextUtils.isEmpty(info.rank) && !TextUtils.isEmpty(info.average)) {
                // rank was already put in mRightCount without the newline, so only mPercent shows
                // rank over average, with the average at 12dp.
                info.rank = info.rank + "\n";
                SpannableString spannablePerCent = new SpannableString(info.rank + info.average);
                // setTextSize(float) uses sp, so the rank line is 16sp while the span shrinks the
                // average line.
                mPercent.setTextSize(16);

                spannablePerCent.setSpan(new AbsoluteSizeSpan(DisplayUtils.dpToPx(12, this)), info.rank.length(), info.rank.length() + info.average.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                mPercent.setText(spannablePerCent);

            }

        } else if (type == DoExamPresenter.TYPE_SPECIAL) {
            // This layout hides the exploits block, and since it has no try, a null truecount
            // throws out of showInfo.
            mExploits.setVisibility(View.GONE);
            mTitle.setText(info.title);
            mDate.setText(info.title2);
            mScoreTitle.setText("做对/全部题目");
            String score = info.truecount + "/" + info.count;

            SpannableString spannableSCore = new SpannableString(score);
            spannableSCore.setSpan(new AbsoluteSizeSpan(DisplayUtils.dpToPx(25, this)), 0, info.truecount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mRightCount.setText(spannableSCore);
        }
    }

    /**
     * Nothing is removed first, so each call appends below earlier rows. The 0.5dp grey divider
     * goes only before a call's first row, and a null list adds nothing.
     */
    public void showTypeList(List<ReportBean.TypeList> typeListList) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View item;
        if (typeListList != null) {
            for (int i = 0; i < typeListList.size(); i++) {
                if (i == 0) {
                    View view = new View(this);
                    view.setBackgroundResource(R.color.gray_e5e5e5);
                    mItemContainer.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(0.5F, this)));
                }
                // With a null parent the row's root layout attributes are dropped, and addView
                // below gives it the container's default params.
                item = inflater.inflate(R.layout.item_report_list, null);
                TextView title = (TextView) item.findViewById(R.id.tv_title);
                TextView count = (TextView) item.findViewById(R.id.tv_count);
                TextView tvPercent = (TextView) item.findViewById(R.id.tv_percent);
                ProgressBar progressBar = (ProgressBar) item.findViewById(R.id.progressbar);

                title.setText(typeListList.get(i).type);
                count.setText(typeListList.get(i).typecounttrue + "/" + typeListList.get(i).typecount);
                // A non-numeric or null count makes Integer.valueOf throw; percent and bar then
                // keep their layout defaults, and the row is still added.
                try {

                    int typecount = Integer.valueOf(typeListList.get(i).typecount);
                    int typeTurecount = Integer.valueOf(typeListList.get(i).typecounttrue);

                    // Float division, truncated to a whole percent: 7 of 10 gives 0.7 and "70%",
                    // while 0 of 0 gives NaN, which the int cast turns into "0%".
                    float percent = (float) typeTurecount / typecount;
                    tvPercent.setText((int) (percent * 100) + "%");

                    // A zero correct count still shows a sliver: max 40 with progress 1 fills 1/40
                    // of the bar.
                    if (typeTurecount == 0) {
                        progressBar.setMax(40);
                        progressBar.setProgress(1);
                    } else {
                        progressBar.setMax(typecount);
                        progressBar.setProgress(typeTurecount);
                    }
                } catch (Exception e) {

                }

                mItemContainer.addView(item);
            }
        }

    }

    @Override
    public void showReport(ReportBean report, int type) {
        showInfo(report.info, type);
        showTypeList(report.list);
    }

    @Override
    public Intent getReportIntent() {
        return getIntent();
    }
}
