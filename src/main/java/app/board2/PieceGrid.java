/*
 * Per-board piece state held in pooled instances: gem, byte and occupancy grids sized columnCount
 * by cellCount, plus a pending gem queue and a set of gem pairs. drawTile spawns a timed tile
 * effect for a straight run of 3 to 5 cells and splits longer runs. findPiece scans a rectangle
 * for a free gem. reset clears only the queue and the pair set, so the grids keep their contents
 * when an instance goes back to the pool.
 */
package app.board2;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.ReflectionPool;
import app.board.effect.TimedEffect;
import app.board.view.BoardGrid;
import app.game.GameConstants;
import app.game.board.effect.Gem;
import app.network2.Pair;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class PieceGrid implements Pool.Poolable
{
    public static float scaleX  = 0.18F;
    public static float scaleY  = 0.18F;
    public static float padding = 0.03999999F;
    public static float spacing = 0.24000001F;
    // Offsets of the four orthogonal neighbours
    public static final int[] offsetX = {0, -1, 1, 0};
    public static final int[] offsetY = {-1, 0, 0, 1};
    public static boolean animating = false;

    static
    {
        // Register a reflection pool for this class
        ReflectionPool<PieceGrid> l = new ReflectionPool<>(PieceGrid.class, 12, 12);
        // The pool has an initial capacity of 12 and a maximum of 12, so
        // Pools.obtain(PieceGrid.class) reuses instances and calls reset on each one that is
        // freed.
        Pools.set(PieceGrid.class, l);
    }

    public final int[][] occupancy;
    public final LinkedList<Gem> pending = new LinkedList<>();
    public final Set<Pair<Gem, Gem>> swapPairs = new HashSet<>();
    public final Gem[][] pieces;
    public boolean dirty;
    public final byte[][] state;


    public PieceGrid()
    {
        state = new byte[GameConstants.columnCount][GameConstants.cellCount];
        pieces = new Gem[GameConstants.columnCount][GameConstants.cellCount];
        occupancy = new int[GameConstants.columnCount][GameConstants.cellCount];
    }

    public static void drawTile(int x, int y, int width, int height)
    {
        // The run must be one cell thick in at least one direction; a 1 by 1 tile passes this test
        // but then fails the height check below.
        if (width != 1 && height != 1)
            throw new AssertionError();
        if (width != 1)
        {
            if (width < 3)
                throw new AssertionError();
            // Runs longer than 5 are halved recursively: width 7 becomes 3 cells at x and 4 cells
            // at x+3, and 11 becomes 5 and 6, with the 6 then splitting into 3 and 3.
            if (width > 5)
            {
                int h = width / 2;
                drawTile(x, y, h, 1);
                drawTile(x + h, y, width - h, 1);
                return;
            }
        } else
        {
            if (height < 3)
                throw new AssertionError();
            if (height > 5)
            {
                int h = height / 2;
                drawTile(x, y, 1, h);
                drawTile(x, y + h, 1, height - h);
                return;
            }
        }
        // A run of 3, 4 or 5 cells selects texture index 0, 1 or 2.
        int t = width != 1 ? width : height;
        Animation<? extends TextureRegion> image = TileTextures.textures[t - 3];

        float imgX = 0.0f;
        if (width == 1)
        {
            // Rotate by 90 degrees
            imgX = 90.0f;
        }
        // The effect is centred on the run: the position of its first cell plus half the run's
        // extent in cell sizes on each axis.
        TimedEffect.create(image, 0.17f, BoardGrid.columnToWorld(x) + width * GameConstants.cellSize * 0.5f, BoardGrid
                .rowToWorld(y) + height * GameConstants.cellSize * 0.5f, imgX);
    }

    /**
     * Scans columns x0 to x1 and rows y0 to y1 inclusive and skips cells with nonzero occupancy. A
     * free gem that its callback names as firstCard is returned at once; failing that, the last
     * free gem seen with any callback wins; failing that, the free gem without a callback that has
     * the largest elapsed wins, with ties going to the later cell. Returns null when every cell is
     * occupied, and expects a gem at every free cell.
     */
    public final Gem findPiece(int x0, int x1, int y0, int y1)
    {
        Gem piece = null;
        Gem partnered = null;
        float elapsed = Float.NEGATIVE_INFINITY;
        for (; x0 <= x1; ++x0)
        {
            for (int y = y0; y <= y1; ++y)
            {
                if (occupancy[x0][y] != 0)
                {
                    continue;
                }
                Gem p = pieces[x0][y];
                if (p.callback != null)
                {
                    if (p.callback.firstCard == p)
                    {
                        return p;
                    }
                    partnered = p;
                } else if (elapsed == -1f || p.elapsed >= elapsed)
                {
                    piece = p;
                    elapsed = p.elapsed;
                }
            }
        }
        return partnered == null ? piece : partnered;
    }

    @Override
    public void reset()
    {
        // Invoked by the pool on free; the grids are not cleared, so a reused instance has to have
        // them rewritten before use.
        this.pending.clear();
        this.swapPairs.clear();
    }
}
