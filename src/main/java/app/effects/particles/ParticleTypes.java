/*
 * Holds the board's particle texture regions as shared static tables, with no methods of its own.
 * Every field starts null, each indexed array holds eight null slots, and all are assigned from
 * outside this class.
 */
package app.effects.particles;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

/**
 * Static particle region tables of the board, indexed by gem colour or stage. A null table spawns
 * no particles; GameResetter clears them with the atlas.
 */
public class ParticleTypes {
    public static TextureAtlas atlas;

    /**
     * Each array has eight slots, so valid indices run from 0 to 7. A slot is null until it is
     * assigned.
     */
    public static Array<TextureRegion>[] regions = new Array[8];
    public static Array<TextureRegion>[] colorRegions = new Array[8];
    public static Array<TextureRegion>[] colorBursts = new Array[8];
    public static Array<TextureRegion>[] stageRegions = new Array[8];
    public static Array<TextureRegion>[] typeTwo = new Array[8];
    public static Array<TextureRegion>[] typeArray = new Array[8];

    /**
     * Unlike the arrays above, these are single tables with no colour or stage index. Each one is
     * null until it is assigned.
     */
    public static Array<TextureRegion> neutralRegions;
    public static Array<TextureRegion> shatterRegions;
    public static Array<TextureRegion> lightRegions;
    public static Array<TextureRegion> glowRegions;
    public static Array<TextureRegion> rayRegions;
    public static Array<TextureRegion> sparkRegions;
    public static Array<TextureRegion> TYPE_4;
    public static Array<TextureRegion> TYPE_16;

    public static Array<TextureRegion> typeMap;
    public static Array<TextureRegion> typeNames;
    public static Array<TextureRegion> typeBuffer;
    public static Array<TextureRegion> typeCache;
    public static Array<TextureRegion> typeIndex;
    public static Array<TextureRegion> typeCount;
}
