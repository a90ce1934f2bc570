package app.ui.popup2;

public final class ResetFlagRunnable implements Runnable {
    public final FriendsListPopup popup;

    @Override
    public final void run() {
        // Clears the friends list popup's dismissed flag when run.
        popup.dismissed = false;
    }

    public ResetFlagRunnable(FriendsListPopup friendsListPopup) {
        popup = friendsListPopup;
    }
}
