/*
 * Runs every channel module through MwareManager's static entry points under Robolectric, with one
 * GameActivity per test. A single callback stores successes as they come and failures prefixed
 * with "fail: " in one list, so assertions read outcomes in arrival order. Facebook tests answer
 * the login screen through the shadow activity, the billing test sets what the billing client's
 * store knows and whether it pays, and the attribution and ad tests read the SDK lines that
 * ShadowLog captured.
 */
package com.bravalia.app_mware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustFactory;
import com.adjust.sdk.LogLevel;
import com.android.billingclient.api.BillingClient;
import com.bravalia.app_comm.ApiCallback;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import org.cocos2dx.lua.GameActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The channel modules, called through MwareManager as the game calls them. */
@RunWith(RobolectricTestRunner.class)
public class MwareManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();
    private final ApiCallback callback = new ApiCallback() {
        @Override
        public void onSuccess(String result) {
            results.add(result);
        }

        @Override
        public void onFail(String errMsg) {
            results.add("fail: " + errMsg);
        }
    };
    private GameActivity activity;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Without this, a token stored by an earlier test would make doLogin_facebook answer at
        // once and skip the login screen these tests expect.
        MwareManager.clearFacebookToken(activity);
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    /** Starts a Facebook login and answers it from the login screen. */
    private void facebookLogin(String appId, int resultCode, Intent data) {
        MwareManager.doLogin_facebook(activity, callback, appId);
        // The login call must have started the Facebook login activity for a result; its intent is
        // handed back as the request, so GameActivity routes the reply to Facebook through
        // onActivityResult.
        Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginManager.LOGIN_ACTION, screen.getAction());
        shadowOf(activity).receiveResult(screen, resultCode, data);
    }

    @Test
    public void facebookLoginGivesTokenOrCancelOrErrorCode() {
        // A cancel gives "400", an OK without data gives "401", and an OK carrying access_token
        // gives that token. Neither the empty nor the null app id replaces "app-1", as the last
        // assertion shows.
        facebookLogin("app-1", Activity.RESULT_CANCELED, null);
        facebookLogin("", Activity.RESULT_OK, null);
        facebookLogin(null, Activity.RESULT_OK, new Intent().putExtra("access_token", "tok-1"));
        assertEquals(List.of("400", "401", "tok-1"), results);
        assertEquals("app-1", FacebookSdk.getApplicationId());

        // A stored, unexpired token is returned without the login screen.
        MwareManager.doLogin_facebook(activity, callback, "app-2");
        // No login screen starts here, yet the new app id is still applied.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("tok-1", results.get(3));
        assertEquals("app-2", FacebookSdk.getApplicationId());
    }

    @Test
    public void facebookLogoutMakesLoginAskAgain() {
        facebookLogin(null, Activity.RESULT_OK, new Intent().putExtra("access_token", "tok-1"));
        // After clearing, the same OK path yields the new token rather than the old one, so the
        // stored token really was dropped.
        MwareManager.clearFacebookToken(activity);
        facebookLogin(null, Activity.RESULT_OK, new Intent().putExtra("access_token", "tok-2"));
        assertEquals(List.of("tok-1", "tok-2"), results);
    }

    @Test
    public void facebookReportsPurchaseAndOtherEvents() {
        MwareManager.reportData_facebook(activity, "{\"event\":\"fb_mobile_purchase\",\"params\":"
                + "{\"orderId\":\"A1\",\"price\":9.99,\"quantity\":2,\"currency\":\"USD\"}}");
        MwareManager.reportData_facebook(activity, "{\"event\":\"level_up\",\"params\":{\"level\":3}}");
        // An event without a name is logged nowhere, which is why only two AppEventsLogger lines
        // appear.
        MwareManager.reportData_facebook(activity, "{\"params\":{}}");

        List<String> events = logs("AppEventsLogger");
        assertEquals(2, events.size());
        // The purchase is logged with its price as the amount, its currency, a product content
        // type, and the order id and quantity folded into fb_content; the other event gets "m_"
        // plus its name as content type and its params as fb_content.
        assertTrue(events.get(0).startsWith("fb_mobile_purchase 9.99 "));
        assertTrue(events.get(0).contains("fb_currency=USD"));
        assertTrue(events.get(0).contains("fb_content_type=product"));
        assertTrue(events.get(0).contains("fb_content={\"id\":\"A1\",\"quantity\":2}"));
        assertTrue(events.get(1).startsWith("level_up "));
        assertTrue(events.get(1).contains("fb_content_type=m_level_up"));
        assertTrue(events.get(1).contains("fb_content={\"level\":3}"));
    }

    @Test
    public void googlePayPaysOnlyQueriedProductsWhenStorePays() {
        // The store knows both ids, so the query caches both; gem_900 is never queried, so it
        // fails before billing starts.
        BillingClient.setStoreProducts("gem_100", "gem_500");
        MwareManager.initSdk_googlePay(activity);
        MwareManager.setPayCallback_googlePay(activity, callback);
        MwareManager.queryProducts_googlePay(activity, "[\"gem_100\",\"gem_500\"]");

        // The store's pay switch decides the outcome: a paid purchase gives its JSON with the
        // productId, and an unpaid one gives the debug message behind "refused: ".
        BillingClient.setStorePays(true);
        MwareManager.startPay_googlePay(activity, "gem_100");
        BillingClient.setStorePays(false);
        MwareManager.startPay_googlePay(activity, "gem_500");
        MwareManager.startPay_googlePay(activity, "gem_900");

        assertEquals(3, results.size());
        assertTrue(results.get(0), results.get(0).contains("\"productId\":\"gem_100\""));
        assertEquals("fail: refused: payment declined", results.get(1));
        assertEquals("fail: unknown product: gem_900", results.get(2));
    }

    @Test
    public void adjustStartsWithWellFormedToken() {
        // The log level is opened fully and locked so the config cannot lower it, letting the
        // "already initialized" line from the second call reach ShadowLog; offline mode stops the
        // SDK from sending anything.
        AdjustFactory.getLogger().setLogLevel(LogLevel.VERBOSE, false);
        AdjustFactory.getLogger().lockLogLevel();
        Adjust.setOfflineMode(true);
        // Granted at install on a device, from the manifest.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        MwareManager.attachBaseContext_adjust(app, "abcdefabcdef");
        MwareManager.attachBaseContext_adjust(app, "abcdefabcdef");

        assertTrue(logs("Adjust").contains("Adjust already initialized"));
        assertTrue(Adjust.isEnabled());
        assertEquals(Adjust.getAdid(), MwareManager.getAdid_adjust());
    }

    @Test
    public void appsFlyerIdIsKept() {
        MwareManager.attachBaseContext_appsflyer(app, "dev-key");
        String id = MwareManager.getAdid_appsflyer(app);
        assertFalse(id.isEmpty());
        assertEquals(id, MwareManager.getAdid_appsflyer(app));
    }

    @Test
    public void kochavaAttributionReachesCallback() {
        MwareManager.attachBaseContext_kochava(app, "guid-1");
        MwareManager.attachBaseContext_kochava_callback(app, "guid-2", callback);
        // Both forms configure the tracker, but only the callback form reports an attribution, so
        // exactly one result arrives.
        assertTrue(logs("Kochava").contains("configure guid-1"));
        assertEquals(List.of("{\"attribution\":\"false\"}"), results);
    }

    @Test
    public void adMobShowsLoadedInterstitialOnly() {
        MwareManager.showAd_googleadmob(activity);
        assertEquals(List.of("showAd: no interstitial loaded"), logs("admob"));

        MwareManager.attachBaseContext_googleadmob(activity, "unit-1");
        // Each show opens the loaded ad and closes it at once, and each close starts the next
        // load, so both shows succeed and the log ends with a fresh load.
        MwareManager.showAd_googleadmob(activity);
        MwareManager.showAd_googleadmob(activity);
        assertEquals(List.of("showAd: no interstitial loaded", "onAdLoaded", "onAdOpened", "onAdClosed", "onAdLoaded",
                "onAdOpened", "onAdClosed", "onAdLoaded"), logs("admob"));
    }
}
