package app.popup.offer;

import app.atlas.screen.OffersAtlas;
import app.events.CoinsGiftManager;
import app.popup.booster.PopupManager;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;

/**
 * Offer shown when the player lacks the coins for a purchase.
 * <p>
 * When a free coins gift is available, closing this offer brings up one of the
 * two free coins offer variants, picked at random.
 */
public class NoCoinsOffer extends OfferPopup {

    public NoCoinsOffer() {
        super(
                new OfferConfig(
                        "pvp.no.coins.offer", "no_coins",
                        "tr_nocoins", "btn_close_nocoins", "bl_close_nocoins", "tr_close_nocoins",
                        "btn_buy_nocoins", "bl_btn_nocoins", "tr_btn_nocoins", null, null,
                        "price_nocoins", "4.90 usd$bitmap_45.txt", false, null,
                        0, new String[]{"no_coins"}),
                OffersAtlas.getOrCreate(0)
        );
    }

    @Override
    public void onRelease() {
        // Dismisses first, then posts the free coins offer so it shows on a later frame, not
        // during this release.
        notifyDismiss();
        if (CoinsGiftManager.isGiftAvailable()) {
            // Variant A or B, with equal chance.
            OfferPopup next = MathUtils.randomBoolean() ?
                    new FreeCoinsOfferA() :
                    new FreeCoinsOfferB();
            Gdx.app.postRunnable(new OfferShowTask(next));
        }
    }

    @Override
    public void closeOnExit() {
        // With a gift available, the free coins offer replaces this one and the base close is
        // skipped.
        if (CoinsGiftManager.isGiftAvailable()) {
            notifyDismiss();
            OfferPopup next = MathUtils.randomBoolean() ?
                    new FreeCoinsOfferA() :
                    new FreeCoinsOfferB();
            PopupManager.getInstance().replaceCurrent(next);
            return;
        }
        // Without a gift, the offer closes normally.
        super.closeOnExit();
    }

    @Override
    public OfferPopup createFresh() {
        return new NoCoinsOffer();
    }
}
