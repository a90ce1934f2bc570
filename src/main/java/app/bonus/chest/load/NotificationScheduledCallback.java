package app.bonus.chest.load;

import app.network2.Callback0;

/**
 * Marks the notification part of a {@link BonusLoadTask} as done.
 */
public final class NotificationScheduledCallback implements Callback0
{
    /** The task to update. */
    public final BonusLoadTask owner;

    /**
     * Creates the callback for the given task.
     * 
     * @param owner the task to update
     */
    public NotificationScheduledCallback(BonusLoadTask owner)

    {
        this.owner = owner;
    }

    @Override
    public final void invoke()
    {
        // Wrapped in a NotificationCallback as the success path of the schedule request. It has
        // the same effect as NotificationFailedCallback.
        owner.notificationDone = true;
    }
}
