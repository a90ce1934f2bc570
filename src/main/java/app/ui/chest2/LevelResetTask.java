/*
 * Wraps a reset of the owning PlayLevelButton's icon in a Runnable, so it can be handed to code
 * that takes one.
 */
package app.ui.chest2;

public final class LevelResetTask implements Runnable {
    public final PlayLevelButton owner;

    @Override
    public final void run() {
        this.owner.icon.reset();
    }

    public LevelResetTask(PlayLevelButton owner) {
        this.owner = owner;
    }
}
