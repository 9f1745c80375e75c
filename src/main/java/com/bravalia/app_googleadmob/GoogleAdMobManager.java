/*
 * Keeps one AdMob interstitial across calls. getInstance stores the activity, attachBaseContext
 * builds the ad for that activity and starts its first load, and showAd displays it only once it
 * has loaded. The activity is static and is overwritten by every getInstance call, so
 * attachBaseContext uses whichever activity the latest getInstance supplied.
 */
package com.bravalia.app_googleadmob;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Singleton over one AdMob interstitial, reached from MwareManager by reflection. After each ad
 * closes, the next one is loaded for the following showAd.
 */
public class GoogleAdMobManager {
    private static GoogleAdMobManager _instance;
    protected static Activity mActivity;

    private InterstitialAd mInterstitialAd;

    private GoogleAdMobManager() {
    }

    public static GoogleAdMobManager getInstance(Activity mContext) {
        if (null == _instance) {
            _instance = new GoogleAdMobManager();
        }
        // Replaced on every call, even when the instance already exists, so the newest activity is
        // the one later used.
        mActivity = mContext;
        return _instance;
    }

    public void attachBaseContext(String interstitialId) {
        mInterstitialAd = new InterstitialAd(mActivity);
        mInterstitialAd.setAdUnitId(interstitialId);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("admob", "onAdLoaded");
            }

            @Override
            public void onAdOpened() {
                Log.e("admob", "onAdOpened");
            }

            @Override
            public void onAdClosed() {
                Log.e("admob", "onAdClosed");
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showAd() {
        // Before attachBaseContext, or while a load is still pending, nothing is shown and only a
        // log line records the miss.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.e("admob", "showAd: no interstitial loaded");
        }
    }
}
