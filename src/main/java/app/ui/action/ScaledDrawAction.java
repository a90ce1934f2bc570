package app.ui.action;

import app.game.MatchThreeGame;

public class ScaledDrawAction extends ActionNode {
    @Override
    public void draw(c.b.a.s.q.b_2 batch, float parentAlpha) {
        // Children draw through the game's asset manager instead of the given batch, bracketed by
        // calls on both.
        batch.b();
        MatchThreeGame.instance.assetManager.T(batch.s());
        MatchThreeGame.instance.assetManager.M(batch.y());
        MatchThreeGame.instance.assetManager.e();
        super.draw(MatchThreeGame.instance.assetManager, parentAlpha);
        MatchThreeGame.instance.assetManager.b();
        batch.e();
    }
}
