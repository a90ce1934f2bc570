/*
 * Runnable run at the end of the podium popup's dismissal; it passes the index the popup stored on
 * entry to tryActivate on the level screen's game world.
 */
package app.ui.popup2;

import app.bonus.chest.LevelScreen;

public final class ClaimPodiumRewardTask implements Runnable
{
    public final PvpPodiumScreen screen;

    public ClaimPodiumRewardTask(PvpPodiumScreen podiumScreen)
    {
        this.screen = podiumScreen;
    }

    @Override
    public final void run()
    {
        PvpPodiumScreen screen = this.screen;
        LevelScreen.getInstance().gameWorld.tryActivate(screen.storedIndex);
    }
}
