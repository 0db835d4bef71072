/*
 * Base class for the app's screens. In onCreate it registers the activity with the application's
 * activity list, inflates the layout id that the subclass returns, binds the annotated fields with
 * ButterKnife, and only then calls initViews, so initViews can already use the bound views. It
 * removes the activity from the list on destroy and reports each resume and pause to
 * MobclickAgent.
 */
package com.sh.study;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // This registration is what lets StudyApplication.logout find and finish this screen.
        StudyApplication.getInstance().addActivity(this);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {

        StudyApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    @Override
    protected void onResume() {

        super.onResume();
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onPause() {

        super.onPause();
        MobclickAgent.onPause(this);
    }
}
