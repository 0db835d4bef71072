/*
 * Settings screen that only supplies its layout; initViews sets nothing up.
 */
package com.sh.study.module.setting;

import com.sh.study.R;
import com.sh.study.BaseActivity;

public class SettingActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initViews() {
    }

}
