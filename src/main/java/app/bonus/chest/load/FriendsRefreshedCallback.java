package app.bonus.chest.load;

import app.network2.Callback0;

/**
 * Marks the friends progress part of a {@link BonusLoadTask} as done.
 */
public final class FriendsRefreshedCallback implements Callback0
{
    /** The task to update. */
    public final BonusLoadTask owner;

    /**
     * Creates the callback for the given task.
     * 
     * @param owner the task to update
     */
    public FriendsRefreshedCallback(BonusLoadTask owner)

    {
        this.owner = owner;
    }

    @Override
    public final void invoke()
    {
        // This has the same effect as FriendsRefreshFailedCallback. Whichever of the two is
        // invoked marks the friends part done.
        owner.friendsDone = true;
    }
}
