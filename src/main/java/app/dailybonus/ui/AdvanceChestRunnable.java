/*
 * Plays sound 93 at a volume that grows by 0.07 on each run, using the chest's shakeTime as the
 * counter: the first run plays at 1.0, the next at 1.07.
 */
package app.dailybonus.ui;

import app.audio.SoundManager;

public final class AdvanceChestRunnable implements Runnable {
    public final BonusChest chest;

    @Override
    public final void run() {
        SoundManager.playWithVolume(93, 1.f + chest.shakeTime);
        chest.shakeTime += 0.07f;
    }

    public AdvanceChestRunnable(BonusChest chest) {
        this.chest = chest;
    }
}
