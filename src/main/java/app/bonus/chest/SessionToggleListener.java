/*
 * Ad listener for a BonusChestScreen that settles the chest once, whether the ad closes or fails.
 * The first call sets claimed, applies every bonus card, grants the reward and returns to
 * MainScreen; later calls do nothing.
 */
package app.bonus.chest;

import app.dailybonus.ui.BonusCard;
import app.game2.AdGate;

import java.util.Iterator;

public class SessionToggleListener implements AdGate.AdListener2 {
    public final BonusChestScreen state;

    public SessionToggleListener(BonusChestScreen state) {
        this.state = state;
    }

    @Override
    public void onClosed() {
        BonusChestScreen state = this.state;
        if(!state.claimed) {
            state.claimed = true;
            Iterator iter = state.cards.iterator();

            while(iter.hasNext()) {
                ((BonusCard)iter.next()).applyBonus(false, 1);
            }

            this.state.grantReward();
            MainScreen.showSelf();
        }
    }

    @Override
    public void onFailed() {
        BonusChestScreen state = this.state;
        if(!state.claimed) {
            state.claimed = true;
            Iterator iter = state.cards.iterator();

            // A failed ad passes true as the first argument and a closed ad passes false; the
            // second argument is 1 in both cases.
            while(iter.hasNext()) {
                ((BonusCard)iter.next()).applyBonus(true, 1);
            }

            this.state.grantReward();
            MainScreen.showSelf();
        }
    }
}
