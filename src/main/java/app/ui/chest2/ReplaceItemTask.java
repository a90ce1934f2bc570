/*
 * Runnable that detaches a race row's current medal image from its parent and stores the
 * replacement as the row's medal icon. It does not add the replacement to any group.
 */
package app.ui.chest2;

import app.ui.hud.widgets.AtlasImage;

public final class ReplaceItemTask implements Runnable {
    public final RaceBar.RacerRow target;
    public final AtlasImage replacement;

    public ReplaceItemTask(RaceBar.RacerRow target, AtlasImage replacement) {
        this.target = target;
        this.replacement = replacement;
    }

    @Override
    public final void run() {
        RaceBar.RacerRow slot = target;
        AtlasImage img = replacement;
        slot.medalIcon.remove();
        slot.medalIcon = img;
    }
}
