/*
 * Loads skeletons/rocket_a.json from the primary atlas at scale 0.6; update does nothing.
 */
package app.actors;

import app.sound.playback.GameResetter;

public class RocketActor extends SkeletonAsset {
    public RocketActor() {
        super(GameResetter.primaryAtlas, "rocket_a.json", 0.6f);
    }
    @Override
    public void update() {
    }
}
