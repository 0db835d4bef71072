// Replacement for LitePal's Connector (library not served here), written from the app's calls: opens the app's database.
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePalApplication;

/**
 * One database, "study.db", of the application LitePalApplication holds (a new application, as in
 * each Robolectric test, gets its own); the tables are made by DataSupport when a class is first used.
 */
public class Connector {
    private static final String DB_NAME = "study.db";
    private static final int DB_VERSION = 1;
    private static SQLiteOpenHelper helper;
    private static Context helperContext;

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null || helperContext != LitePalApplication.getContext()) {
            if (helper != null) {
                helper.close();
            }
            helperContext = LitePalApplication.getContext();
            helper = new SQLiteOpenHelper(helperContext, DB_NAME, null, DB_VERSION) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }
}
