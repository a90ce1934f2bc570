package app.ui.chest2;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.Objects;
import com.badlogic.gdx.utils.Align;
import app.chest.save.MatchGame;
import app.ui.chest.AreaActor;
import app.ui.chest.AreaRewardManager;
import app.ui.chest.ChestAnimationActor;
import app.ui.chest.ChestRegistry;
import app.bonus.chest.MainScreen;

public final class AreaAdvanceTask implements Runnable
{
    /**
     * Reference to the button performing the advancement.
     */
    public final AreaButton owner;

    /**
     * Runs the full area progression logic:
     * <ul>
     *   <li>Advances to the next area if the current one is complete and there is a next one (based on {@link AreaRewardManager})</li>
     *   <li>Creates the new chest actor from {@link ChestRegistry}</li>
     *   <li>Slides the current and new chests in/out with a motion effect</li>
     *   <li>After sliding completes, runs {@link AddItemTask}</li>
     * </ul>
     */
    @Override
    public final void run()
    {
        // Fails right away on a null owner, before any preference is written.
        Objects.requireNonNull(owner);
        
        AreaRewardManager manager = AreaRewardManager.getInstance();
        
        // Advance the area logic if current stage is complete
        if (manager.getStageIndex() == manager.getUnlockedCount())
        {
            // The area advances only when the stage index has reached the unlocked count.
            // Otherwise the chest below is rebuilt for the same area.
            int nextAreaIndex = manager.getCurrentAreaIndex() + 1;
            
            // Check if the next area is available in the registry
            if (nextAreaIndex < ChestRegistry.getInstance().slotSpecs.length)
            {
                // Update area index in preferences
                Preferences prefs = MatchGame.getPrefs();
                prefs.putInteger("CURRENT_AREA_INDEX_KEY", nextAreaIndex);
                
                // Reset background item index to 0 for the new area
                prefs = MatchGame.getPrefs();
                prefs.putInteger("CURRENT_BACKGROUND_ITEM_SESSION_INDEX_KEY", 0);
                // Both values are set before this single call.
                prefs.flush();
            }
        }
        
        // Create the chest actor from the registry for the current area
        ChestAnimationActor nextChestActor = ChestRegistry.getInstance().slotSpecs[AreaRewardManager.getInstance()
            .getCurrentAreaIndex()].getActor();
        
        // Play the wait animation of the current chest
        ChestAnimationActor currentChestActor = (ChestAnimationActor)MainScreen.instance.headerPanel.centerContent;
        AreaActor chestSkeletonActor = currentChestActor.chestActor;
        
        // Plays on the track one above the chest's group count, so tracks 0..groupCount keep their
        // animations.
        int currentGroup = currentChestActor.getGroupCount() + 1;
        String waitAnimation = currentChestActor.getWaitAnim();
        chestSkeletonActor.animState.addAnimation(currentGroup, waitAnimation, false, 0f);
        
        // Center the new chest on screen, then place it right of the current chest
        nextChestActor.setPosition(480 / 2f, 800 / 2f, Align.center);
        // Placed directly after the current chest among its siblings, so it draws above it.
        currentChestActor.getParent().addActorAfter(currentChestActor, nextChestActor);
        
        // Move both chests using animation for horizontal slide effect
        float startX = nextChestActor.getX();
        // Example: if the new chest is 200 wide, centering on 240 (half of 480) puts its x at 140.
        // If the current chest's right edge is 340, deltaX is 140 - 340 = -200. Both chests then
        // move 200 left, and the new one finishes centered.
        nextChestActor.setX(currentChestActor.getRight());
        float deltaX = startX - nextChestActor.getX();
        
        // Animate current chest moving off-screen to the left
        currentChestActor.addAction(Actions.moveBy(deltaX, 0, 0.7f, Interpolation.smoother));
        
        // Animate new chest sliding into view, then invoke post-slide task
        nextChestActor.addAction(Actions.sequence(Actions.moveBy(deltaX, 0, 0.7f, Interpolation.smoother), Actions.run(
            new AddItemTask(owner, nextChestActor))));
        
        // Removes every listener on the button, so taps no longer reach it while the chests slide.
        owner.clearListeners();
    }
    
    /**
     * Creates a task bound to the given {@link AreaButton} owner.
     *
     * @param owner The button that triggered the advancement.
     */
    public AreaAdvanceTask(AreaButton owner)
    {
        this.owner = owner;
    }
}
