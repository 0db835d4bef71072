/*
 * Holds a view and navigator, gives the view this presenter, and registers with the event bus on
 * construction. A bus Message whose what is 3 makes the view finish its page, and other values are
 * ignored. refresh removes the registration, so no messages arrive after it.
 */
package com.sh.study.module.main;

import android.os.Message;

import com.sh.study.navigation.Navigator;
import com.sh.study.other.bus.EventBus;
import com.squareup.otto.Subscribe;

/**
 * Finishes the attached view when the quit-app message arrives on the event bus.
 */
public class MainPresenter implements MainContract.BasePresenter {

    private MainContract.BaseView mView;

    private Navigator mNavigator;

    public MainPresenter(MainContract.BaseView homeView, Navigator navigator) {
        this.mView = homeView;
        mView.setPresenter(this);
        mNavigator = navigator;
        EventBus.getInstance().register(this);
    }

    @Override
    public void initialize() {
    }

    @Subscribe
    public void onMessage(Message message) {
        switch (message.what) {
            case 3:
                mView.finishPage();
                break;
        }
    }

    @Override
    public void refresh() {
        EventBus.getInstance().unregister(this);
    }
}
