package app.popup.booster;

import app.framework.ads.AdListener;
import app.network2.LoggingAction;
import app.ui.SpringRotateAction;
import app.chest.save.ItemWallet;
import app.game.booster.BoosterUtil;
import app.game.meta.LevelCooldown;
import app.game.match.core.ui.widget.image.BoosterPanel;
import app.ui.effects.b_2;

/**
 * Ad listener of the booster reward popup.
 */
public class PopupCloseCallback implements AdListener {
    public final BoosterRewardPopup popup;

    public PopupCloseCallback(BoosterRewardPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClosed() {
        // Closing the ad only dismisses the popup; no booster is granted on this path.
        popup.dismiss2();
    }

    @Override
    public void onFailed() {
        LevelCooldown.getInstance().reset();
        BoosterRewardPopup controller = this.popup;
        // Cleared so that only the flying card shows.
        controller.content.clear();

        // The index is always below popupActors.size(), so boosterIds needs at least that many
        // entries in matching order.
        int index = c.b.a.u.g_2.l(100) % controller.popupActors.size();
        String id = BoosterRewardPopup.boosterIds[index];
        b_2 card = controller.popupActors.get(id);
        // Running actions are dropped before the rotation is read, so the rotate step uses -oldR
        // from the card's current angle.
        card.clearActions();

        float oldR = card.getRotation();
        BoosterPanel panel = (BoosterPanel) BoosterUtil.screen.findItem();
        b_2 item = panel.getItem(BoosterPanel.toItemName(id));
        // Each position has half the card's size subtracted, so the card's centre, not its corner,
        // lands on the target point.
        float imageX = panel.getX(8) + item.getX(1) - card.getWidth() / 2;
        float imageY = panel.getY(4) + item.getY(1) - card.getHeight() / 2;
        float targetX = controller.onDismiss.getX(1) - card.getWidth() / 2;
        float targetY = controller.onDismiss.getY(1) - card.getHeight() / 2;

        c.b.a.u.f_2 interpolation = c.b.a.u.f_2.d;
        c.b.a.w.a.r.g_2 moveToTarget = c.b.a.f_2.O1(targetX, targetY, 0.8f, interpolation);
        c.b.a.w.a.r.m rotateBack = c.b.a.f_2.c2(-oldR, 0.4f, interpolation);
        c.b.a.w.a.r.p grow = c.b.a.f_2.P(c.b.a.w.a.r.p.class);
        grow.k = 0.5f;
        grow.l = 0.5f;
        grow.e = 0.4f;
        grow.g = interpolation;
        c.b.a.w.a.r.h_2 action = c.b.a.f_2.R1(moveToTarget, c.b.a.f_2.R1(rotateBack, grow));

        SpringRotateAction spring = c.b.a.f_2.P(SpringRotateAction.class);
        spring.duration = 0.6f;
        spring.velocity = -8f;
        spring.startRotation = 0;

        c.b.a.w.a.r.g_2 moveToPanel = c.b.a.f_2.O1(imageX, imageY, 0.6f, interpolation);
        c.b.a.w.a.r.p shrink = c.b.a.f_2.P(c.b.a.w.a.r.p.class);
        shrink.k = -0.6f;
        shrink.l = -0.6f;
        shrink.e = 0.3f;
        shrink.g = interpolation;

        card.addAction(c.b.a.f_2.l2(
            action,
            spring,
            c.b.a.f_2.R1(moveToPanel, shrink),
            new LoggingAction(HapticPulseTask.INSTANCE),
            c.b.a.f_2.R1(
                c.b.a.f_2.c1(0.4f, interpolation),
                c.b.a.f_2.h2(0, 0, 0.4f, interpolation)
            )
        ));

        controller.content.addActor(card);
        // The booster is credited at once, before the animation finishes.
        ItemWallet.addItemAmount(id, 1);

        // 2.4s matches the timed steps above: 0.8 + 0.6 + 0.6 + 0.4.
        card.addAction(c.b.a.f_2.W0(2.4f, c.b.a.f_2.e2(() -> controller.dismiss2())));
    }
}
