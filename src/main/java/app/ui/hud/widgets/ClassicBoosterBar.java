/*
 * A goal bar that takes both the item keys and the per-item callback data from the current
 * LevelState's four count maps instead of GameState.
 */
package app.ui.hud.widgets;

import app.game.play.level.LevelState;

public class ClassicBoosterBar extends BoosterBar {
    public ClassicBoosterBar(boolean hyperMode, String atlasName) {
        super(hyperMode, atlasName);
    }

    @Override
    public void reset() {
        int size = LevelState.INSTANCE.collectibleCounts.size();
        int size2 = size + LevelState.INSTANCE.blockerCounts.size();
        int size3 = size2 + LevelState.INSTANCE.goalCounts.size();
        int size4 = size3 + LevelState.INSTANCE.scoreCounts.size();
        LevelState instance = LevelState.INSTANCE;
        // Each group's keys come from the same map its count is looked up in, so every lookup
        // finds an entry; the limit is the total key count.
        populateItems(instance.collectibleCounts, instance.blockerCounts, instance.goalCounts, instance.scoreCounts, instance.collectibleCounts, instance.blockerCounts, instance.goalCounts, instance.scoreCounts, size4);
    }
}
