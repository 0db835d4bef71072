/*
 * Shows a reading material's title, special title and body in three bound TextViews. initData
 * creates a TitlePresenter with this fragment as its view. The presenter reads the fragment
 * arguments through getBundle and calls the show methods.
 */
package com.sh.study.module.doexam;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sh.study.BaseFragment;
import com.sh.study.R;
import com.sh.study.view.custom.StatusView;

public class TitleFragment extends BaseFragment implements DoContract.TitleView {
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_title_content)
    TextView mContent;
    @BindView(R.id.tv_title_spe)
    TextView mSpeTitle;

    DoContract.TitlePresenter presenter;

    @Override
    public View createView() {
        View view = View.inflate(getContext(), R.layout.fragment_title, null);
        return view;
    }

    @Override
    public void initData() {
        new TitlePresenter(this);
    }

    public void setPresenter(DoContract.TitlePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Empty, so status changes such as loading or errors have no visible effect on this page.
     */
    @Override
    public void showStatus(StatusView.STATUS status) {

    }

    @Override
    public void showTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    public void showSpeTitle(String title) {
        mSpeTitle.setText(title);
    }

    @Override
    public void showContent(String content) {
        mContent.setText(content);
    }

    @Override
    public Bundle getBundle() {
        return getArguments();
    }
}
