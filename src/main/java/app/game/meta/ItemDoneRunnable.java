/*
 * Final step of each booster icon's flight in MetaRewardActor. It plays sound 60, calls onShow on
 * the chest panel and lowers the actor's pendingCount by one. markFinishedIfIdle can then complete
 * the reward task once nothing is left in flight.
 */
package app.game.meta;

import app.audio.SoundManager;
import app.ui.chest2.ChestStateView;

public final class ItemDoneRunnable implements Runnable {
    @Override
    public final void run() {
        MetaRewardActor game = this.game;
        ChestStateView item = this.item;

        SoundManager.play(60);
        item.onShow();
        game.pendingCount--;
        game.markFinishedIfIdle();
    }

    public ItemDoneRunnable(MetaRewardActor metaRewardActor, ChestStateView chestStateView) {
        this.game = metaRewardActor;
        this.item = chestStateView;
    }

    public final MetaRewardActor game;
    public final ChestStateView item;
}
