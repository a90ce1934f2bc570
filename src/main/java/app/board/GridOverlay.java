/*
 * Draws a bobbing frame over the board whenever GameState.bestTimes entries 14 and 15 add up to
 * more than zero. Each draw advances a clock that loops every 1.5 seconds and turns it into a
 * small vertical offset. For each of the 8 outer indices it draws one frame, then restores the
 * batch color.
 */
package app.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.game.MatchThreeGame;
import app.game.board.effect.GemTextures;
import app.game.play.session.GameState;
import app.board.view.BoardGrid;
import com.badlogic.gdx.graphics.g2d.Batch;
import app.network2.DrawHelper;

import java.util.Objects;

public class GridOverlay extends Actor {

    public float elapsed;

    public final BoardGrid grid;

    public GridOverlay(BoardGrid grid) {
        this.grid = grid;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Throws a NullPointerException before any drawing when the game's state holder is unset.
        Objects.requireNonNull(MatchThreeGame.stateHolder);
        int hintsRemaining = GameState.bestTimes.getOrDefault(14, 0)
                + GameState.bestTimes.getOrDefault(15, 0);
        if (hintsRemaining > 0) {
            float time = elapsed + Gdx.graphics.getDeltaTime();
            elapsed = time;
            // The clock wraps only after it passes 1.5. For example, 1.4 plus a 0.2 frame gives
            // 1.6, which is stored as 0.1.
            if (time > 1.5f) {
                elapsed = time % 1.5f;
            }
            // One cosine cycle every 1.5 seconds moves the frame between -2 and +2. At elapsed 0.1
            // the offset is 2·cos 24° ≈ 1.83.
            float pulse = 2.0f * MathUtils.cosDeg((elapsed / 1.5f) * 360.0f);
            float previousColor = batch.getPackedColor();
            batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
            for (int row = 0; row < 8; row++) {
                for (int col = 0; col < 8; col++) {
                    // marks only the first enabled tile of each row
                    if (grid.getCell(row, col).enabled) {
                        DrawHelper.drawRegion(batch, GemTextures.spareFrame, BoardGrid.cellCenterX(row), -13.0f + BoardGrid.rowToWorld(col) + pulse, 0.0f);
                        break;
                    }
                }
            }
            batch.setPackedColor(previousColor);
        }
    }
}
