package app.ui.popup;

import app.chest.save.MatchGame;
import app.game.play.session.GameState;
import app.ui.action.ActionNode;

public class RewardCounter extends ActionNode {
    public c.b.a.w.a.t.k table;
    public c.b.a.w.a.s.e_2 elemImage;
    public c.b.a.w.a.f_2 container;
    public float scale;

    public RewardCounter() {
        super();

        c.b.a.s.q.g_2 mBarImage = MatchGame.loadTextureRegion("popups_atlas").a("elems_cont");

        // The image is sized in unscaled units and the container scales it by 1/1.5. Example:
        // usedCount 3 gives 236 wide, so the image is 354 x 114 and shows as 236 x 76.
        this.scale = 1 / 1.5F;

        this.table = new c.b.a.w.a.t.k(mBarImage);
        this.elemImage = new c.b.a.w.a.s.e_2(this.table);

        this.container = new c.b.a.w.a.f_2();
        this.container.addActor(this.elemImage);

        this.reset();
    }

    @Override
    public void reset() {
        int usedCount = GameState.collectedCoins.size();
        usedCount += GameState.tapCounts.size();
        usedCount += GameState.achievements.size();
        usedCount += GameState.itemUses.size();

        // With nothing counted the background is removed, but the actor keeps its previous size.
        if (usedCount > 0) {
            float startX = (float) usedCount * 77.0F - 19.0F + 24.0F;

            this.elemImage.setSize(startX / this.scale, 76.0F / this.scale);

            this.container.setScale(scale);
            this.addActor(this.container);

            this.setSize(startX, 76.0F);
        } else {
            this.container.remove();
        }
    }
}
