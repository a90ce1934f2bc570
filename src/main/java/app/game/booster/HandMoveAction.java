/*
 * Pooled TemporalAction that flies an actor along a quadratic Bezier to the icon of its target
 * GoalItem. It scales the actor toward the goal's size and tilts it along the direction of travel.
 * begin fixes the curve from the actor's current position and the tutorial panel layout, and
 * update samples the curve each frame; reset clears the target so the pool can reuse the action.
 * The target must be a GoalItem inside the TARGETS bar of TutorialScreen.current.
 */
package app.game.booster;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

import app.board.GameBoard;
import app.board.PlayScreen;
import app.bonus.chest.TutorialScreen;
import app.chest.save.ChestConstants;
import app.network2.Bezier;
import app.ui.action.ActionGroup;
import app.ui.hud.widgets.BoosterBar;
import app.ui.hud.widgets.GoalItem;
import app.profile.util.StringUtils;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class HandMoveAction extends TemporalAction {
    /**
     * Last sampled position, which update uses to get the travel direction from one frame to the
     * next.
     */
    public Vector2 offset = new Vector2();
    public Vector2 direction = new Vector2();
    public Vector2 actorPosition = new Vector2();
    public Vector2 localTarget = new Vector2();

    public float angle;
    public float rotation;
    /**
     * Goal size over cell size, set in begin; it scales how large the actor grows.
     */
    public float progress;
    public float baseScale;

    public Bezier.QuadraticBezier path;

    public HandMoveAction() {
        path = new Bezier.QuadraticBezier(new Vector2(), new Vector2(), new Vector2());
    }

    /**
     * Straight-line distance from the actor's position to the origin of the TARGETS bar, measured
     * in the panel's parent space; the callables use it to size durations.
     */
    public static float distanceToTarget(Actor actor) {
        final ActionGroup tutorialData = TutorialScreen.current.getTutorialData().getUpperPanel();
        final BoosterBar bar = (BoosterBar) tutorialData.children.get("TARGETS");

        float dragEndX = tutorialData.getX() + bar.getX();
        float dragEndY = tutorialData.getY() + bar.getY();
        float endY1 = dragEndX - actor.getX();
        float endX1 = dragEndY - actor.getY();
        // Pythagoras: for example, offsets of 3 and 4 give a distance of 5.
        float distance = (float) Math.sqrt((endX1 * endX1) + (endY1 * endY1));
        return distance;
    }

    @Override
    protected void begin() {
        // Random sideways shift of the curve's control point
        int offsetR = MathUtils.random(15 * 2) - 15;

        baseScale = actor.getScaleX();
        actorPosition.x = actor.getX();
        actorPosition.y = actor.getY();
        ActionGroup tutorialData = TutorialScreen.current.getTutorialData().getUpperPanel();
        BoosterBar bar = (BoosterBar) tutorialData.children.get("TARGETS");
        // This cast fails unless the action's target is a GoalItem.
        final GoalItem booster = (GoalItem) this.target;
        progress = booster.size / ChestConstants.cellSize;
        Actor dragSource = booster.icon;
        float gemX = -PlayScreen.instance.getX() + tutorialData.getX() + bar.getX() + target.getX();
        // Icon centre minus half the actor size, so that the actor's centre lands on the icon.
        float destX = dragSource.getX(1) + gemX - actor.getWidth() / 2f;
        float gemY = -PlayScreen.instance.getY() + tutorialData.getY() + bar.getY() + target.getY();
        float destY = dragSource.getY(1) + gemY - actor.getHeight() / 2f;
        // Subtracting the board position puts the end point in the same space as the actor's
        // position.
        localTarget.x = destX - GameBoard.getInstance().getX();
        localTarget.y = destY - GameBoard.getInstance().getY();
        path.start.set(actorPosition);
        // Control point sits near one quarter of the board width and at full board height, with
        // the random shift, so each flight bends a little differently.
        path.control.x = (ChestConstants.boardSize * 2f / 8f) + offsetR;
        path.control.y = ChestConstants.boardSize + offsetR;
        path.end.set(localTarget);

        rotation = 0;
        // Seeding offset with the start position makes the first direction measure from where the
        // actor began.
        offset.set(actorPosition);
    }

    @Override
    protected void update(float percent) {
        Vector2 newPosition = path.valueAt(percent);
        actor.setPosition(newPosition.x, newPosition.y);
        float currentScale;
        // The last 10% of the flight uses its own blend; endRatio maps 0.9..1 to 0..1, so 0.95
        // gives 0.5.
        if (percent > 0.9f) {
            float endRatio = (percent - 0.9f) * (1 / 0.1f);
            currentScale = StringUtils.blend(1, endRatio, (1 * progress * 0.9f), 1 * endRatio);

        } else {
            currentScale = StringUtils.blend(1, percent, baseScale, (progress * percent));
        }
        actor.setScaleX(currentScale);
        actor.setScaleY(currentScale);

        direction.set(newPosition);
        direction.sub(offset);
        // Heading in degrees (57.295776 converts radians) minus 90.
        angle = MathUtils.atan2(direction.y, direction.x) * 57.295776f - 90;
        // Keeps 10% of the new angle and 90% of the old one, then damps by sqrt(1 - percent), so
        // the tilt reaches 0 at the end; at 0.75 the factor is 0.5.
        rotation = (angle / 10 + rotation * 9 / 10) * (float) Math.sqrt(1 - percent);
        actor.setRotation(rotation);
        offset.set(newPosition);
    }

    @Override
    public void reset() {
        super.reset();
        setDuration(0f);
        // Dropping the target and pool reference lets a pooled instance be reused for a new actor
        // without stale links.
        target = null;
        setPool(null);
    }
}
