/*
 * Pairs the practice report screen with its presenter: the view shows a report for a page type and
 * supplies the launching intent, and the presenter starts the two analysis modes.
 */
package com.sh.study.module.practice;

import android.content.Intent;

import com.sh.study.DataView;
import com.sh.study.Initializable;
import com.sh.study.data.model.ReportBean;

public interface ReportContract {


    interface ReportView extends DataView<ReportPresenter> {

        void showReport(ReportBean bean, int type);

        Intent getReportIntent();
    }

    interface ReportPresenter extends Initializable {

        /**
         * 全解析
         */
        void startPractice();

        /**
         * 错题解析
         */
        void startPracticeAll();
    }

}
