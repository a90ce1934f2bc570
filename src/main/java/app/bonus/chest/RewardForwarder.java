/*
 * Forwards each actor list and gem it receives to the booster multi-target effect. The level
 * screen passed to the constructor is not kept.
 */
package app.bonus.chest;

import app.game.board.effect.Gem;
import app.game.booster.BoosterUtil;
import app.ui.callback.OnListCallback;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.List;

public class RewardForwarder implements OnListCallback {
    public RewardForwarder(LevelScreen levelScreen) {
    }

    @Override
    public void accept(List<? extends Actor> list, Gem gem) {
        BoosterUtil.playMultiTargetEffect(list, gem);
    }
}
