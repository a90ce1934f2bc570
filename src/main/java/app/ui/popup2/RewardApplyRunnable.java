/*
 * Applies a purchased wooden-popup offer. It first advances the package index for move or exit
 * offers, closes the popup and subtracts the offer's version value from coins. It then grants each
 * entry: boosters are queued by id, the five-moves entry extends the running level, and the
 * five-lives entry adds lives.
 */
package app.ui.popup2;

import app.chest.save.ItemWallet;
import app.chest.save.LivesManager;
import app.game.booster.BoosterUtil;
import app.item.config.PackageConfig;
import app.board.PlayScreen;
import app.game.play.session.GameState;
import app.network2.Pair;
import app.bonus.chest.LevelScreen;
import app.offers.PurchaseRecord;
import app.popup.booster.PopupManager;

public final class RewardApplyRunnable implements Runnable {
    public final WoodenPopup reward;

    @Override
    public final void run() {
        String rewardId = reward.offer.key;
        if (rewardId.contains("moves")) {
            PackageConfig.moveIndex++;
        }

        if (rewardId.contains("exit")) {
            PackageConfig.exitIndex++;
            // The exit index stops at the last key. Each later exit purchase instead adds 50 to
            // the version of package.exit.3, the value charged as coins. For example, with three
            // keys, index 2 becomes 3 and is clamped back to 2.
            if (PackageConfig.exitIndex >= PackageConfig.exitKeys.length) {
                PackageConfig.exitIndex = PackageConfig.exitKeys.length - 1;
                BoosterUtil.getPackageOffer("package.exit.3").version += 50;
            }
        }

        PopupManager.getInstance().dismissPopup(reward);

        PurchaseRecord offer = reward.offer;
        ItemWallet.addCoins(-offer.version);
        for (Pair item : offer.entries) {
            // A nonzero booster count for the entry key is queued as the id in pendingIds. A count
            // of zero means the key is not a booster, so the move and life checks are tried next.
            if (BoosterUtil.getBoosterCount((String) item.first) != 0) {
                GameState.pendingIds.add(BoosterUtil.getBoosterCount((String) item.first));
            } else if (((String) item.first).equals("MOVES_5_ID")) {
                // Five moves: progress rises by 5, the hint flag and board phase are reset, a
                // nonzero pending slot is activated again, and frameCounter also grows by 5.
                PlayScreen board = LevelScreen.getInstance().gameWorld;
                GameState.addProgress(5);
                GameState.hintShown = false;
                board.phase = 0;
                int pendingSlot = board.pendingSlot;
                if (pendingSlot != 0) {
                    board.tryActivate(pendingSlot);
                }
                GameState.frameCounter += 5;
            } else if (((String) item.first).equals("LIVES_5_ID")) {
                LivesManager.getInstance().addLives(5);
            }
        }
    }

    public RewardApplyRunnable(WoodenPopup reward2) {
        reward = reward2;
    }
}
