/*
 * Hosts the game and exposes shared state as statics: the running activity, the application, the
 * channel, the integer flags afSdk and adjustSdk, and remote data. It starts Facebook on create
 * and forwards every activity result to Facebook's handling.
 */
package org.cocos2dx.lua;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.bravalia.app_mware.MwareManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. Its static fields are read by the application and the Java helpers.
 */
public class GameActivity extends Cocos2dxActivity {
    public static GameActivity activity;
    public static Application application;
    public static String channel = "";
    public static int afSdk = 0;
    public static int adjustSdk = 1;
    public static String remoteData = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the Facebook init runs, so the newest activity replaces any earlier one.
        activity = this;
        MwareManager.initSdk_facebook(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MwareManager.onActivityResult_facebook(this, requestCode, resultCode, data);
    }
}
