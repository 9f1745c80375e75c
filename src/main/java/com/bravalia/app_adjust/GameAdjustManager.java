package com.bravalia.app_adjust;

import android.content.Context;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;

/**
 * Adjust attribution, reached from MwareManager by reflection on the class name.
 */
public class GameAdjustManager {
    public static void attachBaseContext(Context context, String token) {
        Log.e("adjust", "attachBaseContext: " + token);
        Adjust.onCreate(new AdjustConfig(context, token, AdjustConfig.ENVIRONMENT_PRODUCTION));
    }

    public static String getAdid() {
        return Adjust.getAdid();
    }
}
