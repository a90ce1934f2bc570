package app.bonus.chest.load;

import app.network2.ValueCallback;

/**
 * Sets the loader's next step from the sync result.
 */
public final class LoadResultCallback implements ValueCallback<Boolean>
{
    /** The loader to update. */
    public final SaveSyncLoader owner;

    /**
     * Creates the callback for the given loader.
     * 
     * @param owner the loader to update
     */
    public LoadResultCallback(SaveSyncLoader owner)

    {
        this.owner = owner;
    }

    @Override
    public final void invoke(Boolean value)
    {
        // The Boolean is unboxed, so a null value throws NullPointerException.
        if (value)
        {
            // True leads to step 5 and false to step 14. busy is cleared only after the step is
            // set.
            owner.step = 5;
        } else
        {
            owner.step = 14;
        }
        owner.busy = false;
    }
}
