package app.ui.popup2;

import app.main.SocialAccount;

public final class FriendsListShowTask implements Runnable {

    public final FriendsListPopup popup;

    public FriendsListShowTask(FriendsListPopup popup) {
        this.popup = popup;
    }

    /**
     * This acts only when SocialAccount.current is set and the popup's friendCount is non-zero.
     * Otherwise the built task is dropped.
     */
    public void run() {
        FriendsListPopup popup = this.popup;
        boolean canShow = SocialAccount.current != null && popup.friendCount != 0;
        ShowFriendsTask task = new ShowFriendsTask(popup);
        if (canShow) {
            task.run();
        }
    }
}
