package app.ui;

import app.atlas.j;
import c.e.a.m;
import c.e.a.t;

/**
 * Particle actor: act advances the effect and emitter, and draw renders the emitter at the actor
 * position.
 */
public class EffectActor extends c.b.a.w.a.b_2 {
    public m emitter;
    public c.e.a.b_2 effect;

    public j batch;
    public t drawer;

    public EffectActor(j batch, t drawer, EffectActorConfig config) {
        this.batch = batch;
        this.drawer = drawer;
    }

    @Override
    public void act(float delta) {
        this.effect.r(delta);
        this.effect.c(this.emitter);
        this.emitter.l();
        super.act(delta);
    }

    @Override
    public void clearActions() {
        super.clearActions();
        this.effect.e.clear();
        this.effect.g();
    }

    @Override
    public void draw(c.b.a.s.q.b_2 parentBatch, float parentAlpha) {
        // The calls on parentBatch and batch bracket the particle draw and must stay paired in
        // this order.
        parentBatch.b();
        this.batch.T(parentBatch.s());
        this.batch.M(parentBatch.y());
        this.batch.e();

        // The emitter alpha is scaled for this draw and restored afterwards
        float opacity = this.emitter.k.M;
        // M 0.5, parentAlpha 1 and color M 0.8 give 0.4 for this draw only.
        this.emitter.k.M = parentAlpha * this.getColor().M * opacity;

        float x = this.getX();
        float y = this.getY();
        // Set on every draw so the emitter follows the actor.
        this.emitter.n = x;
        this.emitter.o = y;

        this.drawer.b(batch, this.emitter);
        this.emitter.k.M = opacity;

        this.batch.b();
        parentBatch.e();
    }
}
