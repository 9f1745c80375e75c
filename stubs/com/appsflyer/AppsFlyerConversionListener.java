// Stand-in for AppsFlyer's conversion listener; no conversion data is had here.
package com.appsflyer;

public interface AppsFlyerConversionListener {
}
