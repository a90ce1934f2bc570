/*
 * One-shot action that releases one reference held on its target Gem.
 */
package game.board.action;

import app.game.board.effect.Gem;

public class ProcessAction extends DelayedAction {
    @Override
    public void perform() {
        Gem gem = (Gem) target;
        gem.releaseRef();
    }
}
