/*
 * A Runnable that scatters glow particles around an arc-moving actor, but only when
 * GameConstants.soundEnabled is true. Each run spawns two particles per glow region, each jittered
 * by up to 15 units in x and y around one board-local point.
 */
package app.pathing;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import app.board.GameBoard;
import app.board.effect.Particle;
import app.board.view.Textures;
import app.game.GameConstants;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import java.util.Objects;

public final class SpreadEffectTask implements Runnable {
    public final PathEffects.ArcMoveAction owner;
    public SpreadEffectTask(PathEffects.ArcMoveAction owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(owner);
        if (GameConstants.soundEnabled) {
            Array regions = Textures.glowRegion;
            // The start point is the actor's center x and bottom y, advanced by owner.velocity,
            // minus the board's position to give board-local coordinates.
            float startX = owner.getActor().getX(1) + owner.velocity.x - GameBoard.getInstance().getX();
            float startY = owner.getActor().getY() + owner.velocity.y - GameBoard.getInstance().getY();
            // Two passes over the region list; with 3 regions, six particles are spawned.
            for (int pass = 0; pass < 2; pass++) {
                for (int i = 0; i < regions.size; i++) {
                    float offsetX = MathUtils.random(-15.0F, 15.0F);
                    float offsetY = MathUtils.random(-15.0F, 15.0F);

                    TextureRegion texture = (TextureRegion) regions.get(i);
                    Particle.spawn(texture,startX + offsetX,startY + offsetY);
                }
            }

        }
    }
}
