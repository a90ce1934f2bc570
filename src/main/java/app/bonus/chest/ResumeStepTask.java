package app.bonus.chest;

import app.game2.AdGate;

/**
 * Shows the ad for the claim-all button; SessionToggleListener grants the chest reward when it
 * closes or fails.
 */
public final class ResumeStepTask implements Runnable
{
    public final BonusChestScreen step;


    public ResumeStepTask(BonusChestScreen step)
    {
        this.step = step;
    }

    @Override
    public void run()
    {
        AdGate.show( new SessionToggleListener( step ) );
    }
}
