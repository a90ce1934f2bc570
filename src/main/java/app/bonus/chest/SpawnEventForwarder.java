/*
 * Move resolver that hands the square path, index, start and end coordinates and delay unchanged
 * to BoosterSpawner.spawnAlong; the screen given to the constructor is not kept.
 */
package app.bonus.chest;

import app.board.view.Square;
import app.game.booster.BoosterSpawner;
import app.ui.callback.Resolvers;

import java.util.LinkedList;

public class SpawnEventForwarder implements Resolvers.MoveResolver {
   public SpawnEventForwarder(TutorialGameScreen screen) {
   }

   @Override
   public void resolve(LinkedList<Square> squares, int index, float startX, float startY, float endX, float endY, float delay) {
      BoosterSpawner.spawnAlong(squares, index, startX, startY, endX, endY, delay);
   }
}
