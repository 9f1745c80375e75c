package org.cocos2dx.lua;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the game as the host does: Robolectric creates the manifest's SdkApplication, then
 * GameActivity is created and resumed. Not part of the test run; see README.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void start() {
        System.out.println("Application: " + GameActivity.application.getClass().getName());
        System.out.println("Cocos2dxPrefsFile: " + RuntimeEnvironment.getApplication().getSharedPreferences("Cocos2dxPrefsFile", 0).getAll());
        System.out.println("GameActivity.remoteData: " + GameActivity.remoteData);
        Robolectric.buildActivity(GameActivity.class).setup();
        System.out.println("GameActivity.activity: " + GameActivity.activity);
    }
}
