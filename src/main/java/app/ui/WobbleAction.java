package app.ui;

import c.b.a.u.g_2;
import c.b.a.u.n;
import app.ui.effects.b_2;

/**
 * Never finishes; keeps the actor drifting around the position it had on the first call after
 * reset.
 */
public class WobbleAction extends c.b.a.w.a.a_2 {

    public float elapsed;
    public float speed;
    public float startX;
    public float startY;
    public float rangeX;
    public float rangeY;
    public boolean started;
    public n velocity = new n();

    public WobbleAction() {
    }


    @Override
    public boolean a(float delta) {
        float sign;
        float wobbleX;
        float wobbleY;
        float ax;
        float ay;
        if (!this.started && !this.started) {
            b_2 target = this.c_4;
            this.started = true;
            this.startX = target.getX();
            this.startY = target.getY();
            this.elapsed = 0.0f;
            // Each axis gets a random magnitude within its range and a random sign.
            sign = g_2.l(1) == 1 ? 1 : -1;
            wobbleX = g_2.j(this.rangeX) * sign;
            sign = g_2.l(1) == 1 ? 1 : -1;
            wobbleY = g_2.j(this.rangeY) * sign;
            this.velocity.b = wobbleX;
            this.velocity.c_4 = wobbleY;
        }
        // A new random velocity is picked every second
        if (this.elapsed >= 1.0f) {
            sign = g_2.l(1) == 1 ? 1 : -1;
            wobbleX = g_2.j(this.rangeX) * sign;
            sign = g_2.l(1) == 1 ? 1 : -1;
            wobbleY = g_2.j(this.rangeY) * sign;
            this.velocity.b = wobbleX;
            this.velocity.c_4 = wobbleY;
            this.elapsed = 0.0f;
        }
        // Damped spring pulling the actor back toward its start position
        ax = (this.startX - this.c_4.getX()) * 0.005f - 0.02f * this.velocity.b;
        b_2 target = this.c_4;
        // Position moves by the old velocity times speed before the velocity is updated.
        target.setX(target.getX() + this.velocity.b * this.speed);
        this.velocity.b += ax;
        ay = (this.startY - this.c_4.getY()) * 0.005f - 0.02f * this.velocity.c_4;
        target = this.c_4;
        target.setY(target.getY() + this.velocity.c_4 * this.speed);
        this.velocity.c_4 += ay;
        this.elapsed += delta;
        // Always false, so the action only stops when removed.
        return false;
    }

    @Override
    public void reset() {
        // The next call takes a fresh start position and velocity.
        this.started = false;
    }
}
