// J1: starting the app from its launcher routes by the stored user.
package com.sh.study;

import static org.junit.Assert.assertTrue;

import com.sh.study.module.login.LoginActivity;
import com.sh.study.module.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends JobTestBase {

    @Test
    public void noStoredUserLandsOnLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        nextActivity(LoginActivity.class);
        assertTrue(splash.isFinishing());
    }
}
