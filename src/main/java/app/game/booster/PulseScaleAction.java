/*
 * MoveToAction that also scales its target. The scale starts from the scale it had at begin and
 * runs through one blend up to 99% of the time, then a second blend over the last 1%. The origin
 * is centred first, so the scale grows around the middle.
 */
package app.game.booster;

import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

import app.profile.util.StringUtils;

public class PulseScaleAction extends MoveToAction {


    public float baseScale;

    @Override
    protected void begin() {
        super.begin();
        baseScale = target.getScaleX();
        target.setOrigin(1);
    }

    @Override
    protected void update(float percent) {
        super.update(percent);
        float currentScale;
        float val;
        if (percent > 0.99f) {
            // endRatio maps 0.99..1 to about 0..1; for example, 0.995 gives 0.5.
            float endRatio = (percent - 0.99f) * 100.0001f;
            currentScale = endRatio;
            val = StringUtils.blend(1, endRatio, 1.287f, 1 * currentScale);
        } else {
            // Before the final 1%, the second blend argument rises linearly to about 1.287 at
            // 0.99.
            currentScale = percent * 1.3f;
            val = StringUtils.blend(1, percent, baseScale, currentScale);
        }
        target.setScale(val);
    }
}
