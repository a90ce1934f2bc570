/*
 * Runs a two-step tutorial for the gold ticket. hasGoldTicket allows it only while the session
 * flag is unset and the area reward manager reports missing visible items. finish2 sets that flag
 * at once, points a finger at the header's area button, and on its click attaches a polling action
 * to the current TasksPopup. Once that popup's shown field is false, the action points at the
 * popup's first row. done feeds isComplete and is cleared by finish2, while secondStepShown and
 * targetCard are shared between finish2 and its listeners.
 */
package app.ui.chest2;

import app.profile.util.StringUtils;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import app.bonus.chest.MainScreen;
import app.chest.save.ItemWallet;
import app.chest.save.MatchGame;
import app.game.meta.MetaTask;
import app.popup.booster.PopupManager;
import app.ui.chest.AreaRewardManager;
import com.puzzle.match.core.ui.widgets.tutorial.FingerClickAnim;
import app.ui.popup2.TasksPopup;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class GoldTicketTutorial implements MetaTask {
    public boolean done = false;

    public static boolean hasGoldTicket() {
        if (!MatchGame.getSession().hasFlag("flag.gold.ticket.use.tutorial")) {
            AreaRewardManager rewardManager = AreaRewardManager.getInstance();
            ItemWallet.getItemAmount("GOLD_TICKETS_ID");
            if (rewardManager.getMissingVisibleItemCount() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Setting the flag before any step is shown makes hasGoldTicket return false from then on,
     * even if the tutorial is left unfinished.
     */
    @Override
    public void finish2() {
        done = false;
        secondStepShown = false;
        MatchGame.getSession().setFlag("flag.gold.ticket.use.tutorial", true);
        AreaButton ticketButton = MainScreen.instance.headerPanel.areaButton;
        FingerClickAnim fingerClickAnim = new FingerClickAnim();
        fingerClickAnim.startBounds = new Rectangle();
        fingerClickAnim.endBounds = new Rectangle();
        // The finger sits three quarters across the button and 30 units above its absolute bottom;
        // a 100-wide button at absolute x 200 puts it at x 275.
        fingerClickAnim.setPosition(StringUtils.getAbsoluteX(ticketButton) + (ticketButton.getWidth() * 0.75F), StringUtils.getAbsoluteY(ticketButton) + 30.0F);
        MainScreen.instance.tutorialNew.addActorToTutorial(ticketButton);
        MainScreen.instance.tutorialNew.addFingerAnim(fingerClickAnim);
        MainScreen.instance.tutorialNew.fadeIn();
        ticketButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent inputEvent, float x, float y) {
                // The click must have made a TasksPopup the current popup, since any other type
                // fails this cast.
                targetCard = (TasksPopup) PopupManager.getInstance().peekCurrent();
                // once the popup has finished showing, point at its first row
                targetCard.addAction(new Action() {
                    @Override
                    public boolean act(float dt) {
                        // libGDX calls act every frame: returning false keeps the action attached,
                        // and returning true after the one-time second step removes it, with
                        // secondStepShown blocking a repeat.
                        if (targetCard != null && !targetCard.shown && !secondStepShown) {
                            secondStepShown = true;
                            Actor firstRow = targetCard.rows[0];
                            FingerClickAnim fingerClickAnim = new FingerClickAnim();
                            fingerClickAnim.startBounds = new Rectangle();
                            fingerClickAnim.endBounds = new Rectangle();
                            fingerClickAnim.setPosition(StringUtils.getAbsoluteX(firstRow) + (firstRow.getWidth() * 0.75F), StringUtils.getAbsoluteY(firstRow) + 15.0F);
                            MainScreen.instance.tutorialNew.addActorToTutorial(firstRow);
                            MainScreen.instance.tutorialNew.addFingerAnim(fingerClickAnim);
                            MainScreen.instance.tutorialNew.fadeIn();
                            firstRow.addListener(new ClickCloseListener(GoldTicketTutorial.this));
                            MainScreen.instance.tutorialNew.setOnClosed(new FlagSetter(GoldTicketTutorial.this));
                            return true;
                        }
                        return false;
                    }
                });
                // The first overlay closes as soon as the button is clicked, before the action
                // above highlights the popup's first row.
                MainScreen.instance.tutorialNew.closeImmediately();
            }
        });
        MainScreen.instance.tutorialNew.setOnClosed(new ResetAndFlagRunnable(this, ticketButton));
    }

    public boolean secondStepShown;
    public TasksPopup targetCard;


    @Override
    public boolean isComplete() {
        return done;
    }


    @Override
    public void act(float delta) {
    }

    @Override
    public void start() {
    }

    @Override
    public void reset() {
    }

    @Override
    public int getPriority() {
        return 8;
    }
}
