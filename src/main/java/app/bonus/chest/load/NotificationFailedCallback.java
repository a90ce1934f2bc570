package app.bonus.chest.load;

import app.network2.Callback0;

/**
 * Marks the notification part of a {@link BonusLoadTask} as done.
 */
public final class NotificationFailedCallback implements Callback0
{
    /** The task to update. */
    public final BonusLoadTask owner;

    /**
     * Creates the callback for the given task.
     * 
     * @param owner the task to update
     */
    public NotificationFailedCallback(BonusLoadTask owner)

    {
        this.owner = owner;
    }

    @Override
    public final void invoke()
    {
        // Passed as the error callback of the schedule request, so the notification part counts as
        // done even when scheduling fails.
        owner.notificationDone = true;
    }
}
