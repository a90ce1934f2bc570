package app.bonus.chest.load;

import app.ui.popup2.FacebookConnectPopup;

import java.util.Objects;

/**
 * Listener that sets the next step of a {@link SignInStep} from the popup's
 * accept or decline outcome.
 */
public class LoadingRetryListener implements FacebookConnectPopup.FacebookPopupListener
{
    /** The step to update. */
    public final SignInStep owner;

    /**
     * Instantiates a new loading retry listener.
     *
     * @param owner the owner
     */
    public LoadingRetryListener(SignInStep owner)
    {
        this.owner = owner;
    }

    /** {@inheritDoc} */
    @Override
    public void onAccept()
    {
        // Accepting records the choice and moves to step 1. busy is cleared last.
        owner.state.fromSavedName = true;
        owner.step = 1;
        owner.busy = false;
    }

    /** {@inheritDoc} */
    @Override
    public void onDecline()
    {
        // Throws if state is null, before step or busy change.
        Objects.requireNonNull(owner.state);
        owner.step = 12;
        owner.busy = false;
    }
}
