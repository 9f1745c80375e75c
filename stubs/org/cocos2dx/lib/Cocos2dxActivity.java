// Stand-in for the Cocos2d-x engine's activity: no engine, renderer or GL thread runs here.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    /**
     * With no GL thread, the task runs at once on the calling thread.
     */
    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
