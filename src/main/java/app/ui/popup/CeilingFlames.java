package app.ui.popup;

import app.chest.save.MatchGame;
import app.ui.action.ActionNode;
import app.ui.hud.widgets.AtlasSprite;

/**
 * Centre flame plus two moving flames, one per direction, all drawn with additive blending.
 */
public class CeilingFlames extends ActionNode {
    public c.b.a.s.q.v flameRegion;
    public c.b.a.u.m bounds;

    public CeilingFlames(c.b.a.u.m bounds) {
        super();
        this.bounds = bounds;

        c.b.a.s.k t1 = MatchGame.loadTexture("ceiling_flame1");
        t1.c(2, 2);

        c.b.a.s.k t2 = MatchGame.loadTexture("ceiling_flame2");
        t2.c(2, 2);

        // Every sprite made by createFlame shares this region.
        this.flameRegion = new c.b.a.s.q.v(t2);

        c.b.a.s.q.v region = new c.b.a.s.q.v(t1);
        AtlasSprite center = new AtlasSprite(region);
        center.setScale(7.0F);
        center.setOrigin(center.getWidth() / 2.0F, center.getHeight());
        float y = bounds.d + bounds.f;
        float x = bounds.c_4 + bounds.e / 2.0F;
        center.setPosition(x - center.getWidth() / 2.0F, y + 60.0F - center.getHeight());

        this.addActor(center);

        this.addActor(this.createFlame(1));
        this.addActor(this.createFlame(-1));
    }

    @Override
    public void draw(c.b.a.s.q.b_2 batch, float parentAlpha) {
        if (this.hasChildren()) {
            // additive blending for the flames, then back to the usual alpha blending
            batch.h(770, 1);
            super.draw(batch, parentAlpha);
            batch.h(770, 771);
        }
    }

    /**
     * dir must be 1 or -1 and picks the side of travel. The sprite starts with alpha 0, so only
     * its action chain makes it visible.
     */
    public final AtlasSprite createFlame(int dir) {
        AtlasSprite left = new AtlasSprite(this.flameRegion);
        left.setOrigin(left.getWidth() / 2.0F, left.getHeight());
        left.setScale(8.0F);
        left.setColor(1.0F, 1.0F, 1.0F, 0.0F);

        // Same vertical anchor as the centre flame: the top-edge pivot lands 60 above d + f.
        left.setY(this.bounds.d + this.bounds.f - left.getHeight() + 60.0F);
        float y = this.bounds.c_4 + this.bounds.e / 8.0F - left.getWidth() / 2.0F;
        left.setX(y + c.b.a.u.g_2.j(this.bounds.e * 6.0F / 8.0F));
        c.b.a.w.a.r.c_2 delay = c.b.a.f_2.V0(0.3F);

        c.b.a.w.a.r.o move = c.b.a.f_2.e2(new SlotPlacer(this, left, dir));
        // Opposite signs for the two flames. With e = 300, dir 1 gives -100 and dir -1 gives +100.
        float v = -this.bounds.e * 1.0F / 3.0F * dir;
        c.b.a.u.f_2 interpolation = c.b.a.u.f_2.d;
        left.addAction(c.b.a.f_2.j2(delay, move,
                c.b.a.f_2.R1(c.b.a.f_2.M1(v, 0.0F, 3.0F, interpolation),
                        c.b.a.f_2.j2(c.b.a.f_2.S(1.0F, 1.0F, interpolation), c.b.a.f_2.V0(1.5F),
                                c.b.a.f_2.S(0.0F, 1.5F, interpolation)))));
        return left;
    }
}
