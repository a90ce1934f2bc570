/*
 * Draws its children through a second batch kept on the game instance. It ends the caller's batch,
 * copies that batch's projection and transform so the output lands in the same place, then
 * restarts the caller's batch afterwards.
 */
package app.ui.action;

import com.badlogic.gdx.graphics.g2d.Batch;

import app.game.MatchThreeGame;

public class ScaledDrawAction extends ActionNode {
    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.end();
        MatchThreeGame.instance.assetManager.setProjectionMatrix(batch.getProjectionMatrix());
        MatchThreeGame.instance.assetManager.setTransformMatrix(batch.getTransformMatrix());
        MatchThreeGame.instance.assetManager.begin();
        super.draw(MatchThreeGame.instance.assetManager, parentAlpha);
        MatchThreeGame.instance.assetManager.end();
        batch.begin();
    }
}
