/*
 * Runnable that cross-fades a race row's medal to the image for position 5 minus index and updates
 * the row's position label. The new image is inserted just behind the old one at the same spot. It
 * fades in over 0.4 seconds while the old one fades out. ReplaceItemTask then makes it the row's
 * medal icon.
 */
package app.ui.chest2;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.ui.hud.widgets.AtlasImage;

public final class ShowCountTask implements Runnable {
    public final RaceBar.RacerRow holder;
    public final float targetX;
    public final int index;

    public ShowCountTask(RaceBar.RacerRow holder, float targetX, int index) {
        this.holder = holder;
        this.targetX = targetX;
        this.index = index;
    }

    @Override
    public final void run() {
        RaceBar.RacerRow holder = this.holder;
        float targetX = this.targetX;
        int index = this.index;
        holder.originX = targetX;
        // For example, index 2 gives position 3.
        int count = 5 - index;
        String imgName = holder.medalName(count);
        AtlasImage nextImg = new AtlasImage("contests_atlas", imgName);
        // Starts fully transparent so the fade-in can reveal it.
        nextImg.setColor(nextImg.getColor().r, nextImg.getColor().g, nextImg.getColor().b, 0.0f);
        nextImg.setPosition(holder.medalIcon.getX(), holder.medalIcon.getY());
        holder.frameParts[1] = nextImg;
        holder.medalIcon.getParent().addActorBefore(holder.medalIcon, nextImg);
        nextImg.addAction(Actions.sequence(Actions.fadeIn(0.4f), Actions.run(new ReplaceItemTask(holder, nextImg))));
        holder.medalIcon.addAction(Actions.fadeOut(0.4f));
        holder.positionLabel.setText(String.valueOf(count));
        holder.positionLabel.pack();
        holder.positionLabel.setX(targetX, 1);
    }
}
