/*
 * Base type for every provider that AdManager collects and sorts. Each supplies a priority,
 * availability and show checks that take a force flag and a skip delay, and factories for a slot
 * task, a popup and an offer button; sortKey defaults to the priority.
 */
package app.events;

import app.game.meta.BaseTask;
import app.ui.chest2.OfferButton;
import app.ui.chest2.SoundPlayerActor;
import app.ui.popup2.DismissablePopup;

public abstract class AdProvider implements AdManager.PriorityProvider {
    public abstract BaseTask createSlot(boolean force, int skipDelay);

    public abstract DismissablePopup createDelegate();

    public abstract boolean isEligibleAt(boolean force, int skipDelay);

    public abstract OfferButton createAdView(SoundPlayerActor soundPlayerActor);

    public abstract boolean isAvailable();

    public abstract boolean canPreload(boolean force, int skipDelay);

    public abstract boolean shouldShow(boolean force, int skipDelay);

    public int sortKey() {
        return getPriority();
    }

    public abstract void resetState();

    public abstract void onSessionStart();
}
