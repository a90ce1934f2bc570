/*
 * Sets the held coin counter to the wallet's current coin total; OpenShopTask registers it as the
 * pending action before opening the shop away from the main screen.
 */
package app.ui.chest2;

import app.chest.save.ItemWallet;

import java.util.Objects;

public final class ScreenUpdater implements Runnable {
    public final CoinCounter screen;

    public ScreenUpdater(CoinCounter coinCounter) {
        this.screen = coinCounter;
    }

    @Override
    public final void run() {
        CoinCounter coinCounter = this.screen;
        Objects.requireNonNull(coinCounter);
        coinCounter.setCount(ItemWallet.getCoins());
    }
}
