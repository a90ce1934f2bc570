/*
 * Plays sound 123, then calls onShow on the given chest state view. MoveWithPathTask runs it as
 * soon as the item's flight ends.
 */
package app.mission.action;

import app.audio.SoundManager;
import app.ui.chest2.ChestStateView;

public final class ShowPanelTask implements Runnable {
    public final ChestStateView panel;

    public ShowPanelTask(ChestStateView panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        SoundManager.play(123);
        panel.onShow();
    }
}
