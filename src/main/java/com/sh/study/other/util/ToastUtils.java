// Shows short toasts through the application context.
package com.sh.study.other.util;

import android.widget.Toast;

import com.sh.study.StudyApplication;

public class ToastUtils {

    public static void show(String message) {
        Toast.makeText(StudyApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
