/*
 * Declares one private SharedPreferences field, with no constructor or methods.
 */
package com.sh.study.navigation;

import android.content.SharedPreferences;

public class SharedPrefsHolder {
    private SharedPreferences preferences;
}
