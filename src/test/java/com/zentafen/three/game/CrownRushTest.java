package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.chest.save.CrownRushManager;
import app.chest.save.MatchGame;
import app.game.meta.CrownRushTask;
import app.game.meta.TaskScheduler;
import app.popup.booster.PopupManager;
import app.ui.chest2.CrownEventButton;
import app.ui.popup2.CrownRushPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Crown rush opens at its level with a three-day period and its popup; each level won after that counts a
 * crown, which the lobby shows in the crown rush popup again.
 */
@RunWith(RobolectricTestRunner.class)
public class CrownRushTest {
    @Test
    public void wonLevelsCountCrowns() {
        MetaPlayer.returning(12).putInt("LOCAL_CONFIG_FLOW_VERSION", 1).putInt("GameFlowConfigs.CROWN_LEVEL_EXPOSE", 14).putBoolean("flag.star.chest.present", true)
                .putInt("jewel.chest.collect", 10).commit();
        GameHost host = GameHost.start();
        host.seconds(6);
        assertFalse(CrownRushManager.getInstance().enabled);

        MetaPlayer.winLevel(host, 3);
        assertTrue(CrownRushManager.getInstance().enabled);
        assertEquals(0, CrownRushManager.getInstance().getCrowns());
        MetaPlayer.until(host, 5, () -> PopupManager.getInstance().current() instanceof CrownRushPopup);
        assertTrue(String.valueOf(PopupManager.getInstance().current()), PopupManager.getInstance().current() instanceof CrownRushPopup);
        PopupManager.getInstance().current().markFinished();
        host.seconds(2);
        assertTrue(MatchGame.getSession().hasFlag("flag.crown.rush.present"));
        assertTrue(Press.find(host, CrownEventButton.class) != null);

        MetaPlayer.winLevel(host, 3);
        assertEquals(1, CrownRushManager.getInstance().getCrowns());
        // crowns above the lobby's baseline bring the crown rush popup back among the post-level tasks
        assertTrue(TaskScheduler.tasks.toString(), TaskScheduler.tasks.stream().anyMatch(t -> t instanceof CrownRushTask));
    }
}
