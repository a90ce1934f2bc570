/*
 * Refills every cell the player can act on with freshly spawned gems in random order, and repeats
 * the placement until the board has no ready-made run of three but the MoveFinder reports a swap
 * that would make one. markRemovals drives the flow. It fills removeMask, spawns one gem per
 * marked cell into pieceList, then calls shuffleUntilValid, which uses up pieceList in the same
 * column-then-row order and empties it. The masks and pieceList are reused across calls.
 * hasMatchOnGrid runs the run-of-three scan against pieceCollection instead of the live board, and
 * syncSprites snaps pieces onto their cells.
 */
package app.board2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import app.board.GameBoard;
import app.board.view.Square;
import app.game.GameConstants;
import app.game.MatchThreeGame;
import game.board.action.DelayedAction;
import app.game.board.effect.BoardEffects;
import app.game.board.effect.Gem;
import app.game.play.level.LevelState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class BoardShuffler {

	public final List<Gem> pieceList;
	public final GameBoard board;
	
	public final boolean[][] removeMask;
	public final boolean[][] matchMask;
	public final boolean[][] swapMask;

	public final Gem[][] pieceCollection;
	public final MoveFinder moveFinder;
	
	/**
	 * Draws the index from 0..i-1, never i itself, so each step exchanges position i with a
	 * strictly earlier one. For a size-3 list, i=2 swaps with 0 or 1, then i=1 swaps with 0. Lists
	 * of size 0 or 1 are left unchanged.
	 */
	public static <T> void shuffleList(List<T> list, Random random) {

	    for (int i = list.size() - 1; i > 0; i--) {
	        int index = random.nextInt(i);
	        T element = list.get(index);
	        list.set(index, list.get(i));
	        list.set(i, element);
	    }
	}
	
	/**
	 * Same scheme as shuffleList: i runs from length-1 down to 1 and j is drawn below i, so an
	 * array of length 2 always ends with its two entries exchanged.
	 */
	public static <T> void shuffleArray(T[] ar, Random random) {
	
		for (int i = ar.length; --i > 0;) {
			int j = random.nextInt(i);
			T aux = ar[i];
			ar[i] = ar[j];
			ar[j] = aux;
		}
	
	}
	
	public BoardShuffler(GameBoard board, MoveFinder moveFinder) {
		this.pieceList = new ArrayList<Gem>(GameConstants.columnCount*GameConstants.cellCount);
		this.removeMask = new boolean[GameConstants.columnCount][GameConstants.cellCount];
		this.swapMask = new boolean[GameConstants.columnCount][GameConstants.cellCount];
		this.matchMask = new boolean[GameConstants.columnCount][GameConstants.cellCount];
		this.pieceCollection = new Gem[GameConstants.columnCount][GameConstants.cellCount];
		this.board = board;
		this.moveFinder = moveFinder;
	}
	
	/**
	 * Returns true only when no run of three equal colors exists and the MoveFinder finds a swap
	 * that would create one; any existing run returns false at once.
	 */
	public final boolean hasMatch() {
		
		//Reset mask
		for (int y = 0; y < GameConstants.cellCount; y++)
			for(int x = 0; x < GameConstants.cellCount; x++) {
				// matchMask marks the cells whose pieces may take part in a line; the scans below
				// read colors only from these cells.
				this.matchMask[x][y] = GameBoard.isMatchable(board.getCell(x, y));
			}
		
		//Calculate match on horizontal
		for (int x = 0; x < GameConstants.columnCount; x++) {
			// The start stops at cellCount-3 so a run of three still fits. range counts the start
			// cell, so the second equal neighbour lifts it to 3; colors 2,2,2 at y=0..2 return
			// false when k=2.
			for(int y = 0; y <= GameConstants.cellCount-3; y++) {
				
				if (matchMask[x][y]) {
			
					int color = board.getCell(x, y).piece.color;
					int range = 1;
					
					for(int k = y + 1; k < GameConstants.cellCount; k++) {
						
						if (!matchMask[x][k] || board.getCell(x, k).piece.color != color)
							break;
						
						if (++range == 3)
							return false;
					}
					
				}
			}
		}
		
		// Same scan with the indices exchanged, so runs are followed along the first array index.
		for (int x = 0; x < GameConstants.cellCount; x++) {
			for(int y = 0; y <= GameConstants.cellCount-3; y++) {
				
				if (matchMask[y][x]) {
			
					int color = board.getCell(y, x).piece.color;
					int range = 1;
					
					for(int k = y + 1; k < GameConstants.cellCount; k++) {
						
						if (!matchMask[k][x] || board.getCell(k, x).piece.color != color)
							break;
						
						if (++range == 3)
							return false;
					}
					
				}
			}
		}
		
		// resolveGrid(true) stops at the first swap that forms a line and clears its own grids
		// before returning.
		if (moveFinder.resolveGrid(true)) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * With worksOnSwap set, a board that already passes hasMatch is not touched: the collected
	 * gems are dropped and false is returned. Otherwise pieceList must hold at least one gem per
	 * removeMask cell, or get(k++) runs past its end.
	 */
	public final boolean shuffleUntilValid(boolean worksOnSwap) {
	
		if (worksOnSwap) {
			if (this.hasMatch()) {
				this.pieceList.clear();
				return false;
			}
		}
		
		boolean matchFound;
		int i = 0;
		
		do {
			
			// scheduler serves as the Random both here and for the gem types below, so each
			// attempt is a new permutation of the same gems.
			Collections.shuffle(this.pieceList, MatchThreeGame.scheduler);
			
			int k = 0;
			for (int x = 0; x < GameConstants.columnCount; x++) {
				for(int y = 0; y < GameConstants.cellCount; y++) {
					
					// markRemovals clears swapMask everywhere, so on that path only the removeMask
					// branch changes cells.
					if (this.swapMask[x][y]) {
						
						board.getCell(x, y).piece.setGemType(
							MatchThreeGame.scheduler.nextIntUpTo(LevelState.INSTANCE.gemKinds-1)
							);
					}
					
					// k walks pieceList in the same column-then-row order that markRemovals filled
					// it in.
					if (this.removeMask[x][y]) {
						board.getCell(x, y).setPiece(pieceList.get(k++));
					}
				}
			}
			
			matchFound = this.hasMatch();

			i++;
			
		} while (!matchFound && i < 1000);
		
		// Emptied on every exit so the next markRemovals starts from an empty list.
		this.pieceList.clear();
		
		return matchFound;
	}

	/**
	 * When fired, deselects the target and flags it as animating; target is cast to Gem, so it
	 * must hold one.
	 */
	public class ShuffleAction extends DelayedAction {
		@Override
		public void perform() {
			
			((Gem) target).setSelected(false);
			((Gem) target).animating = true;
		}
	}
	
	
	/**
	 * Every cell is re-marked, so masks from an earlier call never carry over; only enabled cells
	 * that can act get a new gem.
	 */
	public void markRemovals() {
	
		for (int x = 0; x < GameConstants.columnCount; x++) {
			for(int y = GameConstants.cellCount; --y >= 0; ) {
			
				Square cell = board.getCell(x, y);
				this.swapMask[x][y] = false;
				
				if (cell.enabled && cell.canAct()) {
					this.removeMask[x][y] = true;
				} else {
					this.removeMask[x][y] = false;
				}
			}
		}
			
		for (int x = 0; x < GameConstants.columnCount; x++) {
			for(int y = 0; y < GameConstants.cellCount; y++) {
				if (this.removeMask[x][y]) {
		
					Gem gem = board.spawnGem(x, y);
					this.pieceList.add(gem);
				}
			}
		}
			
		// The result is ignored; after at most 1000 tries the last arrangement stays on the board.
		this.shuffleUntilValid(true);
	}

	/**
	 * Unlike hasMatch, reads colors from pieceCollection and returns true as soon as any run of
	 * three is found.
	 */
	public final boolean hasMatchOnGrid() {
		
		for (int x = 0; x < GameConstants.columnCount; x++) {
			for(int y = 0; y < GameConstants.cellCount; y++) {
				
				matchMask[x][y] = board.getCell(x, y).isActive() && BoardEffects.isFreeTile(this.pieceCollection[x][y]);
			}}
	
		//Calculate match on horizontal
		for (int x = 0; x < GameConstants.columnCount; x++) {
			for(int y = 0; y <= GameConstants.cellCount-3; y++) {
				
				if (matchMask[x][y]) {
			
					int color = this.pieceCollection[x][y].color;
					int range = 1;
			
					for(int k = y + 1; k < GameConstants.cellCount; k++) {
						
						if (!matchMask[x][k] || this.pieceCollection[x][k].color != color)
							break;
						
						if (++range == 3)
							return true;
					}
				}
			}
		}
		
		// This scan follows runs along the first index, so that index is bounded by columnCount.
		for (int x = 0; x < GameConstants.cellCount; x++) {
			for(int y = 0; y <= GameConstants.columnCount-3; y++) {
				
				if (matchMask[y][x]) {
			
					int color = this.pieceCollection[y][x].color;
					int range = 1;
			
					for(int k = y + 1; k < GameConstants.columnCount; k++) {
						
						if (!matchMask[k][x] || this.pieceCollection[k][x].color != color)
							break;
						
						if (++range == 3)
							return true;
					}
				}
			}
		}
		
		return false;
	}
	
	
	/**
	 * Restores full opacity and puts each piece at its cell's coordinates; empty cells are
	 * skipped.
	 */
	public void syncSprites() {
		
		for (int x = 0; x < GameConstants.columnCount; x++) {
			for(int y = 0; y < GameConstants.cellCount; y++) {
				
				Square cell = board.getCell(x, y);
				Actor piece = cell.piece;
				
				if (piece!=null) {
					piece.getColor().a = 1f;
					piece.setPosition(cell.getX(), cell.getY());
				}
			}
		}
	}
}
