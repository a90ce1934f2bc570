/*
 * Scatters pooled particles around the outline of a rounded rectangle and launches each one
 * outward along the outline's normal. Both spawn methods first configure the single shared
 * PerimeterPath (its enabled sides and radius), then call layout with the target bounds. For each
 * particle they pick a random fraction t, ask pointAt for the position and normalAt for the
 * direction, and add the particle to the group. PerimeterPath maps a fraction of its total length
 * to one of eight Segment ranges: four straight sides and four quarter-circle corners. Rect2
 * supplies the inner rectangle, with padding as the corner radius.
 */
package app.effects.particle;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.math.MathUtils;
import app.game.MatchThreeGame;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ParticleSpawner {

    /**
     * Each spawn call rewrites radius, sides and bounds on this one instance, so whatever a call
     * leaves in sides carries over to the next call.
     */
    public static PerimeterPath path = new PerimeterPath();

    /**
     * Covers all eight segments, with width used as the corner weighting radius; a zero or
     * negative particlesCount adds nothing.
     */
    public static void spawnRing(ParticleGroup group, Rect2 bounds, int particlesCount, float width) {
        PerimeterPath path = ParticleSpawner.path;
        path.radius = width;
        // This only adds sides and never removes them, so sides excluded by an earlier
        // spawnFromTemplate call are enabled again here.
        path.sides.addAll(Arrays.asList(PerimeterPath.PerimeterSide.values()));

        int count = particlesCount;
        // Must run after radius and sides are set, because layout reads both to size the segments.
        path.layout(bounds);

        while (count > 0) {
            // MathUtils.random() is in [0, 1), which keeps length * t below the path's end, so
            // segmentAt finds a segment whenever the path length is positive.
            float t = MathUtils.random();
            Particle particle = Pools.get(Particle.class, 100).obtain();
            // A pooled particle may still hold values from its previous use.
            particle.reset();

            // pointAt returns the path's reused position vector, so its coordinates are copied out
            // before the path is queried again.
            Vector2 position = path.pointAt(t);

            particle.x = position.x;
            particle.y = position.y;

            Vector2 normal = path.normalAt(t);

            // normalAt returns a unit vector, so power is the launch speed; power 120 on the left
            // side gives a velocity of (-120, 0).
            float power = 100 + MathUtils.random() * 50;
            particle.velocityX = normal.x * power;
            particle.velocityY = normal.y * power;

            particle.region = MatchThreeGame.findRegion("particles", "small_blur_ball");
            particle.scale = 0.3f + MathUtils.random() * 0.1f;
            particle.gravity = 0;
            particle.drag = 0.05f + MathUtils.random() * 0.1f;
            particle.scaleDecay = 0.01f;
            particle.fadeStart = 0.1f;

            group.particles.add(particle);

            count--;
        }
    }

    /**
     * Works like spawnRing, but copies region, gravity, scaleDecay and fadeStart from template and
     * adds random spread to scale (up to 0.1), drag (up to 0.06) and speed. The listed sides get
     * no particles.
     */
    public static void spawnFromTemplate(ParticleGroup group, Rect2 bounds, int particlesCount, float width, Particle template, PerimeterPath.PerimeterSide ... exclude) {
        PerimeterPath path = ParticleSpawner.path;
        path.sides.addAll(Arrays.asList(PerimeterPath.PerimeterSide.values()));
        path.radius = width;
        // An excluded side keeps its map entry, but layout gives it zero length, so no fraction
        // can land in it.
        for (PerimeterPath.PerimeterSide side : exclude) {
            path.sides.remove(side);
        }

        path.layout(bounds);

        int count = particlesCount;

        while (count > 0) {
            float t = MathUtils.random();
            Particle particle = Pools.get(Particle.class, 100).obtain();

            Vector2 position = path.pointAt(t);

            particle.x = position.x;
            particle.y = position.y;

            Vector2 normal = path.normalAt(t);

            // Template velocities are per-axis base speeds multiplied by the normal: with
            // template.velocityX 80 and a random spread of 20, a particle on the right side gets
            // velocityX 100 and velocityY 0.
            particle.velocityX = normal.x * (template.velocityX + MathUtils.random() * 50);
            particle.velocityY = normal.y * (template.velocityY + MathUtils.random() * 50);

            particle.region = template.region;
            particle.scale = template.scale + MathUtils.random() * 0.1f;
            particle.gravity = template.gravity;
            particle.drag = template.drag + MathUtils.random() * 0.06f;
            particle.scaleDecay = template.scaleDecay;
            particle.fadeStart = template.fadeStart;

            group.particles.add(particle);

            count--;
        }
    }

    /**
     * Path around a rectangle with rounded corners, split into straight sides and corner arcs.
     */
    public static class PerimeterPath {
        public enum PerimeterSide {
            bottom,
            top,
            left,
            right, bottomLeft,
            topLeft,
            topRight,
            bottomRight
        }

        /**
         * Only sides in this set get a nonzero share of the path in layout.
         */
        public Set<PerimeterSide> sides = new HashSet<>(Arrays.asList(PerimeterSide.values()));
        /**
         * Scales each corner's share of the path length in layout but not the drawn arc size, so
         * it sets how often particles land on corners compared with straight sides.
         */
        public float radius = 10;
        public float length;
        /**
         * Returned by pointAt and overwritten on every call.
         */
        public Vector2 position = new Vector2();
        /**
         * The arguments are x, y, height, width, padding, so this is a unit square with unit
         * corner radius until layout copies real bounds in.
         */
        public Rect2 bounds = new Rect2(0, 0, 1, 1, 1);
        /**
         * layout relies on all eight keys being present, which the constructor guarantees.
         */
        public Map<PerimeterSide, Segment> segments = new HashMap<>();

        /**
         * Places the segments back to back for the default unit bounds, with corners ignoring
         * radius: 1 + 1 + 1 + 1 + 4 × 1.5708 gives a length of about 10.28. layout recomputes
         * every range anyway.
         */
        public PerimeterPath() {
            float p = 0;
            float w;

            w = 0 + bounds.width;
            Segment bottom = new Segment(0 + p, w);
            p += bottom.length();
            segments.put(PerimeterSide.bottom, bottom);

            w = p + bounds.width;
            Segment top = new Segment(p, w);
            p += top.length();
            segments.put(PerimeterSide.top, top);

            w = p + bounds.height;
            Segment left = new Segment(p, w);
            p += left.length();
            segments.put(PerimeterSide.left, left);

            w = p + bounds.height;
            Segment right = new Segment(p, w);
            p += right.length();
            segments.put(PerimeterSide.right, right);

            w = p + 1.5707964f * bounds.padding;
            Segment bottomLeft = new Segment(p, w);
            p += bottomLeft.length();
            segments.put(PerimeterSide.bottomLeft, bottomLeft);

            w = p + 1.5707964f * bounds.padding;
            Segment topLeft = new Segment(p, w);
            p += topLeft.length();
            segments.put(PerimeterSide.topLeft, topLeft);

            w = p + 1.5707964f * bounds.padding;
            Segment topRight = new Segment(p, w);
            p += topRight.length();
            segments.put(PerimeterSide.topRight, topRight);

            w = p + 1.5707964f * bounds.padding;
            Segment bottomRight = new Segment(p, w);
            p += bottomRight.length();
            segments.put(PerimeterSide.bottomRight, bottomRight);

            length = p;
        }

        /**
         * Finds the segment containing the given fraction (0..1) of the whole path length.
         */
        public Map.Entry<PerimeterSide, Segment> segmentAt(float d) {
            // The ranges are half-open and disjoint, so iterating the unordered HashMap still
            // finds at most one match. A d of 1 or more, or a length of 0, matches nothing and
            // returns null, so callers need d in [0, 1).
            float l = length * d;

            for (Map.Entry<PerimeterSide, Segment> entry : segments.entrySet()) {
                Segment value = entry.getValue();
                boolean contains = l >= value.start && l < value.end;

                if (contains) {
                    return entry;
                }
            }

            return null;
        }

        public Vector2 normalAt(float d) {
            Map.Entry<PerimeterSide, Segment> segmentEntry = segmentAt(d);
            float length = this.length * d;
            float fraction = segmentEntry.getValue().fractionAt(length);

            Vector2 normal = new Vector2();

            // Vector2.rotate turns counterclockwise in degrees, so each corner sweeps a quarter
            // turn: bottomLeft from (-1, 0) toward (0, -1), topLeft from (0, 1) toward (-1, 0),
            // topRight from (1, 0) toward (0, 1), and bottomRight from (0, -1) toward (1, 0).
            switch (segmentEntry.getKey()) {
                case bottom:
                    normal.y = -1;
                    normal.x = 0;
                    break;

                case top:
                    normal.y = 1;
                    normal.x = 0;
                    break;

                case left:
                    normal.x = -1;
                    normal.y = 0;
                    break;

                case right:
                    normal.x = 1;
                    normal.y = 0;
                    break;

                case bottomLeft:
                    normal.y = 0;
                    normal.x = -1;
                    normal.rotate(fraction * 90);
                    break;

                case topLeft:
                    normal.x = 0;
                    normal.y = 1;
                    normal.rotate(fraction * 90);
                    break;

                case topRight:
                    normal.y = 0;
                    normal.x = 1;
                    normal.rotate(fraction * 90);
                    break;

                case bottomRight:
                    normal.x = 0;
                    normal.y = -1;
                    normal.rotate(fraction * 90);
                    break;
            }

            return normal;
        }

        /**
         * Returns the point at the given fraction of the path; the returned vector is reused between calls.
         */
        public Vector2 pointAt(float d) {
            Map.Entry<PerimeterSide, Segment> segmentEntry = segmentAt(d);
            float length = this.length * d;
            // With x 0, y 0, width 100, height 50, padding 10 and radius 1, the ranges are bottom
            // [0, 100), top [100, 200), left [200, 250), right [250, 300), and about 15.71 per
            // corner, for a total near 362.83. A d of 0.5 gives 181.4, which falls in top with
            // offset 81.4, so the point is (91.4, 70).
            float offsetInSegment = length - segmentEntry.getValue().start;
            float fraction = segmentEntry.getValue().fractionAt(length);

            Vector2 p = position;

            switch (segmentEntry.getKey()) {
                case bottom:
                    p.y = bounds.y;
                    p.x = bounds.x + bounds.padding + offsetInSegment;
                    break;

                case top:
                    p.y = bounds.bottom();
                    p.x = bounds.x + bounds.padding + offsetInSegment;
                    break;

                case left:
                    p.x = bounds.x;
                    p.y = bounds.y + bounds.padding + offsetInSegment;
                    break;

                case right:
                    p.x = bounds.right();
                    p.y = bounds.y + bounds.padding + offsetInSegment;
                    break;

                // The unit direction is scaled to the corner radius around the centre (x +
                // padding, y + padding). Fraction 0 gives (x, y + padding), where the left side
                // starts, and fractions near 1 approach (x + padding, y), where the bottom side
                // starts.
                case bottomLeft:
                    p.x = -1;
                    p.y = 0;
                    p.rotate(fraction * 90);
                    p.scl(bounds.padding);
                    p.x = bounds.x + bounds.padding + p.x;
                    p.y = bounds.y + bounds.padding + p.y;
                    break;

                case topLeft:
                    p.x = 0;
                    p.y = 1;
                    p.rotate(fraction * 90);
                    p.scl(bounds.padding);
                    p.x = bounds.x + bounds.padding + p.x;
                    p.y = bounds.bottom() - bounds.padding + p.y;
                    break;

                case topRight:
                    p.x = 1;
                    p.y = 0;
                    p.rotate(fraction * 90);
                    p.scl(bounds.padding);
                    p.x = bounds.right() - bounds.padding + p.x;
                    p.y = bounds.bottom() - bounds.padding + p.y;
                    break;

                case bottomRight:
                    p.x = 0;
                    p.y = -1;
                    p.rotate(fraction * 90);
                    p.scl(bounds.padding);
                    p.x = bounds.right() - bounds.padding + p.x;
                    p.y = bounds.y + bounds.padding + p.y;
                    break;
            }

            return p;
        }

        /**
         * Copies the given bounds and recomputes the segment ranges along the path.
         */
        public void layout(Rect2 rect) {
            // Copies the fields of rect and then rebuilds the eight ranges in a fixed order, each
            // starting where the previous one ends, so together they tile [0, length).
            bounds.x = rect.x;
            bounds.y = rect.y;
            bounds.height = rect.height;
            bounds.width = rect.width;
            bounds.padding = rect.padding;

            float p = 0;

            segments.get(PerimeterSide.bottom).start = p;
            // A side missing from sides gets end equal to start, which segmentAt can never select.
            segments.get(PerimeterSide.bottom).end = 0 + (sides.contains(PerimeterSide.bottom) ? bounds.width : 0);
            p = segments.get(PerimeterSide.bottom).length() + 0;

            segments.get(PerimeterSide.top).start = p;
            segments.get(PerimeterSide.top).end = p + (sides.contains(PerimeterSide.top) ? bounds.width : 0);
            p += segments.get(PerimeterSide.top).length();

            segments.get(PerimeterSide.left).start = p;
            segments.get(PerimeterSide.left).end = p + (sides.contains(PerimeterSide.left) ? bounds.height : 0);
            p += segments.get(PerimeterSide.left).length();

            segments.get(PerimeterSide.right).start = p;
            segments.get(PerimeterSide.right).end = p + (sides.contains(PerimeterSide.right) ? bounds.height : 0);
            p += segments.get(PerimeterSide.right).length();

            segments.get(PerimeterSide.bottomLeft).start = p;
            // The quarter-arc length π/2 × padding is multiplied by radius: with padding 10 and
            // radius 2, each corner spans about 31.42 instead of 15.71.
            segments.get(PerimeterSide.bottomLeft).end = p + (sides.contains(PerimeterSide.bottomLeft) ? radius * 0.5f * 3.1415927f * bounds.padding : 0);
            p += segments.get(PerimeterSide.bottomLeft).length();

            segments.get(PerimeterSide.topLeft).start = p;
            segments.get(PerimeterSide.topLeft).end = p + (sides.contains(PerimeterSide.topLeft) ? radius * 0.5f * 3.1415927f * bounds.padding : 0);
            p += segments.get(PerimeterSide.topLeft).length();

            segments.get(PerimeterSide.topRight).start = p;
            segments.get(PerimeterSide.topRight).end = p + (sides.contains(PerimeterSide.topRight) ? radius * 0.5f * 3.1415927f * bounds.padding : 0);
            p += segments.get(PerimeterSide.topRight).length();

            segments.get(PerimeterSide.bottomRight).start = p;
            segments.get(PerimeterSide.bottomRight).end = p + (sides.contains(PerimeterSide.bottomRight) ? radius * 0.5f * 3.1415927f * bounds.padding : 0);
            p += segments.get(PerimeterSide.bottomRight).length();

            length = p;
        }
    }

    /**
     * Half-open range [start, end) of distance along the path.
     */
    public static class Segment {

        public float start;
        public float end;

        public Segment(float start, float end) {
            this.start = start;
            this.end = end;
        }

        public float length() {
            return end - start;
        }

        /**
         * Relative position of d inside this segment, or -1 when outside.
         */
        public float fractionAt(float d) {
            // Because end is exclusive, a zero-length segment never reaches the division, and a
            // contained d yields a fraction in [0, 1).
            if (d >= start && d < end) {
                return (d - start) / (end - start);
            }
            return -1;
        }
    }

    /**
     * The straight edges have lengths width and height, and padding is added on every side as the
     * corner radius, so the outer size is width + 2 × padding by height + 2 × padding.
     */
    public static class Rect2 {
        public float x, y;
        public float height, width;
        public float padding;

        public Rect2(float x, float y, float height, float width, float padding) {
            this.x = x;
            this.y = y;
            this.height = height;
            this.width = width;
            this.padding = padding;
        }

        public float right() {
            // For example, x 0, width 100 and padding 10 give 120.
            return x + 2 * padding + width;
        }

        public float bottom() {
            // Used as the top side's y in pointAt; y 0, height 50 and padding 10 give 70.
            return y + 2 * padding + height;
        }
    }
}
