package app.board.view;

import android.opengl.GLES20;

import com.badlogic.gdx.math.Matrix4;

import app.game.GameConstants;
import app.game.MatchThreeGame;
import app.board.GameBoard;
import c.b.a.s.s.c_2;

import java.util.Objects;

/**
 * Draws the board background once into frameBuffer in renderBoard, and draw only shows that
 * texture afterwards. When cells change, renderBoard has to run again or draw keeps showing the
 * old layout.
 */
public class BoardRenderer extends c.b.a.w.a.b_2 {
  /**
   * Tile fill colour. Its alpha ends up in the buffer because blending is off while rendering.
   */
  public static c.b.a.s.a_2 fillColor = new c.b.a.s.a_2(
      13f / 255f,
      14f / 255f,
      15f / 255f,
      0.65f
  );
  /**
   * Replaces fillColor on every second tile; see the parity test in renderBoard.
   */
  public static c.b.a.s.a_2 lineColor = new c.b.a.s.a_2(
      13f / 255f,
      13f / 255f,
      13f / 255f,
      0.75f
  );
  public static c_2 frameBuffer;
  public static c.b.a.s.q.v frameRegion;
  public static float cellSize = 120f * 4f;

  public static Matrix4 projection;
  public static boolean initialized;

  static {
    // unused; touches GameConstants before the sizes below are computed
    int columnCount = GameConstants.columnCount;
  }

  /**
   * Must stay below cellSize, which it reads. With cellSize 480 the scale is 1, so borderSize is 5
   * and margin is 6. Both grow with the cell size.
   */
  public static float scale = cellSize / (120f * 4f);
  public static float borderSize = 1.0f * 5.0f * scale;
  public static float margin = 6.0f * scale;

  public final GameBoard board;

  public BoardRenderer(GameBoard board) {
    this.board = board;
  }

  /**
   * Does nothing unless initialized. It clears the flag, so a second call is a no-op. Both the
   * buffer and the region's texture are released.
   */
  public static void disposeResources() {
    if (!initialized) return;

    frameBuffer.dispose();

    c.b.a.s.k texture = frameRegion.a;
    if (texture != null) {
      texture.dispose();
    }

    projection = null;
    initialized = false;
  }

  @Override
  public void draw(c.b.a.s.q.b_2 batch, float parentAlpha) {
    // Nothing is drawn until renderBoard has stored the buffer's texture in frameRegion.
    if (frameRegion.a == null) return;

    // The value read here is handed back after drawing, so parentAlpha does not carry into later
    // draws.
    float oldColor = batch.I();
    batch.O(1f, 1f, 1f, parentAlpha);
    // The image reaches border plus margin past every board edge. With the defaults side is 11, so
    // a 480 board is drawn at (-11, -11), sized 502 by 502.
    float side = (borderSize) + (margin);
    float size = 2f * side;
    batch.j(
        frameRegion,
        -borderSize - margin,
        -borderSize - margin,
        cellSize + size,
        cellSize + size
    );
    batch.n(oldColor);
  }

  public void renderBoard() {
    frameBuffer.e();

    Objects.requireNonNull((c.b.a.q.a.k) c.b.a.f_2.g);
    // Cleared to fully transparent so everything outside the cells stays see-through in
    // frameRegion.
    GLES20.glClearColor(0f, 0f, 0f, 0f);
    Objects.requireNonNull((c.b.a.q.a.k) c.b.a.f_2.g);
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

    Objects.requireNonNull((c.b.a.q.a.k) c.b.a.f_2.g);
    // With blending off, each rectangle overwrites what is under it instead of mixing alpha. The
    // lineColor pass therefore replaces the fill, and overlapping border strips do not darken.
    GLES20.glDisable(GLES20.GL_BLEND);

    c.b.a.s.s.r shapeRenderer = MatchThreeGame.instance.atlasHolder;
    shapeRenderer.T(projection);
    shapeRenderer.a(c.b.a.s.s.r.a_2.Filled);

    c.b.a.s.a_2 color = this.getColor();
    shapeRenderer.O(color.J, color.K, color.L, color.M);

    for (int x = 0; x < GameConstants.columnCount; ++x) {
      for (int y = 0; y < GameConstants.rowCount; ++y) {
        if (!board.hasCell(x, y)) continue;

        shapeRenderer.O(
            fillColor.J,
            fillColor.K,
            fillColor.L,
            fillColor.M
        );

        shapeRenderer.d(
            board.getCell(x, y).getX(),
            board.getCell(x, y).getY(),
            board.getCell(x, y).getWidth(),
            board.getCell(x, y).getHeight()
        );

        c.b.a.s.q.v mul =
            Textures.bombTexture;
        // True when x + y is even: (0,0) and (1,1) get lineColor, while (0,1) and (1,0) keep
        // fillColor.
        boolean hState = ((x ^ y) & 1) == 0;
        if (hState) {
          shapeRenderer.O(
              lineColor.J,
              lineColor.K,
              lineColor.L,
              lineColor.M
          );

          shapeRenderer.d(
              board.getCell(x, y).getX(),
              board.getCell(x, y).getY(),
              board.getCell(x, y).getWidth(),
              board.getCell(x, y).getHeight()
          );
        }

        // The borders and corners below use fillColor again.
        shapeRenderer.O(
            fillColor.J,
            fillColor.K,
            fillColor.L,
            fillColor.M
        );

        // sides without a neighbouring cell
        boolean hBorder = !board.hasCell(x    , y - 1);
        boolean vBorder = !board.hasCell(x - 1, y    );
        boolean tBorder = !board.hasCell(x    , y + 1);
        boolean uBorder = !board.hasCell(x + 1, y    );
        // diagonal neighbours that are missing
        boolean hrBorder = !board.hasCell(x - 1, y - 1);
        boolean vlBorder = !board.hasCell(x - 1, y + 1);
        boolean tlBorder = !board.hasCell(x + 1, y + 1);
        boolean urBorder = !board.hasCell(x + 1, y - 1);

        // Edge strips sit just outside the cell and are borderSize thick. When the diagonal
        // neighbour at an end exists, the strip is shortened by borderSize there. When it is
        // missing, the strip runs the full side and a corner square below fills the outer corner.
        if (hBorder) {
          if (!hrBorder) {
            shapeRenderer.d(
                board.getCell(x, y).getX()
                    + borderSize,
                board.getCell(x, y).getY()
                    - borderSize,
                board.getCell(x, y).getWidth()
                    - borderSize,
                borderSize
            );
          } else {
            shapeRenderer.d(
                board.getCell(x, y).getX(),
                board.getCell(x, y).getY()
                    - borderSize,
                board.getCell(x, y).getWidth(),
                borderSize
            );
          }
        }

        if (vBorder) {
          if (!vlBorder) {
            // Trimmed by borderSize at each end that has a present diagonal. With both diagonals
            // present the height is the cell height minus 2 × borderSize.
            if (!hrBorder) {
              shapeRenderer.d(
                  board.getCell(x, y).getX()
                      - borderSize,
                  board.getCell(x, y).getY()
                      + borderSize,
                  borderSize,
                  board.getCell(x, y).getHeight()
                      - borderSize * 2f
              );
            } else {
              shapeRenderer.d(
                  board.getCell(x, y).getX()
                      - borderSize,
                  board.getCell(x, y).getY(),
                  borderSize,
                  board.getCell(x, y).getHeight()
                      - borderSize
              );
            }
          } else if (!hrBorder) {
            shapeRenderer.d(
                board.getCell(x, y).getX()
                    - borderSize,
                board.getCell(x, y).getY()
                    + borderSize,
                borderSize,
                board.getCell(x, y).getHeight()
                    - borderSize
            );
          } else {
            shapeRenderer.d(
                board.getCell(x, y).getX()
                    - borderSize,
                board.getCell(x, y).getY(),
                borderSize,
                board.getCell(x, y).getHeight()
            );
          }
        }

        if (tBorder) {
          if (!vlBorder) {
            shapeRenderer.d(
                board.getCell(x, y).getX()
                    + borderSize,
                board.getCell(x, y).getTop(),
                board.getCell(x, y).getWidth()
                    - borderSize,
                borderSize
            );
          } else {
            shapeRenderer.d(
                board.getCell(x, y).getX(),
                board.getCell(x, y).getTop(),
                board.getCell(x, y).getWidth(),
                borderSize
            );
          }
        }

        if (uBorder) {
          shapeRenderer.d(
              board.getCell(x, y).getRight(),
              board.getCell(x, y).getY(),
              borderSize,
              board.getCell(x, y).getHeight()
          );
        }

        // An outer corner square is drawn only when both sides and the diagonal between them are
        // empty.
        if (vBorder
            && hBorder
            && hrBorder) {
          shapeRenderer.d(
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
          shapeRenderer.d(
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
          shapeRenderer.d(
              board.getCell(x, y).getRight(),
              board.getCell(x, y).getTop(),
              borderSize,
              borderSize
          );
        }

        if (uBorder
            && hBorder
            && urBorder) {
          shapeRenderer.d(
              board.getCell(x, y).getRight(),
              board.getCell(x, y).getY() - borderSize,
              borderSize,
              borderSize
          );
        }
      }
    }

    // The second pass draws textures over the filled shapes, still into frameBuffer.
    shapeRenderer.b();
    MatchThreeGame.instance.loader.T(projection);
    MatchThreeGame.instance.loader.e();

    c.b.a.s.q.o loader = MatchThreeGame.instance.loader;
    // This colour is restored before the pass ends, so forcing white here does not leak out.
    c.b.a.s.a_2 oldColor = loader.r;
    loader.O(1f, 1f, 1f, 1f);

    for (int x = 0; x < GameConstants.columnCount; x++) {
      for (int y = 0; y < GameConstants.rowCount; y++) {
        boolean cellExists = board.hasCell(x, y);
        boolean northWest = board.hasCell(x - 1, y - 1);
        boolean west = board.hasCell(x - 1, y);
        boolean southWest = board.hasCell(x - 1, y + 1);
        boolean south = board.hasCell(x, y + 1);
        boolean southEast = board.hasCell(x + 1, y + 1);
        boolean east = board.hasCell(x + 1, y);
        boolean northEast = board.hasCell(x + 1, y - 1);
        boolean north = board.hasCell(x, y - 1);
        if (cellExists) {
          // For a cell with nothing on its west side but neighbours both north and south. The
          // piece is placed margin plus borderSize left of the cell, at the outer edge of the
          // padding.
          if (!southWest && !northWest && !west && north && south) {
            loader.q(c.b.a.f_2.p,
                        board.getCell(x, y).getX()
                            - margin
                            - borderSize
                      , board.getCell(x, y).getY());
          }

          // Corner piece for a cell open to the west, south-west and south. The cut values are two
          // thirds of the way from c_4 to e, or from b to d.
          if (!southWest && !west && !south) {
            c.b.a.s.q.v textureRegion =
                new c.b.a.s.q.v(c.b.a.f_2.t);

            float posY = board.getCell(x, y).getTop()
                       + borderSize + margin
                       - textureRegion.g;
            float posX = board.getCell(x, y).getX()
                       - margin - borderSize;

            if (northWest || !north) {
              textureRegion.i(textureRegion.c_4 + (textureRegion.e
                                   - textureRegion.c_4) * 2f / 3f);

              // posY reads textureRegion.g, so it is recomputed after the call.
              posY = board.getCell(x, y).getTop()
                       + borderSize + margin - textureRegion.g;
            }

            if (southEast || !east) {
              textureRegion.g(textureRegion.b + (textureRegion.d
                                     - textureRegion.b) * 2f / 3f);
            }

            loader.q(textureRegion, posX, posY);
          }

          if (!southWest && !south && !southEast && west && east) {
            loader.q(c.b.a.f_2.o,
                          board.getCell(x, y).getX(),
                          board.getCell(x, y).getTop()
                              + borderSize);
          }

          if (!southEast && !east && !south) {
            c.b.a.s.q.v textureRegion =
                new c.b.a.s.q.v(c.b.a.f_2.x_3);

            float posY = board.getCell(x, y).getTop()
                       + margin + borderSize
                       - textureRegion.g,

                posX = board.getCell(x, y).getRight()
                + margin + borderSize
                - textureRegion.f;

            if (southWest || !west) {
              textureRegion.f(textureRegion.d - (textureRegion.d
                                     - textureRegion.b) * 2f / 3f);

              posX = board.getCell(x, y).getRight()
                   + borderSize + margin - textureRegion.f;

            }

            if (northEast || !north) {
              textureRegion.i(textureRegion.e - (textureRegion.e
                                    - textureRegion.c_4)
                                      / 3f);

              posY = board.getCell(x, y).getTop()
                   + borderSize + margin - textureRegion.g;

            }

            loader.q(textureRegion, posX, posY);
          }

          if (!southEast && !east && !northEast && south && north) {
            loader.q(c.b.a.f_2.p,
                          board.getCell(x, y).getRight()
                              + borderSize,
                          board.getCell(x, y).getY());
          }

          if (!northEast && !east && !north) {
            c.b.a.s.q.v textureRegion =
                new c.b.a.s.q.v(c.b.a.f_2.v);

            float posY = board.getCell(x, y).getY()
                             - margin - borderSize;
            float posX = board.getCell(x, y).getRight()
                       + margin + borderSize
                       - textureRegion.f;

            if (southEast || !south) {
              textureRegion.h(textureRegion.c_4 + (textureRegion.e
                                   - textureRegion.c_4) * 1f / 3f);
            }

            if (northWest || !west) {
              textureRegion.f(textureRegion.b + (textureRegion.d
                                     - textureRegion.b) * 1f / 3f);

              posX = board.getCell(x, y).getRight()
                   + borderSize + margin - textureRegion.f;
            }

            loader.q(textureRegion, posX, posY);
          }

          if (!northWest && !north && !northEast && west && east) {
            loader.q(c.b.a.f_2.o,
                          board.getCell(x, y).getX(),
                          board.getCell(x, y).getY()
                              - margin
                              - borderSize);
          }

          if (!northWest && !west && !north) {
            c.b.a.s.q.v textureRegion =
                new c.b.a.s.q.v(c.b.a.f_2.r_2);

            float posY = board.getCell(x, y).getY()
                             - borderSize
                             - margin;

            float posX = board.getCell(x, y).getX()
                       - borderSize
                       - margin;

            if (southWest || !south) {
              textureRegion.h(textureRegion.c_4 + (textureRegion.e
                                   - textureRegion.c_4) / 3f);
            }

            if (northEast || !east) {
              textureRegion.g(textureRegion.b + (textureRegion.d
                                     - textureRegion.b) * 2f / 3f);
            }

            loader.q(textureRegion, posX, posY);
          }
        } else {
          // Empty position: inner corner pieces go where two orthogonal neighbours meet, offset by
          // borderSize from this position's edges.
          if (west && south) {
            c.b.a.s.q.v textureRegion =
                new c.b.a.s.q.v(c.b.a.f_2.s);

            float posY = board.getCell(x, y).getTop()
                             - borderSize
                             - textureRegion.g;

            float posX = board.getCell(x, y).getX() + borderSize;

            if (north || !northWest) {
              textureRegion.i(textureRegion.c_4 + (textureRegion.e - textureRegion.c_4) * 2f / 3f);
              posY = board.getCell(x, y).getTop() - borderSize - textureRegion.g;
            }

            if (east || !southEast) {
              textureRegion.g(textureRegion.b + (textureRegion.d - textureRegion.b) * 2f / 3f);
            }

            loader.q(textureRegion, posX, posY);
          }

          if (south && east) {
            c.b.a.s.q.v textureRegion =
                new c.b.a.s.q.v(c.b.a.f_2.w);

            float posY = board.getCell(x, y).getTop() - borderSize - textureRegion.g;
            float posX = board.getCell(x, y).getRight() - borderSize - textureRegion.f;

            if (north || !northEast) {
              textureRegion.i(textureRegion.e - (textureRegion.e - textureRegion.c_4) / 3f);
              posY = board.getCell(x, y).getTop() - borderSize - textureRegion.g;
            }

            if (west || !southWest) {
              textureRegion.f(textureRegion.b + (textureRegion.d - textureRegion.b) * 1f / 3f);
              posX = board.getCell(x, y).getRight() - borderSize - textureRegion.f;
            }

            loader.q(textureRegion, posX, posY);
          }

          if (north && east) {
            c.b.a.s.q.v textureRegion =
                new c.b.a.s.q.v(c.b.a.f_2.u_2);

            float posY = board.getCell(x, y).getY() + borderSize;
            float posX = board.getCell(x, y).getRight() - borderSize - textureRegion.f;

            if (west || !northWest) {
              textureRegion.f(textureRegion.b + (textureRegion.d - textureRegion.b) * 1f / 3f);
              posX = board.getCell(x, y).getRight() - borderSize - textureRegion.f;
            }

            if (south || !southEast) {
              textureRegion.h(textureRegion.c_4 + (textureRegion.e - textureRegion.c_4) * 1f / 3f);
            }

            loader.q(textureRegion, posX, posY);
          }

          if (north && west) {
            c.b.a.s.q.v textureRegion =
                new c.b.a.s.q.v(c.b.a.f_2.q);

            float posY = board.getCell(x, y).getY() + borderSize;
            float posX = board.getCell(x, y).getX() + borderSize;

            if (east || !northEast) {
              textureRegion.g(textureRegion.d - (textureRegion.d - textureRegion.b) * 1f / 3f);
            }

            if (south || !southWest) {
              textureRegion.h(textureRegion.c_4 + (textureRegion.e - textureRegion.c_4) * 1f / 3f);
            }

            loader.q(textureRegion, posX, posY);
          }
        }
      }
    }

    // Runs the closing calls before the texture is taken, so frameRegion holds the finished image.
    loader.x(oldColor);
    loader.b();
    frameBuffer.b();

    // After this assignment draw stops returning early.
    c.b.a.s.k texture = (c.b.a.s.k) frameBuffer.e.first();
    frameRegion.a = texture;
    frameRegion.c(0
                      , 0, texture.E(), texture.D()

    );

    frameRegion.a(false, true);
  }

}
