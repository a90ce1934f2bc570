package app.ui.chest2;

import app.ui.hud.widgets.AtlasImage;

public final class SwapActorTask implements Runnable {
    public final ItemSlot target;
    public final AtlasImage replacement;

    public SwapActorTask(ItemSlot target, AtlasImage replacement) {
        this.target = target;
        this.replacement = replacement;
    }

    @Override
    public final void run() {
        ItemSlot slot = target;
        AtlasImage img = replacement;
        // Only detaches the old image and repoints the field; the replacement is never added to a
        // parent here.
        slot.image.remove();
        slot.image = img;
    }
}
