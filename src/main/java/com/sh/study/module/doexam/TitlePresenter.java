/*
 * Fills a section title page once, from the constructor. The heading is built around the bean's
 * typeid and the subtitle is its content, both taken from the view's "data" bundle.
 */
package com.sh.study.module.doexam;

import android.os.Bundle;

import com.sh.study.data.model.PracticeDetailBean;

public class TitlePresenter implements DoContract.TitlePresenter {

    DoContract.TitleView view;

    public TitlePresenter(DoContract.TitleView mView) {
        this.view = mView;
        this.view.setPresenter(this);
        initialize();
    }

    @Override
    public void initialize() {
        Bundle bundle = view.getBundle();
        if (bundle != null) {
            PracticeDetailBean mBean = bundle.getParcelable("data");
            // Header beans from DoExamPresenter carry their section's typeid and content.
            view.showTitle("第" + mBean.typeid + "部分");
            view.showSpeTitle(mBean.content);
        }
    }

    @Override
    public void refresh() {

    }
}
