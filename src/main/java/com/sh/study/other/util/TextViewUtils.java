// Sets text on a TextView, showing null as empty.
package com.sh.study.other.util;

import android.widget.TextView;

public class TextViewUtils {

    public static void setText(TextView textView, String text) {
        textView.setText(text == null ? "" : text);
    }
}
