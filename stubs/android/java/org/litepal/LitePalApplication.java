// Replacement for LitePal's LitePalApplication (library not served here), written from the app's calls: keeps the context.
package org.litepal;

import android.content.Context;

public class LitePalApplication {
    private static Context context;

    public static void initialize(Context context) {
        LitePalApplication.context = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("LitePalApplication.initialize(Context) was not called");
        }
        return context;
    }
}
