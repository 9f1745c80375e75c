/*
 * Runs once per process start. It registers itself in GameActivity, installs MultiDex, and copies
 * GameActivity's channel and SDK flags into preferences. It then initialises the MwareManager
 * integrations, storing a successful result string in GameActivity.remoteData. Any exception in
 * onCreate is printed and startup goes on.
 */
package teldetro.wlisenm.bascn;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import androidx.multidex.MultiDex;

import com.bravalia.app_comm.ApiCallback;
import com.bravalia.app_mware.MwareManager;

import org.cocos2dx.lua.GameActivity;

public class SdkApplication extends Application {
    public void saveChannelPrefs() {
        try {
            // commit writes synchronously, so the values are on disk before onCreate goes on to
            // the SDK setup.
            SharedPreferences.Editor editor = getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).edit();
            editor.putString("channel", GameActivity.channel);
            editor.putInt("af_sdk", GameActivity.afSdk);
            editor.putInt("adjust_sdk", GameActivity.adjustSdk);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Set first, so GameActivity.application is available even if a later step throws.
            GameActivity.application = this;
            MultiDex.install(this);
            saveChannelPrefs();


            ApiCallback apiCallback = new ApiCallback() {
                @Override
                public void onSuccess(String results) {
                    GameActivity.remoteData = results;
                }

                @Override
                public void onFail(String errMsg) {

                }
            };
            final String adjustKey = "YOUR_ADJUST_APP_TOKEN";
            final String kochavaGuid = "YOUR_KOCHAVA_APP_GUID";
            MwareManager.attachBaseContext_adjust(this, adjustKey);
            MwareManager.attachBaseContext_kochava_callback(this, kochavaGuid, apiCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
