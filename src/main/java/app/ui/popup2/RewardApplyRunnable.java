package app.ui.popup2;

import app.chest.save.ItemWallet;
import app.chest.save.LivesManager;
import app.game.booster.BoosterUtil;
import app.item.config.PackageConfig;
import app.game.Board;
import app.game.play.session.GameState;
import app.network2.Pair;
import app.screens.GameScreen;
import app.shop.Offer;
import app.popup.booster.PopupManager;

public final class RewardApplyRunnable implements Runnable {
    public final ResultPopupTask reward;

    @Override
    public final void run() {
        String rewardId = reward.offer.id;
        // Matching is by substring, so one id can advance both indexes.
        if (rewardId.contains("moves")) {
            PackageConfig.moveIndex++;
        }

        if (rewardId.contains("exit")) {
            PackageConfig.exitIndex++;
            // exitIndex is capped at the last key. Each further exit purchase raises the
            // package.exit.3 price by 50.
            if (PackageConfig.exitIndex >= PackageConfig.exitKeys.length) {
                PackageConfig.exitIndex = PackageConfig.exitKeys.length - 1;
                BoosterUtil.getPackage("package.exit.3").price += 50;
            }
        }

        PopupManager.getInstance().close(reward);

        Offer offer = reward.offer;
        // The price is charged after the popup closes.
        ItemWallet.addCoins(-offer.price);
        for (Pair item : offer.items) {
            if (BoosterUtil.boosterIdOf((String) item.first) != 0) {
                GameState.boosterQueue.add(BoosterUtil.boosterIdOf((String) item.first));
            } else if (((String) item.first).equals("MOVES_5_ID")) {
                Board board = GameScreen.current().board;
                GameState.addMoves(5);
                GameState.outOfMoves = false;
                board.streak = 0;
                int pendingBonus = board.pendingBonus;
                if (pendingBonus != 0) {
                    board.applyBonus(pendingBonus);
                }
                GameState.extraMoves += 5;
            } else if (((String) item.first).equals("LIVES_5_ID")) {
                LivesManager.getInstance().addFiveLives();
            }
        }
    }

    public RewardApplyRunnable(ResultPopupTask reward2) {
        reward = reward2;
    }
}
