package app.ui.chest2;

import app.popup.booster.PopupManager;
import app.ui.popup2.SettingsPopup;
import app.bonus.chest.MainScreen;

public final class EnsureHomeScreenTask implements Runnable
{
    
    public static final EnsureHomeScreenTask INSTANCE;
    
    static
    {
        INSTANCE = new EnsureHomeScreenTask();
    }
    
    /**
     * Executes logic to return the player to the settings screen:
     * <ul>
     *   <li>Clears any existing popups</li>
     *   <li>Slides the main panel to the visible page</li>
     *   <li>If the current popup isn't {@link SettingsPopup}, opens it</li>
     * </ul>
     */
    @Override
    public final void run()
    {
        PopupManager.getInstance().flushQueue();
        MainScreen.instance.mainPanel.slideToPage();
        // Checked after the flush, so a SettingsPopup already current is not opened a second time.
        if(!(PopupManager.getInstance().peekCurrent() instanceof SettingsPopup))
        {
            PopupManager.getInstance().showPopup(new SettingsPopup());
        }
    }
}
