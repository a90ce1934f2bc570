package app.bonus.chest.load;

import app.network2.ValueCallback;

/**
 * Marks the offer part of a {@link BonusLoadTask} as done.
 */
public final class OfferFetchedCallback implements ValueCallback
{
    /** The task to update. */
    public final BonusLoadTask owner;

    /**
     * Creates the callback for the given task.
     * 
     * @param owner the task to update
     */
    public OfferFetchedCallback(BonusLoadTask owner)

    {
        this.owner = owner;
    }

    @Override
    public final void invoke(Object value)
    {
        // The value is ignored. Any result, including null, marks the offer part done.
        owner.offerDone = true;
    }
}
