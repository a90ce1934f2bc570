/*
 * Sets the shared controller's skipping flag to true when run and does nothing else.
 */
package app.mission.action;

public final class EnableFlagTask implements Runnable {
    public final MissionRewardController instance;
    public EnableFlagTask(MissionRewardController activity) { this.instance = activity; }

    @Override
    public final void run() {
        instance.skipping = true;
    }
}
