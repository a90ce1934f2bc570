package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.bonus.chest.MainScreen;
import app.chest.save.ItemWallet;
import app.chest.save.MatchGame;
import app.game.booster.BoosterUtil;
import app.game.meta.GoldenTicketTask;
import app.game.meta.TaskScheduler;
import app.ui.chest2.CoinCounter;
import app.ui.chest2.DailyAdsButton;
import app.ui.chest2.HomeButton;
import app.ui.chest2.LivesWidget;
import app.ui.chest2.PlayLevelButton;
import app.ui.popup2.TasksPopup;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The lobby shows the player's coins, lives, gold tickets and next level; after a won level (the values the
 * victory popup stores) the scheduler queues the post-level tasks, here the gold ticket the level earns. Ten taps on
 * Home turn the lobby into the PvP one.
 */
@RunWith(RobolectricTestRunner.class)
public class LobbyTest {
    @Test
    public void lobbyShowsTheWalletAndAWonLevelEarnsAGoldTicket() {
        // the daily-ads offer (from level 31, here 6) is a classic lobby's button
        MetaPlayer.returning(5).putBoolean("flag.animated.background", true).putBoolean("first.session", false)
                .putInt("LOCAL_CONFIG_FLOW_VERSION", 1).putInt("GameFlowConfigs.DAILY_ADS_WATCH_OFFER_FROM_LEVEL", 6).commit();
        GameHost host = GameHost.start();
        host.seconds(6);
        assertTrue(String.valueOf(host.screen()), host.screen() instanceof MainScreen);
        String shown = host.touchables().toString();
        int level = MatchGame.getSession().getCumulativeLevel();
        assertEquals(6, level);
        assertTrue(shown, shown.contains("PlayLevelButton 'Play 6'"));
        assertTrue(shown, shown.contains("CoinCounter '" + ItemWallet.getCoins() + "'"));
        assertTrue(shown, shown.contains("TicketCounter '0'"));
        assertNotNull(shown, Press.find(host, LivesWidget.class));

        // level 6 won with 2 stars
        MetaPlayer.winLevel(host, 2);
        assertTrue(TaskScheduler.tasks + " " + TaskScheduler.getInstance().pending, TaskScheduler.tasks.stream().anyMatch(t -> t instanceof GoldenTicketTask));
        assertEquals(1, ItemWallet.getItemAmount("GOLD_TICKETS_ID"));
        // the Play button shows at once the level that Play starts
        assertEquals("Play 7", Press.find(host, PlayLevelButton.class).label.getText().toString());
        MetaPlayer.until(host, 6, () -> host.touchables().stream().anyMatch(a -> a.startsWith("TicketCounter '1'")));
        assertTrue(TaskScheduler.tasks.stream().noneMatch(t -> t instanceof GoldenTicketTask));
        shown = host.touchables().toString();
        assertTrue(TaskScheduler.tasks + " " + TaskScheduler.getInstance().pending + shown, shown.contains("PlayLevelButton 'Play 7'"));
        assertTrue(shown, shown.contains("TicketCounter '1'"));

        // ten taps on Home within three seconds (the lobby's own popups closed) turn the lobby, with its classic
        // offers, into the PvP one
        assertNotNull(shown, Press.find(host, DailyAdsButton.class));
        MetaPlayer.awaitPopup(host, TasksPopup.class);
        host.back();
        host.seconds(1);
        Actor home = Press.find(host, HomeButton.class);
        for (int i = 0; i < 10; i++) host.tap(home);
        MetaPlayer.until(host, 6, () -> host.screen() instanceof MainScreen && BoosterUtil.isPvpActive());
        assertEquals("maps_pvp", MatchGame.getSession().getPathPrefix());
        assertNull(Press.find(host, DailyAdsButton.class));
    }
}
