package game.board.effects;

import app.board.GameBoard;
import app.board.PlayScreen;
import app.board.view.BoardGrid;
import app.game.GameConstants;
import app.game2.ScreenScale;
import app.sound.playback.SoundBank;
import app.atlas.v;
import c.b.a.x.z;

import java.util.HashMap;
import java.util.Map;

public class ArrowSpawner implements CellAction {
   @Override
   public void onCell(int row, int column) {
      int targetRow;
      // walk back from the last index until a blocked cell is found
      for (targetRow = GameConstants.columnCount - 1; targetRow >= 0; targetRow--) {
         if (GameBoard.getInstance().isBlocked(targetRow, column)) {
            break;
         }
      }

      // The target is the far edge of the blocked cell.
      float targetPos = BoardGrid.columnToWorld(targetRow) + GameConstants.cellSize;
      float boardX = PlayScreen.instance.getX() + GameBoard.getInstance().getX();
      // Both delays divide a distance by the arrow's 1050 units per second. With boardX 105 and
      // targetPos 420, the wave spawns at 0.1 s and the refresh runs at 0.5 s.
      GameBoard.getInstance()
         .addAction(
            c.b.a.f_2.R1(
               c.b.a.f_2.W0(boardX / 1050.0F, c.b.a.f_2.e2(new ResetColumnTask(column))),
               c.b.a.f_2.W0((boardX + targetPos) / 1050.0F, c.b.a.f_2.e2(BoardRefreshTask.INSTANCE))
            )
         );
      // Arrows come from a shared pool that keeps up to 100 instances.
      FloatingArrow arrow = (FloatingArrow) z.b(FloatingArrow.class, 100).obtain();
      float scale = 1 / 1.5F;
      arrow.lane = column;
      arrow.cellIndex = targetRow;
      arrow.travelDistance = 1050.0F;
      v region = (v) EffectAssets.arrowAtlas.a(0.0F);
      arrow.textureRegion = region;
      // Drawn at two thirds of the region's size.
      arrow.width = region.f * scale;
      arrow.height = region.g * scale;
      // Starts fully hidden past the left margin.
      arrow.currentX = -GameBoard.getInstance().getX() - ScreenScale.horizontalMargin() - arrow.width;
      arrow.startY = BoardGrid.rowToWorld(column) + GameConstants.cellSize / 2.0F - arrow.height / 2.0F;
      arrow.targetX = BoardGrid.columnToWorld(targetRow) + GameConstants.cellSize - arrow.width;
      arrow.elapsed = 0.0F;
      arrow.duration = EffectAssets.arrowAtlas.c_4;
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
