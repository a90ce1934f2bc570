/*
 * Builds a pooled HandMoveAction aimed at the given gem's target actor, with its duration set by
 * the farthest actor in the list.
 */
package app.game.booster;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.chest.save.ChestConstants;
import app.game.board.effect.Gem;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class MaxHandScoreCallable implements Callable {
	public final List actors;
	public final Gem actor;

	@Override
	public final Object call() {
		List actorList = this.actors;
		Actor target = BoosterUtil.getTargetActor(this.actor);
		new Date().getTime();
		HandMoveAction action = Actions.action(HandMoveAction.class);
		action.setTarget(target);
		action.setInterpolation(Interpolation.fade);
		float speed = 0.0F;

		// Each actor gets the same per-distance formula as CreateHandActionCallable (0.2 + 0.5r or
		// 0.8r, capped at 0.6), and the largest result wins.
		for(int scaleSpeed = 0; scaleSpeed < actorList.size(); ++scaleSpeed) {
			// List elements must be Actors, or this cast fails.
			Actor target2 = (Actor)actorList.get(scaleSpeed);
			float distance = HandMoveAction.distanceToTarget(target2);
			float basePosition = 0.1f * 2.0f;
			float totalRatio = distance / ChestConstants.boardSize;
			float maxPosition = basePosition + totalRatio * 0.5f;
			float minPositon = totalRatio * 0.8f;
			// Ratios 0.2 and 1.0 give 0.3 and 0.6, so the duration is 0.6; an empty list leaves it
			// at 0.
			speed = Math.max(speed, Math.min(0.6f, Math.max(maxPosition, minPositon)));
		}

		action.setDuration(speed);
		return action;
	}

	public MaxHandScoreCallable(List actors, Gem actor) {
		this.actors = actors;
		this.actor = actor;
	}
}
