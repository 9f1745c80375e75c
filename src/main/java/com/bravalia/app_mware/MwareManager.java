/*
 * Reaches optional channel modules (Google payment, Facebook login, Adjust, AppsFlyer, Kochava and
 * AdMob) by class-name strings from MwareClassPath and invokes their methods through
 * ReFlectUtils.processMethod, so the app never references those classes directly. Instance-based
 * channels take two steps: a getInstance call made with the class name and an Activity, whose
 * result becomes the receiver of the real call. Attribution channels are called by class name
 * alone. Every wrapper catches any Exception and only prints it, so a missing module or mismatched
 * signature becomes a silent no-op, or an empty string for the id getters. For Facebook,
 * initSdk_facebook has to run before onActivityResult_facebook, because FacebookLoginManager
 * forwards activity results only once its callback manager exists.
 */
package com.bravalia.app_mware;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bravalia.app_comm.ApiCallback;

public class MwareManager {
	/**
	 * The Class array gives the parameter types to look up and the Object array the values, paired
	 * by position; an empty pair selects the no-argument initClient.
	 */
	public static void initSdk_googlePay(Activity activity) {
		try {
			Object obj = ReFlectUtils.processMethod(MwareClassPath.googlepay_class, "getInstance", new Class[]{Activity.class}, new Object[]{activity});
			ReFlectUtils.processMethod(obj, "initClient", new Class[]{}, new Object[]{});
		} catch (Exception e) { e.printStackTrace(); }
	}

	public static void setPayCallback_googlePay(Activity mContext, ApiCallback mCallback) {
		try {
			// Each wrapper fetches the instance again with the Activity it was given, so the
			// target module is handed the latest Activity before the actual call.
			Object obj = ReFlectUtils.processMethod(MwareClassPath.googlepay_class, "getInstance", new Class[]{Activity.class}, new Object[]{mContext});
			ReFlectUtils.processMethod(obj, "setPayCallback", new Class[]{ApiCallback.class}, new Object[]{mCallback});
		} catch (Exception e) { e.printStackTrace(); }
	}

	public static void queryProducts_googlePay(Activity mContext, String productsList) {
		try {
			Object obj = ReFlectUtils.processMethod(MwareClassPath.googlepay_class, "getInstance", new Class[]{Activity.class}, new Object[]{mContext});
			// The product list travels as one String; its format is whatever the payment module's
			// queryProducts parses.
			ReFlectUtils.processMethod(obj, "queryProducts", new Class[]{String.class}, new Object[]{productsList});
		} catch (Exception e) { e.printStackTrace(); }
	}

	public static void startPay_googlePay(Activity mContext, String productId) {
		try {
			Object obj = ReFlectUtils.processMethod(MwareClassPath.googlepay_class, "getInstance", new Class[]{Activity.class}, new Object[]{mContext});
			ReFlectUtils.processMethod(obj, "startPay", new Class[]{String.class}, new Object[]{productId});
		} catch (Exception e) { e.printStackTrace(); }
	}

	public static void clearFacebookToken(Activity mContext) {
		try {
			Object obj = ReFlectUtils.processMethod(MwareClassPath.facebook_class, "getInstance", new Class[]{Activity.class}, new Object[]{mContext});
			ReFlectUtils.processMethod(obj, "clearToken", new Class[]{}, new Object[]{});
		} catch (Exception e) { e.printStackTrace(); }
	}

	public static void doLogin_facebook(Activity mContext, ApiCallback loginCallback, String applicationId) {
		try {
			Object obj = ReFlectUtils.processMethod(MwareClassPath.facebook_class, "getInstance", new Class[]{Activity.class}, new Object[]{mContext});
			// A null or empty applicationId is accepted; FacebookLoginManager then leaves the
			// SDK's application id as it was.
			ReFlectUtils.processMethod(obj,"doLogin", new Class[]{ApiCallback.class, String.class}, new Object[]{loginCallback, applicationId});
		} catch (Exception e) { e.printStackTrace(); }
	}

	public static void initSdk_facebook(Activity mContext) {
		try {
			Object obj = ReFlectUtils.processMethod(MwareClassPath.facebook_class, "getInstance", new Class[]{Activity.class}, new Object[]{mContext});
			// Registers the handler that turns login results into ApiCallback calls; results
			// delivered before this are ignored.
			ReFlectUtils.processMethod(obj,"initSdk", new Class[]{}, new Object[]{});
		} catch (Exception e) { e.printStackTrace(); }
	}

	public static void onActivityResult_facebook(Activity mContext, int requestCode, int resultCode, Intent data) {
		try {
			Object obj = ReFlectUtils.processMethod(MwareClassPath.facebook_class, "getInstance", new Class[]{Activity.class}, new Object[]{mContext});
			// The int codes are autoboxed, and the lookup uses Integer.class to match
			// FacebookLoginManager.onActivityResult(Integer, Integer, Intent).
			ReFlectUtils.processMethod(obj,"onActivityResult", new Class[]{Integer.class, Integer.class, Intent.class}, new Object[]{requestCode, resultCode, data});
		} catch (Exception e) { e.printStackTrace(); }
	}

	public static void reportData_facebook(Activity mContext, String eventName) {
		try {
			Object obj = ReFlectUtils.processMethod(MwareClassPath.facebook_class, "getInstance", new Class[]{Activity.class}, new Object[]{mContext});
			// Despite its name, eventName is the JSON text that reportData parses for "event" and
			// "params".
			ReFlectUtils.processMethod(obj,"reportData", new Class[]{String.class}, new Object[]{eventName});
		} catch (Exception e) { e.printStackTrace(); }
	}

	public static void attachBaseContext_adjust(Context context, String token) {
		try {
			// No instance is fetched here: attachBaseContext is called by class name with the
			// Context and the SDK token.
			ReFlectUtils.processMethod(MwareClassPath.adjust_class, "attachBaseContext", new Class[]{Context.class, String.class}, new Object[]{context, token});
		} catch (Exception e) { e.printStackTrace(); }
	}

	public static String getAdid_adjust() {
		try {
			// A null returned by the target passes through the cast as null; only a thrown
			// exception yields the empty string below.
			return (String) ReFlectUtils.processMethod(MwareClassPath.adjust_class, "getAdid", new Class[]{}, new Object[]{});
		} catch (Exception e) { e.printStackTrace(); }
		return "";
	}

	public static void attachBaseContext_appsflyer(Context context, String token) {
		try {
			ReFlectUtils.processMethod(MwareClassPath.appsflyer_class, "attachBaseContext", new Class[]{Context.class, String.class}, new Object[]{context, token});
		} catch (Exception e) { e.printStackTrace(); }
	}

	public static String getAdid_appsflyer(Context context) {
		try {
			// Unlike the Adjust getter, the AppsFlyer lookup needs a Context argument.
			return (String) ReFlectUtils.processMethod(MwareClassPath.appsflyer_class, "getAdid", new Class[]{Context.class}, new Object[]{context});
		} catch (Exception e) { e.printStackTrace(); }
		return "";
	}

	public static void attachBaseContext_kochava(Context context, String token) {
		try {
			ReFlectUtils.processMethod(MwareClassPath.kochava_class, "attachBaseContext", new Class[]{Context.class, String.class}, new Object[]{context, token});
		} catch (Exception e) { e.printStackTrace(); }
	}

	public static void attachBaseContext_kochava_callback(Context context, String token, ApiCallback mCallback) {
		try {
			// Same method name as attachBaseContext_kochava; the three-type signature selects the
			// overload that also takes a callback.
			ReFlectUtils.processMethod(MwareClassPath.kochava_class, "attachBaseContext", new Class[]{Context.class, String.class, ApiCallback.class}, new Object[]{context, token, mCallback});
		} catch (Exception e) { e.printStackTrace(); }
	}

	public static void attachBaseContext_googleadmob(Activity activity, String InterstitialId) {
		try {
			// AdMob goes through an instance, and the interstitial unit id is the only argument to
			// attachBaseContext.
			Object obj = ReFlectUtils.processMethod(MwareClassPath.googleadmob_class, "getInstance", new Class[]{Activity.class}, new Object[]{activity});
			ReFlectUtils.processMethod(obj, "attachBaseContext", new Class[]{String.class}, new Object[]{InterstitialId});
		} catch (Exception e) { e.printStackTrace(); }
	}

	public static void showAd_googleadmob(Activity activity) {
		try {
			Object obj = ReFlectUtils.processMethod(MwareClassPath.googleadmob_class, "getInstance", new Class[]{Activity.class}, new Object[]{activity});
			// Shows an ad on the instance bound to this Activity; whether an ad has loaded is left
			// to the AdMob module.
			ReFlectUtils.processMethod(obj, "showAd", new Class[]{}, new Object[]{});
		} catch (Exception e) { e.printStackTrace(); }
	}
}
