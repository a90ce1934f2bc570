/*
 * Text label whose stage draw records state instead of rendering. Members are grouped by name in a
 * static map, and drawGroup later renders every recorded member of one group in a single pass with
 * the Localization shader. draw stores the tint, batch transform and position and sets drawn.
 * drawMasked rebuilds each glyph's position from that state and clears drawn. For a label to
 * render, its stage draw must come before drawGroup.
 */
package app.ui;

import app.game2.FontRegistry;
import app.game2.Localization;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Map;

public class MaskedGroup extends TextLabel {
    public String groupName;
    public boolean attached;
    public final Affine2 transform = new Affine2();
    public final Affine2 combined = new Affine2();
    /**
     * Set by draw and cleared by drawMasked, so a label renders at most once per stage draw.
     */
    public boolean drawn;
    public float savedX;
    public float savedY;
    public Color tint;
    public static boolean ordered = false;
    /**
     * Stays false until the first MaskedGroup is constructed, so the static group calls do nothing
     * before then.
     */
    public static boolean initialized = false;
    /**
     * The arrays are unordered, so a removal moves the last element into the freed slot and member
     * order can change.
     */
    public static Map<String, Array<MaskedGroup>> groupsByName = new HashMap<>();
    public static Matrix4 tmpMatrix = new Matrix4();
    public static final Color tmpColor = new Color();
    /**
     * Scratch buffer shared by all labels. It only grows, up to the largest page vertex count
     * seen.
     */
    public static float[] tmpVertices = new float[0];

    public MaskedGroup(CharSequence text, FontRegistry.FontLayout layout, Color color, String groupName) {
        super(text, layout, color);
        this.tint = new Color();
        this.groupName = groupName;
        MaskedGroup.init();
    }

    public static void drawGroup(Batch batch, String groupName) {
        if (!initialized) {
            return;
        }
        if (groupsByName.get(groupName) != null) {
            if (groupsByName.get(groupName).size <= 0) {
                return;
            }
            tmpMatrix.set(batch.getTransformMatrix());
            batch.setShader(Localization.getShader());
            boolean first = false;
            for (int i = 0; i < groupsByName.get(groupName).size; ++i) {
                MaskedGroup mg = groupsByName.get(groupName).get(i);
                if (!mg.drawn) continue;
                if (!ordered || !first) {
                    first = true;
                }
                // The label is moved back to where it stood at its draw call, so drawMasked uses
                // that spot even if actions have moved it since. Its current position is restored
                // afterwards.
                float savedX = mg.getX();
                float savedY = mg.getY();
                mg.setPosition(mg.savedX, mg.savedY);
                mg.drawMasked(batch);
                mg.setPosition(savedX, savedY);
            }
            batch.setShader(null);
        }
    }

    /**
     * Drops members whose drawn flag is false. drawMasked clears that flag, so calling this after
     * drawGroup also removes every member that was just rendered.
     */
    public static void removeInactive(String groupName) {
        if (!initialized) {
            return;
        }
        if (groupsByName.containsKey(groupName)) {
            Array<MaskedGroup> group = groupsByName.get(groupName);
            // Walking backwards is required because removeIndex on an unordered array swaps the
            // last element into slot i, and that element has already been checked.
            for (int i = group.size - 1; i >= 0; --i) {
                MaskedGroup mga = group.get(i);
                if (mga.drawn) continue;
                group.removeIndex(i);
                mga.attached = false;
            }
        }
    }

    public static void clearGroup(String groupName) {
        if (!initialized) {
            return;
        }
        if (groupsByName.containsKey(groupName)) {
            Array<MaskedGroup> group = groupsByName.get(groupName);
            int i = group.size;
            while (--i >= 0) {
                group.get(i).attached = false;
            }
            groupsByName.get(groupName).clear();
            groupsByName.remove(groupName);
        }
    }

    public static void init() {
        if (!initialized) {
            groupsByName = new HashMap<String, Array<MaskedGroup>>();
            initialized = true;
        }
    }

    /**
     * combined maps label-local glyphs into the current batch space. It undoes the batch's present
     * transform, applies the transform captured in draw, then moves to the label and rotates and
     * scales about its centre. For example, take an identity batch transform, a captured
     * translation of (10, 20) and a 40×10 label at (5, 5): local (0, 0) lands at (15, 25).
     */
    public void drawMasked(Batch batch) {
        float offsetY;
        if (!this.drawn) {
            return;
        }
        Matrix4 parentTransform = batch.getTransformMatrix();
        this.combined.set(parentTransform);
        this.combined.inv();
        this.combined.mul(this.transform);
        this.validate();
        BitmapFontCache font = this.getBitmapFontCache();
        // tint already holds colour alpha times parent alpha from draw. The style's fontColor
        // multiplies it further when it is set.
        tmpColor.set(this.tint);
        Color fontColor = this.getStyle().fontColor;
        if (fontColor != null) {
            tmpColor.mul(fontColor);
        }
        font.tint(tmpColor);
        float offsetX = this.getWidth() / 2.0f;
        offsetY = this.getHeight() / 2.0f;
        this.combined.translate(this.getX() + offsetX, this.getY() + offsetY).rotate(this.getRotation())
                .scale(this.getScaleX(), this.getScaleY()).translate(-offsetX, -offsetY);
        // A zero position keeps the cache vertices in label-local space, so combined alone places
        // them.
        font.setPosition(0, 0);
        Array<TextureRegion> regions = font.getFont().getRegions();
        int id = 0;
        int numRegions = regions.size;
        // Pages with no vertices are skipped.
        while (id < numRegions) {
            int count = font.getVertexCount(id);
            if (count > 0) {
                float[] vertices = font.getVertices(id);
                if (tmpVertices.length < count) {
                    tmpVertices = new float[count];
                }
                // Vertices are x, y, colour, u, v; only the position goes through the matrix.
                for (int i = 0; i < count; i += 5) {
                    tmpVertices[i] = this.combined.m00 * vertices[i] + this.combined.m01 * vertices[i + 1] + this.combined.m02;
                    tmpVertices[i + 1] = this.combined.m10 * vertices[i] + this.combined.m11 * vertices[i + 1] + this.combined.m12;
                    System.arraycopy(vertices, i + 2, tmpVertices, i + 2, 3);
                }
                batch.draw(regions.get(id).getTexture(), tmpVertices, 0, count);
            }
            ++id;
        }
        this.drawn = false;
    }

    /**
     * Leaves the old group, matching by identity, then joins the new one and creates its array on
     * first use. A null name leaves the label in no group.
     */
    public void setGroupName(String val) {
        if (this.groupName != null && groupsByName.get(this.groupName) != null) {
            groupsByName.get(this.groupName).removeValue(this, true);
        }
        this.attached = false;
        this.groupName = val;
        if (val != null) {
            if (groupsByName.get(val) == null) {
                groupsByName.put(val, new Array<MaskedGroup>(false, 16));
            }
            groupsByName.get(val).add(this);
            this.attached = true;
        }
    }

    /**
     * Nothing is rendered here; an alpha of 0.8 with parent alpha 0.5 stores 0.4 in tint for drawGroup.
     */
    @Override
    public void draw(Batch batch, float alpha) {
        this.tint.set(this.getColor());
        Color color = this.tint;
        color.a *= alpha;
        this.transform.set(batch.getTransformMatrix());
        this.savedX = this.getX();
        this.savedY = this.getY();
        this.drawn = true;
    }

    @Override
    protected void setStage(Stage stage) {
        super.setStage(stage);
        if (groupsByName == null) {
            return;
        }
        if (groupsByName.get(this.groupName) == null) {
            groupsByName.put(this.groupName, new Array<MaskedGroup>(false, 16));
        }
        // Joining a stage registers the label in its group and leaving removes it, so detached
        // labels drop out of drawGroup.
        if (stage != null) {
            groupsByName.get(this.groupName).add(this);
            this.attached = true;
        } else {
            groupsByName.get(this.groupName).removeValue(this, true);
            this.attached = false;
        }
    }
}
