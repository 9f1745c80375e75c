/*
 * Checks PackageChecker against Robolectric's package manager: the app's own package counts as
 * installed, and the Paytm package, which this test never installs, is reported missing.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageCheckerTest {
    @Test
    public void knowsInstalledPackagesOnly() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(PackageChecker.isPackageInstalled(app, app.getPackageName()));
        assertFalse(PackageChecker.isPackageInstalled(app, "net.one97.paytm"));
    }
}
