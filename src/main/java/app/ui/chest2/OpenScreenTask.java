/*
 * Shared runnable that opens a new CrownRushPopup through PopupManager each time it runs;
 * CrownEventButton uses it as its click action.
 */
package app.ui.chest2;

import app.popup.booster.PopupManager;
import app.ui.popup2.CrownRushPopup;

public final class OpenScreenTask implements Runnable
{
    
    public static final OpenScreenTask INSTANCE;
    
    static
    {
        INSTANCE = new OpenScreenTask();
    }
    
    /**
     * Opens the {@link CrownRushPopup} screen.
     */
    @Override
    public final void run()
    {
        PopupManager.getInstance().showPopup(new CrownRushPopup());
    }
}
