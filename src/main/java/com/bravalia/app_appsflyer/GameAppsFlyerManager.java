/*
 * Starts AppsFlyer tracking and reads its device id. attachBaseContext initialises the shared
 * AppsFlyerLib instance with the dev key and no conversion listener, then starts it, and getAdid
 * asks that same instance.
 */
package com.bravalia.app_appsflyer;

import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;

/**
 * AppsFlyer attribution, reached from MwareManager by reflection on the class name.
 */
public class GameAppsFlyerManager {
    public static void attachBaseContext(Context context, String devKey) {
        Log.e("appsflyer", "attachBaseContext: " + devKey);
        AppsFlyerLib.getInstance().init(devKey, null, context);
        AppsFlyerLib.getInstance().start(context);
    }

    public static String getAdid(Context context) {
        return AppsFlyerLib.getInstance().getAppsFlyerUID(context);
    }
}
