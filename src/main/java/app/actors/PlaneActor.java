/*
 * Loads skeletons/plane_a.json from the primary atlas at scale 0.6; update does nothing.
 */
package app.actors;

import app.sound.playback.GameResetter;

public class PlaneActor extends SkeletonAsset {
    public PlaneActor() {
        super(GameResetter.primaryAtlas, "plane_a.json", 0.6f);
    }

    @Override
    public void update() {
    }
}
