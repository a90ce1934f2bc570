package app.bonus.chest;

import app.game2.AdGate;

/**
 * Passes a ResumeStepTask for this step to AdGate.whenAvailable, so resuming depends on that gate.
 */
public final class PostTask implements Runnable
{
    public final TutorialStep step;


    public PostTask(TutorialStep step)
    {
        this.step = step;
    }

    @Override
    public void run()
    {
        AdGate.whenAvailable( new ResumeStepTask( step ) );
    }
}
