/*
 * Draws four corner frames around a selected cell, pulsing slightly. act drops the selection as
 * soon as the gem in the selected cell stops being idle. The row and column use -1 to mean nothing
 * is selected.
 */
package app.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.game.GameConstants;
import app.game.board.effect.GemTextures;
import com.badlogic.gdx.graphics.g2d.Batch;
import app.network2.DrawHelper;

public class SelectionMarker extends Actor {

    public float elapsed;

    public final GameBoard grid;

    public int row;
    public int col;

    public SelectionMarker(GameBoard grid) {
        this.grid = grid;
        clearSelection();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Skips the check while nothing is selected (-1). The board lookups take the column first,
        // then the row.
        if (row != -1 && grid.isInside(col, row) && !GameBoard.isGemIdle(grid.getCell(col, row))) {
            clearSelection();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        elapsed = elapsed + Gdx.graphics.getDeltaTime();
        // (cellSize / 60) · 30 equals half a cell, minus a cosine wobble of 1.5 every 0.6 seconds.
        // With cellSize 60 the corners sit 28.5 to 31.5 from the center.
        float offset = (GameConstants.cellSize / 60.0f) * 30.0f - (MathUtils.cosDeg((elapsed / 0.6f) * 360.0f) * 1.5f);
        float centerX = getX();
        float centerY = getY();
        DrawHelper.drawRegion(batch, GemTextures.spareFrameC, centerX - offset, centerY + offset, 0.0f);
        DrawHelper.drawRegion(batch, GemTextures.spareFrameC, centerX - offset, centerY - offset, 90.0f);
        DrawHelper.drawRegion(batch, GemTextures.spareFrameC, centerX + offset, centerY - offset, 180.0f);
        DrawHelper.drawRegion(batch, GemTextures.spareFrameC, centerX + offset, centerY + offset, 270.0f);
    }

    /**
     * Also called from the constructor, so a new marker starts hidden and unselected.
     */
    public void clearSelection() {
        row = -1;
        col = -1;
        setVisible(false);
    }
}
