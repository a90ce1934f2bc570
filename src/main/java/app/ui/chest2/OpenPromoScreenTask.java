package app.ui.chest2;

import app.profile.SessionManager;
import app.popup.booster.PopupManager;
import app.ui.popup2.ConnectFacebookPopup;
import app.ui.popup2.FriendsListPopup;

/**
 * Handles displaying the correct promotional screen (friends or login) based on session status.
 * <p>Implements {@link Runnable} as a singleton task for screen transitions.</p>
 */
public final class OpenPromoScreenTask implements Runnable
{
    /** Singleton instance for global access */
    public static final OpenPromoScreenTask INSTANCE;
    
    static
    {
        INSTANCE = new OpenPromoScreenTask();
    }
    
    /**
     * Executes logic to show the correct promo popup based on
     * whether the session is connected or not:
     * <ul>
     *   <li>If not connected, shows the login popup</li>
     *   <li>If already connected, shows the friends popup</li>
     * </ul>
     */
    @Override
    public final void run()
    {
        // Connected sessions get the friends popup; others get the login popup.
        if(SessionManager.isConnected())
        {
            // This branch replaces the current popup. The other branch shows its popup through
            // showPopup instead.
            PopupManager.getInstance().replaceCurrent(new FriendsListPopup());
        }
        else
        {
            PopupManager.getInstance().showPopup(new ConnectFacebookPopup());
        }
    }
}
