/*
 * Each gem given to this callback is passed straight to HandGuideBuilder.build; the screen
 * argument is ignored.
 */
package app.bonus.chest;

import app.game.board.effect.Gem;
import app.game.booster.HandGuideBuilder;
import app.ui.callback.OnObjectCallbackB;

public class ActionEventAdapter implements OnObjectCallbackB {
    public ActionEventAdapter(LevelScreen screen) {
    }

    @Override
    public void accept(Gem gem) {
        HandGuideBuilder.build(gem);
    }
}
