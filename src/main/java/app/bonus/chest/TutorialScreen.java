/*
 * Declares the shared base for tutorial play screens: a stage screen that also serves as
 * PlayScreen's stage callbacks. Its tutorial data, layers, root groups, state flags and step
 * position are all reached through abstract methods. One static current screen is tracked, and
 * clear() empties its stage and drops both it and PlayScreen.instance.
 */
package app.bonus.chest;

import app.board.PlayScreen;
import app.ui.pvp.layout.LayoutPanel;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.zentafen.three.game.tutorial.TutorialLayer;

public abstract class TutorialScreen extends BaseStageScreen implements PlayScreen.StageCallbacks
{
    // ==================================================================================== //
    // CLASS | INSTANCE
    // ==================================================================================== //

    public static TutorialScreen current = null;


    // ==================================================================================== //
    // METHODS
    // ==================================================================================== //

    public static void clear()
    {
        // PlayScreen.instance is reset even when no tutorial screen is current.
        if (current != null)
            current.getStage().clear();
        current = null;
        PlayScreen.instance = null;
    }

    public abstract LayoutPanel getTutorialData();

    public abstract TutorialLayer getTutorialLayer();

    public abstract Group getOverlay();

    public abstract Group getRootGroup();

    public abstract boolean isActive();

    public abstract boolean isFinished();

    public abstract int getStepIndex();

    public abstract void setStepIndex(int index);

    public abstract void attachActor(Actor actor, int layer);

    public abstract void advance();
}
