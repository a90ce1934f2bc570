/*
 * Opens the bonus chest when run: it plays a sound, starts the chest's opening animation, and
 * fills the first three pooled registry items with a coin card, a shuffled registry bonus and a
 * third card chosen from lives state and level. Every registry item is then bound to a pooled
 * card, added to the screen and its card list, and flown in on a staggered schedule. Meanwhile one
 * group fades out and is detached, and the others fade in 3.5 seconds after the run.
 */
package app.bonus.chest;

import app.audio.SoundManager;
import app.chest.save.LivesManager;
import app.chest.save.MatchGame;
import app.chest.save.PurchaseChecker;
import app.dailybonus.ui.BonusCard;
import app.dailybonus.ui.BonusCardRenderer;
import app.dailybonus.ui.BonusChest;
import app.dailybonus.ui.BonusItem;
import app.dailybonus.ui.BonusRegistry;
import app.dailybonus.ui.ChestAnimationListener;
import app.dailybonus.ui.CoinsIdHandler;
import app.dailybonus.ui.ListBonusAction;
import app.dailybonus.ui.ListIdHandler;
import app.dailybonus.ui.ScaledIdHandler;
import app.dailybonus.ui.TimerResetHandler;
import app.game2.AdGate;
import app.network2.Triple;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Objects;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.esotericsoftware.spine.attachments.RegionAttachment;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class ChestOpenTask implements Runnable {
    public final BonusChestScreen stage;
    public final Group removedActor;
    public final Group shownActor;
    /**
     * May be null; run only animates it when present.
     */
    public final Group extraShownActor;

    @Override
    public final void run() {
        BonusChestScreen frame = this.stage;
        Actor removedActor = this.removedActor;
        Actor shownActor = this.shownActor;
        Actor extraShownActor = this.extraShownActor;
        BonusChest bonusChest = frame.chest;
        Objects.requireNonNull(bonusChest);
        SoundManager.play(92);
        // Clears the chest's shake time before the opening animation starts.
        bonusChest.shakeTime = 0.0f;
        bonusChest.animationState.setAnimation(0, "chestOpening", false);
        bonusChest.animationState.addListener(new ChestAnimationListener(bonusChest));
        // Must run before the registry arrays and the coin pool are read below.
        BonusRegistry.initialize();
        ArrayList bonuses = new ArrayList();
        for (int i = 0; i < BonusRegistry.bonusIds.length; i++) {
            bonuses.add(new Triple(BonusRegistry.bonusIds[i], BonusRegistry.bonusIcons[i], BonusRegistry.bonusRegions[i]));
        }
        Collections.shuffle(bonuses);
        // MathUtils.random(10) is inclusive, so the coin reward runs from 15 to 25.
        int coinAmount = 15 + MathUtils.random(10);
        // Lives are "needed" only when not unlimited and below 3 in total.
        boolean needsLives = !LivesManager.getInstance().isUnlimited() && LivesManager.getInstance().getTotalLives() < 3;
        boolean adAvailable = !PurchaseChecker.getInstance().isPayer() && AdGate.isAllowed();
        BonusItem bonusItem = BonusRegistry.coinPool.get(0);
        // The coin item always gets false, while the two later items take adAvailable.
        bonusItem.used = false;
        RegionAttachment iconWidget = new RegionAttachment("icon");
        String withPrefix = "+" + coinAmount;
        LinkedList<BonusCardRenderer> pending = BonusCardRenderer.pending;
        // The renderer comes from a pool capped at 100 and is queued on the shared pending list
        // before it renders the coin card texture.
        BonusCardRenderer bonusCardRenderer = (BonusCardRenderer) Pools.get(BonusCardRenderer.class, 100).obtain();
        bonusCardRenderer.imageName = "coins";
        bonusCardRenderer.countText = withPrefix;
        BonusCardRenderer.pending.add(bonusCardRenderer);
        iconWidget.setRegion(bonusCardRenderer.render());
        // All three icons get the same 342 by 501 bounds.
        BonusRegistry.scaleBounds(iconWidget, 0.0f, 0.0f, 342.0f, 501.0f);
        bonusItem.image = iconWidget;
        bonusItem.action = new ScaledIdHandler(coinAmount);
        BonusItem bonusItem2 = BonusRegistry.coinPool.get(1);
        bonusItem2.used = adAvailable;
        RegionAttachment iconWidget2 = new RegionAttachment("icon");
        iconWidget2.setRegion(BonusCardRenderer.create((String) ((Triple) bonuses.get(1)).second, "x1", ((Rectangle) ((Triple) bonuses.get(1)).third).x, ((Rectangle) ((Triple) bonuses.get(1)).third).y, adAvailable));
        BonusRegistry.scaleBounds(iconWidget2, 0.0f, 0.0f, 342.0f, 501.0f);
        bonusItem2.image = iconWidget2;
        bonusItem2.action = new ListBonusAction(bonuses);
        BonusItem bonusItem3 = BonusRegistry.coinPool.get(2);
        bonusItem3.used = adAvailable;
        RegionAttachment iconWidget3 = new RegionAttachment("icon");
        BonusRegistry.scaleBounds(iconWidget3, 0.0f, 0.0f, 342.0f, 501.0f);
        bonusItem3.image = iconWidget3;
        Objects.requireNonNull(PurchaseChecker.getInstance());
        boolean resetTimer = false;
        // Only levels up to 50 are candidates for the timer-reset card.
        if (MatchGame.getSession().selectedLevel <= 50) {
            resetTimer = true;
        }
        // while lives recharge, the timer reset is offered only if at most 15 minutes remain
        if (resetTimer && LivesManager.getInstance().isUnlimited()) {
            long rechargeTimeLeft = LivesManager.getInstance().getMillisUntilNextLife();
            if (rechargeTimeLeft == -1L || rechargeTimeLeft > 900000L) {
                resetTimer = false;
            }
        }
        // Priority for the third card: timer reset first, then five lives if lives are needed,
        // otherwise the third shuffled registry bonus.
        if (resetTimer) {
            TextureRegion create = BonusCardRenderer.create(BonusRegistry.LivesInfoId.livesInfoId, "", BonusRegistry.FiveLivesBonus.fiveLivesRegion.x, BonusRegistry.FiveLivesBonus.fiveLivesRegion.y, adAvailable);
            iconWidget3.setRegion(create);
            bonusItem3.action = TimerResetHandler.INSTANCE;
        } else if (needsLives) {
            TextureRegion create2 = BonusCardRenderer.create(BonusRegistry.FiveLivesBonus.fiveLivesId, "x1", BonusRegistry.FiveLivesBonus.fiveLivesRegion.x, BonusRegistry.FiveLivesBonus.fiveLivesRegion.y, adAvailable);
            iconWidget3.setRegion(create2);
            bonusItem3.action = CoinsIdHandler.INSTANCE;
        } else {
            iconWidget3.setRegion(BonusCardRenderer.create((String) ((Triple) bonuses.get(2)).second, "x1", ((Rectangle) ((Triple) bonuses.get(2)).third).x, ((Rectangle) ((Triple) bonuses.get(2)).third).y, adAvailable));
            bonusItem3.action = new ListIdHandler(bonuses);
        }
        // Icons are set up only after each item's image and action have been assigned.
        bonusItem.setupIcon();
        bonusItem2.setupIcon();
        bonusItem3.setupIcon();
        Array<BonusItem> array2 = BonusRegistry.coinPool;
        // Iterates the whole coin pool, although only its first three items are filled above.
        for (int index = 0; index < array2.size; index++) {
            // Cards come from a pool capped at 100 and take their content from the bound item.
            BonusCard card = (BonusCard) Pools.get(BonusCard.class, 100).obtain();
            card.bindState(array2.get(index));
            frame.addActor(card);
            // the claim buttons apply the cards kept here
            frame.cards.add(card);
            card.setScale(0.0f);
            // Align value 1 centres both the scale origin and the position on the card.
            card.setOrigin(1);
            card.setPosition(240, 290.0f, 1);
            // Card i waits i+1 seconds, rises by 550 minus its current y and bounces to scale 1.2
            // in 0.5 s, starts its intro, pauses 0.2 s, then settles at x = 141.5·i + 55.5 (55.5,
            // 197, 338.5), y 500, scale 1.1. For example, card 2 starts at 3 s and settles at 4 s.
            card.addAction(Actions.sequence(Actions.delay(((float) index) * 1.0f + 1.0f), Actions.run(new AnimateStep(frame)), Actions.parallel(Actions.moveBy(0.0f, 550.0f - card.getY(), 0.5f, frame.bounceInterp), Actions.scaleTo(1.2f, 1.2f, 0.5f, frame.bounceInterp)), Actions.run(() -> card.startIntro()), Actions.delay(0.2f), Actions.parallel(Actions.moveTo((141.5f * ((float) index)) + 55.5f, 500.0f, 0.3f, frame.fadeInterp), Actions.scaleTo(1.1f, 1.1f, 0.3f, frame.fadeInterp))));
        }
        // Fades out over 0.3 s, then detaches from its parent.
        removedActor.addAction(Actions.sequence(Actions.fadeOut(0.3f), Actions.removeActor()));
        // Setting alpha to zero before making it visible keeps it from flashing at full opacity
        // before the 0.3 s fade-in.
        shownActor.addAction(Actions.delay(3.5f, Actions.sequence(Actions.fadeOut(0.0f), Actions.visible(true), Actions.fadeIn(0.3f))));
        if (extraShownActor != null) {
            extraShownActor.addAction(Actions.delay(3.5f, Actions.sequence(Actions.fadeOut(0.0f), Actions.visible(true), Actions.fadeIn(0.3f))));
        }
    }

    public ChestOpenTask(BonusChestScreen frame, Group removedActor, Group shownActor, Group extraShownActor) {
        this.stage = frame;
        this.removedActor = removedActor;
        this.shownActor = shownActor;
        this.extraShownActor = extraShownActor;
    }
}
