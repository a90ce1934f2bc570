/*
 * Runnable that removes a medal racer's current medal image from its parent and stores the given
 * image as its medal icon, without adding it to any group.
 */
package app.ui.chest2;

import app.ui.hud.widgets.AtlasImage;

public final class SwapActorTask implements Runnable {
    public final RaceBar.MedalRacer target;
    public final AtlasImage replacement;

    public SwapActorTask(RaceBar.MedalRacer target, AtlasImage replacement) {
        this.target = target;
        this.replacement = replacement;
    }

    @Override
    public final void run() {
        RaceBar.MedalRacer slot = target;
        AtlasImage img = replacement;
        slot.medalIcon.remove();
        slot.medalIcon = img;
    }
}
