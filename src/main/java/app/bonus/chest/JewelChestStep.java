/*
 * Defines the jewel chest variant of the bonus chest step, bound to BonusRegistry.chest under the
 * key "jewel_chest". When the reward is granted, it removes any scheduled chest tutorial task and
 * records the current jewel chest count in the game preferences.
 */
package app.bonus.chest;

import app.chest.save.ChestSaveProcessor;
import app.chest.save.MatchGame;
import app.game.meta.ChestTutorialTask;
import app.game.meta.TaskScheduler;
import app.dailybonus.ui.BonusRegistry;
import com.badlogic.gdx.Preferences;

public class JewelChestStep extends BonusChestScreen
{
    // ==================================================================================== //
    // CONSTRUCTOR
    // ==================================================================================== //

    public JewelChestStep()
    {
        super( BonusRegistry.chest, "jewel_chest" );
    }


    // ==================================================================================== //
    // METHODS
    // ==================================================================================== //

    @Override
    public void grantReward()
    {
        TaskScheduler.removeTaskOfType( ChestTutorialTask.class );
        final ChestSaveProcessor chest = ChestSaveProcessor.getInstance();
        final Preferences prefs = MatchGame.getPrefs();
        final int count = chest.getJewelChestCount();
        // Stores the jewel chest count at claim time under "jewel.chest.collect"; the flush writes
        // the preference out at once instead of waiting for a later flush.
        prefs.putInteger( "jewel.chest.collect", count );
        prefs.flush();
    }
}
