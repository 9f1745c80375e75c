package com.bravalia.app_mware;

/**
 * 渠道接入工具类路径
 */
public class MwareClassPath {
    /**
     * Class names handed to ReFlectUtils; each must equal the target's package and class.
     */
    public static final String googlepay_class = "com.bravalia.app_googlepay.GooglePayManager";// Google支付

    public static final String facebook_class = "com.norrator.FacebookLoginManager";// Facebook登录

    public static final String adjust_class = "com.bravalia.app_adjust.GameAdjustManager";// ADJUST
    public static final String appsflyer_class = "com.bravalia.app_appsflyer.GameAppsFlyerManager";// AppsFlyer
    public static final String kochava_class = "com.bravalia.app_kochava.GameKochavaManager";// Kochava
    public static final String googleadmob_class = "com.bravalia.app_googleadmob.GoogleAdMobManager";// GoogleAdmob

}
