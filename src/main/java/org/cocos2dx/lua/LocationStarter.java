/*
 * Holds what DelayedStart needs to begin updates. When run on a background thread, it sleeps 500
 * ms and then posts a DelayedStart to the UI thread, where requestLocationUpdates is called.
 */
package org.cocos2dx.lua;

import android.location.LocationManager;

final class LocationStarter implements Runnable {
    final String bestProvider;
    final LocationManager locationManager;
    final LocationUtil.LocationReceiver receiver;
    final LocationUtil.LocationCallback callback;

    LocationStarter(String bestProvider, LocationManager locationManager, LocationUtil.LocationReceiver receiver, LocationUtil.LocationCallback callback) {
        this.bestProvider = bestProvider;
        this.locationManager = locationManager;
        this.receiver = receiver;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        GameActivity.activity.runOnUiThread(new DelayedStart(this));
    }
}
