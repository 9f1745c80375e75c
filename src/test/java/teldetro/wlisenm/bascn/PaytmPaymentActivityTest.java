/*
 * Drives PaytmPaymentActivity with an order JSON in the "json" extra, optionally after installing
 * a Paytm package of a given version, and inspects the screen it launches for a result. Versions
 * from 8.6.0 on, or no Paytm at all, get the AJRRechargePaymentActivity screen with price and
 * token extras. Older versions get AJRJarvisSplash with a "bill" bundle, and the activity finishes
 * only on a result that carries data.
 */
package teldetro.wlisenm.bascn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PaytmPaymentActivityTest {
    /**
     * Holds all four keys the activity reads; the amount is a string, which the old screen turns
     * into the double 10.5.
     */
    private static final String ORDER = "{\"orderid\":\"O1\",\"mid\":\"M1\",\"txnToken\":\"T1\",\"amount\":\"10.5\"}";

    private static PaytmPaymentActivity pay(String paytmVersion, String json) {
        // A null version installs nothing, leaving Paytm absent.
        if (paytmVersion != null) {
            PackageInfo info = new PackageInfo();
            info.packageName = "net.one97.paytm";
            info.versionName = paytmVersion;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaytmPaymentActivity.class).putExtra("json", json);
        return Robolectric.buildActivity(PaytmPaymentActivity.class, intent).setup().get();
    }

    private static ShadowActivity.IntentForResult launched(Activity activity) {
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void newInvokeScreenWithoutPaytmOrFrom860() {
        // Versions are compared by their number parts, not as text: "10.1" counts as newer than
        // "8.6.0", while "8.5.12" below counts as older.
        for (String version : new String[]{null, "8.6.0", "10.1"}) {
            ShadowActivity.IntentForResult started = launched(pay(version, ORDER));
            assertEquals(100, started.requestCode);
            assertEquals("net.one97.paytm.AJRRechargePaymentActivity", started.intent.getComponent().getClassName());
            assertEquals("10.5", started.intent.getStringExtra("price"));
            assertEquals("T1", started.intent.getStringExtra("txnToken"));
        }
    }

    @Test
    public void oldScreenBelow860() {
        ShadowActivity.IntentForResult started = launched(pay("8.5.12", ORDER));
        assertEquals("net.one97.paytm.AJRJarvisSplash", started.intent.getComponent().getClassName());
        assertEquals(10.5, started.intent.getBundleExtra("bill").getDouble("nativeSdkForMerchantAmount"), 0);
        assertEquals("O1", started.intent.getBundleExtra("bill").getString("orderid"));
    }

    @Test
    public void onlyResultWithDataFinishes() {
        PaytmPaymentActivity activity = pay(null, ORDER);
        Intent request = launched(activity).intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_CANCELED, null);
        // A cancel without data is ignored, and the activity stays open.
        assertFalse(activity.isFinishing());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("response", "{}"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingKeyOrMissingPaytmLaunchesNothing() {
        // Without txnToken nothing starts. Once Robolectric refuses intents that no installed
        // activity handles, the full order with Paytm absent starts nothing either.
        assertNull(launched(pay(null, "{\"orderid\":\"O1\",\"mid\":\"M1\",\"amount\":\"10.5\"}")));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(launched(pay(null, ORDER)));
    }
}
