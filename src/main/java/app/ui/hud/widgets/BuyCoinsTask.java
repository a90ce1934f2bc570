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
    // Any visible overlay layer is cleared and faded out before the guide logic runs.
    if (screen.getOverlay().isLayerVisible()) {
      screen.getOverlay().clear();
      screen.getOverlay().fadeOut();
    }
    // If the guide is already active, this call only dismisses it.
    if (BoostGuide.isActive()) {
      BoostGuide.dismiss();
    } else if (screen.isInGame() && GameBoard.getInstance().isIdle()) {
      // An owned item opens the guide directly. Otherwise one is bought if coins cover the price,
      // and nothing happens if they don't.
      if (ItemWallet.getCount(itemId) > 0) {
        BoostGuide.show(itemId, false);
      } else if (ItemPrices.getPrice(itemId) <= ItemWallet.getCoins()) {
        // Coins are deducted before the item is added, and the coin label is flagged to refresh.
        ItemWallet.addCoins(-ItemPrices.getPrice(itemId));
        ItemWallet.addItem(itemId, 1);
        ((CoinsCounter) TutorialScreen.current.getHud().getRoot().widgets.get("COINS_LABEL")).needsUpdate = true;
        BoostGuide.show(itemId, false);
      }
    }
  }
  
  public BuyCoinsTask(String itemId) {
    this.itemId = itemId;
  }
}
