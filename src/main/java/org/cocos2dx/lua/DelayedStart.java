/*
 * Starts live location updates for a LocationStarter once its wait is over, trying providers in a
 * fixed order: the provider LocationUtil picked, then network, then GPS. Updates go to the
 * starter's receiver, which passes the first non-null fix to the callback and then unregisters
 * itself. If no provider is usable, the callback gets a failure instead.
 */
package org.cocos2dx.lua;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

/**
 * Runs on the UI thread, after LocationStarter's 500 ms wait on its own thread.
 */
class DelayedStart implements Runnable {
    final LocationStarter starter;

    DelayedStart(LocationStarter starter) {
        this.starter = starter;
    }

    @Override
    public void run() {
        // Fine or coarse permission, as getCurrentLocation checks.
        if (ContextCompat.checkSelfPermission(GameActivity.activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(GameActivity.activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            //如果可以获取定位权限执行
            if (!TextUtils.isEmpty(starter.bestProvider)) {
                Log.d("location", "bestProvider = " + starter.bestProvider + "可用");
                // Updates come no more often than every 8000 ms and only after 2 m of movement,
                // and the receiver stops them after its first fix.
                starter.locationManager.requestLocationUpdates(starter.bestProvider, 8000, 2, starter.receiver);
            } else if (starter.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                Log.d("location", "network可用");
                //主动请求获取定位信息，监听最快间隔8秒，每隔2米定位一次
                starter.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 8000, 2, starter.receiver);
            } else if (starter.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Log.d("location", "gps可用");
                //主动请求获取定位信息，监听最快间隔8秒，每隔2米定位一次
                starter.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 8000, 2, starter.receiver);
            } else {
                // Only this branch reports back when permission is held but nothing is enabled;
                // without either permission, run returns silently.
                starter.callback.onFail("please open gps");
            }
        }
    }

}
