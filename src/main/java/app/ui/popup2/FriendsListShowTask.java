package app.ui.popup2;

import app.bonus.chest.TutorialScreen;

public final class FriendsListShowTask implements Runnable {

    public final FriendsListPopup popup;

    public FriendsListShowTask(FriendsListPopup popup) {
        this.popup = popup;
    }

    /**
     * This acts only when a tutorial screen is current and the popup's storedIndex is non-zero.
     * Otherwise the built task is dropped.
     */
    public void run() {
        FriendsListPopup popup = this.popup;
        boolean canShow = TutorialScreen.current != null && popup.storedIndex != 0;
        PostRunnable task = new PostRunnable(popup);
        if (canShow) {
            task.run();
        }
    }
}
