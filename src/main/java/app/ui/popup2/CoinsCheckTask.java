package app.ui.popup2;

import app.chest.save.CoinWallet;
import app.popup.booster.PopupManager;
import app.ui.dialogs.CoinSpendFlow;
import app.ui.dialogs.NotEnoughCoinsPopup;

public final class CoinsCheckTask implements Runnable {
    public final WoodenPopup popup;

    public CoinsCheckTask(WoodenPopup item) {
        this.popup = item;
    }

    public void run() {
        WoodenPopup popup = this.popup;
        // A balance equal to the price is enough. Otherwise the not-enough-coins popup is shown
        // and nothing else happens.
        if (CoinWallet.getBalance() >= popup.offer.price) {
            CoinSpendFlow.proceed();
        } else {
            PopupManager.getInstance().show(new NotEnoughCoinsPopup());
        }
    }
}
