/*
 * Posted by StartTask to decide the screen's next step. It either enters phase 7, resets
 * ScoreRules and shows the phase tutorial, or ends the game through endGame.
 */
package app.board;

import app.chest.save.MatchGame;
import app.game.GameConstants;
import app.game.play.level.LevelState;
import app.scoring.ScoreRules;
import app.network2.Callback0;

import java.util.Objects;

public final class StateUpdater implements Callback0 {
    public final PlayScreen model;

    public StateUpdater(PlayScreen view) {
        model = view;
    }

    @Override
    public final void invoke() {
        PlayScreen boardScreen = this.model;
        // Throws a NullPointerException at once when the screen is null, before any session
        // lookup.
        Objects.requireNonNull(boardScreen);
        LevelState levelState = LevelState.INSTANCE;
        // Advances only from cumulative level startMoves on and when the callbacks allow it.
        // Otherwise the game ends.
        if (MatchGame.getSession().getCumulativeLevel() >= GameConstants.startMoves && boardScreen.callbacks.canAdvance()) {
            boardScreen.phase = 7;
            // Score state is reset before the tutorial for phase 7 is shown.
            ScoreRules.reset();
            boardScreen.callbacks.showPhaseTutorial();
        } else {
            boardScreen.endGame();
        }
    }

}
