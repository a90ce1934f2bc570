package app.atlas.screen;

import app.actors.SkeletonActor;
import app.game.MatchThreeGame;

public class VsScreenAtlas extends SkeletonActor {
    public static VsScreenAtlas instance;

    public VsScreenAtlas() {
        super(MatchThreeGame.findAtlasData("loading_atlas"), "pvp_vs_screen.json", 0.66f);
    }

    @Override
    public void update() {
        // Drops the shared static reference; other holders of this object keep it.
        instance = null;
    }
}
