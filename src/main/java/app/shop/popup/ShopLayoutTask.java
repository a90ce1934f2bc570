/*
 * Second step of the shop layout, posted on the placeholder by ShopPopup.buildContent. It swaps
 * the scroll pane's content from the header panel to the item list and removes the placeholder. It
 * then refits the pane, scrolls it and starts the card pop-in.
 */
package app.shop.popup;

import app.ui.popup.ShopOffersPopup;
import app.profile.util.StringUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public final class ShopLayoutTask implements Runnable {
   public final ShopPopup shop;
   public final ShopOffersPopup placeholder;
   public final Group popupFrame;
   public final float bottomInset;

   @Override
   public final void run() {
      ShopPopup shop = this.shop;
      Actor placeholder = this.placeholder;
      Actor popupFrame = this.popupFrame;
      float bottomInset = this.bottomInset;
      shop.scrollContainer.setActor(shop.itemList);
      placeholder.remove();
      // Example: a frame 880 high with dp(bottomInset) of 160 leaves 720. A 1200-high list gets a
      // 720-high pane at y 0; a 500-high list gets a 500-high pane at y 220.
      float minHeight = Math.min(shop.itemList.getHeight(), popupFrame.getHeight() - StringUtils.dp(bottomInset));
      float y = popupFrame.getHeight() - StringUtils.dp(bottomInset) - minHeight;
      shop.scrollContainer.setHeight(minHeight);
      shop.scrollContainer.setY(y);
      // ScrollPane clamps scrollY to its maximum, so the full list height scrolls to the bottom,
      // where the first cards sit; updateVisualScroll jumps there at once.
      shop.scrollContainer.setScrollY(shop.itemList.getHeight());
      com.badlogic.gdx.scenes.scene2d.ui.ScrollPane scroll = shop.scrollContainer;
      scroll.updateVisualScroll();
      shop.animateChildren(shop.itemList);
   }

   public ShopLayoutTask(ShopPopup shop, ShopOffersPopup placeholder, Group popupFrame, float bottomInset) {
      this.shop = shop;
      this.placeholder = placeholder;
      this.popupFrame = popupFrame;
      this.bottomInset = bottomInset;
   }
}
