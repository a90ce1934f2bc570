/*
 * Applies the server's subscription check for one SKU. A 200 reply activates or clears the
 * subscription according to isValidSubscription and marks the owner synced. A failed, cancelled or
 * non-200 request activates it anyway without setting synced, so PurchaseValidator may check it
 * again. Both paths post onDone to the render thread.
 */
package app.billing;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import app.offers.SubscriptionManager;

public class SubscriptionValidateCallback implements Net.HttpResponseListener {

    public final PurchaseValidator owner;
    public final String sku;
    public final Runnable onDone;

    public SubscriptionValidateCallback(PurchaseValidator owner, String sku, Runnable onDone) {
        this.owner = owner;
        this.sku = sku;
        this.onDone = onDone;
    }

    @Override
    public void failed(Throwable t) {
        SubscriptionManager.getInstance().activate(sku);
        Gdx.app.postRunnable(onDone);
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
            boolean isValidSubscription = parsed.getBoolean("isValidSubscription");
            if (isValidSubscription) {
                SubscriptionManager.getInstance().activate(sku);
            } else {
                SubscriptionManager.getInstance().clear();
            }
            // Set only after a definite answer, which turns off the subscription part of
            // PurchaseValidator.isAvailable.
            owner.synced = true;
            Gdx.app.postRunnable(onDone);
        } else {
            failed(null);
        }
    }
}
