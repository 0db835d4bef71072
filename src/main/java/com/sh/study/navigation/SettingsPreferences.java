/*
 * Wraps one private preferences file as a lazily created singleton that stores the user info
 * string and the area string. The first getInstance call opens the file with its context and keeps
 * the preferences and a single shared editor in statics; later calls ignore their context. Each
 * setter commits right away, and each getter returns null when its key was never written.
 */
package com.sh.study.navigation;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsPreferences implements SharedPreferences.OnSharedPreferenceChangeListener {
    private static final String PREFS_NAME = "study";
    public static final String KEY_USERINFO = "userinfo";
    public static final String KEY_AREA = "area";
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    /**
     * volatile, and set only after prefs and editor, keeps other threads from seeing the instance
     * before those statics are set.
     */
    private static volatile SettingsPreferences instance;

    private SettingsPreferences() { }

    public static SettingsPreferences getInstance(Context context) {

        if (instance == null) {
            synchronized (SettingsPreferences.class) {
                if (instance == null) {
                    prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                    editor = prefs.edit();
                    instance = new SettingsPreferences();
                    prefs.registerOnSharedPreferenceChangeListener(instance);
                }
            }
        }

        return instance;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

    }

    public void setUserInfo(String userInfo) {
        // commit writes to disk synchronously on the calling thread, and its success flag is not
        // checked.
        editor.putString(KEY_USERINFO, userInfo).commit();
    }

    public String getUserInfo() {
        return prefs.getString(KEY_USERINFO, null);
    }

    public void setArea(String area) {
        editor.putString(KEY_AREA, area).commit();
    }

    public String getArea() {
        return prefs.getString(KEY_AREA, null);
    }
}
