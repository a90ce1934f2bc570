/*
 * Lays out the victory popup's goal row: a score label when the level type maps to a score goal,
 * otherwise one icon per goal type, spaced 77 apart and centred on x = 0. reset reads LevelState
 * and GameState each time it runs and is also called from the constructor. finish only empties the
 * lookup maps. The four maps hold the icons by type for gems, blockers, score counts and goals.
 */
package app.ui.popup;

import app.core.GlEnumSupport;
import app.game2.GameServices;
import app.board2.ActionType;
import app.chest.save.AssetLoader;
import app.game.booster.BoosterUtil;
import app.game.play.level.LevelState;
import app.game.play.session.GameState;
import app.ui.action.ActionNode;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class RewardBar extends ActionNode {
    /**
     * Keyed by the type keys of the matching LevelState map; reset refills them.
     */
    public Map<Integer, RewardIcon> gemRewards = new HashMap<>();
    public Map<Integer, RewardIcon> tokenRewards = new HashMap<>();
    public Map<Integer, RewardIcon> boosterRewards = new HashMap<>();
    public Map<Integer, RewardIcon> powerRewards = new HashMap<>();

    public VictoryScoreLabel scoreBar;

    public RewardBar() {
        super();

        this.scoreBar = new VictoryScoreLabel();
        this.scoreBar.setY(1.0F);

        this.reset();
    }

    @Override
    public void reset() {
        // The score bar is removed first so a later non-score reset does not keep it.
        this.removeActor(this.scoreBar);

        for (RewardIcon actor : this.gemRewards.values()) {
            Objects.requireNonNull(actor);
        }

        for (RewardIcon actor : this.tokenRewards.values()) {
            Objects.requireNonNull(actor);
        }

        for (RewardIcon actor : this.powerRewards.values()) {
            Objects.requireNonNull(actor);
        }

        for (RewardIcon actor : this.boosterRewards.values()) {
            Objects.requireNonNull(actor);
        }

        this.gemRewards.clear();
        this.tokenRewards.clear();
        this.powerRewards.clear();
        this.boosterRewards.clear();

        if (GlEnumSupport.toRewardType(LevelState.INSTANCE.levelType) == ActionType.Score) {
            Objects.requireNonNull(this.scoreBar);
            this.addActor(this.scoreBar);
        } else {
            // usedCount, the total size of four GameState collections, sets the row width; 3 gives
            // startX = 3 * 77 - 19 = 212, so icons land at -106, -29 and 48.
            int usedCount = GameState.collectedCoins.size();
            usedCount += GameState.tapCounts.size();
            usedCount += GameState.achievements.size();
            usedCount += GameState.itemUses.size();
            float startX = (float) usedCount * 77.0F - 19.0F;
            int initX = 0;
            int i = 0;

            // Gem icons always go in and use their type as the region index; i counts icons placed
            // so far.
            for (Integer key : LevelState.INSTANCE.collectibleCounts.keySet()) {
                int type = key;
                RewardIcon icon = new RewardIcon(AssetLoader.withLocaleSuffix("gem"), type, 1.09F);
                this.gemRewards.put(type, icon);
                icon.setX((float) initX - startX / 2.0F);
                this.addActor(icon);
                initX = (int) ((float) initX + 77.0F);
                ++i;
            }

            // Each later category is laid out only if fewer than usedCount icons are placed; the
            // check is made once before the category, so a started category is laid out whole.
            if (usedCount > i) {
                for (Integer key : LevelState.INSTANCE.blockerCounts.keySet()) {
                    int type = key;
                    String iconName = AssetLoader.withLocaleSuffix(BoosterUtil.getAffectedName(type));
                    // Blocker icons use an unindexed region (-1).
                    RewardIcon icon = new RewardIcon(iconName, -1, 1.09F);
                    this.tokenRewards.put(type, icon);
                    icon.setX((float) initX - startX / 2.0F);
                    this.addActor(icon);
                    initX = (int) ((float) initX + 77.0F);
                    ++i;
                }
            }

            if (usedCount > i) {
                for (Integer key : LevelState.INSTANCE.scoreCounts.keySet()) {
                    int type = key;
                    String iconName = AssetLoader.withLocaleSuffix(BoosterUtil.getPropTypeName(type));
                    // Score-count icons use the type's base type as region index, or no index when
                    // it has none.
                    int powerType = GameServices.hasBaseType(type) ? GameServices.baseTypeOf(type) : -1;
                    RewardIcon icon = new RewardIcon(iconName, powerType, 1.0F);
                    this.powerRewards.put(type, icon);
                    icon.setX((float) initX - startX / 2.0F);
                    this.addActor(icon);
                    initX = (int) ((float) initX + 77.0F);
                    ++i;
                }
            }

            if (usedCount > i) {
                for (Integer key : LevelState.INSTANCE.goalCounts.keySet()) {
                    int type = key;
                    String iconName = AssetLoader.withLocaleSuffix(BoosterUtil.getCellTypeName(type));
                    // Goal icons use the type's stage index; i is not advanced since no category
                    // follows.
                    int stage = BoosterUtil.toStageIndex(type);
                    RewardIcon icon = new RewardIcon(iconName, stage, 1.0F);
                    this.boosterRewards.put(type, icon);
                    icon.setX((float) initX - startX / 2.0F);
                    this.addActor(icon);
                    initX = (int) ((float) initX + 77.0F);
                }
            }
        }
    }

    @Override
    public void finish() {
        // Empties the four lookup maps without touching this group's children.
        for (RewardIcon actor : this.gemRewards.values()) {
            Objects.requireNonNull(actor);
        }

        for (RewardIcon actor : this.tokenRewards.values()) {
            Objects.requireNonNull(actor);
        }

        for (RewardIcon actor : this.powerRewards.values()) {
            Objects.requireNonNull(actor);
        }

        for (RewardIcon actor : this.boosterRewards.values()) {
            Objects.requireNonNull(actor);
        }

        this.gemRewards.clear();
        this.tokenRewards.clear();
        this.powerRewards.clear();
        this.boosterRewards.clear();
    }
}
