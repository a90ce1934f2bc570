/*
 * Starts a looping flight on every flare sprite of the host, with the flares fanned across an arc.
 * Each flare eases out along its own vector, snaps back, spins and fades. The vector is rotated
 * before the next flare.
 */
package app.game.meta;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class OrbitAction extends Action {
    public final RewardPopupScreen host;

    public OrbitAction(RewardPopupScreen host) {
        this.host = host;
    }

    @Override
    public boolean act(float delta) {
        float height = this.host.rayBurst.getHeight();
        // The first flare starts at (0, height) turned by 60 degrees; each next one turns by a further -120 / count degrees.
        double startAngle = 60.0F * 0.017453292F;
        float startCos = (float) Math.cos(startAngle);
        float startSin = (float) Math.sin(startAngle);
        float x = 0.0F * startCos - height * startSin;
        float y = height * startCos + startSin * 0.0F;
        for (int i = 0; i < this.host.flareSprites.length; i++) {
            Actor flare = this.host.flareSprites[i];
            // Delays cycle through 0, 0.3, 0.6, 0.9 and 1.2 seconds, so flares 0 and 5 launch
            // together.
            float delay = i % 5 * 0.3F;
            Interpolation outInterpolation = Interpolation.pow2Out;
            Interpolation backInterpolation = Interpolation.smoother;
            // The zero-time moveBy back and fadeIn(0) return the flare to its start position and
            // full alpha, so each forever pass begins from the same state.
            flare.addAction(Actions.forever(Actions.delay(delay, Actions.parallel(Actions.parallel(Actions.sequence(Actions.moveBy(x, y, 2.5F, outInterpolation), Actions.moveBy(-x, -y, 0.0F, backInterpolation)), Actions.rotateBy(360.0F, 3.0F, backInterpolation)), Actions.delay(1.5F, Actions.sequence(Actions.fadeOut(1.5F), Actions.fadeIn(0.0F)))))));
            float prevY = y;
            float prevX = x;
            // With 12 flares each step is -10 degrees, so the vectors run from 60 down to -50
            // degrees.
            float stepDegrees = -120.0F / (float) this.host.flareSprites.length;
            float stepRadians = (0.017453292F * stepDegrees);
            float cos = (float) Math.cos(stepRadians);
            float sin = (float) Math.sin(stepRadians);
            float nextX = cos * prevX - sin * prevY;
            y = sin * prevX + prevY * cos;
            x = nextX;
        }
        return true;
    }
}
