/*
 * Configures the shared Kochava Tracker with an app GUID in two forms. One form only configures;
 * the other also registers a listener that passes each attribution update string, unchanged, to
 * the caller's callback.
 */
package com.bravalia.app_kochava;

import android.content.Context;
import android.util.Log;

import com.bravalia.app_comm.ApiCallback;
import com.kochava.base.AttributionUpdateListener;
import com.kochava.base.Tracker;

/**
 * Kochava attribution, reached from MwareManager by reflection on the class name.
 */
public class GameKochavaManager {
    public static void attachBaseContext(Context context, String appGuid) {
        Log.e("kochava", "attachBaseContext: " + appGuid);
        Tracker.configure(new Tracker.Configuration(context).setAppGuid(appGuid));
    }

    /**
     * Also asks for the install attribution, which reaches the callback's onSuccess.
     */
    public static void attachBaseContext(Context context, String appGuid, final ApiCallback callback) {
        Log.e("kochava", "attachBaseContext with callback: " + appGuid);
        Tracker.configure(new Tracker.Configuration(context).setAppGuid(appGuid)
                .setAttributionUpdateListener(new AttributionUpdateListener() {
                    @Override
                    public void onAttributionUpdated(String attribution) {
                        // onFail is never called here; the callback is final so the anonymous
                        // listener can still use it after the method returns.
                        callback.onSuccess(attribution);
                    }
                }));
    }
}
