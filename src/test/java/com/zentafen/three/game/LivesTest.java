package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.bonus.chest.LevelScreen;
import app.chest.save.LivesManager;
import app.ui.chest2.LivesWidget;
import app.ui.chest2.PlayButton;
import app.ui.popup2.BoostPopup;
import app.ui.popup2.OutOfLivesPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With no lives and the next one not due yet the play button opens the out-of-lives
 * popup; its ad refills the lives; starting a level then costs one.
 */
@RunWith(RobolectricTestRunner.class)
public class LivesTest {
    @Test
    public void outOfLivesAdRefillsAndALevelCostsALife() {
        // no lives, the next one due in 10 minutes of the device's time
        MetaPlayer.atLevel(12).putFloat("user.random.pos", 0.2f)
                .putBoolean("first.session", false).putInt("lives.current", 0).putString("lives.next.timer",
                        "FutureNonTickableSignatureTimer:600000,TimeSignature:0,0," + System.currentTimeMillis() + ",0,1.0,-1").commit();
        GameHost host = GameHost.start();
        host.seconds(6);
        // the lobby's timer, counting down these seconds, keeps the size of the lives count beside it
        LivesWidget lives = Press.find(host, LivesWidget.class);
        assertEquals(String.valueOf(lives.livesLabel.getText()), lives.countLabel.getFontScaleX(), lives.livesLabel.getFontScaleX(), 0f);
        Press.press(host, PlayButton.class);
        OutOfLivesPopup popup = Press.find(host, OutOfLivesPopup.class);
        assertNotNull(host.touchables().toString(), popup);
        // the ad button sits beside the coins 'Refill' button
        Press.press(host, Press.withText(host, "Refill").getParent().getChildren().peek());
        assertEquals(5, LivesManager.getInstance().getTotalLives());
        assertTrue(popup.getStage() == null);

        Press.press(host, PlayButton.class);
        assertNotNull(Press.find(host, BoostPopup.class));
        Press.press(host, "Play");
        host.seconds(2);
        assertTrue(String.valueOf(host.screen()), host.screen() instanceof LevelScreen);
        assertEquals(4, LivesManager.getInstance().getTotalLives());
    }
}
