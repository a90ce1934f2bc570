package app.bonus.chest;

import app.game2.AdGate;
import com.badlogic.gdx.Gdx;

/**
 * Posts a ResumeStepTask for this step to the render thread, which shows the ad.
 */
public final class PostTask implements Runnable
{
    public final BonusChestScreen step;


    public PostTask(BonusChestScreen step)
    {
        this.step = step;
    }

    @Override
    public void run()
    {
        Gdx.app.postRunnable( new ResumeStepTask( step ) );
    }
}
