/*
 * Full-screen variant of the shop popup, fitted between the main screen's bottom panel and upper
 * panel. A header panel sits at the top, and a scroll pane below it holds the item list. Entering,
 * the enter animation and pausing also reset the main screen's bottom bar, and dismissing queues a
 * reset task.
 */
package app.shop.popup;

import app.bonus.chest.MainScreen;
import app.chest.save.MatchGame;
import app.game.booster.BoosterUtil;
import app.game2.GameServices;
import app.ui.action.ActionGroup;
import app.ui.chest2.PanelLayout;
import app.ui.chest2.UpperPanel;
import app.profile.util.StringUtils;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

public class ShopScreen extends ShopPopup {
    public ShopScreen() {
        MainScreen.instance.dismissCurrent();
    }

    @Override
    public void buildContent(Group content) {
        targetAlpha = 0.8f;

        float prevLaneY = PanelLayout.barHeight;

        ActionGroup bottomBar = MainScreen.instance.bottomBar;
        ActionGroup panel = (ActionGroup) bottomBar.children.get("BOTTOM_PANEL");
        UpperPanel up = (UpperPanel) bottomBar.children.get("UPPER_PANEL");

        float notchHeightShown = GameServices.getStatusBarInset();
        boolean isTrackedGarbageInShown = MatchGame.getSession().isAdsFree();
        // Content starts at the bottom panel's top, lowered by the status bar inset unless the
        // session is ads-free, and by 16 more while PvP is active.
        float y = panel.getTop() - (isTrackedGarbageInShown ? 0 : notchHeightShown);
        if (BoosterUtil.isPvpActive()) {
            y -= 16;
        }
        content.setY(y);
        content.setHeight(up.getY() - y);

        final int cardWidth = 480;
        content.setWidth(cardWidth);
        content.setOrigin(Align.center);

        ShopContentPanel bundleTimer = new ShopContentPanel();
        bundleTimer.setPosition(content.getWidth() / 2 - bundleTimer.getWidth() / 2, content.getHeight() - bundleTimer.getHeight());

        float contentHeight = bundleTimer.getHeight() - 15;
        itemList = new ShopItemList(content, 0.0f);
        headerGroup = itemList;
        scrollContainer = new com.badlogic.gdx.scenes.scene2d.ui.ScrollPane(itemList);
        // The scroll pane is no taller than the list and no taller than the space left under a
        // header band of dp(header height minus 15).
        scrollContainer.setHeight(Math.min(itemList.getHeight(), content.getHeight() - StringUtils.dp(contentHeight)));
        scrollContainer.setWidth(cardWidth);
        // Puts the pane's top edge at the bottom of that header band.
        scrollContainer.setY(content.getHeight() - StringUtils.dp(contentHeight) - scrollContainer.getHeight());
        content.addActor(scrollContainer);
        content.addActor(bundleTimer);
    }

    @Override
    public boolean dismiss() {
        // Queued to run later on the render thread rather than now, before the base dismissal
        // proceeds.
        Gdx.app.postRunnable(ResetTask.INSTANCE);

        return super.dismiss();
    }

    @Override
    public void playEnterAnimation() {
        super.playEnterAnimation();
        MainScreen.instance.bottomBar.reset();
    }

    @Override
    public void onEnterEnd() {
    }

    @Override
    public void pauseBriefly() {
        super.pauseBriefly();
        MainScreen.instance.bottomBar.reset();
    }

    @Override
    public void enter() {
        super.enter();
        MainScreen.instance.bottomBar.reset();
    }

}
