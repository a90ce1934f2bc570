/*
 * Keeps an active flag for a GameBoard. Switching it from off to on sets elapsed to 0 and timer to
 * 5, while any other call only stores the flag and leaves both values unchanged.
 */
package app.game.play.tool;

import app.board.GameBoard;

public class FadeToggle {

    public GameBoard owner;
    public float timer = 0;
    public float elapsed = 0;

    // Restarts the timer when switching from inactive to active.
    public void setActive(boolean value) {
        if (!this.active && value) {
            this.elapsed = 0;
            this.timer = 5;
        }
        this.active = value;
    }

    public boolean active;

    public FadeToggle(GameBoard owner) {
        this.owner = owner;
    }
}
