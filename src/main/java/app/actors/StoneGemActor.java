/*
 * Loads skeletons/stone_gem.json from the primary atlas at scale 0.44; update does nothing.
 */
package app.actors;

import app.sound.playback.GameResetter;

public class StoneGemActor extends SkeletonAsset {

    public StoneGemActor() {
        super(GameResetter.primaryAtlas, "stone_gem.json", 0.44f);
    }

    @Override
    public void update() {
    }
}
