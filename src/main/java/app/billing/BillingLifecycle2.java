/*
 * Connects to Google Play Billing, loads product and subscription details, and routes purchase
 * results. startConnection begins setup. Once setup succeeds, onBillingSetupFinished runs
 * querySkuDetails, which queries in-app products, then subscriptions, then starts a background
 * PurchaseQueryRunnable. Results are published through LiveData fields with postValue, so
 * callbacks may run off the main thread. connectionState and retryCount are shared by the connect,
 * setup and disconnect callbacks, keeping connects from overlapping and scheduling reconnects on
 * host.handler. Finished purchase flows arrive in onPurchasesUpdated, which passes purchases to
 * processPurchases and reports cancellation or failure to listener.
 */
package app.billing;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import app.billing.purchase.PurchaseCallback;
import app.billing.purchase.PurchaseResult;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidApplication;

import app.offers.ShopCatalog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingLifecycle2 implements PurchasesUpdatedListener, BillingClientStateListener {

    public static volatile BillingLifecycle2 instance;
    /**
     * Gets onPending when a purchase flow is cancelled and onFailure when it fails; when it is
     * null, those outcomes are only logged.
     */
    public PurchaseCallback listener;
    /** The purchase service whose purchase flows end in onPurchasesUpdated. */
    public BillingLifecycle service;
    /**
     * Must be set before startConnection, acknowledgePurchase or querySkuDetails run, since this
     * class never assigns it.
     */
    public BillingClient billingClient;
    /**
     * Counts disconnects since the last successful setup; it grows each time a reconnect is
     * scheduled and is reset to 0 when setup returns OK.
     */
    public int retryCount = 0;
    // 0 idle, 1 connected, 2 connecting, 3 stopped (no reconnect)
    public int connectionState = 0;

    /**
     * Latest in-app product details keyed by SKU, filled by handleSkuDetails; a failed query
     * leaves the previous map in place.
     */
    public MutableLiveData<Map<String, SkuDetails>> skuDetailsLiveData = new MutableLiveData<>();
    /**
     * Latest subscription details keyed by SKU, filled the same way after the in-app query
     * answers.
     */
    public MutableLiveData<Map<String, SkuDetails>> subsDetailsLiveData = new MutableLiveData<>();
    /**
     * Latest purchase list passed to processPurchases; a null list posts nothing and keeps the old
     * value.
     */
    public MutableLiveData<List<Purchase>> purchasesLiveData = new MutableLiveData<>();
    /**
     * Its handler schedules the delayed reconnect attempts in onBillingServiceDisconnected.
     */
    public AndroidApplication host;

    public BillingLifecycle2(AndroidApplication host) {
        this.host = host;
    }

    /**
     * Records the token as true in the "consumed_token_prefs" preferences once Play confirms the
     * acknowledgement, or at once if the purchase is already acknowledged. A non-OK acknowledge
     * response writes nothing, so a later call with the same purchase tries again.
     */
    public void acknowledgePurchase(final Purchase purchase) {
        Log.d("BillingLifecycle", "acknowledgePurchase");
        final String token = purchase.getPurchaseToken();
        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(token)
                            .build();
            billingClient.acknowledgePurchase(
                    acknowledgePurchaseParams,
                    new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                            int response = billingResult.getResponseCode();

                            Log.d("BillingLifecycle", "acknowledgePurchase: " + response + " " + billingResult.getDebugMessage());

                            if (response == BillingClient.BillingResponseCode.OK) {
                                Preferences preferences = Gdx.app.getPreferences("consumed_token_prefs");
                                preferences.putBoolean(token, true);
                                // flush writes the entry to storage so it outlasts the process.
                                preferences.flush();
                            }
                        }
                    });
        } else {
            Preferences preferences = Gdx.app.getPreferences("consumed_token_prefs");
            preferences.putBoolean(token, true);
            preferences.flush();
        }
    }

    /**
     * Proceeds only from idle (0) or connected (1); a call while connecting (2) or stopped (3)
     * returns at once. If the client is already ready, nothing happens, so repeated calls have no
     * effect.
     */
    public void startConnection() {
        if (connectionState > 1) return;

        if (!billingClient.isReady()) {
            Log.d("BillingLifecycle", "BillingClient: Start connection...");
            // Set before starting so a second call during setup fails the check above;
            // onBillingSetupFinished or onBillingServiceDisconnected later moves the state out of
            // 2.
            connectionState = 2;
            billingClient.startConnection(this);
        }
    }

    /**
     * Turns one details response into a SKU-keyed map and posts it to the given LiveData. Only an
     * OK response changes the LiveData; every other code is only logged, so the previous map
     * stays.
     */
    public void handleSkuDetails(BillingResult billingResult, List<SkuDetails> skuDetailsList, MutableLiveData<Map<String, SkuDetails>> livedata) {
        if (billingResult == null) {
            Log.wtf("BillingLifecycle", "onSkuDetailsResponse: null BillingResult");
            return;
        }

        int response = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();

        switch (response) {
            case BillingClient.BillingResponseCode.OK:
                Log.i("BillingLifecycle", "onSkuDetailsResponse: " + response + " " + debugMessage);
                if (skuDetailsList == null) {
                    Log.w("BillingLifecycle", "onSkuDetailsResponse: null SkuDetails list");
                    // An OK response without a list still clears old entries by posting an empty
                    // map.
                    livedata.postValue(Collections.emptyMap());
                } else {
                    Map<String, SkuDetails> newSkuDetailsListMap = new HashMap<String, SkuDetails>();
                    for (SkuDetails skuDetails: skuDetailsList) {
                        // If two entries share a SKU, the later one replaces the earlier.
                        newSkuDetailsListMap.put(skuDetails.getSku(), skuDetails);
                    }
                    livedata.postValue(newSkuDetailsListMap);
                    Log.i("BillingLifecycle", "onSkuDetailsResponse: count " + newSkuDetailsListMap.size());
                }
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.i("BillingLifecycle", "onSkuDetailsResponse: " + response + " " + debugMessage);
                break;

            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
            case BillingClient.BillingResponseCode.ERROR:
                Log.e("BillingLifecycle", "onSkuDetailsResponse: " + response + " " + debugMessage);
                break;

            // all the other possibilities
            default:
                Log.wtf("BillingLifecycle", "onSkuDetailsResponse: " + response + " " + debugMessage);
                break;
        }
    }

    /**
     * Publishes the whole list, acknowledged or not. The counts are only logged: three purchases
     * with one acknowledged log acknowledged=1 unacknowledged=2.
     */
    public final void processPurchases(List<Purchase> purchasesList) {
        if (purchasesList != null) {
            Log.d("BillingLifecycle", "processPurchases: " + purchasesList.size() + " purchase(s)");
            purchasesLiveData.postValue(purchasesList);
            int acknowledged = 0;
            int unacknowledged = 0;
            for (Purchase purchase : purchasesList) {
                if (purchase.isAcknowledged()) {
                    acknowledged++;
                } else {
                    unacknowledged++;
                }
            }
            Log.d("BillingLifecycle", "logAcknowledgementStatus: acknowledged=" + acknowledged + " unacknowledged=" + unacknowledged);
        } else {
            Log.d("BillingLifecycle", "processPurchases: with no purchases");
        }
    }

    public void querySkuDetails() {
        Log.d("BillingLifecycle", "querySkuDetails");
        // In-app IDs come from ShopCatalog.productIds and subscription IDs from
        // ShopCatalog.subscriptionIds.
        List<String> skuList = Arrays.asList(ShopCatalog.productIds);
        final SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setType(BillingClient.SkuType.INAPP)
                .setSkusList(skuList)
                .build();
        List<String> subscriptionList = Arrays.asList(ShopCatalog.subscriptionIds);
        final SkuDetailsParams subscriptionParams = SkuDetailsParams.newBuilder()
                .setType(BillingClient.SkuType.SUBS)
                .setSkusList(subscriptionList)
                .build();

        Log.i("BillingLifecycle", "querySkuDetailsAsync");
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> skuDetailsList) {
                handleSkuDetails(billingResult, skuDetailsList, skuDetailsLiveData);
                // The subscription query starts only after the in-app response arrives, whatever
                // its result, so the two never run at the same time.
                billingClient.querySkuDetailsAsync(subscriptionParams, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> skuDetailsList) {
                        handleSkuDetails(billingResult, skuDetailsList, subsDetailsLiveData);
                        if (!billingClient.isReady()) {
                            Log.e("BillingLifecycle", "queryPurchases: BillingClient is not ready");
                        }
                        // Purchases are queried on a new thread after both detail responses. This
                        // happens even when the client is no longer ready, which is only logged.
                        new Thread(new PurchaseQueryRunnable(BillingLifecycle2.this)).start();
                    }
                });
            }
        });
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.d("BillingLifecycle", "onBillingServiceDisconnected");
        // State 3 means stopped, so no reconnect is scheduled.
        if (connectionState != 3) {
            // Returning to idle lets the delayed startConnection pass its state check.
            connectionState = 0;
            // The delay is 1000 ms scaled by an expression of the current retryCount, which is
            // then incremented; the count goes back to 0 only after a successful setup.
            host.handler.postDelayed(this::startConnection, 1000 * (retryCount++ ^ 2));
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int response = billingResult.getResponseCode();
        Log.d("BillingLifecycle", "onBillingSetupFinished: " + response + " " + billingResult.getDebugMessage());
        // Reset first, so a failed setup leaves the state idle rather than connecting, and a later
        // startConnection can try again.
        connectionState = 0;
        if (response == BillingClient.BillingResponseCode.OK) {
            connectionState = 1;
            retryCount = 0;
            // Details load only after a successful setup; this also starts the chained purchase
            // query.
            querySkuDetails();
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        if (billingResult == null) {
            Log.wtf("BillingLifecycle", "onPurchasesUpdated: null BillingResult");
            return;
        }

        int response = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d("BillingLifecycle", "onPurchasesUpdated: " + response + " " + debugMessage);
        // The flow ends: purchases go on to the service, which grants them as its pending product; an end without
        // any leaves no product pending.
        if (purchases == null) service.pendingProductId = null;
        switch (response) {
            // An already-owned item is handled like a successful purchase, so the existing
            // purchase is published.
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                Log.i("BillingLifecycle", "onPurchasesUpdated: The user already owns this item");
                // fall through
            case BillingClient.BillingResponseCode.OK:
                if (purchases == null) {
                    Log.d("BillingLifecycle", "onPurchasesUpdated: null purchase list");
                    // processPurchases with null only logs, so purchasesLiveData keeps its
                    // previous value.
                    processPurchases(null);
                } else {
                    processPurchases(purchases);
                }
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                Log.i("BillingLifecycle", "onPurchasesUpdated: User canceled the purchase");
                // Cancellation goes to onPending rather than onFailure, with a null second
                // argument.
                if (listener != null) listener.onPending(new PurchaseResult(response, debugMessage), null);
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                Log.e("BillingLifecycle", "onPurchasesUpdated: " +
                    "Developer error means that Google Play " +
                    "does not recognize the configuration. If you are just getting started, " +
                    "make sure you have configured the application correctly in the " +
                    "Google Play Console. The SKU product ID must match and the APK you " +
                    "are using must be signed with release keys."
                );
                // fall through
            default:
                // Reached by DEVELOPER_ERROR and by every code not handled above, such as
                // SERVICE_UNAVAILABLE or ERROR.
                if (listener != null) listener.onFailure(new PurchaseResult(response, debugMessage), null);
        }
    }

}
