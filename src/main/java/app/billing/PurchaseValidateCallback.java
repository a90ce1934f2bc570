package app.billing;

import app.core.l;

import app.chest.save.ItemWallet;
import app.offers.ShopItem;

public class PurchaseValidateCallback implements l.c_2 {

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
        c.b.a.f_2.a.k(onSuccess);
    }

    @Override
    public void handleHttpResponse(l.b_2 httpResponse) {
        c.b.a.v.b_2.b_3 response = (c.b.a.v.b_2.b_3) httpResponse;
        if (response.b.a == 200) {
            String responseString = response.b();
            c.b.a.x.q parsed = new c.b.a.x.p().e(responseString);
            boolean isPurchaseValid = parsed.t("isPurchaseValid") != null;
            if (isPurchaseValid && parsed.u("isPurchaseValid")) {
                c.b.a.f_2.a.k(onSuccess);
                ItemWallet.trackPurchase(purchaseData, token);
            }
        } else {
            failed(null);
        }
    }
}
