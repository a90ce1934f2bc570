/*
 * Builds the starter pack's home-screen button. A click goes to DefaultPopupTask.instance, and the
 * button loops a "starter_pack" animation on an animation track of its own.
 */
package app.race.event;

import app.ui.chest2.OfferButton;
import app.ui.chest2.SoundPlayerActor;

public class StarterPackOfferButton
        extends OfferButton
{
    public int level;

    public StarterPackOfferButton(SoundPlayerActor parent)
    {
        super("pvp.starter.pack.offer", parent);
        app.profile.util.StringUtils.onClick(this, DefaultPopupTask.instance);

        // The id from parent.nextId() serves as the track index, so refresh clears and restarts
        // only this button's track.
        level = parent.nextId();
        refresh();
    }

    @Override
    public void refresh() {
        context.animState.clearTrack(level);
        context.animState.addAnimation(level, "starter_pack", true, 0);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }


    @Override
    public String getTopRightName() {
        return "tr_starterpack";
    }

    @Override
    public String getBottomLeftName() {
        return "bl_starterpack";
    }

    @Override
    public String getButtonName() {
        return "icon_starterpack";
    }
}
