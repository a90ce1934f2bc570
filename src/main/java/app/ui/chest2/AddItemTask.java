/*
 * Runnable that plays a sound, moves the given chest animation actor into the header panel's
 * center slot and then resets the area button, in that order.
 */
package app.ui.chest2;

import app.audio.SoundManager;
import app.bonus.chest.MainScreen;
import app.ui.chest.ChestAnimationActor;

public final class AddItemTask implements Runnable {
    public final AreaButton chest;
    public final ChestAnimationActor item;

    public AddItemTask(AreaButton chest, ChestAnimationActor item) {
        this.chest = chest;
        this.item = item;
    }

    @Override
    public final void run() {
        AreaButton chest = this.chest;
        ChestAnimationActor item = this.item;
        SoundManager.play(36);
        MainScreen.instance.headerPanel.setPanelContent(item);
        chest.reset();
    }
}
