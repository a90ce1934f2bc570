package app.ui.chest2;

import app.ui.popup2.CustomizeProfilePopup;
import app.popup.booster.PopupManager;
import app.bonus.chest.MainScreen;

public final class OpenMainScreenTask implements Runnable
{
    /** Shared instance of this task */
    public static final OpenMainScreenTask INSTANCE;

    /**
     * A single shared instance; run() keeps no state between calls.
     */
    static
    {
        INSTANCE = new OpenMainScreenTask();
    }

    /**
     * Returns to the main screen:
     * <ul>
     *   <li>Flushes all waiting popups</li>
     *   <li>Slides the main panel to the visible page</li>
     *   <li>Displays a new {@link CustomizeProfilePopup}</li>
     * </ul>
     */
    @Override
    public final void run()
    {
        // Order: flush the queue, slide to the page, then show the new CustomizeProfilePopup.
        PopupManager.getInstance().flushQueue();
        MainScreen.instance.mainPanel.slideToPage();
        PopupManager.getInstance().showPopup(new CustomizeProfilePopup());
    }
}
