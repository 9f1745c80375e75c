/*
 * Checks LocationUtil.showGpsContacts on three paths. With location permission it sends a last
 * known fix and then a live fix to Lua; without permission it asks GameActivity for both location
 * permissions; with GPS disabled it shows a toast. LocationUtil posts from helper threads to the
 * UI thread, so each test sleeps and idles the main looper until the expected Lua call or toast
 * appears, giving up after 50 rounds. Lua calls are read back as log lines under the
 * Cocos2dxLuaJavaBridge tag.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private GameActivity activity;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The Lua function id that every location message goes to; it appears as the 7 in each
        // recorded call.
        AppInfo.GameDataManager_permission_FunId = 7;
    }

    private static Location fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        return location;
    }

    private static List<String> luaCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) calls.add(item.msg);
        return calls;
    }

    /** Lets the helper threads post to the UI thread, then runs what they posted. */
    private static void runUiThread() throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void grantedPermissionSendsLastAndLiveFixToLua() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(28.6, 77.2));

        LocationUtil.showGpsContacts();
        // Each round lets the posted work run, then feeds a live fix and delivers it; the loop
        // stops once both the last known fix and the live fix have reached Lua.
        for (int i = 0; i < 50 && luaCalls().size() < 2; i++) {
            runUiThread();
            shadowOf(locationManager).simulateLocation(fix(19.0, 72.8));
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(List.of("callLuaFunctionWithString 7 {\"lat\":\"28.6\",\"lon\":\"77.2\"}",
                "callLuaFunctionWithString 7 {\"lat\":\"19.0\",\"lon\":\"72.8\"}"), luaCalls());
    }

    @Test
    public void withoutPermissionBothLocationPermissionsAreRequested() {
        LocationUtil.showGpsContacts();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // 500 is the request code LocationUtil uses, and coarse comes before fine in the request.
        assertEquals(500, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
    }

    @Test
    public void gpsOffShowsToast() throws Exception {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        LocationUtil.showGpsContacts();
        for (int i = 0; i < 50 && ShadowToast.shownToastCount() == 0; i++) runUiThread();

        assertEquals("Please open location service", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nullContextReportsFailure() {
        List<String> failures = new ArrayList<>();
        LocationUtil.getCurrentLocation(null, new LocationUtil.LocationCallback() {
            @Override
            public void onLocation(Location location) {
            }

            @Override
            public void onFail(String errorInfo) {
                failures.add(errorInfo);
            }
        });
        // A null context fails at once, on the calling thread, with this message and no location.
        assertEquals(List.of("context not null"), failures);
    }
}
