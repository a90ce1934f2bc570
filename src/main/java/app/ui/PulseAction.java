/*
 * Scales the actor by 1 − (sin t / t)², where t is ten times the elapsed seconds. The scale is 0
 * on the first frame and 1 at each multiple of π, and it settles toward 1. The action ends once t
 * reaches π × pulses, which is about 0.63 s for 2 pulses.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Action;

public class PulseAction extends Action {

    public float elapsed;
    public double duration;

    public PulseAction(int pulses, float time) {
        this.duration = Math.PI * (double) pulses;
    }

    @Override
    public boolean act(float n) {
        if ((double) (this.elapsed * 10.0f) < this.duration) {
            double yScale = this.elapsed == 0.0f ? 0.0 : 1.0 - Math.pow(Math.sin((double) (this.elapsed * 10.0f)) / (double) (this.elapsed * 10.0f), 2.0);
            this.actor.setScale((float) yScale);
            this.elapsed += n;
            return false;
        }
        return true;
    }
}
