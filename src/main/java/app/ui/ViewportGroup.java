package app.ui;

import app.game2.Localization;
import app.game2.FontLayout;
import app.atlas.b_2;
import app.atlas.c_2;
import c.b.a.w.a.s.x;

public class ViewportGroup extends x {

    public ViewportGroup(CharSequence text, FontLayout layout, c.b.a.s.a_2 color) {
        super(text, new c.b.a.w.a.s.h_2.a_2(layout.texture, color));
        c_2.a_2 r = layout.texture.b;
        this.B(r.n + layout.lineHeight, r.o + layout.lineHeight);
        this.y();
    }

    @Override
    public void draw(b_2 batch, float alpha) {
        // The localization shader applies only while this label draws; clearing it keeps it from
        // affecting later siblings.
        batch.u(Localization.getShader());
        super.draw(batch, alpha);
        batch.u(null);
    }
}
