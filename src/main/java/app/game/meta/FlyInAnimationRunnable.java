/*
 * Moves the booster icon out of the reward popup and flies it into the header's chest panel, at
 * most once per screen because of the claimed flag. It adds up the nested groups' offsets to find
 * the icon's position, reparents the icon to the overlay at that spot, and then runs a lift, a
 * move-and-shrink toward the panel centre, the chest update, a fade and cleanup. The popup
 * background fades out at the same time.
 */
package app.game.meta;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.bonus.chest.MainScreen;
import app.ui.chest2.ChestStateView;
import app.game2.ScreenScale;
import com.badlogic.gdx.math.Interpolation;

public final class FlyInAnimationRunnable implements Runnable {
    public final RewardPopupScreen screen;

    public FlyInAnimationRunnable(RewardPopupScreen instance) {
        this.screen = instance;
    }

    @Override
    public final void run() {
        if (!this.screen.claimed) {
            // Alignment 8 (left) and 4 (bottom) give each actor's lower-left corner. Summing them
            // through background, content, giftGroup, topGroup and boosterActor gives the icon's
            // lower-left corner in the background's parent coordinates.
            float backgroundX = this.screen.background.getX(8) + this.screen.content.getX(8);
            float groupX = backgroundX + this.screen.giftGroup.getX(8);
            float topGroupX = groupX + this.screen.topGroup.getX(8);
            float targetX = topGroupX + this.screen.boosterActor.getX(8);
            float backgroundY = this.screen.background.getY(4) + this.screen.content.getY(4);
            float groupY = backgroundY + this.screen.giftGroup.getY(4);
            float topGroupY = groupY + this.screen.topGroup.getY(4);
            float targetY = topGroupY + this.screen.boosterActor.getY(4);
            ChestStateView chestPanel = MainScreen.instance.headerPanel.mainPanel;
            // The target is the panel's centre (alignment 1), offset by the header position plus
            // the ScreenScale margins.
            float homeX = MainScreen.instance.headerPanel.getX() + ScreenScale.horizontalMargin();
            float chestAbsoluteX = homeX + chestPanel.getX(1);
            float homeY = MainScreen.instance.headerPanel.getY() + ScreenScale.verticalMargin();
            float chestAbsoluteY = homeY + chestPanel.getY(1);
            // Reparenting to the overlay lets the icon move freely outside the popup's groups.
            // setX and setY with the same alignments then put it back at the summed position.
            this.screen.topGroup.removeActor(this.screen.boosterActor);
            MainScreen.instance.overlay.addActor(this.screen.boosterActor);
            this.screen.boosterActor.setX(targetX, 8);
            this.screen.boosterActor.setY(targetY, 4);
            // These deltas run from the icon's top edge (alignment 2) and horizontal centre to the
            // panel centre, e.g. icon top 500 and target 700 give deltaY 200. moveBy is relative,
            // so the 50-unit lift before it carries over, and the icon's top ends 50 units above
            // the target.
            float deltaY = chestAbsoluteY - this.screen.boosterActor.getY(2);
            float deltaX = chestAbsoluteX - this.screen.boosterActor.getX(1);
            this.screen.background.addAction(Actions.fadeOut(0.5f, Interpolation.smoother));
            this.screen.boosterActor.addAction(Actions.sequence(
                Actions.moveBy(0.0f, 50.0f, 0.3f, Interpolation.smoother), 
                Actions.parallel(
                    Actions.moveBy(deltaX, deltaY, 0.5f, Interpolation.smoother), 
                    Actions.scaleTo(0.5f, 0.5f, 0.5f, Interpolation.smoother)
                ), 
                new BoardDropAction(this.screen, chestPanel), 
                Actions.fadeOut(0.3f, Interpolation.smoother), 
                new BoardHideAction(this.screen)
            ));
            // Set last, so any later run of this runnable for the same screen does nothing.
            this.screen.claimed = true;
        }
    }
}
