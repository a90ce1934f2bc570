package app.ui.chest2;

import java.util.Objects;
import app.popup.booster.PopupManager;
import app.ui.popup.JumpingTextAlert;
import app.game2.AdGate;
import app.bonus.chest.MainScreen;

/**
 * Defines the actions to perform when the player chooses to watch an ad
 * in order to receive a free coin reward.
 * <p>Handles UI cleanup, panel redirection, and triggers ad check logic.</p>
 */
public final class ShowAdCoinsTask implements Runnable
{
    public final CoinsGiftButton owner;
    
    /**
     * Executes the ad-reward flow:
     * <ul>
     *   <li>Clears any existing popups</li>
     *   <li>Slides the main panel to the visible page</li>
     *   <li>Triggers either a rewarded ad or a fallback message</li>
     * </ul>
     */
    @Override
    public final void run()
    {
        // Fails on a null owner before any UI changes.
        Objects.requireNonNull(this.owner);
        
        PopupManager.getInstance().flushQueue();
        // The panel slides in both branches, since this runs before the ad check.
        MainScreen.instance.mainPanel.slideToPage();

        // When ads are not allowed, only an alert appears. No listener is created, so no coins are
        // granted.
        if(!AdGate.isAllowed())
        {
            new JumpingTextAlert("jumping_text_alert_video_rewarded_not_loaded_yet");
            return;
        }
        AdGate.show(new AdCoinsRewardListener(owner));
    }
    
    /**
     * Stores a reference to the button triggering this task.
     * @param owner The CoinsGiftButton that originated the task
     */
    public ShowAdCoinsTask(CoinsGiftButton owner)
    {
        this.owner = owner;
    }
}
