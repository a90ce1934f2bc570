package app.ui.chest;

import app.audio.SoundManager;
import app.bonus.chest.MainScreen;
import app.game2.ScreenScale;
import app.ui.PathActor;
import app.ui.hud.widgets.AtlasImage;
import app.util.ActorUtil;

public final class RewardFlyAnimation implements Runnable {
    public final ChestOverlay owner;

    @Override
    public final void run() {
        AtlasImage icon = MainScreen.instance.headerPanel.layoutManager.chestIcon;
        // The stage position minus the screen margins keeps the icon visually in place after it
        // moves to the stage root.
        float x = ActorUtil.stageX(icon) - ScreenScale.horizontalMargin();
        float y = ActorUtil.stageY(icon) - ScreenScale.verticalMargin();
        this.owner.overlay.remove();
        icon.remove();
        icon.setPosition(x, y);
        // Overlay is added first so the icon draws above it.
        MainScreen.instance.getStage().e.addActor(this.owner.overlay);
        MainScreen.instance.getStage().e.addActor(icon);

        // Curved path from the header icon to the middle of the screen.
        c.b.a.u.n target = new c.b.a.u.n(480 / 2.0F - icon.getX(1),
                (MainScreen.instance.headerPanel.topBar.getTop() + 800) / 2.0F - 240.0F - icon.getY(1));
        c.b.a.u.n start = new c.b.a.u.n();
        c.b.a.u.n origin = new c.b.a.u.n();
        c.b.a.u.n end = new c.b.a.u.n();
        // Start and end copy target's first component and take -6 times its second, so the path
        // overshoots. A second component of 100 gives -600.
        start.b = end.b = target.b;
        start.c_4 = end.c_4 = target.c_4 * -6.0F;
        c.b.a.u.n[] points = {start, origin, target, end};

        // The single 1/60 second step applies this action at once, before the delayed action is
        // queued.
        this.owner.overlay.addAction(c.b.a.f_2.b1(0.0F));
        this.owner.overlay.act(0.016666668F);
        c.b.a.u.f_2 ease = c.b.a.u.f_2.d;
        this.owner.overlay.addAction(c.b.a.f_2.W0(0.5F, c.b.a.f_2.a1(1.0F, ease)));

        // Four control points, not closed: start, origin, target, end.
        PathActor path = PathActor.create(points, false);
        path.duration = 0.6F;
        path.rotationOffset = 270.0F;
        path.interpolation = c.b.a.u.f_2.n;
        SoundManager.play(120);

        // The final step spawns the reward panel at the icon. 2.1975 is the landing scale and
        // 1.97775 is 0.9 of it.
        icon.addAction(c.b.a.f_2.l2(c.b.a.f_2.h2(icon.getScaleX(), icon.getScaleY() * 0.8F, 0.2F, ease),
                c.b.a.f_2.R1(path,
                        c.b.a.f_2.i2(c.b.a.f_2.h2(1.0F, 1.0F, 0.1F, ease),
                                c.b.a.f_2.W0(0.0F, c.b.a.f_2.h2(2.1975F, 2.1975F, 0.3F, ease)))),
                c.b.a.f_2.h2(2.1975F, 1.97775F, 0.2F, ease),
                c.b.a.f_2.h2(2.1975F, 2.1975F, 0.1F, ease),
                c.b.a.f_2.e2(new SpawnRewardItems(this.owner, icon))));
    }

    public RewardFlyAnimation(ChestOverlay owner) {
        this.owner = owner;
    }
}
