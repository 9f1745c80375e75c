/*
 * Gets the device location and hands it to Lua. showGpsContacts checks that GPS is on and that
 * permission is held, asking for it or showing a toast otherwise. reportLocationToLua then calls
 * getCurrentLocation, which delivers any cached fix at once and starts a LocationStarter thread
 * that registers a LocationReceiver for a live fix. Each fix becomes a lat/lon JSON string sent to
 * a Lua function on the GL thread.
 */
package org.cocos2dx.lua;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

public class LocationUtil {

    /**
     * onLocation may be called twice per request, once with the cached fix and once with the first
     * live one.
     */
    public interface LocationCallback {
        void onLocation(Location location);

        void onFail(String errorInfo);
    }

    /**
     * A null callback makes the call a no-op, and a null context is reported through onFail.
     * Without fine or coarse permission it logs and returns with no callback at all.
     */
    public static void getCurrentLocation(Context context, final LocationCallback callback) {
        if (callback == null) {
            return;
        }
        if (context == null) {
            callback.onFail("context not null");
            return;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        LocationReceiver locationReceiver = new LocationReceiver(locationManager, callback);


        //选择定位策略，以提高定位成功率
        Criteria criteria = new Criteria();
        // Only the power rule is set, and getBestProvider is asked for enabled providers only, so
        // it may return null when none is enabled.
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        String bestProvider = locationManager.getBestProvider(criteria, true);
        if (ContextCompat.checkSelfPermission(GameActivity.activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(GameActivity.activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Log.e("location", "getCurrentLocation: 没有定位权限");

            return;
        }
        // The cached fix may be old. A null result, or no provider to ask, is only logged, and
        // live updates are still started below.
        Location location = bestProvider == null ? null : locationManager.getLastKnownLocation(bestProvider);
        if (location != null) {
            callback.onLocation(location);
        } else {
            Log.e("location", "location为null");
        }
        // The wait and the start happen off this thread; DelayedStart then falls back to network
        // or GPS when bestProvider is empty.
        new Thread(new LocationStarter(bestProvider, locationManager, locationReceiver, callback)).start();
    }

    /**
     * Both permissions are requested together, under request code 500, by showGpsContacts.
     */
    final static String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /**
     * When GPS is off nothing is requested, and a toast appears after a 1 s background wait.
     * Before API 23 (M), permissions are granted at install, so the report starts directly.
     */
    public static void showGpsContacts() {
        Log.e("TAG", "showGPSContacts:-----0000 ");
        LocationManager locationManager = (LocationManager) GameActivity.activity.getSystemService(Context.LOCATION_SERVICE);
        // 获取GPS信息
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gps) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(GameActivity.activity
                        , Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    //如果没有获取Manifest.permission.ACCESS_FINE_LOCATION权限，就去提示用户申请权限
                    Log.e("TAG", "showGPSContacts:-----1111 ");
                    // Only fine permission is checked here, so an app holding coarse permission
                    // alone is still asked.
                    ActivityCompat.requestPermissions(GameActivity.activity, locationPermissions
                            , 500);
                } else {
                    Log.e("TAG", "showGPSContacts:-----2222 ");
                    reportLocationToLua();
                }
            } else {
                Log.e("TAG", "showGPSContacts:-----3333 ");
                reportLocationToLua();
            }
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    GameActivity.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(GameActivity.activity, "Please open location service", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }).start();
        }
    }
    /**
     * Errors while building the JSON or starting the request are printed and dropped, and onFail
     * only logs, so Lua hears only about successes.
     */
    public static void reportLocationToLua() {
        try {

            getCurrentLocation(GameActivity.activity, new LocationUtil.LocationCallback() {
                @Override
                public void onLocation(Location location) {
                    Log.i("location", "定位成功");
                    try {
                        JSONObject jsonObject = new JSONObject();
                        // Concatenating with "" stores each coordinate as its decimal text, so a
                        // latitude of 12.5 becomes the JSON string "12.5" rather than a number.
                        jsonObject.put("lat", location.getLatitude() + "");
                        jsonObject.put("lon", location.getLongitude() + "");

                        final String rtn = jsonObject.toString();
                        // Lua is called on the GL thread rather than on the thread that delivered
                        // the fix.
                        GameActivity.activity.runOnGLThread(new Runnable() {
                            public void run() {
                                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(AppInfo.GameDataManager_permission_FunId, rtn);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFail(String errorInfo) {
                    Log.e("TAG", "getLocation:-----4444: " + errorInfo);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Turns LocationManager updates into a single result. The first non-null location is passed on
     * and the receiver unregisters itself, while a null location reports failure and leaves
     * updates running.
     */
    static class LocationReceiver implements LocationListener {
        private LocationManager locationManager;
        private LocationCallback callback;

        public LocationReceiver(LocationManager locationManager, LocationCallback callback) {
            this.locationManager = locationManager;
            this.callback = callback;
        }

        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                Log.d("location", "location.getLongitude = " + location.getLongitude() + ",location.getLatitude = " + location.getLatitude());
                if (callback != null) callback.onLocation(location);
                if (locationManager != null) {
                    // Removing the updates here makes each request one-shot; without it the
                    // callback would fire on every 8 s / 2 m update.
                    locationManager.removeUpdates(this);
                }
            } else {
                if (callback != null) callback.onFail("location == null");
                Log.e("location", "locationwei为空");
            }
        }

        /**
         * Provider state changes are only logged; they neither stop updates nor notify the
         * callback.
         */
        @Override
        public void onProviderDisabled(String provider) {
            Log.e("location", "onProviderDisabled：" + provider);
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.e("location", "onProviderEnabled：" + provider);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.e("location", "onStatusChanged：" + provider + status);
        }

    }

}
