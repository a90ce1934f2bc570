package app.ui.chest2;

import app.ui.hud.widgets.AtlasImage;

public final class ShowCountTask implements Runnable {
    public final ItemSlotView holder;
    public final float targetX;
    public final int index;

    public ShowCountTask(ItemSlotView holder, float targetX, int index) {
        this.holder = holder;
        this.targetX = targetX;
        this.index = index;
    }

    @Override
    public final void run() {
        ItemSlotView holder = this.holder;
        float targetX = this.targetX;
        int index = this.index;
        holder.originX = targetX;
        // The shown number falls as index rises: index 0 shows 5, index 4 shows 1.
        int count = 5 - index;
        String imgName = holder.frameName(count);
        AtlasImage nextImg = new AtlasImage("contests_atlas", imgName);
        // The new frame keeps its colour but starts fully transparent.
        nextImg.setColor(nextImg.getColor().J, nextImg.getColor().K, nextImg.getColor().L, 0.0f);
        nextImg.setPosition(holder.image.getX(), holder.image.getY());
        holder.slots[1] = nextImg;
        // Inserted just behind the current image, so the old frame sits on top while both fade.
        holder.image.getParent().addActorBefore(holder.image, nextImg);
        // ReplaceItemTask later detaches the old image and makes this frame the slot's image.
        nextImg.addAction(c.b.a.f_2.i2(c.b.a.f_2.Z0(0.4f), c.b.a.f_2.e2(new ReplaceItemTask(holder, nextImg))));
        holder.image.addAction(c.b.a.f_2.b1(0.4f));
        holder.label.setText(String.valueOf(count));
        holder.label.pack();
        holder.label.setX(targetX, 1);
    }
}
