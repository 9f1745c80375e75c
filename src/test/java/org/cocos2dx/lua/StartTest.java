/*
 * Checks application start-up under Robolectric. SdkApplication's onCreate, run when Robolectric
 * creates the application, must have copied the GameActivity channel and SDK flags into
 * Cocos2dxPrefsFile, stored itself in GameActivity.application and filled remoteData before any
 * activity exists. A second test reruns onCreate with Adjust's placeholder token to show that
 * Adjust rejects it and start-up still reaches Kochava.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.adjust.sdk.AdjustFactory;
import com.adjust.sdk.LogLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import teldetro.wlisenm.bascn.SdkApplication;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void applicationSavesPrefsThenGameActivityStarts() {
        SdkApplication app = (SdkApplication) RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("Cocos2dxPrefsFile", 0);
        // The defaults, -1 and null, would show up here if the application had not saved these
        // keys.
        assertEquals(GameActivity.channel, prefs.getString("channel", null));
        assertEquals(GameActivity.afSdk, prefs.getInt("af_sdk", -1));
        assertEquals(GameActivity.adjustSdk, prefs.getInt("adjust_sdk", -1));
        assertSame(app, GameActivity.application);
        // Kochava's attribution is handed to the callback that fills remoteData.
        assertEquals("{\"attribution\":\"false\"}", GameActivity.remoteData);

        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertSame(activity, GameActivity.activity);
    }

    @Test
    public void placeholderAdjustTokenIsRefusedAndStartGoesOn() {
        AdjustFactory.getLogger().setLogLevel(LogLevel.VERBOSE, false);
        AdjustFactory.getLogger().lockLogLevel();
        // Cleared first, so the assertion below proves that this second onCreate filled it again.
        GameActivity.remoteData = "";
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(logged("Adjust", "Malformed App Token 'YOUR_ADJUST_APP_TOKEN'"));
        assertEquals("{\"attribution\":\"false\"}", GameActivity.remoteData);
    }

    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }
}
