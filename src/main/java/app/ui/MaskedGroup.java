package app.ui;

import app.game2.Localization;
import app.game2.FontLayout;
import app.atlas.b_2;
import app.atlas.d_2;
import app.atlas.v;
import app.atlas.x;
import app.atlas.y;

import com.badlogic.gdx.math.Matrix4;

import java.util.HashMap;
import java.util.Map;

/**
 * Label whose draw only records color, transform and position; drawGroup later renders all drawn
 * members of a named group in one pass under the localization shader.
 */
public class MaskedGroup extends c.b.a.w.a.s.h_2 {
    public String groupName;
    public boolean attached;
    public final c.b.a.u.a_2 transform = new c.b.a.u.a_2();
    public final c.b.a.u.a_2 combined = new c.b.a.u.a_2();
    public boolean drawn;
    public float savedX;
    public float savedY;
    public c.b.a.s.a_2 tint;
    public static boolean ordered = false;
    public static boolean initialized = false;
    /**
     * Members by group name; a name with no entries is skipped by drawGroup.
     */
    public static Map<String, c.b.a.x.a_2<MaskedGroup>> groupsByName = new HashMap<>();
    public static Matrix4 tmpMatrix = new Matrix4();
    public static final c.b.a.s.a_2 tmpColor = new c.b.a.s.a_2();

    public MaskedGroup(CharSequence text, FontLayout layout, c.b.a.s.a_2 color, String groupName) {
        super(text, new c.b.a.w.a.s.h_2.a_2(layout.texture, color));
        this.B(layout.texture.b.n + layout.lineHeight, layout.texture.b.o + layout.lineHeight);
        this.y();
        this.tint = new c.b.a.s.a_2();
        this.groupName = groupName;
        // init builds the map only once, so members registered by earlier labels are kept.
        MaskedGroup.init();
    }

    /**
     * Renders each member marked drawn since its last masked draw, at the position saved in draw,
     * then puts back its live position.
     */
    public static void drawGroup(b_2 batch, String groupName) {
        if (!initialized) {
            return;
        }
        if (groupsByName.get(groupName) != null) {
            if (groupsByName.get(groupName).c_4 <= 0) {
                return;
            }
            tmpMatrix.d(batch.y());
            batch.u(Localization.getShader());
            boolean first = false;
            for (int i = 0; i < groupsByName.get(groupName).c_4; ++i) {
                MaskedGroup mg = groupsByName.get(groupName).get(i);
                if (!mg.drawn) continue;
                if (!ordered || !first) {
                    first = true;
                }
                float savedX = mg.getX();
                float savedY = mg.getY();
                mg.setPosition(mg.savedX, mg.savedY);
                mg.drawMasked(batch);
                mg.setPosition(savedX, savedY);
            }
            // The shader is cleared after the pass so later draws are unaffected.
            batch.u(null);
        }
    }

    /**
     * Drops members not drawn since their last masked draw; walking backwards keeps the remaining
     * indices valid during removal.
     */
    public static void removeInactive(String groupName) {
        if (!initialized) {
            return;
        }
        if (groupsByName.containsKey(groupName)) {
            c.b.a.x.a_2<MaskedGroup> group = groupsByName.get(groupName);
            for (int i = group.c_4 - 1; i >= 0; --i) {
                MaskedGroup mga = group.get(i);
                if (mga.drawn) continue;
                group.p(i);
                mga.attached = false;
            }
        }
    }

    /**
     * Detaches every member and removes the name from the map.
     */
    public static void clearGroup(String groupName) {
        if (!initialized) {
            return;
        }
        if (groupsByName.containsKey(groupName)) {
            c.b.a.x.a_2<MaskedGroup> group = groupsByName.get(groupName);
            int i = group.c_4;
            while (--i >= 0) {
                group.get(i).attached = false;
            }
            groupsByName.get(groupName).clear();
            groupsByName.remove(groupName);
        }
    }

    /**
     * Calling again keeps the existing map.
     */
    public static void init() {
        if (!initialized) {
            groupsByName = new HashMap<String, c.b.a.x.a_2<MaskedGroup>>();
            initialized = true;
        }
    }

    /**
     * Renders the cached glyphs with a matrix built from the current batch transform and the one
     * saved in draw; does nothing unless draw ran since the last call.
     */
    public void drawMasked(b_2 batch) {
        float offsetY;
        if (!this.drawn) {
            return;
        }
        Matrix4 parentTransform = batch.y();
        this.combined.d(parentTransform);
        this.combined.a();
        this.combined.b(this.transform);
        this.validate();
        d_2 font = this.k;
        tmpColor.g(this.tint);
        c.b.a.s.a_2 fontColor = this.f.b;
        if (fontColor != null) {
            tmpColor.d(fontColor);
        }
        font.g(tmpColor);
        if (font instanceof x) {
            x labelFont = (x) font;
            // The label centre becomes the origin for rotation and scale, e.g. a 100 by 40 label
            // uses (50, 20).
            float offsetX = this.getWidth() / 2.0f;
            offsetY = this.getHeight() / 2.0f;
            labelFont.o = offsetX;
            labelFont.p = offsetY;
            labelFont.i(this.getX(), this.getY(), this.getRotation(), this.getScaleX(), this.getScaleY());
        } else {
            font.f(this.getX(), this.getY());
        }
        c.b.a.x.a_2 regions = font.b.c_4;
        int id = 0;
        int numRegions = regions.c_4;
        // Regions with a zero count in l are skipped.
        while (id < numRegions) {
            if (font.l[id] > 0) {
                ((y) batch).a(((v) regions.get(id)).a, font.k[id], 0, font.l[id], this.combined);
            }
            ++id;
        }
        // Cleared so each draw call produces at most one masked render.
        this.drawn = false;
    }

    /**
     * Moves this label from its old group to val, creating the group with capacity 16 on first
     * use; a null val leaves it in no group.
     */
    public void setGroupName(String val) {
        if (this.groupName != null && groupsByName.get(this.groupName) != null) {
            groupsByName.get(this.groupName).r(this, true);
        }
        this.attached = false;
        this.groupName = val;
        if (val != null) {
            if (groupsByName.get(val) == null) {
                groupsByName.put(val, new c.b.a.x.a_2<MaskedGroup>(false, 16));
            }
            groupsByName.get(val).b(this);
            this.attached = true;
        }
    }

    /**
     * Nothing is rendered here; M of 0.8 with alpha 0.5 stores 0.4 in tint for drawGroup.
     */
    @Override
    public void draw(b_2 batch, float alpha) {
        this.tint.g(this.getColor());
        c.b.a.s.a_2 color = this.tint;
        color.M *= alpha;
        this.transform.d(batch.y());
        this.savedX = this.getX();
        this.savedY = this.getY();
        this.drawn = true;
    }

    /**
     * Joining a stage adds the label to its group and leaving removes it, creating the group on
     * demand.
     */
    @Override
    public void setStage(c.b.a.w.a.o stage) {
        super.setStage(stage);
        if (groupsByName == null) {
            return;
        }
        if (groupsByName.get(this.groupName) == null) {
            groupsByName.put(this.groupName, new c.b.a.x.a_2<MaskedGroup>(false, 16));
        }
        if (stage != null) {
            groupsByName.get(this.groupName).b(this);
            this.attached = true;
        } else {
            groupsByName.get(this.groupName).r(this, true);
            this.attached = false;
        }
    }
}
