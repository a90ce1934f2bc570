/*
 * Moves the group's finger hint onto a randomly chosen card, offset 27 units left of that card's
 * center.
 */
package app.dailybonus.ui;

import com.badlogic.gdx.math.MathUtils;

public final class PositionUpdater implements Runnable {
  public final DailyBonusGroup hud;

  @Override
  public final void run() {
    // MathUtils.random is inclusive of its bound, so any card can be picked; cards must hold at
    // least one entry.
    int index = MathUtils.random(hud.cards.length - 1);
    hud.fingerHint.setPosition(hud.cards[index].getX(1) - 27f, hud.cards[index].getY(1) - hud.fingerHint.getHeight());
  }

  public PositionUpdater(DailyBonusGroup hud) {
    this.hud = hud;
  }
}
