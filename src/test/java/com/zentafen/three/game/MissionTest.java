package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.board2.GemTracker;
import app.chest.save.MatchGame;
import app.events.MissionQueueHandler;
import app.game.board.effect.Gem;
import app.popup.booster.MissionStartPopup;
import app.popup.booster.PopupManager;
import app.bonus.chest.MainScreen;
import app.ui.chest2.DailyAdsButton;
import app.ui.popup2.DailyAdsOfferPopup;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Past level 10 the lobby offers a mission; Play starts it and the lobby shows its progress bar, with the offer
 * buttons below it; gems collected in a level count towards it, and back in the lobby its reward is given and the
 * next step begins, with the gems collected beyond the last step's target, which the stored counter keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class MissionTest {
    @Test
    public void aCompletedMissionStepGivesItsReward() {
        // with the daily-ads offer (from level 31, here 13) in the lobby's top row
        MetaPlayer.returning(12).putBoolean("flag.animated.background", true).putBoolean("first.session", false)
                .putInt("LOCAL_CONFIG_FLOW_VERSION", 1).putInt("GameFlowConfigs.DAILY_ADS_WATCH_OFFER_FROM_LEVEL", 13).commit();
        GameHost host = GameHost.start();
        host.seconds(6);
        assertTrue(String.valueOf(PopupManager.getInstance().current()), PopupManager.getInstance().current() instanceof MissionStartPopup);
        Vector2 play = host.find(MatchGame.getDisplayText("mission_start_popup_play_btn"));
        host.tap(play.x, play.y);
        host.seconds(1);
        MissionQueueHandler missions = MissionQueueHandler.getInstance();
        assertTrue(missions.hasMission());
        assertNotNull(MainScreen.instance.headerPanel.animatedBackground);
        assertEquals(2, MatchGame.getPrefs().getInteger("DAILY_MISSION_SESSION_LEFT", 3));
        // the popups that follow (the boosters, the daily-ads offer) are closed
        for (int i = 0; i < 3 && !PopupManager.getInstance().queue.isEmpty(); i++) {
            host.back();
            host.seconds(1);
        }
        // the offer buttons move below the bar and take taps
        Actor offer = Press.find(host, DailyAdsButton.class);
        host.tap(offer);
        host.seconds(1);
        assertTrue(PopupManager.getInstance().current() instanceof DailyAdsOfferPopup);
        host.back();
        host.seconds(1);

        // a level's collected gems: a special gem of colour 2 counts for either kind of mission
        Gem gem = new Gem();
        gem.gemType = 2;
        gem.color = 2;
        HashMap<GemTracker.GemKey, Integer> collected = new HashMap<>();
        int target = missions.getMissionTarget();
        collected.put(new GemTracker.GemKey(gem), target);
        missions.onChanged(collected);
        assertEquals(target, missions.queue.progress);
        assertTrue(missions.queue.isComplete());
        Map<String, ?> before = Map.copyOf(MatchGame.getPrefs().get());

        MetaPlayer.winLevel(host, 3);
        MetaPlayer.until(host, 12, () -> MatchGame.getPrefs().getInteger("MISSION_COUNTER", -1) == 0);
        Map<String, ?> after = MatchGame.getPrefs().get();
        // the next step begins from nothing
        assertEquals(0, MatchGame.getPrefs().getInteger("MISSION_COUNTER", -1));
        assertTrue(missions.hasMission() && !missions.queue.isComplete());
        assertTrue(after.toString(), after.keySet().stream().anyMatch(k -> (k.endsWith("_AMOUNT") || k.equals("COINS_ID")
                || k.endsWith("_TIMER_KEY") || k.startsWith("lives")) && !after.get(k).equals(before.get(k))));

        // gems beyond the next step's target count towards the step after it, and the stored counter holds them
        collected.put(new GemTracker.GemKey(gem), missions.getMissionTarget() + 5);
        missions.onChanged(collected);
        MetaPlayer.winLevel(host, 3);
        MetaPlayer.until(host, 12, () -> missions.hasMission() && !missions.queue.isComplete());
        assertEquals(5, missions.queue.progress);
        assertEquals(5, MatchGame.getPrefs().getInteger("MISSION_COUNTER", -1));
    }
}
