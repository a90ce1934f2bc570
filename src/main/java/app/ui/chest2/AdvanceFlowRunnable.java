/*
 * Runs the advance step behind the play button. It first records the first-advance flag and
 * dismisses the main-screen tutorial. With a life available, it resets the task scheduler and the
 * button, re-selects the session's current cumulative level, and opens a start popup: the PvP
 * start popup when PvP is active, otherwise the boost popup. With no lives, only the out-of-lives
 * popup opens.
 */
package app.ui.chest2;

import app.chest.save.LivesManager;
import app.chest.save.MatchGame;
import app.game.booster.BoosterUtil;
import app.game.meta.TaskScheduler;
import app.game.popup.start.StartLevelPopup;
import app.bonus.chest.MainScreen;
import app.popup.booster.PopupManager;
import app.ui.popup2.BoostPopup;
import app.ui.popup2.OutOfLivesPopup;

import java.util.Objects;

public final class AdvanceFlowRunnable implements Runnable {

	public final PlayLevelButton playButton;

	@Override
	public final void run() {
		PlayLevelButton playButton = this.playButton;
		// Only the button is null-checked here; a null button fails fast before any session or
		// popup state is touched.
		Objects.requireNonNull( playButton );
		MatchGame.getSession().setFlag( "flag.first.advance", true );
		MainScreen.instance.tutorial.clear();
		MainScreen.instance.tutorial.fadeOut();
		if ( LivesManager.getInstance().hasLives() ) {
			TaskScheduler.reset();
			playButton.reset();
			MatchGame.getSession().selectCumulativeLevel( MatchGame.getSession().getCumulativeLevel() );
			if ( BoosterUtil.isPvpActive() ) {
				PopupManager.getInstance().showPopup( StartLevelPopup.createStartPopup() );
			}
			else {
				PopupManager.getInstance().showPopup( new BoostPopup() );
			}
		}
		else {
			PopupManager.getInstance().showPopup( new OutOfLivesPopup() );
		}
	}

	public AdvanceFlowRunnable( PlayLevelButton v ) {
		this.playButton = v;
	}
}
