// Stand-in for the Kochava tracker (not served; nothing is sent). With no attribution server, the
// attribution it answers says the install is not attributed.
package com.kochava.base;

import android.content.Context;
import android.util.Log;

public class Tracker {
    public static void configure(Configuration configuration) {
        Log.i("Kochava", "configure " + configuration.appGuid);
        if (configuration.listener != null) {
            configuration.listener.onAttributionUpdated("{\"attribution\":\"false\"}");
        }
    }

    public static class Configuration {
        private String appGuid;
        private AttributionUpdateListener listener;

        public Configuration(Context context) {
        }

        public Configuration setAppGuid(String appGuid) {
            this.appGuid = appGuid;
            return this;
        }

        public Configuration setAttributionUpdateListener(AttributionUpdateListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
