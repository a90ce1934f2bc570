/*
 * Builds the discount coupon popup. buildContent asks the event manager whether a coupon is
 * active, picks the button text and timer widget to match, and stacks the widgets bottom-up in the
 * container. The button runs CouponClaimTask, which opens the shop. Release and exit call
 * startCouponTimer when no coupon was active; that method puts a twelve-hour activeTimer on the
 * event manager, saves it and refreshes the header banner.
 */
package app.popup.offer;

import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.bonus.chest.MainScreen;
import app.game2.FutureTimer;
import app.game2.GameServices;
import app.ui.TextLabel;
import app.race.event.DiscountCouponEventManager;
import app.ui.chest2.CountdownLabel;
import app.ui.hud.widgets.AtlasImage;
import app.ui.popup2.DismissablePopup;
import app.ui.popup2.Popup;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

/**
 * Popup del cupón de descuento.
 * <p>
 * Si el cupón aún no está activo, reclamarlo o cerrar la popup arranca su
 * timer de 12 h. El botón (CLAIM o SHOP según el estado) abre la tienda.
 */
public class DiscountCouponPopup extends DismissablePopup {

    /**
     * Set on each buildContent call and read by onRelease, closeOnExit and CouponClaimTask; it is
     * false until the content has been built.
     */
    public boolean hasCoupon;

    public DiscountCouponPopup() {
        super("discount_coupon_popup_title", 3, 3, Popup.PopupStyles.popupUpper);
    }

    @Override
    public void buildContent(Group container) {
        super.buildContent(container);
        // Clearing after the superclass build throws away what it added, so only the widgets
        // created below remain.
        container.clearChildren();
        container.clearListeners();

        // Button
        hasCoupon = DiscountCouponEventManager.getInstance().isCouponActive();
        String claimKey = hasCoupon
                ? "discount_coupon_popup_shop_btn"
                : "discount_coupon_popup_claim_btn";
        Actor btnClaim = createTextButton(
                MatchGame.loadTextureRegion("popups_pvp_atlas").createPatch("square_green_btn"),
                MatchGame.getDisplayText(claimKey), 60, new CouponClaimTask(this));

        // Labels
        Actor labelBenefits = GameServices.createSprite(
                "discount_coupon_popup_warning", ChestConstants.colorCream, "PopupAbs");
        TextLabel labelInfo = GameServices.createSprite(
                "discount_coupon_popup_description", ChestConstants.colorCream, "PopupAbs");
        labelInfo.setMaxLines(1);

        // Live countdown only while the coupon is active
        Actor labelTimer;
        if (hasCoupon) {
            FutureTimer timerRef = DiscountCouponEventManager.getInstance().activeTimer;
            // When the label runs the PopupShowTask given here, it dismisses this popup and
            // refreshes the banner.
            labelTimer = new CountdownLabel(
                    timerRef, "discount_coupon_popup_timer",
                    ChestConstants.colorCream, "PopupAbs", new PopupShowTask(this));
        } else {
            labelTimer = GameServices.createSprite(
                    "discount_coupon_popup_timer", ChestConstants.colorCream, "PopupAbs");
        }

        // Images
        Actor imgTimer = new AtlasImage("popups_pvp_atlas", "timer_purple");
        Actor imgCoupon = new AtlasImage("popups_pvp_atlas", "500_coupon");

        // Golden background
        Actor imgBg = new AtlasImage("popups_pvp_atlas", "golden_ribbon");
        Label labelTitle = createTitleLabel();
        labelTitle.setAlignment(Align.left);
        GameServices.scaleToFit(labelTitle, 260);

        // Layout goes bottom-up from the button at y 0, and each widget is placed from the top of
        // the one below it, so these calls must stay in this order; for example, labelBenefits
        // sits 15 above the button's top.
        float cx = imgBg.getWidth() / 2f;
        btnClaim.setPosition(cx, 0, Align.bottom);
        labelBenefits.setPosition(cx, btnClaim.getTop() + 15, Align.bottom);
        imgTimer.setPosition(cx, labelBenefits.getTop(), Align.bottom);
        // The timer label is centred on the timer image's lower-left corner shifted 100 right and
        // 26 up, not on cx.
        labelTimer.setPosition(imgTimer.getX() + 100, imgTimer.getY() + 26, Align.center);
        labelInfo.setPosition(cx, imgTimer.getTop() + 20, Align.bottom);
        imgCoupon.setPosition(cx, labelInfo.getTop() + 8, Align.bottom);
        imgBg.setPosition(0, imgCoupon.getTop());
        labelTitle.setPosition(imgBg.getX(Align.center), imgBg.getY(Align.center) - 22, Align.bottom);

        // Add overlay
        container.addActor(imgBg);
        container.addActor(labelTitle);
        container.addActor(imgCoupon);
        container.addActor(labelInfo);
        container.addActor(imgTimer);
        container.addActor(labelTimer);
        container.addActor(labelBenefits);
        container.addActor(btnClaim);

        // The height runs from the button to the top of the ribbon; the container is then centred
        // at 240, 400, which is half of 480 by 800.
        container.setSize(imgBg.getWidth(), imgBg.getTop());
        container.setPosition(480 / 2f, 800 / 2f, Align.center);
        container.setOrigin(Align.center);
    }

    @Override
    public void onRelease() {
        notifyDismiss();
        if (!hasCoupon) {
            startCouponTimer();
        }
    }

    @Override
    public Label createTitleLabel() {
        String style;
        // The length limits are checked from longest down, so a 14-character title fails the check
        // above 15 and gets the xs style.
        if (title.length() > 15) {
            style = "wooden_popup_xxs_title";
        } else if (title.length() > 13) {
            style = "wooden_popup_xs_title";
        } else if (title.length() > 10) {
            style = "wooden_popup_small_title";
        } else {
            style = "wooden_popup_title";
        }
        return MatchGame.createLabel(title, MatchGame.getText(style));
    }

    @Override
    public void closeOnExit() {
        super.closeOnExit();
        if (!hasCoupon) {
            startCouponTimer();
        }
    }

    /** Registra el timer de 12 h del cupón y lo guarda en las preferencias. */
    public void startCouponTimer() {
        DiscountCouponEventManager em = DiscountCouponEventManager.getInstance();
        // 43200000 ms is 12 × 60 × 60 × 1000; the new timer replaces any active one, and the wait
        // timer is cleared.
        em.activeTimer = new FutureTimer(MatchGame.instance.getFrameTimer(500), 43200000L);
        em.waitTimer = null;
        Preferences prefs = MatchGame.getPrefs();
        // The preferences follow the in-memory state: the active timer's string form is saved, the
        // wait key is removed, and one flush writes both.
        prefs.putString("DiscountCouponEventManager_ACTIVE_TIMER_KEY", em.activeTimer.toString());
        prefs = MatchGame.getPrefs();
        prefs.remove("DiscountCouponEventManager_WAIT_TIMER_KEY");
        MatchGame.getPrefs().flush();
        MainScreen.instance.headerPanel.lowerBanner.refreshLayout();
    }
}
