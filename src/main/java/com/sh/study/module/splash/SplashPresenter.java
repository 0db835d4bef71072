/*
 * Runs the launch screen's timed jump. initialize posts a task with a two-second delay on the
 * looper of the thread that calls it. When the task fires, navigateNext sends the user to login,
 * area selection or the main page, based on the stored user info, and closes the splash screen.
 * refresh cancels the pending task and any timer, and the activity calls it when it is destroyed.
 * navigateNext uses the handler that initialize creates, so initialize must run first.
 */
package com.sh.study.module.splash;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.sh.study.navigation.Navigator;
import com.sh.study.navigation.UserInfoManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Show jump welcome page, and jump next page according to different status, every time when jump one page,
 * remember to finish splash activity.
 * {@link SplashActivity} use it to show pages.
 *
 */

public class SplashPresenter implements SplashContract.Presenter{

    private SplashContract.SplashView view;
    private Navigator navigator;
    private Timer timer;
    private TimerTask timerTask;
    private Handler handler;
    private Runnable skipRunnable;
    private Bundle extras;
    private int countdown;
    private Handler timerHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1){
                case 0:
                    navigateNext();
                    break;
                case 1:
                    view.showSkipText(String.valueOf(countdown) + "s跳过");
                    break;
            }
        }

    };


    public SplashPresenter(SplashContract.SplashView view, Navigator navigator){
        this.view= view;
        this.navigator = navigator;
    }

    @Override
    public void initialize() {
        handler = new Handler();
        skipRunnable = new Runnable(){

            @Override
            public void run() {
                navigateNext();
            }
        };

        // The delay is in milliseconds: the welcome page shows for two seconds before the jump.
        handler.postDelayed(skipRunnable, 2000);

    }

    void navigateNext(){
        // Removes the delayed task, so a jump reached by another path does not trigger a second
        // navigation later.
        handler.removeCallbacks(skipRunnable);
        if (timer != null && timerTask != null){
            timer.cancel();
            timerTask.cancel();
        }

        // 未登录的跳到登录页进行登录
        if (UserInfoManager.getInstance().getUserInfo() == null){
            navigator.openLogin();
            view.closeActivity();
        } else {
            // 登录了没选择地址的先选择地址
            if (TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().cityid) || TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().city)){
                navigator.openSelectArea(new Bundle());
            } else {
                // 登录了也选择了地址了直接去首页
                navigator.openMain();
            }
            // Both signed-in branches close the splash screen after opening the next page.
            view.closeActivity();
        }
    }

    @Override
    public void refresh() {
        // These null checks allow refresh to run before initialize, when the handler and task do
        // not exist yet.
        if (handler != null && skipRunnable != null){
            handler.removeCallbacks(skipRunnable);
        }

        if (timer != null && timerTask != null){
            timer.cancel();
            timerTask.cancel();
        }
    }

}
