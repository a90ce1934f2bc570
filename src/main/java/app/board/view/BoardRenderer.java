/*
 * Bakes the board's background and border into an off-screen frame buffer, then shows that image
 * as one actor. renderBoard draws two passes into frameBuffer. First, ShapeRenderer fills each lit
 * cell, shades cells whose x and y share parity, and adds border strips and corner squares where a
 * lit neighbour is missing. Then the game's PolygonSpriteBatch lays textured edge and corner
 * pieces from the static atlas regions. The result lands in frameRegion, which draw stretches
 * around the cell area. The static frameBuffer, projection, frameRegion and border regions must be
 * set before renderBoard runs, and draw shows nothing until renderBoard has run.
 */
package app.board.view;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.GL20;

import com.badlogic.gdx.math.Matrix4;

import app.game.GameConstants;
import app.game.MatchThreeGame;
import app.board.GameBoard;

import java.util.Objects;

public class BoardRenderer extends Actor {
  /**
   * Fill for lit cells, with channels given as 0–255 values divided by 255 and alpha 0.65.
   */
  public static Color fillColor = new Color(
      13f / 255f,
      14f / 255f,
      15f / 255f,
      0.65f
  );
  /**
   * Drawn over the fill on cells where x and y have the same parity, at alpha 0.75.
   */
  public static Color lineColor = new Color(
      13f / 255f,
      13f / 255f,
      13f / 255f,
      0.75f
  );
  /**
   * Off-screen target that renderBoard draws into; its color texture becomes frameRegion's
   * texture.
   */
  public static FrameBuffer frameBuffer;
  // Border pieces: straight edges and in/out corners, set by GameBootstrap from the border atlas.
  public static TextureRegion horizontal, vertical, lbIn, lbOut, ltIn, ltOut, rbIn, rbOut, rtIn, rtOut;
  /**
   * draw returns early while this has no texture; renderBoard points it at frameBuffer's color
   * texture.
   */
  public static TextureRegion frameRegion;
  /**
   * Base side length, 120 * 4 = 480. scale, borderSize and margin below are derived from it once
   * at class load, so changing it later leaves them as they were.
   */
  public static float cellSize = 120f * 4f;

  /**
   * Projection used by both passes of renderBoard; disposeResources sets it to null.
   */
  public static Matrix4 projection;
  /**
   * disposeResources does nothing while this is false, and sets it false when it finishes.
   */
  public static boolean initialized;

  static {
    // unused; touches GameConstants before the sizes below are computed
    int columnCount = GameConstants.columnCount;
  }

  /**
   * With the default cellSize this is 480 / 480 = 1, which gives borderSize 5 and margin 6.
   */
  public static float scale = cellSize / (120f * 4f);
  public static float borderSize = 1.0f * 5.0f * scale;
  public static float margin = 6.0f * scale;

  /**
   * Supplies the lit-cell grid and the cell actors whose bounds place every rect and piece.
   */
  public final GameBoard board;

  public BoardRenderer(GameBoard board) {
    this.board = board;
  }

  /**
   * Returns at once unless initialized, so a second call after a completed one does nothing.
   * Otherwise it frees the frame buffer and frameRegion's texture, then clears projection and the
   * flag.
   */
  public static void disposeResources() {
    if (!initialized) return;

    frameBuffer.dispose();

    Texture texture = frameRegion.getTexture();
    if (texture != null) {
      texture.dispose();
    }

    projection = null;
    initialized = false;
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    // Nothing to show until renderBoard has given frameRegion a texture.
    if (frameRegion.getTexture() == null) return;

    // The packed tint is saved so the parentAlpha tint set below does not carry over to later
    // draws on the same batch.
    float oldColor = batch.getPackedColor();
    batch.setColor(1f, 1f, 1f, parentAlpha);
    // The image is widened by borderSize + margin on every side so the outer border falls outside
    // the cell area. With the defaults that is 5 + 6 = 11, so it is drawn at (-11, -11) with side
    // 480 + 22 = 502.
    float side = (borderSize) + (margin);
    float size = 2f * side;
    batch.draw(
        frameRegion,
        -borderSize - margin,
        -borderSize - margin,
        cellSize + size,
        cellSize + size
    );
    batch.setPackedColor(oldColor);
  }

  public void renderBoard() {
    // Everything until frameBuffer.end() goes into the off-screen target. Clearing to transparent
    // black leaves uncovered pixels see-through when frameRegion is drawn later.
    frameBuffer.begin();

    Objects.requireNonNull(Gdx.gl);
    Gdx.gl.glClearColor(0f, 0f, 0f, 0f);
    Objects.requireNonNull(Gdx.gl);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

    Objects.requireNonNull(Gdx.gl);
    // With blending off, each rect's color and alpha replace the pixels under it. So the lineColor
    // rect on a checker cell replaces that cell's fill instead of darkening it.
    Gdx.gl.glDisable(GL20.GL_BLEND);

    ShapeRenderer shapeRenderer = MatchThreeGame.instance.atlasHolder;
    shapeRenderer.setProjectionMatrix(projection);
    shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);

    Color color = this.getColor();
    shapeRenderer.setColor(color.r, color.g, color.b, color.a);

    // The first pass covers every lit cell. The neighbour checks below pass indices one outside
    // the grid (-1, columnCount, rowCount), so they rely on isLit accepting those.
    for (int x = 0; x < GameConstants.columnCount; ++x) {
      for (int y = 0; y < GameConstants.rowCount; ++y) {
        if (!board.grid.isLit(x, y)) continue;

        shapeRenderer.setColor(
            fillColor.r,
            fillColor.g,
            fillColor.b,
            fillColor.a
        );

        shapeRenderer.rect(
            board.getCell(x, y).getX(),
            board.getCell(x, y).getY(),
            board.getCell(x, y).getWidth(),
            board.getCell(x, y).getHeight()
        );

        TextureRegion mul =
            Textures.bombTexture;
        // True when x and y have the same parity, e.g. (0,0), (1,1) or (2,0), which gives a
        // checker pattern.
        boolean hState = ((x ^ y) & 1) == 0;
        if (hState) {
          shapeRenderer.setColor(
              lineColor.r,
              lineColor.g,
              lineColor.b,
              lineColor.a
          );

          shapeRenderer.rect(
              board.getCell(x, y).getX(),
              board.getCell(x, y).getY(),
              board.getCell(x, y).getWidth(),
              board.getCell(x, y).getHeight()
          );
        }

        // Back to the fill color for the border strips and corner squares drawn below.
        shapeRenderer.setColor(
            fillColor.r,
            fillColor.g,
            fillColor.b,
            fillColor.a
        );

        // sides without a neighbouring cell
        boolean hBorder = !board.grid.isLit(x    , y - 1);
        boolean vBorder = !board.grid.isLit(x - 1, y    );
        boolean tBorder = !board.grid.isLit(x    , y + 1);
        boolean uBorder = !board.grid.isLit(x + 1, y    );
        // diagonal neighbours that are missing
        boolean hrBorder = !board.grid.isLit(x - 1, y - 1);
        boolean vlBorder = !board.grid.isLit(x - 1, y + 1);
        boolean tlBorder = !board.grid.isLit(x + 1, y + 1);
        boolean urBorder = !board.grid.isLit(x + 1, y - 1);

        // Strip on the getY() side, from getY() - borderSize up to getY(). When the diagonal cell
        // at (x-1, y-1) is lit, the strip starts borderSize in and is borderSize shorter, e.g. it
        // starts at getX() + 5 with the defaults.
        if (hBorder) {
          if (!hrBorder) {
            shapeRenderer.rect(
                board.getCell(x, y).getX()
                    + borderSize,
                board.getCell(x, y).getY()
                    - borderSize,
                board.getCell(x, y).getWidth()
                    - borderSize,
                borderSize
            );
          } else {
            shapeRenderer.rect(
                board.getCell(x, y).getX(),
                board.getCell(x, y).getY()
                    - borderSize,
                board.getCell(x, y).getWidth(),
                borderSize
            );
          }
        }

        // Left strip: each lit left diagonal trims borderSize off its end (vlBorder at the top
        // end, hrBorder at the bottom). With both lit the height is getHeight() - 2 * borderSize,
        // with one lit getHeight() - borderSize, and with neither the full height.
        if (vBorder) {
          if (!vlBorder) {
            if (!hrBorder) {
              shapeRenderer.rect(
                  board.getCell(x, y).getX()
                      - borderSize,
                  board.getCell(x, y).getY()
                      + borderSize,
                  borderSize,
                  board.getCell(x, y).getHeight()
                      - borderSize * 2f
              );
            } else {
              shapeRenderer.rect(
                  board.getCell(x, y).getX()
                      - borderSize,
                  board.getCell(x, y).getY(),
                  borderSize,
                  board.getCell(x, y).getHeight()
                      - borderSize
              );
            }
          } else if (!hrBorder) {
            shapeRenderer.rect(
                board.getCell(x, y).getX()
                    - borderSize,
                board.getCell(x, y).getY()
                    + borderSize,
                borderSize,
                board.getCell(x, y).getHeight()
                    - borderSize
            );
          } else {
            shapeRenderer.rect(
                board.getCell(x, y).getX()
                    - borderSize,
                board.getCell(x, y).getY(),
                borderSize,
                board.getCell(x, y).getHeight()
            );
          }
        }

        // Strip starting at getTop(); like the lower strip, its left end is trimmed by borderSize
        // when the diagonal at (x-1, y+1) is lit.
        if (tBorder) {
          if (!vlBorder) {
            shapeRenderer.rect(
                board.getCell(x, y).getX()
                    + borderSize,
                board.getCell(x, y).getTop(),
                board.getCell(x, y).getWidth()
                    - borderSize,
                borderSize
            );
          } else {
            shapeRenderer.rect(
                board.getCell(x, y).getX(),
                board.getCell(x, y).getTop(),
                board.getCell(x, y).getWidth(),
                borderSize
            );
          }
        }

        // The right strip always spans the full cell height, whatever the right-hand diagonals
        // hold.
        if (uBorder) {
          shapeRenderer.rect(
              board.getCell(x, y).getRight(),
              board.getCell(x, y).getY(),
              borderSize,
              board.getCell(x, y).getHeight()
          );
        }

        // A borderSize square fills the outside of a corner only when both sides meeting there and
        // the diagonal between them are unlit. It closes the gap between two strips that both end
        // at that corner.
        if (vBorder
            && hBorder
            && hrBorder) {
          shapeRenderer.rect(
              board.getCell(x, y).getX()
                  - borderSize,
              board.getCell(x, y).getY()
                  - borderSize,
              borderSize,
              borderSize
          );
        }

        if (vBorder
            && tBorder
            && vlBorder) {
          shapeRenderer.rect(
              board.getCell(x, y).getX()
                  - borderSize,
              board.getCell(x, y).getTop(),
              borderSize,
              borderSize
          );
        }

        if (uBorder
            && tBorder
            && tlBorder) {
          shapeRenderer.rect(
              board.getCell(x, y).getRight(),
              board.getCell(x, y).getTop(),
              borderSize,
              borderSize
          );
        }

        if (uBorder
            && hBorder
            && urBorder) {
          shapeRenderer.rect(
              board.getCell(x, y).getRight(),
              board.getCell(x, y).getY() - borderSize,
              borderSize,
              borderSize
          );
        }
      }
    }

    // The ShapeRenderer is ended before the batch begins, so the two never draw into the frame
    // buffer at once.
    shapeRenderer.end();
    MatchThreeGame.instance.batch.setProjectionMatrix(projection);
    MatchThreeGame.instance.batch.begin();

    PolygonSpriteBatch loader = MatchThreeGame.instance.batch;
    // Copied so the restore after the loop gets the earlier color rather than the white set next.
    Color oldColor = loader.getColor().cpy();
    loader.setColor(1f, 1f, 1f, 1f);

    // Second pass, keyed on all eight neighbours: textured edges and outer corners for lit cells,
    // inner corners for unlit cells.
    for (int x = 0; x < GameConstants.columnCount; x++) {
      for (int y = 0; y < GameConstants.rowCount; y++) {
        boolean cellExists = board.grid.isLit(x, y);
        boolean northWest = board.grid.isLit(x - 1, y - 1);
        boolean west = board.grid.isLit(x - 1, y);
        boolean southWest = board.grid.isLit(x - 1, y + 1);
        boolean south = board.grid.isLit(x, y + 1);
        boolean southEast = board.grid.isLit(x + 1, y + 1);
        boolean east = board.grid.isLit(x + 1, y);
        boolean northEast = board.grid.isLit(x + 1, y - 1);
        boolean north = board.grid.isLit(x, y - 1);
        if (cellExists) {
          // A straight vertical piece goes left of the cell only when all three west-side cells
          // are unlit and both north and south are lit, i.e. mid-edge rather than at a corner.
          if (!southWest && !northWest && !west && north && south) {
            loader.draw(vertical,
                        board.getCell(x, y).getX()
                            - margin
                            - borderSize
                      , board.getCell(x, y).getY());
          }

          // Corner piece for a cell open to the west, south-west and south. The cut values are two
          // thirds of the way from v to v2, or from u to u2.
          if (!southWest && !west && !south) {
            // Each corner piece works on a copy, so the U/V cuts below never alter the shared
            // static region.
            TextureRegion textureRegion =
                new TextureRegion(ltOut);

            float posY = board.getCell(x, y).getTop()
                       + borderSize + margin
                       - textureRegion.getRegionHeight();
            float posX = board.getCell(x, y).getX()
                       - margin - borderSize;

            // Drops the bottom third of the image. Because setV2 also updates the region height (a
            // 48-pixel-high region becomes 32), posY is recomputed so the top edge stays
            // borderSize + margin above getTop().
            if (northWest || !north) {
              textureRegion.setV2(textureRegion.getV() + (textureRegion.getV2()
                                   - textureRegion.getV()) * 2f / 3f);

              posY = board.getCell(x, y).getTop()
                       + borderSize + margin - textureRegion.getRegionHeight();
            }

            // Drops the right third; posX is unchanged, so the left edge stays put.
            if (southEast || !east) {
              textureRegion.setU2(textureRegion.getU() + (textureRegion.getU2()
                                     - textureRegion.getU()) * 2f / 3f);
            }

            loader.draw(textureRegion, posX, posY);
          }

          // Straight horizontal piece at getTop() + borderSize, drawn when the three south cells
          // are unlit and both west and east are lit.
          if (!southWest && !south && !southEast && west && east) {
            loader.draw(horizontal,
                          board.getCell(x, y).getX(),
                          board.getCell(x, y).getTop()
                              + borderSize);
          }

          // rtOut's cuts keep its right and top edges fixed. setU drops the left third and posX is
          // recomputed from the narrower width; setV2 drops the bottom third and posY is
          // recomputed from the shorter height.
          if (!southEast && !east && !south) {
            TextureRegion textureRegion =
                new TextureRegion(rtOut);

            float posY = board.getCell(x, y).getTop()
                       + margin + borderSize
                       - textureRegion.getRegionHeight(),

                posX = board.getCell(x, y).getRight()
                + margin + borderSize
                - textureRegion.getRegionWidth();

            if (southWest || !west) {
              textureRegion.setU(textureRegion.getU2() - (textureRegion.getU2()
                                     - textureRegion.getU()) * 2f / 3f);

              posX = board.getCell(x, y).getRight()
                   + borderSize + margin - textureRegion.getRegionWidth();

            }

            if (northEast || !north) {
              textureRegion.setV2(textureRegion.getV2() - (textureRegion.getV2()
                                    - textureRegion.getV())
                                      / 3f);

              posY = board.getCell(x, y).getTop()
                   + borderSize + margin - textureRegion.getRegionHeight();

            }

            loader.draw(textureRegion, posX, posY);
          }

          // Mirror of the left vertical piece, but placed only borderSize past getRight(), without
          // the margin used on the left side.
          if (!southEast && !east && !northEast && south && north) {
            loader.draw(vertical,
                          board.getCell(x, y).getRight()
                              + borderSize,
                          board.getCell(x, y).getY());
          }

          // rbOut is anchored at its bottom-right. setV drops the top third and leaves posY alone;
          // setU drops the left third and posX is recomputed so the right edge stays at getRight()
          // + margin + borderSize.
          if (!northEast && !east && !north) {
            TextureRegion textureRegion =
                new TextureRegion(rbOut);

            float posY = board.getCell(x, y).getY()
                             - margin - borderSize;
            float posX = board.getCell(x, y).getRight()
                       + margin + borderSize
                       - textureRegion.getRegionWidth();

            if (southEast || !south) {
              textureRegion.setV(textureRegion.getV() + (textureRegion.getV2()
                                   - textureRegion.getV()) * 1f / 3f);
            }

            if (northWest || !west) {
              textureRegion.setU(textureRegion.getU() + (textureRegion.getU2()
                                     - textureRegion.getU()) * 1f / 3f);

              posX = board.getCell(x, y).getRight()
                   + borderSize + margin - textureRegion.getRegionWidth();
            }

            loader.draw(textureRegion, posX, posY);
          }

          // Horizontal piece at getY() - margin - borderSize, drawn when the three north cells are
          // unlit and both west and east are lit.
          if (!northWest && !north && !northEast && west && east) {
            loader.draw(horizontal,
                          board.getCell(x, y).getX(),
                          board.getCell(x, y).getY()
                              - margin
                              - borderSize);
          }

          // lbOut keeps its bottom-left corner fixed, so neither cut needs a new position: setV
          // drops the top third and setU2 drops the right third.
          if (!northWest && !west && !north) {
            TextureRegion textureRegion =
                new TextureRegion(lbOut);

            float posY = board.getCell(x, y).getY()
                             - borderSize
                             - margin;

            float posX = board.getCell(x, y).getX()
                       - borderSize
                       - margin;

            if (southWest || !south) {
              textureRegion.setV(textureRegion.getV() + (textureRegion.getV2()
                                   - textureRegion.getV()) / 3f);
            }

            if (northEast || !east) {
              textureRegion.setU2(textureRegion.getU() + (textureRegion.getU2()
                                     - textureRegion.getU()) * 2f / 3f);
            }

            loader.draw(textureRegion, posX, posY);
          }
        } else {
          // Unlit cell: an inner-corner piece goes in each corner where two lit neighbours meet,
          // placed borderSize inside the cell's edges.
          if (west && south) {
            TextureRegion textureRegion =
                new TextureRegion(ltIn);

            float posY = board.getCell(x, y).getTop()
                             - borderSize
                             - textureRegion.getRegionHeight();

            float posX = board.getCell(x, y).getX() + borderSize;

            // Drops the bottom third when north is lit or north-west is unlit, recomputing posY to
            // keep the top edge; the east test below drops the right third instead.
            if (north || !northWest) {
              textureRegion.setV2(textureRegion.getV() + (textureRegion.getV2() - textureRegion.getV()) * 2f / 3f);
              posY = board.getCell(x, y).getTop() - borderSize - textureRegion.getRegionHeight();
            }

            if (east || !southEast) {
              textureRegion.setU2(textureRegion.getU() + (textureRegion.getU2() - textureRegion.getU()) * 2f / 3f);
            }

            loader.draw(textureRegion, posX, posY);
          }

          // rtIn's cuts keep its top-right corner fixed, because posY and posX are each recomputed
          // after their cut.
          if (south && east) {
            TextureRegion textureRegion =
                new TextureRegion(rtIn);

            float posY = board.getCell(x, y).getTop() - borderSize - textureRegion.getRegionHeight();
            float posX = board.getCell(x, y).getRight() - borderSize - textureRegion.getRegionWidth();

            if (north || !northEast) {
              textureRegion.setV2(textureRegion.getV2() - (textureRegion.getV2() - textureRegion.getV()) / 3f);
              posY = board.getCell(x, y).getTop() - borderSize - textureRegion.getRegionHeight();
            }

            if (west || !southWest) {
              textureRegion.setU(textureRegion.getU() + (textureRegion.getU2() - textureRegion.getU()) * 1f / 3f);
              posX = board.getCell(x, y).getRight() - borderSize - textureRegion.getRegionWidth();
            }

            loader.draw(textureRegion, posX, posY);
          }

          // rbIn's bottom sits at getY() + borderSize, so only the horizontal cut needs a new
          // posX.
          if (north && east) {
            TextureRegion textureRegion =
                new TextureRegion(rbIn);

            float posY = board.getCell(x, y).getY() + borderSize;
            float posX = board.getCell(x, y).getRight() - borderSize - textureRegion.getRegionWidth();

            if (west || !northWest) {
              textureRegion.setU(textureRegion.getU() + (textureRegion.getU2() - textureRegion.getU()) * 1f / 3f);
              posX = board.getCell(x, y).getRight() - borderSize - textureRegion.getRegionWidth();
            }

            if (south || !southEast) {
              textureRegion.setV(textureRegion.getV() + (textureRegion.getV2() - textureRegion.getV()) * 1f / 3f);
            }

            loader.draw(textureRegion, posX, posY);
          }

          // lbIn stays at its bottom-left corner, so its cuts (the right third via setU2, the top
          // third via setV) need no new position.
          if (north && west) {
            TextureRegion textureRegion =
                new TextureRegion(lbIn);

            float posY = board.getCell(x, y).getY() + borderSize;
            float posX = board.getCell(x, y).getX() + borderSize;

            if (east || !northEast) {
              textureRegion.setU2(textureRegion.getU2() - (textureRegion.getU2() - textureRegion.getU()) * 1f / 3f);
            }

            if (south || !southWest) {
              textureRegion.setV(textureRegion.getV() + (textureRegion.getV2() - textureRegion.getV()) * 1f / 3f);
            }

            loader.draw(textureRegion, posX, posY);
          }
        }
      }
    }

    // The color is restored and the batch ended before frameBuffer.end(), so all second-pass
    // drawing is flushed into the off-screen target.
    loader.setColor(oldColor);
    loader.end();
    frameBuffer.end();

    // frameRegion is pointed at the whole color texture and flipped vertically, because a frame
    // buffer texture drawn through a TextureRegion otherwise appears upside down.
    Texture texture = frameBuffer.getColorBufferTexture();
    frameRegion.setTexture(texture);
    frameRegion.setRegion(0
                      , 0, texture.getWidth(), texture.getHeight()

    );

    frameRegion.flip(false, true);
  }

}
