/*
 * Launches an external payment app for one order and finishes when it returns. onCreate reads a
 * JSON string from the "json" extra and looks up the installed app's version name. startPayment
 * then picks one of two component targets by comparing that version with 8.6.0, and each target is
 * started for result with requestCode. onActivityResult logs the returned messages and closes only
 * when the request code matches and data came back.
 */
package teldetro.wlisenm.bascn;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PaytmPaymentActivity extends Activity {

    /**
     * Request code sent with both launch intents and matched in onActivityResult.
     */
    public Integer requestCode = 100;
    private String paymentJson;
    private String logTag = "PoyTMMgr";

    /**
     * v1 Vs v2
     * -1v1 is smaller
     */

    private int compareVersions(String v1, String v2) {
        // An empty or null version counts as newer and returns 1, so the 8.6.0-and-later path is
        // taken.
        if (TextUtils.isEmpty(v1) || TextUtils.isEmpty(v2)) {
            return 1;/* 忽略检测 */
        }
        String[] a1 = v1.split("\\.");
        String[] a2 = v2.split("\\.");
        int i = 0;
        // Walks the dot-separated parts while both strings have one and they match, ignoring case.
        // This leaves i at the first differing index or at the shorter length.
        for (; i < a1.length; i++) {
            if (i < a2.length) {
                if (!a1[i].equalsIgnoreCase(a2[i])) {
                    break;
                }
            } else {
                break;
            }
        }
        // A differing part is compared as an integer, so "8.10.0" vs "8.6.0" stops at index 1 and
        // gives signum(10 - 6) = 1. If one list runs out, the longer one wins: "8.6" vs "8.6.0"
        // gives signum(2 - 3) = -1, and equal strings give 0.
        if (i < a1.length && i < a2.length) {
            int diff = Integer.valueOf(a1[i]).compareTo(Integer.valueOf(a2[i]));
            return Integer.signum(diff);
        } else {
            return Integer.signum(a1.length - a2.length);
        }
    }

    /**
     * Requires the keys orderid, mid, txnToken and amount. A missing key, or a payment screen
     * that is not installed, is only logged, nothing is launched, and the activity stays open.
     */
    public void startPayment(String json, String paytmVersion) {
        try {
            JSONObject obj = new JSONObject(json);
            String orderId = obj.getString("orderid");
            String mid = obj.getString("mid");
            String txnToken = obj.getString("txnToken");
            String amount = obj.getString("amount");
            // Only a result below zero, meaning an older app, selects the bill-bundle intent; an
            // equal version uses the newer one.
            int i = compareVersions(paytmVersion, "8.6.0");
            if (i < 0) {
                Log.d(logTag, "<8.6.0 ");
                Intent f = new Intent();
                Bundle bundle = new Bundle();
                // The older path carries the amount as a double inside the "bill" bundle, while
                // the newer path below passes it as the raw string under "price".
                bundle.putDouble("nativeSdkForMerchantAmount", Double.valueOf(amount));
                bundle.putString("orderid", orderId);
                //in this arrray txntoken, mid will go
                bundle.putString("txnToken", txnToken);
                bundle.putString("mid", mid);
                f.setComponent(new ComponentName("net.one97.paytm", "net.one97.paytm.AJRJarvisSplash"));
                f.putExtra("paymentmode", 2);
                f.putExtra("bill", bundle);
                startActivityForResult(f, requestCode);
            } else {
                Log.d(logTag, ">8.6.0 ");
                Intent i1 = new Intent();
                i1.setComponent(new ComponentName("net.one97.paytm", "net.one97.paytm.AJRRechargePaymentActivity"));
                i1.putExtra("paymentmode", 2);
                i1.putExtra("enable_paytm_invoke", true);
                i1.putExtra("paytm_invoke", true);
                i1.putExtra("price", amount);
                i1.putExtra("nativeSdkEnabled", true);
                i1.putExtra("orderid", orderId);
                i1.putExtra("txnToken", txnToken);
                i1.putExtra("mid", mid);

                startActivityForResult(i1, requestCode);
            }
        } catch (JSONException | ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(logTag, " result code " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a missing data intent, is logged as failed and the activity
        // stays open.
        if (requestCode == this.requestCode && data != null) {
            Log.e(logTag, " data " + data.getStringExtra("nativeSdkForMerchantMessage"));
            Log.e(logTag, " data response - " + data.getStringExtra("response"));
            finish();
        } else {
            Log.e(logTag, " payment failed");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // The caller must supply the order JSON under "json"; it is kept in paymentJson and passed
        // straight to startPayment.
        paymentJson = extras.getString("json");
        String PaytmVersion = getPaytmVersion(this);
        Log.d(logTag, "startPoy: " + PaytmVersion);
        startPayment(paymentJson, PaytmVersion);


    }

    /**
     * Returns null when the app is not installed. compareVersions then returns 1, and the launch
     * that follows fails and is logged.
     */
    private String getPaytmVersion(Context context) {
        PackageManager pm = context.getPackageManager();

        String VersionName = null;
        try {
            PackageInfo info = pm.getPackageInfo("net.one97.paytm", PackageManager.GET_CONFIGURATIONS);
            VersionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            VersionName = null;
            Log.e(logTag, "Poytm app not installed");
        }
        return VersionName;
    }
}
