/*
 * Fires an arrow along one column of the board toward the last lit cell in that column. onCell
 * finds that cell and schedules two board actions: a ResetColumnTask and the shared
 * BoardRefreshTask. Both delays are distances divided by 1050, the same rate the arrow moves at.
 * It then takes a FloatingArrow from the pool, sets its start, target and animation, plays a sound
 * and adds it to the play screen. From there the arrow's own act method moves it and returns it to
 * the pool.
 */
package game.board.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;
import app.board.GameBoard;
import app.board.PlayScreen;
import app.board.view.BoardGrid;
import app.game.GameConstants;
import app.game2.ScreenScale;
import app.sound.playback.SoundBank;

import java.util.HashMap;
import java.util.Map;

public class ArrowSpawner implements CellAction {
   @Override
   public void onCell(int row, int column) {
      int targetRow;
      // walk back from the last index until a cell that exists (is lit) is found
      for (targetRow = GameConstants.columnCount - 1; targetRow >= 0; targetRow--) {
         if (GameBoard.getInstance().grid.isLit(targetRow, column)) {
            break;
         }
      }

      // If no cell in the column is lit, the loop ends with targetRow at -1, and that value is
      // used for both the position and the arrow's cellIndex.
      float targetPos = BoardGrid.columnToWorld(targetRow) + GameConstants.cellSize;
      float boardX = PlayScreen.instance.getX() + GameBoard.getInstance().getX();
      // Each delay is a distance divided by 1050. For example, with boardX 210 and targetPos 315,
      // the column reset runs after 0.2 s and the refresh after 0.5 s.
      GameBoard.getInstance()
         .addAction(
            Actions.parallel(
               Actions.delay(boardX / 1050.0F, Actions.run(new ResetColumnTask(column))),
               Actions.delay((boardX + targetPos) / 1050.0F, Actions.run(BoardRefreshTask.INSTANCE))
            )
         );
      FloatingArrow arrow = (FloatingArrow) Pools.get(FloatingArrow.class, 100).obtain();
      float scale = 1 / 1.5F;
      arrow.lane = column;
      arrow.cellIndex = targetRow;
      // Used as a speed: FloatingArrow adds delta times this value to currentX on each frame while
      // it is still travelling.
      arrow.travelDistance = 1050.0F;
      TextureRegion region = (TextureRegion) EffectAssets.arrowAtlas.getKeyFrame(0.0F);
      arrow.textureRegion = region;
      arrow.width = region.getRegionWidth() * scale;
      arrow.height = region.getRegionHeight() * scale;
      // This start puts the arrow's right edge at the left margin, so it enters from outside the
      // visible area.
      arrow.currentX = -GameBoard.getInstance().getX() - ScreenScale.horizontalMargin() - arrow.width;
      // Centres the arrow vertically on the lane's cell.
      arrow.startY = BoardGrid.rowToWorld(column) + GameConstants.cellSize / 2.0F - arrow.height / 2.0F;
      // Aligns the arrow's right edge with the right edge of the target cell.
      arrow.targetX = BoardGrid.columnToWorld(targetRow) + GameConstants.cellSize - arrow.width;
      arrow.elapsed = 0.0F;
      arrow.duration = EffectAssets.arrowAtlas.getAnimationDuration();
      arrow.spawned = false;
      arrow.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      arrow.setPosition(0.0F, 0.0F);
      arrow.setSize(arrow.width, arrow.height);
      SoundBank.playSound(79);
      PlayScreen.instance.addToColumn(arrow, 1);
      Map<String, Object> props = new HashMap<>();
      props.put("type", "arrow");
   }
}
