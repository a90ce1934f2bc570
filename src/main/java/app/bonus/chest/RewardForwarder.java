package app.bonus.chest;

import app.game.board.effect.Gem;
import app.game.booster.BoosterUtil;
import app.ui.callback.OnListCallback;
import app.ui.effects.b_2;

import java.util.List;

public class RewardForwarder implements OnListCallback {
    /**
     * The level screen is not stored; forwarding keeps no screen state.
     */
    public RewardForwarder(LevelScreen levelScreen) {
    }

    @Override
    public void accept(List<? extends b_2> list, Gem gem) {
        BoosterUtil.playMultiTargetEffect(list, gem);
    }
}
