// Device ids sent in the request headers: a per-install UUID and, when allowed, IMEI, IMSI and MAC.
package com.sh.study.other.device;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class DeviceInfo {
    private static final String PREFS_NAME = "device_info";
    private static final String KEY_UUID = "uuid";

    /**
     * Made once per install and kept in the preferences; never null.
     */
    public static synchronized String getUuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UUID, uuid).commit();
        }
        return uuid;
    }

    /**
     * Null without READ_PHONE_STATE or when the device has none.
     */
    public static String getImei(Context context) {
        if (!granted(context, Manifest.permission.READ_PHONE_STATE)) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Null without READ_PHONE_STATE or when there is no SIM.
     */
    public static String getImsi(Context context) {
        if (!granted(context, Manifest.permission.READ_PHONE_STATE)) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getSubscriberId();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Null without ACCESS_WIFI_STATE or when there is no wifi.
     */
    public static String getMac(Context context) {
        if (!granted(context, Manifest.permission.ACCESS_WIFI_STATE)) {
            return null;
        }
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return wm == null || wm.getConnectionInfo() == null ? null : wm.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean granted(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
