/*
 * A poolable Shaker holding nine offset points in three rows of 4, 3 and 2, spaced 20 units apart.
 * Each row's start is shifted 10 units from the one below it, so every row is centred on x 45. The
 * layout is fixed when the object is built. act runs the Shaker behaviour and then walks every
 * row.
 */
package game.ui.effects;

import com.badlogic.gdx.math.MathUtils;
import app.board.Shaker;
import com.badlogic.gdx.utils.Pool;

import java.util.Objects;

public class ParticleLayer extends Shaker implements Pool.Poolable {
    public int count;
    public OffsetPoint[][] cells;

    // Lays out the points in rows of at most 4, 3 and 2.
    public ParticleLayer() {
        OffsetPoint[] firstRow = new OffsetPoint[4];
        OffsetPoint[] secondRow = new OffsetPoint[3];
        OffsetPoint[] thirdRow = new OffsetPoint[2];
        // Clamping 9 into 0..9 always gives 9, so every slot in all three rows is filled.
        this.count = MathUtils.clamp(9, 0, 9);
        // Rows are stored narrowest first, so cells[0] is the two-point row at offsetY 60 and
        // cells[2] the four-point row at offsetY 10.
        this.cells = new OffsetPoint[][]{thirdRow, secondRow, firstRow};
        float startX = 15.0f;
        // Gives x offsets 15, 35, 55 and 75, centred on 45.
        for (int idx = 0; idx < Math.min(4, this.count); idx++) {
            firstRow[idx] = new OffsetPoint();
            Objects.requireNonNull(firstRow[idx]);
            firstRow[idx].offsetX = startX;
            firstRow[idx].offsetY = 10.0f;
            startX += 20.0f;
        }
        // With count 9 this leaves 5, of which the middle row takes 3 and the top row the
        // remaining 2.
        int remaining = Math.max(0, this.count - 4);
        startX = 25.0f;
        for (int idx = 0; idx < Math.min(3, remaining); idx++) {
            secondRow[idx] = new OffsetPoint();
            Objects.requireNonNull(secondRow[idx]);
            secondRow[idx].offsetX = startX;
            secondRow[idx].offsetY = 35.0f;
            startX += 20.0f;
        }
        int remaining2 = Math.max(0, remaining - 3);
        startX = 35.0f;
        for (int idx = 0; idx < Math.min(2, remaining2); idx++) {
            thirdRow[idx] = new OffsetPoint();
            Objects.requireNonNull(thirdRow[idx]);
            thirdRow[idx].offsetX = startX;
            thirdRow[idx].offsetY = 60.0f;
            startX += 20.0f;
        }
    }

    /**
     * Pooled instances keep their points, since the layout never changes after construction.
     */
    @Override
    public void reset() {
    }

    @Override
    public void act(float deltaTime) {
        super.act(deltaTime);
        OffsetPoint[][] rows = this.cells;
        int length = rows.length;
        for (int i = 0; i < length; i++) {
            for (OffsetPoint point : rows[i]) {
            }
        }
    }
}
