/*
 * Builds a pooled HandMoveAction aimed at the gem's target actor, with a duration that grows with
 * the gem's distance to the booster bar.
 */
package app.game.booster;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.chest.save.ChestConstants;
import app.game.board.effect.Gem;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.concurrent.Callable;

public final class CreateHandActionCallable implements Callable {
	public final Gem actor;

	@Override
	public final Object call() {
		Gem gem = this.actor;
		// The target must be the GoalItem that HandMoveAction.begin casts it to.
		Actor target = BoosterUtil.getTargetActor(gem);
		HandMoveAction action = Actions.action(HandMoveAction.class);
		action.setTarget(target);
		action.setInterpolation(Interpolation.fade);
        float distance = HandMoveAction.distanceToTarget(gem);
        float basePosition = 0.1f * 2.0f;
        float totalRatio = distance / ChestConstants.boardSize;
        // Duration is max(0.2 + 0.5r, 0.8r), capped at 0.6, where r is the distance divided by
        // board size; r = 0.2 gives 0.3, and r = 1 gives 0.8, which is capped to 0.6.
        float maxPosition = basePosition + totalRatio * 0.5f;
        float minPositon = totalRatio * 0.8f;
        // The 0.2 base keeps the result at or above 0.2 for any non-negative distance; from r =
        // 0.75 upward every value hits the 0.6 cap.
        action.setDuration(Math.max(0.0F, Math.min(0.6f, Math.max(maxPosition, minPositon))));
        return action;
	}

	public CreateHandActionCallable(Gem actor) {
		this.actor = actor;
	}
}
