/*
 * Asks the host reached through owner.outer to start a non-forced load again.
 */
package app.ads.admob;

public final class RetryRunnable implements Runnable {

    public final AdHostCallback owner;

    public RetryRunnable(AdHostCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.outer.host.load(false);
    }
}
