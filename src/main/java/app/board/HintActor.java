/*
 * Shows four bouncing frames around a gem that follows the target gem as it moves. attachTarget
 * makes it visible and fades it in. act keeps it on the gem until a timeout or until the gem
 * leaves, then detachTarget fades it out and hides it. The timeout clock advances only in draw.
 */
package app.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.game.GameConstants;
import app.game.board.effect.Gem;
import app.game.board.effect.GemTextures;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import app.network2.DrawHelper;

public class HintActor extends Actor {

    public Gem target;

    public float elapsed;

    public HintActor() {
        setVisible(false);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Keeps following while fewer than 3 seconds have been drawn and the target is absent or
        // still on the board with data. Otherwise the hint is detached.
        if (elapsed < 3.0f && (target == null || !target.isExiting() && target.data != null)) {
            if (target != null) {
                setPosition(target.getCenterX(), target.getCenterY());
            }
        } else {
            detachTarget();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        float time = elapsed + Gdx.graphics.getDeltaTime();
        elapsed = time;
        float halfCell = GameConstants.cellSize / 2.0f;
        // The frames pulse 3 units around half a cell, one cycle every 0.6 seconds. With a
        // cellSize of 60 the offset swings from 27 to 33.
        float offset = (MathUtils.sinDeg((time / 0.6f) * 360.0f) * 3.0f) + halfCell;
        float x = getX();
        float y = getY();
        float previousColor = batch.getPackedColor();
        Color color = getColor();
        // Alpha is multiplied by parentAlpha so the fade actions and the parent's transparency
        // both show.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // One copy of the region on each side of the gem, rotated 0, 180, 90 and 270 degrees.
        DrawHelper.drawRegion(batch, GemTextures.spareFrameB, x, y + offset, 0.0f);
        DrawHelper.drawRegion(batch, GemTextures.spareFrameB, x, y - offset, 180.0f);
        DrawHelper.drawRegion(batch, GemTextures.spareFrameB, x - offset, y, 90.0f);
        DrawHelper.drawRegion(batch, GemTextures.spareFrameB, x + offset, y, 270.0f);
        batch.setPackedColor(previousColor);
    }

    public void attachTarget(Gem gem) {
        if (gem != null) {
            target = gem;
            // Cancels any pending fade-out sequence so it cannot hide the newly attached hint.
            clearActions();
            setVisible(true);
            getColor().a = 0.0f;
            addAction(Actions.fadeIn(0.6f));
            // Restarts the 3-second timeout checked in act.
            elapsed = 0.0f;
            return;
        }
        detachTarget();
    }

    public void detachTarget() {
        // The null check keeps repeated calls from act after a timeout from queueing more fade
        // actions.
        if (target != null) {
            target = null;
            addAction(Actions.sequence(Actions.fadeOut(0.3f), Actions.visible(false)));
        }
    }
}
