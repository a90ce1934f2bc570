/*
 * Handles the server's reply to one purchase validation. A 200 reply whose isPurchaseValid field
 * is true posts onSuccess to the render thread and records the purchase with
 * ItemWallet.trackPurchase. A failed, cancelled or non-200 request stores the token with its
 * product ID in the owner's pendingTokens and saves them for a later batch check, and onSuccess is
 * still posted.
 */
package app.billing;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import app.chest.save.ItemWallet;
import app.offers.ShopItem;

public class PurchaseValidateCallback implements Net.HttpResponseListener {

    public final PurchaseValidator owner;
    public final Runnable onSuccess;
    public final ShopItem purchaseData;
    public final String token;

    public PurchaseValidateCallback(PurchaseValidator owner, Runnable onSuccess, ShopItem purchaseData, String token) {
        this.owner = owner;
        this.onSuccess = onSuccess;
        this.purchaseData = purchaseData;
        this.token = token;
    }

    @Override
    public void failed(Throwable t) {
        owner.pendingTokens.put(token, purchaseData.productId);
        owner.savePendingTokens();
        Gdx.app.postRunnable(onSuccess);
    }

    /**
     * A cancelled request is handled as a failed one.
     */
    @Override
    public void cancelled() {
        failed(null);
    }

    @Override
    public void handleHttpResponse(Net.HttpResponse httpResponse) {
        if (httpResponse.getStatus().getStatusCode() == 200) {
            String responseString = httpResponse.getResultAsString();
            JsonValue parsed = new JsonReader().parse(responseString);
            // The field is checked for presence before getBoolean reads it; a 200 reply that lacks
            // it or says false runs nothing and stores nothing.
            boolean isPurchaseValid = parsed.get("isPurchaseValid") != null;
            if (isPurchaseValid && parsed.getBoolean("isPurchaseValid")) {
                Gdx.app.postRunnable(onSuccess);
                ItemWallet.trackPurchase(purchaseData, token);
            }
        } else {
            failed(null);
        }
    }
}
