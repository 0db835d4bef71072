/*
 * Presents one pager page of a paper. It reads its bean from the view's "data" bundle and shows a
 * material as a stem with a sub-question pager, or otherwise as options, explanation and an
 * "n/count" index. Picks are forwarded to the exam presenter. It listens on the bus for what-4
 * messages to move its sub-pager, and refresh unregisters it.
 */
package com.sh.study.module.doexam;

import android.os.Bundle;
import android.os.Message;

import com.sh.study.data.model.PracticeDetailBean;
import com.sh.study.navigation.Navigator;
import com.sh.study.other.bus.EventBus;
import com.squareup.otto.Subscribe;

public class PracticeItemPresenter implements DoContract.DoPresenter {

    /**
     * DoExamPresenter also matches these ids when naming section headers.
     */
    public static final String TYPEID_COMMON = "1";
    public static final String TYPEID_LANGUAGE = "2";
    public static final String TYPEID_QUANTITY = "3";
    public static final String TYPEID_LOGIC = "4";
    public static final String TYPEID_MATERIAL = "5";

    private DoContract.DoView view;
    private Navigator router;
    private DoContract.DoExamPresenter parentPresenter;
    private PracticeDetailBean currentBean;

    public PracticeItemPresenter(DoContract.DoView mView, Navigator router, DoContract.DoExamPresenter parentPresenter) {
        this.view = mView;
        this.router = router;
        this.view.setPresenter(this);
        this.parentPresenter = parentPresenter;
        EventBus.getInstance().register(this);
    }

    @Override
    public void initialize() {
        Bundle bundle = view.getBundle();
        if (bundle != null) {
            currentBean = bundle.getParcelable("data");
            if (currentBean != null) {
                // Materials show no index on the stem. Their sub-pager shows it through
                // onPageSelected.
                if (TYPEID_MATERIAL.equals(currentBean.typeid)) {
                    view.showSubQuestions(currentBean);
                    view.showStem(currentBean.content, null);
                } else {
                    view.showOptions(currentBean);
                    view.showExplain(currentBean.explain);
                    // showPosition is zero-based, so the first question of a 20-question paper
                    // shows "1/20".
                    view.showStem(currentBean.content, (currentBean.showPosition + 1) + "/" + currentBean.count);
                }
            }
        }
    }

    @Subscribe
    public void onIndexMessage(Message msg) {
        Bundle data = msg.getData();
        switch (msg.what) {
            case 4:
                int index = data.getInt("index");
                view.setCurrentItem(index);
                break;
        }
    }

    @Override
    public void refresh() {
        EventBus.getInstance().unregister(this);
    }

    @Override
    public PracticeDetailBean getPracticeDetail() {
        return currentBean;
    }

    /**
     * index -1 forwards the page's own bean. Otherwise the indexed sub-question is forwarded, and
     * an out-of-range index forwards nothing. showNext runs in every case.
     */
    @Override
    public void onOptionSelected(int index, PracticeDetailBean.OptionBean option) {
        if (parentPresenter != null) {
            if (index == -1) {
                parentPresenter.onOptionSelected(index, currentBean, option);
            } else if (currentBean.sub != null && index < currentBean.sub.size()) {
                parentPresenter.onOptionSelected(index, currentBean.sub.get(index), option);
            }
        }
        view.showNext();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The sub-pager's index text uses the sub-question's own showPosition.
        if (currentBean != null && currentBean.sub != null && position < currentBean.sub.size()) {
            view.setIndexText((currentBean.sub.get(position).showPosition + 1) + "/" + currentBean.count);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
