/*
 * Detects whether the board offers a swap that forms a line of three equal colors, and can also
 * collect every gem that such a swap would move. resolveGrid and checkCandidates copy a snapshot
 * into pieceView (pieces that may be swapped) and pieceGrid (pieces that count toward lines). They
 * then call trySwap on every horizontal and vertical neighbour pair, and trySwap swaps inside
 * pieceGrid, tests with isPartOfLine and records hits in markedGrid. Both scans clear the piece
 * grids on every exit, which checkCandidates relies on. hasPossibleMove is a separate pattern test
 * on boolean flags.
 */
package app.board2;

import app.board.GameBoard;
import app.board.view.BoardGrid;
import app.board.view.Square;
import app.game.GameConstants;
import app.game.board.effect.BoardEffects;
import app.game.board.effect.Gem;
import app.game.play.grid.WallGridActor;
import com.badlogic.gdx.utils.Array;

public class MoveFinder {
	
	public final BoardGrid board;
	public final WallGridActor swapRules;
	
	public final Array<Gem> pieceSet;

	/**
	 * pieceView says which pieces may move, pieceGrid which count toward a line; trySwap swaps
	 * only in pieceGrid.
	 */
	public final Gem[][] pieceView, pieceGrid;
	/**
	 * Cells whose gem can move into a line; reset when a scan copies the board, not by clearGrids.
	 */
	public final boolean[][] markedGrid;
	/**
	 * One counter per color, so every basic gem's color must lie in 0..rowCount-2.
	 */
	public final int[] typeCounts; 
	/**
	 * removable and matchable are filled by hasPossibleMove and read by isPairFlagged and
	 * isPairMarked.
	 */
	public final boolean[][] removable; 
	public final boolean[][] matchable; 

	public Gem lastPiece;
	
	public MoveFinder(BoardGrid board, WallGridActor swapRules) {
		this.board = board;
		this.swapRules = swapRules;
		this.pieceSet = new Array<Gem>(true, GameConstants.columnCount*GameConstants.cellCount);
		
		this.pieceView = new Gem[GameConstants.columnCount][GameConstants.cellCount];
		this.pieceGrid = new Gem[GameConstants.columnCount][GameConstants.cellCount];
		this.markedGrid = new boolean[GameConstants.columnCount][GameConstants.cellCount];
		this.typeCounts = new int[GameConstants.rowCount-1];
		this.removable = new boolean[GameConstants.columnCount][GameConstants.cellCount];
		this.matchable = new boolean[GameConstants.columnCount][GameConstants.cellCount];
	}

	/**
	 * Counts the unbroken run of the cell's color on both sides, first along x and then along y,
	 * and returns true once either reaches three. The same color at x=1,2,3 gives countH=3 for
	 * x=3. Upper bounds are fixed at 8.
	 */
	public final boolean isPartOfLine(int x, int y) {
		
		if (pieceGrid[x][y] == null)
			return false;
		
		final int type = pieceGrid[x][y].color;
		
		//count horizontal pieces
		int countH = 1;
		for (int dx = x-1; dx >= 0; dx--)
			if (isPieceOfType(dx, y, type))
				countH++;
			else break;
		
		for (int dx = x+1; dx < 8; dx++)
			if (isPieceOfType(dx, y, type))
				countH++;
			else break;
		
		if (countH >= 3)
			return true;
		
		//count vertical pieces
		int countV = 1;
		for (int dy = y-1; dy >= 0; dy--)
			if (isPieceOfType(x, dy, type))
				countV++;
			else break;
		
		for (int dy = y+1; dy < 8; dy++)
			if (isPieceOfType(x, dy, type))
				countV++;
			else break;
		
		return countV >= 3;
	}

	/**
	 * Both cells need a piece in pieceView and an open path per swapRules. The result reads
	 * markedGrid, so a cell marked by an earlier call in the same scan also yields true.
	 */
	public final boolean trySwap(int x1, int y1, int x2, int y2) {
		
		if (this.pieceView[x1][y1] == null || this.pieceView[x2][y2] == null 
				|| !swapRules.isPathOpen(x1, y1, x2, y2))
			return false;
		
		int type1 = pieceView[x1][y1].gemType;
		int type2 = pieceView[x2][y2].gemType;
		
		// The swap is tried in pieceGrid and then undone. A line at x1,y1 after the swap marks
		// x2,y2, the cell the moved piece came from, and vice versa.
		if (!BoardEffects.canConnect(pieceView[x1][y1], pieceView[x2][y2])) {
		
			//swap, test both cells for a line, then swap back
			Gem t = this.pieceGrid[x1][y1];
			this.pieceGrid[x1][y1] = this.pieceGrid[x2][y2];
			this.pieceGrid[x2][y2] = t;
			
			if (this.isPartOfLine(x1, y1))
				this.markedGrid[x2][y2] = true;
			
			if (this.isPartOfLine(x2, y2))
				this.markedGrid[x1][y1] = true;
			
			t = this.pieceGrid[x1][y1];
			this.pieceGrid[x1][y1] = this.pieceGrid[x2][y2];
			this.pieceGrid[x2][y2] = t;
		} else {
			
			// For connectable pairs, gemType 4 on either side marks only that side; otherwise both
			// cells are marked.
			if (type1 == 4 || type2 == 4) {
				
				if (type1 == 4)
					this.markedGrid[x1][y1] = true;
				if (type2 == 4)
					this.markedGrid[x2][y2] = true;
				
			} else {
				this.markedGrid[x1][y1] = true;
				this.markedGrid[x2][y2] = true;
			}
		}
		
		return this.markedGrid[x1][y1]||this.markedGrid[x2][y2];
	}
	
	public final void clearGrids() {
		
		for (int x = 0; x < GameConstants.columnCount; x++)
			for (int y = 0; y < GameConstants.cellCount; y++) {
				this.pieceView[x][y] = null;
				this.pieceGrid[x][y] = null;
			}
	}

	/**
	 * Empty cells and non-basic gems are skipped; p.color indexes typeCounts directly.
	 */
	public void countPieceTypes() {
		
		for (int i = 0; i < GameConstants.rowCount-1; i++)
			this.typeCounts[i] = 0;
		
		for (int x = 0; x < GameConstants.columnCount; x++)
			for (int y = 0; y < GameConstants.cellCount; y++) {
				
				Gem p = board.getCell(x, y).piece;
				
				if (p == null || BoardEffects.isNotBasicType(p)) {
					continue;
				}
					
				typeCounts[p.color]++;
			}
	}
	
	/**
	 * Precheck for hasPossibleMove: it reports no move unless some color has at least three basic
	 * gems.
	 */
	public boolean hasTypeWithThree() {
		
		this.countPieceTypes();
		
		boolean value = false;
		
		for (int i = 0; i < GameConstants.rowCount-1; i++) {
			
			if (typeCounts[i] >= 3) {
				value = true;
				break;
			}
		}
		
		return value;
	}
	
	/**
	 * matchable marks basic gems, and removable marks idle cells holding a piece. The pattern
	 * tests pair an allowed swap (isPairFlagged) with two matchable cells beside it; colors are
	 * not compared.
	 */
	public boolean hasPossibleMove() {
		
		if (!this.hasTypeWithThree())
			return false;
		
		for (int x = 0; x < GameConstants.columnCount; x++)
			for (int y = 0; y < GameConstants.cellCount; y++) {

				Square tile = board.getCell(x, y);
				Gem p = tile.piece;
						
				this.matchable[x][y] = false;
				
				if (!BoardEffects.isBasicType(p)) //no mark
					continue;
			
				this.matchable[x][y] = true;
			}
			
		for (int x = 0; x < GameConstants.columnCount; x++)
			for (int y = 0; y < GameConstants.cellCount; y++) {

				Square tile = board.getCell(x, y);
				Gem p = tile.piece;
				
				this.removable[x][y] = false;
				
				if (p == null || !tile.isIdleState()) //no mark
					continue;
			
				this.removable[x][y] = true;
			}
		
		//a pair along the first index completed by one swap
		for (int x = 0; x+2 < GameConstants.columnCount; x++)
			for (int y = 0; y < GameConstants.cellCount; y++) {
		
				if (x > 0 && this.isPairFlagged(x-1, y, x, y) && this.isPairMarked(x+1, y, x+2, y))
					return true;
				
				if(x+3<GameConstants.columnCount  && (this.isPairFlagged(x+3, y, x+2, y) && this.isPairMarked(x, y, x+1, y)))
					return true;

				if (y > 0) {

					if (this.isPairFlagged(x, y-1, x, y) && this.isPairMarked(x+1, y, x+2, y))
						return true;

					if ((this.isPairFlagged(x+1, y-1, x+1, y) && this.isPairMarked(x, y, x+2, y)) ||
							(this.isPairFlagged(x+2, y-1, x+2, y) && this.isPairMarked(x, y, x+1, y)))
						return true;
				}

				if (y + 1 < GameConstants.cellCount) {

					if ((this.isPairFlagged(x, y+1, x, y) && this.isPairMarked(x+1, y, x+2, y)) ||
							(this.isPairFlagged(x+1, y+1, x+1, y) && this.isPairMarked(x, y, x+2, y)) ||
							(this.isPairFlagged(x+2, y+1, x+2, y) && this.isPairMarked(x, y, x+1, y)))
						return true;
				}
			}
		
		//a pair along the second index completed by one swap
		for (int y = 0; y+2 < GameConstants.cellCount; y++)
			for (int x = 0; x < GameConstants.columnCount; x++) {
		
				if (y > 0 && this.isPairFlagged(x, y-1, x, y) && this.isPairMarked(x, y+1, x, y+2))
					return true;
				
				if(y+3<GameConstants.cellCount && (this.isPairFlagged(x, y+3, x, y+2) && this.isPairMarked(x, y, x, y+1)))
					return true;

				if (x > 0) {
					
					if (this.isPairFlagged(x-1, y, x, y) && this.isPairMarked(x, y+1, x, y+2))
						return true;

					if ((this.isPairFlagged(x-1, y+1, x, y+1) && this.isPairMarked(x, y, x, y+2)) ||
							(this.isPairFlagged(x-1, y+2, x, y+2) && this.isPairMarked(x, y, x, y+1)))
						return true;
				}

				if (x + 1 < GameConstants.cellCount) {

					if ((this.isPairFlagged(x+1, y, x, y) && this.isPairMarked(x, y+1, x, y+2)) ||
							(this.isPairFlagged(x+1, y+1, x, y+1) && this.isPairMarked(x, y, x, y+2)) ||
							(this.isPairFlagged(x+1, y+2, x, y+2) && this.isPairMarked(x, y, x, y+1)))
						return true;
				}
			}
		
		return false;
	}

	public final boolean isPieceOfType(int x, int y, int type) {
	
		return pieceGrid[x][y] != null && pieceGrid[x][y].color == type;
	}

	public final boolean isPairMarked(int x1, int y1, int x2, int y2) {
		
		return this.matchable[x1][y1] && this.matchable[x2][y2];
	}

	/**
	 * Only the first cell must be matchable, both must be removable, and swapRules must allow the
	 * move between them.
	 */
	public final boolean isPairFlagged(int x1, int y1, int x2, int y2) {
	
		return this.removable[x1][y1] && this.removable[x2][y2] && this.matchable[x1][y1] 
				&& swapRules.isPathOpen(x1, y1, x2, y2);
	}
	
	/**
	 * With worksOnCheck true, returns true at the first swap that forms a line and leaves pieceSet
	 * as it was. With false, it scans every pair, refills pieceSet with the marked gems in
	 * column-then-row order and returns false.
	 */
	public final boolean resolveGrid(boolean worksOnCheck) {

		//copy original grid
		for (int x = 0; x < 8; x++)
			for (int y = 0; y < 8; y++) {
				
				Square cell = this.board.getCell(x, y);
				
				// Cells that fail a check are nulled, so nothing from an earlier board can take
				// part.
				if (GameBoard.isGemIdle(cell)) {
					
					pieceView[x][y] = cell.piece;
				}
				else {
					
					pieceView[x][y] = null;
				}
				
				if (GameBoard.isMatchable(cell)) {
					
					this.pieceGrid[x][y] = cell.piece;
				}
				else {
					this.pieceGrid[x][y] = null;
				}
				
				this.markedGrid[x][y] = false;
			}

		//horizontal swap
		for (int x = 1; x < GameConstants.columnCount; x++)
			for (int y = 0; y < GameConstants.cellCount; y++) {
				
				if (this.trySwap(x-1, y, x, y) && worksOnCheck) {
					this.clearGrids();
					return true;
				}
			}
		
		//vertical swap
		for (int x = 0; x < GameConstants.columnCount; x++)
			for (int y = 1; y < 8; y++) {
				
				if (this.trySwap(x, y-1, x, y) && worksOnCheck) {
					this.clearGrids();
					return true;
				}
			}
		
		if (!worksOnCheck) {

			//copy marked pieces to match list
			this.pieceSet.clear();
			
			for (int x = 0; x < GameConstants.columnCount; x++)
				for (int y = 0; y < GameConstants.cellCount; y++)
					if (this.markedGrid[x][y])
						this.pieceSet.add(this.board.getCell(x, y).piece);
		}

		this.clearGrids();
		return false;
	}

	/**
	 * Same scan as resolveGrid(true) on the given grid; the parameter shadows the field, and only
	 * this.pieceGrid is the field. Cells that fail the checks are not written, so they keep the
	 * null left by construction or by the clearGrids at the end of the previous scan.
	 */
	public boolean checkCandidates(Gem[][] pieceGrid) {

		//copy original grid
		for (int x = 0; x < GameConstants.columnCount; x++)
			for (int y = 0; y < GameConstants.cellCount; y++) {
				
				Square cell = this.board.getCell(x, y);
				
				if (cell.isIdleState()) {
					
					if (pieceGrid[x][y] != null && pieceGrid[x][y].isNotRemoved())
						this.pieceView[x][y] = pieceGrid[x][y];
				}
				
				// A piece enters the line grid only if its cell is active and
				// BoardEffects.isFreeTile accepts it.
				if (cell.isActive() && BoardEffects.isFreeTile(pieceGrid[x][y])) {
					
					this.pieceGrid[x][y] = pieceGrid[x][y];
				}
				
				this.markedGrid[x][y] = false;
			}

		//horizontal swap
		for (int x = 1; x < GameConstants.columnCount; x++)
			for (int y = 0; y < GameConstants.cellCount; y++) {
				
				if (this.trySwap(x-1, y, x, y)) {
					this.clearGrids();
					return true;
				}
			}
		
		//vertical swap
		for (int x = 0; x < 8; x++)
			for (int y = 1; y < 8; y++) {
				
				if (this.trySwap(x, y-1, x, y)) {
					this.clearGrids();
					return true;
				}
			}

		this.clearGrids();
		return false;
	}	
}
