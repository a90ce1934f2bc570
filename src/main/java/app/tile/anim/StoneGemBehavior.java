/*
 * Texture behavior for a stone gem. When soundEnabled is on, it reuses one StoneGemActor stored in
 * BoardEffects and wraps it in a new ActorScene that plays stone_gem_full from frame 0. update
 * advances that actor.
 */
package app.tile.anim;

import app.actors.ActorScene;
import app.actors.StoneGemActor;
import app.game.GameConstants;
import app.game.board.effect.BoardEffects;

public class StoneGemBehavior extends TextureBehavior {
    public int frame;
    public StoneGemBehavior() {
        frame = 0;
        // release also builds the view, so the constructor calls it to set up the first one.
        release();
    }
    @Override
    public void update(float delta) {
        if (view != null) {
            view.actor.act(delta);
        }
    }
    @Override
    public void release() {
        frame = 0;

        if (GameConstants.soundEnabled) {
            if (BoardEffects.stoneGem == null) {
                BoardEffects.stoneGem = new StoneGemActor();
            }
            StoneGemActor gem = BoardEffects.stoneGem;
            view = new ActorScene(gem);
            view.play(frame, "stone_gem_full", false);
        }
    }
    @Override
    public String getTextureName() {
        return "stone_gem_center";
    }
}
