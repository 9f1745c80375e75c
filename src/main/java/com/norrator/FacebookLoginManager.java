/*
 * Handles Facebook login and Facebook app-event logging for callers that reach it through
 * reflection. One instance is created lazily, and the static callback, Activity and
 * CallbackManager are shared by all calls. initSdk registers a result handler; doLogin stores the
 * caller's callback and either reports a current token at once or starts the login screen, whose
 * result must be passed in through onActivityResult to reach that handler. Every outcome, cancel
 * and error included, goes back through ApiCallback.onSuccess.
 */
package com.norrator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.bravalia.app_comm.ApiCallback;

import java.util.Arrays;

import org.json.JSONObject;

public class FacebookLoginManager {
    private static FacebookLoginManager _instance;
    /**
     * Set by each doLogin and read by the handler from initSdk, so only the latest caller hears
     * the outcome.
     */
    protected static ApiCallback loginCallback;
    protected static Activity mActivity;

    /**
     * Stays null until initSdk runs; onActivityResult drops results while it is null.
     */
    private static CallbackManager callbackManager;

    private FacebookLoginManager() {
    }

    //定义对外的接口
    public static FacebookLoginManager getInstance(Activity mContext) {
        if (null == _instance) {
            _instance = new FacebookLoginManager();
        }
        // Overwritten on every call, so login and event logging use the most recent caller's
        // Activity.
        mActivity = mContext;
        return _instance;
    }

    public void clearToken() {
        try {
            Log.e("facebook", "clearToken: ");
            // Clears the current token, so the next doLogin opens the login flow instead of
            // returning a stored token.
            LoginManager.getInstance().logOut();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void doLogin(ApiCallback callback, String app_id) {
        loginCallback = callback;
        // A null or empty id leaves the SDK's configured application id unchanged.
        if (app_id != null && app_id.length() > 0) FacebookSdk.setApplicationId(app_id);

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // A token counts only if present and not expired; an expired token falls through to a
        // fresh login.
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        if (isLoggedIn) {
            Log.e("facebook", "doLogin: isLoggedIn");
            loginCallback.onSuccess(accessToken.getToken());
        } else {
            // The result arrives later via onActivityResult, then the CallbackManager, then the
            // handler registered in initSdk.
            LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("public_profile"));
        }
    }

    public void initSdk() {
        // A second initSdk replaces the stored manager, so later results go to the new one.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                String accessToken = loginResult.getAccessToken().getToken();
                loginCallback.onSuccess(accessToken);
            }

            @Override
            public void onCancel() {
                Log.e("facebook", "facebook onCancel: ");
                // Cancel is reported as "400" and error as "401" through onSuccess; callers must
                // tell these codes apart from a real token by value.
                loginCallback.onSuccess("400");
            }

            @Override
            public void onError(FacebookException e) {
                Log.e("Fb", "facebook onError: " + e.toString());
                loginCallback.onSuccess("401");
            }
        });
    }

    public void onActivityResult(Integer requestCode, Integer resultCode, Intent data) {
        if (callbackManager != null) {
            Log.e("facebook","onActivityResult:requestCode"+requestCode+"" + "  resultCode:"+resultCode+"" + "   data:"+(data != null ? data.getDataString() : null));
            callbackManager.onActivityResult(requestCode, resultCode, data); // 所有的登录尝试都会触发这里
        }

    }

    /**
     * Expects JSON like {"event":"name","params":{...}}; without params, getJSONObject throws and
     * nothing is logged.
     */
    public void reportData(String jsonStr) {
        try {
            Log.e("FaceBook", "Facebook reportData: " + jsonStr);
            JSONObject obj = new JSONObject(jsonStr);
            String event = obj.getString("event");
            Bundle para = new Bundle();
            JSONObject paramsObj = obj.getJSONObject("params");
            AppEventsLogger logger = AppEventsLogger.newLogger(mActivity);
            Log.e("FaceBook", "Facebook reportData:paramsObj: " + paramsObj.toString());
            // Matching uses contains, so any event name including this text takes the purchase
            // path. Example: params {"orderId":"A1","price":4.99,"quantity":1,"currency":"USD"}
            // logs value 4.99 with fb_currency "USD" and fb_content {"id":"A1","quantity":1}; any
            // missing field throws and skips the event.
            if (event.contains("fb_mobile_purchase")) {
                Log.e("FaceBook", "reportData222: " + event);
                String orderId = paramsObj.getString("orderId");
                double price = paramsObj.getDouble("price");
                int quantity = paramsObj.getInt("quantity");
                para.putString("fb_currency", paramsObj.getString("currency"));
                para.putString("fb_content_type", "product");
                JSONObject contentObj = new JSONObject();
                contentObj.put("id", orderId);
                contentObj.put("quantity", quantity);
                para.putString("fb_content", contentObj.toString());
                logger.logEvent(event, price, para);
            } else {
                // Other events are tagged with "m_" plus the name, e.g. "level_up" becomes
                // "m_level_up", and the whole params object is sent as fb_content.
                para.putString("fb_content_type", "m_" + event);
                if (obj.has("params")) {
                    para.putString("fb_content", paramsObj.toString());
                }
                logger.logEvent(event, para);
            }
        } catch (Exception e) {
            // Parse and logging failures are only printed; the caller gets no signal.
            e.printStackTrace();
        }
    }
}
