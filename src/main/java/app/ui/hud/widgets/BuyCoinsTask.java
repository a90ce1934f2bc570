/*
 * Handles a tap on an item button: it dismisses a visible tutorial layer, then closes the boost
 * guide if it is open, or opens it for the item, first buying one item with coins if none is
 * owned.
 */
package app.ui.hud.widgets;

import app.bonus.chest.TutorialScreen;
import app.board.GameBoard;
import app.boost.guide.BoostGuide;
import app.chest.save.ItemWallet;

public final class BuyCoinsTask implements Runnable {
  public final String itemId;
  
  @Override
  public final void run() {
    TutorialScreen screen = TutorialScreen.current;
    if (screen.getTutorialLayer().isLayerVisible()) {
      screen.getTutorialLayer().clear();
      screen.getTutorialLayer().fadeOut();
    }
    if (BoostGuide.isActive()) {
      BoostGuide.hideGuide();
    } else if (screen.isActive() && GameBoard.getInstance().isStable()) {
      if (ItemWallet.getItemAmount(itemId) > 0) {
        BoostGuide.showGuide(itemId, false);
      } else if (PvpItemButton.costFor(itemId) <= ItemWallet.getCoins()) {
        // The coin balance changes before the upper panel's COINS_LABEL counter is flagged dirty,
        // so that counter reflects the new balance.
        ItemWallet.addCoins(-PvpItemButton.costFor(itemId));
        ItemWallet.addItemAmount(itemId, 1);
        ((ScoreCounter) TutorialScreen.current.getTutorialData().getUpperPanel().children.get("COINS_LABEL")).dirty = true;
        BoostGuide.showGuide(itemId, false);
      }
    }
  }
  
  public BuyCoinsTask(String itemId) {
    this.itemId = itemId;
  }
}
