/*
 * Builds a tutorial that highlights the header's chest panel with a finger-tap animation and
 * closes when that panel is clicked. finish2 places the finger, registers the panel and the
 * animation with the tutorial overlay, adds a click listener that closes it at once, and sets
 * ChestResetRunnable as the close callback before fading in. The session flag set at the end is
 * what TaskScheduler checks before queueing this task again.
 */
package app.game.meta;

import com.badlogic.gdx.math.Rectangle;

import app.bonus.chest.MainScreen;
import app.chest.save.MatchGame;
import app.ui.chest2.ChestStateView;
import app.profile.util.StringUtils;
import com.puzzle.match.core.ui.widgets.tutorial.FingerClickAnim;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class AdvanceTutorialTask extends BaseTask {
    /**
     * isComplete only returns this value, and this class never sets it; ChestResetRunnable is
     * handed this task when the tutorial closes.
     */
    public boolean finished = false;

    @Override
    public void finish2() {
        final ChestStateView chestView = MainScreen.instance.headerPanel.mainPanel;

        FingerClickAnim fingerClick = new FingerClickAnim();
        fingerClick.startBounds = new Rectangle();
        fingerClick.endBounds = new Rectangle();
        float chestX = StringUtils.getAbsoluteX(chestView);
        float chestY = StringUtils.getAbsoluteY(chestView);
        // The finger goes three quarters of the way across the panel and 30 units above the
        // panel's reported y. For example, x 100 and width 200 give a finger x of 250.
        fingerClick.setPosition(chestX + (chestView.getWidth() * 0.75f), chestY + 30.0f);

        MainScreen.instance.tutorialNew.addActorToTutorial(chestView);
        MainScreen.instance.tutorialNew.addFingerAnim(fingerClick);
        chestView.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MainScreen.instance.tutorialNew.closeImmediately();
            }
        });
        MainScreen.instance.tutorialNew.setOnClosed(new ChestResetRunnable(this, chestView));
        MainScreen.instance.tutorialNew.fadeIn();
        MatchGame.getSession().setFlag("flag.first.advance", true);
    }

    @Override
    public boolean isComplete() {
        return this.finished;
    }

    @Override
    public int getPriority() {
        return 100;
    }

    @Override
    public void reset() {
    }
}
