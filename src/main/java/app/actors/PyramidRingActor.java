/*
 * Loads skeletons/pyramid_ring.json from the primary atlas at scale 0.44; update does nothing.
 */
package app.actors;

import app.sound.playback.GameResetter;

public class PyramidRingActor extends SkeletonAsset {

    /**
     * Each array holds a left (_l) and right (_r) name for one ring size: 4x3, then 3x2, then 2x1.
     */
    public static final String[] ring4x3Frames = {"01_ring_anim_4x3_l", "01_ring_anim_4x3_r"};
    public static final String[] ring3x2Frames = {"02_ring_anim_3x2_l", "02_ring_anim_3x2_r"};
    public static final String[] ring2x1Frames = {"03_ring_anim_2x1_l", "03_ring_anim_2x1_r"};

    public PyramidRingActor() {
        super(GameResetter.primaryAtlas, "pyramid_ring.json", 0.44f);
    }

    @Override
    public void update() {
    }
}
