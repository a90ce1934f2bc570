/*
 * Level-clear offer button on OfferTimerButton that supplies the caption, asset names and idle
 * animation and opens LevelClearPopup when triggered. It also keeps a countdown StringBuilder that
 * getTimerLabel creates and formatRemaining rewrites in place.
 */
package app.ui.chest2;

import app.profile.util.StringUtils;

import app.offers.handlers.LevelClearOfferHandler;
import app.popup.booster.PopupManager;
import app.ui.popup2.LevelClearPopup;

public class LevelClearOffer extends OfferTimerButton {

    public float typeTimer = 1;
    public StringBuilder textBuilder;

    public LevelClearOffer(SoundPlayerActor host) {
        super("200%\nMore", "leve_clear_offer", host);
        refresh();
    }

    @Override
    public void refresh() {
        // Queues the looping idle animation with no delay on a fresh track id taken from context.
        int track = context.nextId();
        context.animState.addAnimation(track, "02_btn_lvl_clear_idle", true, 0.0f);
    }

    @Override
    public void refresh2() {
        LevelClearOfferHandler instance = LevelClearOfferHandler.getInstance();
        // The popup gets level - 1 while the handler's timer is set, otherwise -1.
        PopupManager.getInstance().showPopup(new LevelClearPopup(instance.timer != null ? instance.level - 1 : -1));
    }

    // Rewrites the countdown text once per accumulated second.
    @Override
    public StringBuilder formatRemaining(float delta) {
        // typeTimer starts at 1, so the first call formats at once; subtracting 1 instead of
        // zeroing keeps the leftover, e.g. 1.25 drops to 0.25 before delta is added.
        float timer = this.typeTimer;
        if (timer >= 1) {
            this.typeTimer = timer - 1;
            // textBuilder comes from getTimerLabel, which has to run before this.
            app.ui.chest2.CountdownTimerLabel.formatTimeLeft(this.textBuilder, LevelClearOfferHandler.getInstance().getRemainingTime(), "  ");
        }
        this.typeTimer += delta;
        return this.textBuilder;
    }

    @Override
    public StringBuilder getTimerLabel() {
        StringBuilder sb = new StringBuilder();
        // A new builder is made on each call and stored, so formatRemaining later rewrites this
        // same instance.
        this.textBuilder = sb;
        StringUtils.appendTime(sb, LevelClearOfferHandler.getInstance().getRemainingTime());
        return this.textBuilder;
    }

    @Override
    public String getCenterName() {
        return "btngreen_lvl_text";
    }

    @Override
    public String getLeftName() {
        return "02_left_text";
    }

    @Override
    public String getRightName() {
        return "02_right_text";
    }

    @Override
    public String getDiscountName() {
        return "tag_lvl_clear_offer";
    }

    @Override
    public String getBottomLeftName() {
        return "02_botom_left";
    }

    @Override
    public String getButtonName() {
        return "02_btn_lvl_clear";
    }

    @Override
    public String getTopRightName() {
        return "02_top_right";
    }
}
