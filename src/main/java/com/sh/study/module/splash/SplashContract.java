package com.sh.study.module.splash;

import com.sh.study.DataView;
import com.sh.study.Initializable;

/**
 * Interface for jumping pages according to different status after launch.
 *
 */
public interface SplashContract {

    /**
     * Splash screen side: shows the ad, the skip countdown text, and closes itself.
     */
    interface SplashView extends DataView<Presenter> {
        void showAd(String adImage);

        void showSkipText(String text);

        void closeActivity();
    }

    interface Presenter extends Initializable {
        /**
         * Redeclared so it is clear the splash uses refresh as a stop call for pending jumps and
         * timers.
         */
        @Override
        void refresh();
    }
}
