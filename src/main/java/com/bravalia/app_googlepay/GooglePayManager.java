/*
 * Sells Play products through three calls in order. initClient connects a billing client that
 * reports purchases back to this object, queryProducts caches the store's details for the listed
 * ids, and startPay launches the purchase for a cached id. Early refusals in startPay go straight
 * to the pay callback, while a failed launch and every store answer pass through
 * onPurchasesUpdated, so setPayCallback must come before startPay.
 */
package com.bravalia.app_googlepay;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.bravalia.app_comm.ApiCallback;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton over Google Play Billing, reached from MwareManager by reflection. Purchase outcomes
 * go to the pay callback: onSuccess with the purchase's JSON, onFail with the reason.
 */
public class GooglePayManager implements PurchasesUpdatedListener {
    private static GooglePayManager _instance;
    /**
     * Static, so it outlives a replaced activity, and read on every purchase outcome.
     */
    protected static ApiCallback payCallback;
    protected static Activity mActivity;

    private BillingClient billingClient;
    /**
     * Filled only by queryProducts responses and keyed by product id; a later query for the same
     * id overwrites its entry, and nothing is ever removed.
     */
    private final Map<String, SkuDetails> skuDetailsMap = new HashMap<>();

    private GooglePayManager() {
    }

    public static GooglePayManager getInstance(Activity mContext) {
        if (null == _instance) {
            _instance = new GooglePayManager();
        }
        mActivity = mContext;
        return _instance;
    }

    public void initClient() {
        billingClient = BillingClient.newBuilder(mActivity).setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.e("googlepay", "onBillingSetupFinished: " + billingResult.getResponseCode());
            }
        });
    }

    public void setPayCallback(ApiCallback callback) {
        payCallback = callback;
    }

    /**
     * productsList is a JSON array of product ids, e.g. ["gem_100","gem_500"].
     */
    public void queryProducts(String productsList) {
        // A string that is not a JSON array, or a call made before initClient while billingClient
        // is still null, ends in this catch: the trace is printed and no query is sent.
        try {
            JSONArray array = new JSONArray(productsList);
            List<String> skus = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                skus.add(array.getString(i));
            }
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skus).build();
            billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                    Log.e("googlepay", "onSkuDetailsResponse: " + billingResult.getResponseCode());
                    // Ids the store does not know are simply missing from the list, so startPay
                    // later treats them as unknown products.
                    if (skuDetailsList == null) return;
                    for (SkuDetails details : skuDetailsList) {
                        skuDetailsMap.put(details.getSku(), details);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startPay(String productId) {
        if (billingClient == null || !billingClient.isReady()) {
            payCallback.onFail("not connected");
            return;
        }
        SkuDetails details = skuDetailsMap.get(productId);
        if (details == null) {
            payCallback.onFail("unknown product: " + productId);
            return;
        }
        BillingResult result = billingClient.launchBillingFlow(mActivity, BillingFlowParams.newBuilder().setSkuDetails(details).build());
        // A failed launch counts as a purchase failure: it is routed through onPurchasesUpdated
        // with no purchases, so it ends in onFail as cancelled or refused.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            onPurchasesUpdated(result, null);
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Gives one onSuccess per purchase in the list; an OK result with a null list falls
        // through to the last branch and is reported as refused.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                payCallback.onSuccess(purchase.getOriginalJson());
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            payCallback.onFail("cancelled");
        } else {
            payCallback.onFail("refused: " + billingResult.getDebugMessage());
        }
    }
}
