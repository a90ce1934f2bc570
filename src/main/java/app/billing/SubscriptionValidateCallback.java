package app.billing;

import app.core.l;

import app.offers.SubscriptionManager;

public class SubscriptionValidateCallback implements l.c_2 {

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
        c.b.a.f_2.a.k(onDone);
    }

    @Override
    public void handleHttpResponse(l.b_2 httpResponse) {
        c.b.a.v.b_2.b_3 response = (c.b.a.v.b_2.b_3) httpResponse;
        if (response.b.a == 200) {
            String responseString = response.b();
            c.b.a.x.q parsed = new c.b.a.x.p().e(responseString);
            boolean isValidSubscription = parsed.u("isValidSubscription");
            if (isValidSubscription) {
                SubscriptionManager.getInstance().activate(sku);
            } else {
                SubscriptionManager.getInstance().clear();
            }
            owner.synced = true;
            c.b.a.f_2.a.k(onDone);
        } else {
            failed(null);
        }
    }
}
