package app.bonus.chest.load;

import app.network2.Callback0;

/**
 * Marks the friends progress part of a {@link BonusLoadTask} as done.
 */
public final class FriendsRefreshFailedCallback implements Callback0
{
    /** The task to update. */
    public final BonusLoadTask owner;

    /**
     * Creates the callback for the given task.
     * 
     * @param owner the task to update
     */
    public FriendsRefreshFailedCallback(BonusLoadTask owner)

    {
        this.owner = owner;
    }

    @Override
    public final void invoke()
    {
        // This has the same effect as FriendsRefreshedCallback. Both go to the refetch request, so
        // either one marks the friends part done.
        owner.friendsDone = true;
    }
}
