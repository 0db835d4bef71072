/*
 * Application object that sets up shared services at startup and keeps a list of open activities.
 * attachBaseContext installs MultiDex first. onCreate then publishes the singleton, initializes
 * LitePal, the image loader and the database, and installs the request headers on the shared HTTP
 * client. BaseActivity adds each screen to the activities list and removes it again, and logout
 * walks that list to close them all. The header set carries the app version, OS version, device
 * model and device identifiers.
 */
package com.sh.study;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.sh.study.module.login.LoginActivity;
import com.sh.study.other.device.DeviceInfo;
import com.sh.study.other.image.ImageLoader;
import com.sh.study.other.http.SOkHttpClientManager;
import com.squareup.okhttp.Headers;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.litepal.LitePalApplication;
import org.litepal.tablemanager.Connector;

public class StudyApplication extends Application {

    public static StudyApplication instance;

    /**
     * Activities in the order they were created, as added by BaseActivity.onCreate and removed in
     * onDestroy. logout starts the login screen from the first entry in this list.
     */
    private ArrayList<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {

        super.onCreate();

        // Assigned before any other setup so that code run during startup sees a non-null
        // getInstance(). getRequestHeaders, for example, calls getInstance.
        instance = this;
        //初始化litepal
        LitePalApplication.initialize(this);
        //初始化图片加载器
        ImageLoader.init(this);
        //创建数据库
        Connector.getDatabase();
        //初始化请求头
        SOkHttpClientManager.getInstance().setHeaders(getRequestHeaders());
        // Lets the analytics library record uncaught exceptions.
        MobclickAgent.setCatchUncaughtExceptions(true);
    }

    public void addActivity(Activity activity) {

        activities.add(activity);
    }

    public void removeActivity(Activity activity) {

        activities.remove(activity);
    }

    public static StudyApplication getInstance() {

        return instance;
    }

    public void onExit() {

    }

    public int getVersionCode() {

        // Stays -1 if the package lookup fails, and the SH-APPVERS header then reports -1.
        int versionCode = -1;

        try {

            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }

        return versionCode;
    }

    public String getVersionName() {

        // Stays empty if the lookup fails, and both the SH-APPVER header and the User-Agent then
        // carry an empty version.
        String versionName = "";

        try {

            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }

        return versionName;
    }


    public Headers getRequestHeaders() {
        try {
            getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception e) {
        }
        // Each null IMEI, IMSI or MAC value is replaced with an empty string, because OkHttp's
        // Headers.Builder throws on a null value. The UUID is added exactly as returned.
        return new Headers.Builder()
                .add("SH-APPTYPE", "22")
                .add("SH-APPVERS", String.valueOf(getVersionCode()))
                .add("SH-APPVER", getVersionName())
                .add("SH-SYSVER", Build.VERSION.RELEASE)
                .add("SH-SYSDEV", Build.MODEL)
                .add("User-Agent", "ExamPrep AipBot/1.0 (ExamPrep-Android/" + getVersionName() + "; android/" + Build.VERSION.RELEASE + "; " + Build.MODEL + ")")
                .add("SH-UUID", DeviceInfo.getUuid(StudyApplication.getInstance()))
                .add("SH-IMEI", DeviceInfo.getImei(StudyApplication.getInstance()) == null ? "" : DeviceInfo.getImei(StudyApplication.getInstance()))
                .add("SH-IMSI", DeviceInfo.getImsi(StudyApplication.getInstance()) == null ? "" : DeviceInfo.getImsi(StudyApplication.getInstance()))
                .add("SH-MAC", DeviceInfo.getMac(StudyApplication.getInstance()) == null ? "" : DeviceInfo.getMac(StudyApplication.getInstance()))
                .build();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes held in secondary dex files can
        // be loaded during startup.
        MultiDex.install(this);
    }

    public void logout() {
        // The login screen is started only from the first tracked activity. After that, every
        // tracked activity, the first one included, is finished. If the list is empty, nothing
        // happens.
        int index = 0;
        for (Activity activity : activities) {
            if (index == 0) {
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                activity.startActivity(intent);
            }
            index++;
            activity.finish();
        }
    }
}
