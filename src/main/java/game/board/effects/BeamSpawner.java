/*
 * Launches a panel with a spark effect from the bottom of the screen, accelerating upward under a
 * gravity of 640. At the same time, it schedules a TileWave for when the panel reaches the board.
 * The delay and the wave's values come from motion from rest under that acceleration.
 * EffectPlacementTask receives the speed at the board's edge and the time the panel takes to cross
 * the grid. The SlidingPanel then moves, clips and frees itself in its own act and draw methods.
 */
package game.board.effects;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;
import app.board.GameBoard;
import app.board.PlayScreen;
import app.board.view.BoardGrid;
import app.effects.particle.ParticleAssets;
import app.game.GameConstants;
import app.game2.ScreenScale;
import app.sound.playback.SoundBank;

import java.util.Objects;

public class BeamSpawner implements CellAction {
   @Override
   public void onCell(int row, int column) {
      float screenHeight = PlayScreen.instance.getHeight();
      float panelBottom = -ScreenScale.verticalMargin() - PlayScreen.instance.getY();
      float dy = GameBoard.getInstance().getY() - panelBottom;
      // fall timings for a body starting at rest under a gravity of 640
      double distance = Math.sqrt((double) (0.0F + dy * 1280.0F));
      double dyValue = (double) dy;
      // dy / v, doubled below, is the time to cover dy from rest: 320 / 640 * 2 = 1.0 s.
      dyValue /= distance + 0.0;
      double gridSpan = GameConstants.gridSize * 1280.0F;
      // This is the speed after also crossing the grid. The crossing time below is gridSize
      // divided by the average of the entry and exit speeds.
      gridSpan = Math.sqrt(distance * distance + gridSpan);
      double gridSizeValue = (double) GameConstants.gridSize;
      gridSizeValue /= distance + gridSpan;
      SoundBank.playSound(80);
      GameBoard.getInstance().addAction(Actions.delay((float) (dyValue * 2.0), Actions.run(new EffectPlacementTask(row, distance, gridSizeValue * 2.0))));
      SlidingPanel panel = (SlidingPanel) Pools.get(SlidingPanel.class, 100).obtain();
      float startOffset = panelBottom - GameBoard.getInstance().getY();
      float endOffset = screenHeight - GameBoard.getInstance().getY();
      Objects.requireNonNull(panel);
      float scale = 1 / 1.5F;
      screenHeight = PlayScreen.instance.getHeight();
      panelBottom = -ScreenScale.verticalMargin() - PlayScreen.instance.getY();
      // Clip rectangle used by SlidingPanel.draw: the full play width of 480 plus a margin on each
      // side, from the bottom of the screen to its top.
      panel.sourceBounds.set(
         -ScreenScale.horizontalMargin(),
         panelBottom,
         ScreenScale.horizontalMargin() * 2.0F + 480,
         screenHeight - panelBottom
      );
      panel.velocityY = 0.0F;
      panel.gravity = 640.0F;
      panel.startVelocity = 0.0F;
      TextureRegion region = EffectAssets.baseRegion;
      panel.texture = region;
      panel.width = region.getRegionWidth() * scale;
      panel.height = region.getRegionHeight() * scale;
      float columnX = BoardGrid.columnToWorld(row);
      panel.offsetX = columnX + GameConstants.cellSize / 2.0F - panel.width / 2.0F;
      // The panel starts just below the screen bottom, in board coordinates, and is drawn until
      // posY reaches the top of the screen.
      panel.startY = panel.posY = startOffset - panel.height;
      panel.endY = endOffset;
      panel.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      panel.setPosition(0.0F, 0.0F);
      panel.setSize(panel.width, panel.height);
      // SlidingPanel.act returns this effect to the same ParticleAssets.spark pool when the panel
      // is finished.
      panel.pooledEffect = (ParticleEffectPool.PooledEffect) ParticleAssets.spark.obtain();
      PlayScreen.instance.addToColumn(panel, 1);
   }
}
