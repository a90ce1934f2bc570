/*
 * Picks one hint square on a fixed 8 by 8 board: an enabled square in state 0 that has an
 * orthogonal neighbour in state 2. refreshHints rebuilds two boolean grids from the board,
 * collects every qualifying square and shuffles them with the game's shared random source. It then
 * sets the first one to state 2, starts its highlight action, fires the select listener and plays
 * a sound. Setting skipUpdate makes the next call do nothing except clear the flag.
 */
package app.board2;

import app.board.GameBoard;
import app.board.view.Square;
import app.game.MatchThreeGame;
import app.game.animation.listener.AnimationFactory;
import app.sound.playback.SoundBank;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HintFinder
{
    public boolean active;
    public       boolean skipUpdate;
    public final boolean[][] selected;
    public final boolean[][] candidates;
    public final List<Square> candidateList;
    public final GameBoard   board;

    public HintFinder(GameBoard board)
    {
        selected = new boolean[8][8];
        candidates = new boolean[8][8];
        // Capacity 64 fits every cell of the board, so the list never has to grow.
        candidateList = new ArrayList<>(64);
        this.board = board;
    }

    public final void refreshHints()
    {
        // One-shot suppression: only the single call right after the flag is set is skipped.
        if (this.skipUpdate)
        {
            this.skipUpdate = false;
            return;
        }

        // Rebuild the selected and candidate grids from the board
        for (int x = 0; x < 8; x++)
        {
            for (int y = 0; y < 8; y++)
            {
                Square square = this.board.getCell(x, y);
                this.selected[x][y] = false;
                if (square.state == 2)
                {
                    this.selected[x][y] = true;
                }

                this.candidates[x][y] = false;
                if (square.enabled && square.state == 0)
                    this.candidates[x][y] = true;
            }
        }
        // A candidate qualifies when one of its four neighbours is selected
        for (int x = 0; x < 8; x++)
        {
            for (int y = 0; y < 8; y++)
            {
                if (!this.candidates[x][y])
                {
                    continue;
                }
                // The do-while(false) block lets each break end the neighbour checks at the first
                // selected neighbour found.
                boolean check = false;
                do
                {
                    if (x > 0 && this.selected[x - 1][y])
                    {
                        check = true;
                        break;
                    }
                    if (x + 1 < 8 && this.selected[x + 1][y])
                    {
                        check = true;
                        break;
                    }
                    if (y > 0 && this.selected[x][y - 1])
                    {
                        check = true;
                        break;
                    }
                    if (y + 1 < 8 && this.selected[x][y + 1])
                    {
                        check = true;
                    }
                } while (false);
                if (check)
                {
                    this.candidateList.add(this.board.getCell(x, y));
                }
            }
        }
        // With no qualifying square the board is left unchanged and no sound plays.
        if (this.candidateList.isEmpty())
            return;
        Collections.shuffle(this.candidateList, MatchThreeGame.scheduler);
        Square square2 = this.candidateList.get(0);
        if (square2.state == 0)
        {
            square2.state = 2;
            square2.highlight.restart();
            square2.highlight.setTime(0.0F);
            // The highlight is added only when it is not already attached, so repeated hints do
            // not stack the same action; passing true makes contains compare by identity.
            if (!square2.getActions().contains(square2.highlight, true))
            {
                square2.addAction(square2.highlight);
            }
            AnimationFactory.selectListener().onMoveStart(square2, 0, 2, true);
        }
        // Cleared here so the next call starts collecting from an empty list.
        this.candidateList.clear();
        SoundBank.playSound(74);
    }
}
