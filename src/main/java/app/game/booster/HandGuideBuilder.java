/*
 * Animates a gem from the board to its goal icon in the tutorial's booster bar. It computes the
 * icon centre in board coordinates, builds four relative path points, and runs a grow, clear,
 * move-and-scale, flip, release sequence on the gem. The gem is marked removed and retained before
 * the sequence, and the last step releases that retain. The position maths reads
 * TutorialScreen.current, GameBoard and PlayScreen, so all three must exist when build is called.
 */
package app.game.booster;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;

import app.board.GameBoard;
import app.board.PlayScreen;
import app.bonus.chest.TutorialScreen;
import app.game.GameConstants;
import app.game.board.effect.Gem;
import app.ui.action.ActionGroup;
import app.ui.hud.widgets.BoosterBar;
import app.ui.hud.widgets.GoalItem;
import com.badlogic.gdx.math.Interpolation;
import app.ui.PathActor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class HandGuideBuilder {

    public static void build(Gem gem) {
        // This first quick 10% grow runs before the path, while the gem is still in place.
        ScaleToAction growScale = Actions.scaleTo(1.1f, 1.1f, 0.15f, Interpolation.pow3Out);

        float dragStartX = gem.getX();
        float dragStartY = gem.getY();
        ActionGroup tutorialData = TutorialScreen.current.getTutorialData().getUpperPanel();
        BoosterBar bar = (BoosterBar) tutorialData.children.get("TARGETS");
        GoalItem item = bar.getBooster(gem.gemType);
        Actor dragSource = item.icon;
        // Offset that converts panel-relative positions into board space: panel position minus
        // board and screen positions.
        float gemX = tutorialData.getX() - GameBoard.getInstance().getX() - PlayScreen.instance.getX();
        // The icon centre, minus half the gem width, puts the gem's centre on the icon; the +2
        // here and the -1 on y are small fixed nudges.
        float dragEndX = bar.getX() + gemX + item.getX() + dragSource.getX(1) - gem.getWidth() / 2f + 2;
        float gemY = tutorialData.getY() - GameBoard.getInstance().getY() - PlayScreen.instance.getY();
        float dragEndY = bar.getY() + gemY + item.getY() + dragSource.getY(1) - gem.getHeight() / 2f - 1;
        Vector2 target = new Vector2(0, 0);
        // Drag delta from the gem to the icon; every path point is relative to it.
        Vector2 basePoint = new Vector2(dragEndX - dragStartX, dragEndY - dragStartY);
        Vector2 arcPoint = new Vector2(basePoint.x >= 0 ? GameConstants.gridSize : -GameConstants.gridSize, basePoint.y * 3f);
        Vector2 bluh = new Vector2(arcPoint.x, -basePoint.y);
        arcPoint.x = basePoint.x;
        arcPoint.y = 0f;
        // The values after these overwrites are arcPoint = (dx, 0) and bluh = (dx, -dy); for
        // example, dx = 100 and dy = 200 give the points (100,0), (0,0), (100,200) and (100,-200).
        bluh.x = basePoint.x;

        // Path runs from the start through the origin to the drag end
        Vector2[] pathPoints = new Vector2[]{arcPoint, target, basePoint, bluh};
        // Path time, 0.7 s, matches the two scale steps inside the parallel (0.4 s + 0.3 s), so
        // move and scale end together.
        final float moveDelay = 0.7f;
        final PathActor pathMove = PathActor.create(pathPoints, false);
        pathMove.setDuration(moveDelay);
        // Adds 270 degrees to the rotation of the path actor.
        pathMove.rotationOffset = 270;
        pathMove.setInterpolation(Interpolation.smooth);
        Interpolation easing = Interpolation.linear;

        // Runs the path move, a swell to 1.45 followed by a shrink to the goal scale, and the
        // flash sound after 0.2 s, all at once.
        final ParallelAction sequence = Actions.parallel(pathMove,
                Actions.sequence(Actions.scaleTo(1.45f, 1.45f, .4f, easing),
                        Actions.scaleTo(BoosterUtil.getTargetScale(gem), BoosterUtil.getTargetScale(gem), 0.3f, easing)),
                Actions.delay(0.2f, Actions.run(ShowFlashTask.INSTANCE)));

        gem.markRemoved();
        // This retain keeps the gem alive through the whole sequence, and the releaseRef step at
        // the end balances it.
        gem.retain();
        // Order matters: the gem joins the stage, grows, has its piece cleared if it is linked,
        // flies, is flipped hidden, and is then released.
        gem.addAction(Actions.sequence(Actions.run(() -> gem.addToStage()), growScale, Actions.run(new ClearIfLinkedFourthTask(gem)), sequence, Actions.run(new HidePopupFourthTask(gem)), Actions.run(() -> gem.releaseRef())));

    }
}
