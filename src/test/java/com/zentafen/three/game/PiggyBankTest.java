package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.chest.save.ItemWallet;
import app.chest.save.PiggyBankOffer;
import app.ui.chest2.PiggyOfferEvent;
import app.ui.popup2.PiggyBankPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the level the flow config sets, the lobby shows the piggy bank; past its low mark the first bank
 * breaks for free into the wallet, and the next one is for sale.
 */
@RunWith(RobolectricTestRunner.class)
public class PiggyBankTest {
    @Test
    public void firstPiggyBankBreaksIntoTheWallet() {
        MetaPlayer.atLevel(12).putFloat("user.random.pos", 0.2f)
                .putInt("LOCAL_CONFIG_FLOW_VERSION", 1).putInt("GameFlowConfigs.PIGGY_BANK_MIN_SHOW", 13)
                .putInt("PIGGY_COINS_ID", 250).commit();
        GameHost host = GameHost.start();
        host.seconds(6);
        int coins = ItemWallet.getCoins();
        Press.press(host, PiggyOfferEvent.class);
        assertNotNull(host.touchables().toString(), Press.find(host, PiggyBankPopup.class));
        Press.press(host, "Break");
        assertEquals(coins + 250, ItemWallet.getCoins());
        assertEquals(0, PiggyBankOffer.getInstance().getCoins());
        assertEquals(1, PiggyBankOffer.getInstance().getPackageSeq());
    }
}
