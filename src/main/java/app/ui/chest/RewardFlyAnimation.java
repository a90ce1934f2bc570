/*
 * Moves the header chest icon onto the stage and flies it along a curved path toward the middle of
 * the screen while scaling it up. The dim overlay fades back in behind it, and the icon is then
 * handed to SpawnRewardItems.
 */
package app.ui.chest;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.audio.SoundManager;
import app.bonus.chest.MainScreen;
import app.game2.ScreenScale;
import app.ui.PathActor;
import app.ui.hud.widgets.AtlasImage;
import app.profile.util.StringUtils;

public final class RewardFlyAnimation implements Runnable {
    public final ChestOverlay owner;

    @Override
    public final void run() {
        AtlasImage icon = MainScreen.instance.headerPanel.areaButton.chestIcon;
        // The absolute position minus the screen margins, the same offset ChestOverlay uses, keeps
        // the icon in place once it is a direct child of the stage.
        float x = StringUtils.getAbsoluteX(icon) - ScreenScale.horizontalMargin();
        float y = StringUtils.getAbsoluteY(icon) - ScreenScale.verticalMargin();
        // Removing and re-adding both actors puts them last in draw order, with the icon above the
        // overlay.
        this.owner.overlay.remove();
        icon.remove();
        icon.setPosition(x, y);
        MainScreen.instance.getStage().addActor(this.owner.overlay);
        MainScreen.instance.getStage().addActor(icon);

        // Curved path from the header icon to the middle of the screen.
        Vector2 target = new Vector2(480 / 2.0F - icon.getX(1),
                (MainScreen.instance.headerPanel.mainPanel.getTop() + 800) / 2.0F - 240.0F - icon.getY(1));
        Vector2 start = new Vector2();
        Vector2 origin = new Vector2();
        Vector2 end = new Vector2();
        start.x = end.x = target.x;
        start.y = end.y = target.y * -6.0F;
        Vector2[] points = {start, origin, target, end};

        this.owner.overlay.addAction(Actions.fadeOut(0.0F));
        // A zero-length fade plus one 1/60 s step makes the overlay invisible at once, before the
        // delayed 1 s fade-in.
        this.owner.overlay.act(0.016666668F);
        Interpolation ease = Interpolation.smoother;
        this.owner.overlay.addAction(Actions.delay(0.5F, Actions.fadeIn(1.0F, ease)));

        PathActor path = PathActor.create(points, false);
        path.setDuration(0.6F);
        path.rotationOffset = 270.0F;
        path.setInterpolation(Interpolation.pow3In);
        SoundManager.play(120);

        // Squash for 0.2 s, fly for 0.6 s while growing to 2.1975, squash to 90% height (1.97775)
        // for 0.2 s, then restore in 0.1 s: about 1.1 s in all.
        icon.addAction(Actions.sequence(Actions.scaleTo(icon.getScaleX(), icon.getScaleY() * 0.8F, 0.2F, ease),
                Actions.parallel(path,
                        Actions.sequence(Actions.scaleTo(1.0F, 1.0F, 0.1F, ease),
                                Actions.delay(0.0F, Actions.scaleTo(2.1975F, 2.1975F, 0.3F, ease)))),
                Actions.scaleTo(2.1975F, 1.97775F, 0.2F, ease),
                Actions.scaleTo(2.1975F, 2.1975F, 0.1F, ease),
                Actions.run(new SpawnRewardItems(this.owner, icon))));
    }

    public RewardFlyAnimation(ChestOverlay owner) {
        this.owner = owner;
    }
}
