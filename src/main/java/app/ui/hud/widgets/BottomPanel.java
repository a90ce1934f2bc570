/*
 * Builds the in-game bottom bar as one row: a background, four booster slots, a diamond ad button
 * and, on iOS, a pause button. The slot x positions are static fields worked out in the
 * constructor from the platform and from AdGate.active, so every new panel overwrites them.
 * Children are registered by key in children, which lets findItem turn a booster id into its slot.
 * Three things drive the ad button's visibility: reset, act polling AdGate every two seconds, and
 * AdRewardCallback through rewardClaimed.
 */
package app.ui.hud.widgets;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.game2.AdGate;
import app.ui.pvp.panel.boost.BoostBase;
import app.ui.pvp.panel.boost.BoostSlot;

public class BottomPanel extends PanelBase {
    /**
     * Static layout values shared by all panels and rewritten by each constructor call.
     */
    public static float rowHeight;
    public static float adX;
    public static float slotSpacing;
    public static float slot1X;
    public static float slot2X;
    public static float slot3X;
    public static float slot4X;
    public static float pauseX;
    /**
     * Seconds since the last AdGate check while the ad button is hidden; act runs a check once
     * this passes 2.
     */
    public float adTimer;
    /**
     * Set by AdRewardCallback when an ad fails; it stops act from re-showing the button until
     * reset clears it.
     */
    public boolean rewardClaimed;
    public DiamondAdButton adButton;

    public BottomPanel() {
        this.setTransform(false);
        adX = 110.0F;
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            rowHeight = 92.0F;
            // When ads are active, the first slot starts past the ad button. Without ads the slots
            // shift left, for example to 110 + 15 = 125 on iOS instead of 201.
            slot1X = AdGate.active ? 201.0F : adX + 15.0F;
            slotSpacing = AdGate.active ? 79.0F : 90.0F;
        } else {
            rowHeight = 112.0F;
            slot1X = AdGate.active ? 210.0F : adX + 39.0F;
            slotSpacing = AdGate.active ? 90.0F : 102.0F;
        }

        // The slots are evenly spaced. On iOS with ads active they sit at 201, 280, 359 and 438,
        // and the pause button at 438 + 69 = 507.
        slot2X = slot1X + slotSpacing;
        slot3X = slot2X + slotSpacing;
        slot4X = slot3X + slotSpacing;
        pauseX = slot4X + 69.0F;
        AtlasImage panel = new AtlasImage("density_in_game_ui_atlas", "bottom_panel");
        BoostSlot hammer = new BoostSlot("HAMMER_ID");
        BoostSlot arrow = new BoostSlot("ARROW_ID");
        BoostSlot rocket = new BoostSlot("ROCKET_ID");
        BoostSlot shuffle = new BoostSlot("SHUFFLE_ID");
        this.adButton = new DiamondAdButton();
        // The panel takes its size from the background image, so rowY below depends on that image.
        this.setSize(panel.getWidth(), panel.getHeight());
        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            hammer.setTransform(true);
            arrow.setTransform(true);
            rocket.setTransform(true);
            shuffle.setTransform(true);
            this.adButton.setTransform(true);
            hammer.setScale(0.9F);
            arrow.setScale(0.9F);
            rocket.setScale(0.9F);
            shuffle.setScale(0.9F);
        }

        this.children.put("bottom_panel", panel);
        this.children.put("ARROW", arrow);
        this.children.put("ROCKET", rocket);
        this.children.put("HAMMER", hammer);
        this.children.put("SHUFFLE", shuffle);
        this.children.put("AD_WATCH", this.adButton);
        // rowY is the row's centre, half a row below the top. Alignment 1 centres each actor on
        // the given point.
        float rowY = this.getHeight() - rowHeight / 2.0F;
        arrow.setPosition(slot2X, rowY, 1);
        rocket.setPosition(slot3X, rowY, 1);
        hammer.setPosition(slot1X, rowY, 1);
        shuffle.setPosition(slot4X, rowY, 1);
        this.adButton.setPosition(adX, rowY - 6.0F, 1);
        // Children draw in the order they are added, so the background goes first and sits under
        // the slots.
        this.addActor(panel);
        this.addActor(arrow);
        this.addActor(rocket);
        this.addActor(hammer);
        this.addActor(shuffle);
        // The ad button is always created and registered as AD_WATCH, but it is attached to the
        // panel only when ads are active.
        if (AdGate.active) {
            this.addActor(this.adButton);
        }

        if (Gdx.app.getType() == Application.ApplicationType.iOS) {
            ClickableAtlasImage pauseButton = new ClickableAtlasImage("density_in_game_ui_atlas", "pause_btn", BackPressHandler.INSTANCE);
            this.children.put("pause_btn", pauseButton);
            pauseButton.setPosition(pauseX, rowY - 6.0F, 1);
            this.addActor(pauseButton);
        }

        // With ads active but not yet allowed, the button starts hidden and a FadeInAction for
        // this panel becomes AdGate's ready listener.
        if (AdGate.active && !AdGate.isAllowed()) {
            this.adButton.setVisible(false);
            AdGate.readyListener = new FadeInAction(this);
        }

    }

    /**
     * Maps a booster id to the key its slot was registered under; any other id gives null.
     */
    public static String toItemName(String itemId) {
        switch (itemId) {
            case "HAMMER_ID":
                return "HAMMER";
            case "ARROW_ID":
                return "ARROW";
            case "ROCKET_ID":
                return "ROCKET";
            case "SHUFFLE_ID":
                return "SHUFFLE";
            default:
                return null;
        }
    }

    @Override
    public BoostBase findItem(String itemId) {
        return (BoostBase) BottomPanel.this.getChild(toItemName(itemId));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Runs only while ads are active, no reward has been claimed and the button is hidden.
        // Each time the timer passes 2 seconds it resets and asks AdGate once.
        if (AdGate.active && !this.rewardClaimed && !this.adButton.isVisible()) {
            this.adTimer += delta;
            if (this.adTimer > 2.0F) {
                this.adTimer = 0.0F;
                if (AdGate.isAllowed()) {
                    this.adButton.setVisible(true);
                }
            }
        }

    }

    @Override
    public void reset() {
        super.reset();
        // Starting the timer at 1 makes the first check after reset come about one second later
        // instead of two.
        this.adTimer = 1.0F;
        this.rewardClaimed = false;
        // Visibility follows AdGate.isAllowed directly, even when ads are inactive and the button
        // is not attached.
        if (AdGate.isAllowed()) {
            this.adButton.setVisible(true);
        } else {
            this.adButton.setVisible(false);
        }

    }
}
