/*
 * Decodes a level byte array into the shared LevelState singleton, overwriting the previous level
 * in place. Three grid sections, read cell by cell, build each cell's tileFlags from a cell type,
 * a power-up byte and a 16-bit modifier mask. A later pass marks the neighbours of multi-cell
 * subtypes and fills tileCells with the origin Pair of each spanned cell. Fixed header offsets
 * then set the tutorial flag, level type, move count, mode-specific goals and star scores, and an
 * optional trailing table adds DataMarker pieces. loadLevel must finish before anything reads
 * LevelState for the new level, because every field is reset first and rebuilt afterwards.
 */
package app.game.play.level;

import app.board.view.Square;
import app.core.GlEnumSupport;
import app.network2.Pair;
import app.game.GameConstants;
import app.game.board.effect.BoardEffects;
import app.data.primitives.DataMarker;
import app.game.booster.BoosterUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Has no instance state; callers use the static map and the static loadLevel directly.
 */
public class LevelLoader {

	/**
	 * Tutorial fallback table: when byte 267 of the level data is below 1, tutorialEnabled is true
	 * only if worldType is an exact key here and its array contains levelNum. For example "World
	 * 6" with level 26 gives true and with level 25 gives false. The map is public and mutable, so
	 * changes made elsewhere change this fallback.
	 */
	public static Map<String, Integer[]> worldLevelScores = new HashMap<>();
	static {
		worldLevelScores.clear();
		worldLevelScores.put("World 1", new Integer[]{ 1, 2, 3, 4, 5, 9, 15 });
		worldLevelScores.put("World 2", new Integer[]{ 1, 11 });
		worldLevelScores.put("World 3", new Integer[]{ 1, 11 });
		worldLevelScores.put("World 4", new Integer[]{ 1 });
		worldLevelScores.put("World 5", new Integer[]{ 1 });
		worldLevelScores.put("World 6", new Integer[]{ 1, 26 });
		worldLevelScores.put("World 7", new Integer[]{ 1 });
		worldLevelScores.put("World 8", new Integer[]{ 1 });
		worldLevelScores.put("World 9", new Integer[]{ 1 });
		worldLevelScores.put("World 10", new Integer[]{ 1 });
		worldLevelScores.put("World 11", new Integer[]{ 1 });
		worldLevelScores.put("World 12", new Integer[]{ 1 });
		worldLevelScores.put("World 13", new Integer[]{ 1 });
		worldLevelScores.put("World 14", new Integer[]{ 1 });
		worldLevelScores.put("World 15", new Integer[]{ 1 });
		worldLevelScores.put("World 16", new Integer[]{ 1 });
		worldLevelScores.put("World 17", new Integer[]{ 1 });
		worldLevelScores.put("World 19", new Integer[]{ 1 });

	}


	/**
	 * Applies a raw level binary to the game state.
	 * This method decodes tile properties (cell types, power-ups, modifiers, link cells),
	 * configures goals based on game mode, and loads optional markers.
	 * 
	 * @param data Blob of byte representing the level layout and rules
	 */
	public static void loadLevel(byte[] data, String worldType, int levelNum) {

	
		// Reset game state fields for a new level
		LevelState.INSTANCE.moveCount = 0;
		// moveCount must start at 0 because the goal switch below has no default. targetScore and
		// the reward fields are likewise written only by some branches.
		LevelState.INSTANCE.oneStarScore = 0;

		LevelState.INSTANCE.twoStarScore = 0;
		LevelState.INSTANCE.threeStarScore = 0;
		LevelState.INSTANCE.gemKinds = 0;
		LevelState.INSTANCE.targetScore = 0;

		// The goal switch further down only adds entries to these maps, and the marker section
		// only appends to pieces, so without clearing they would keep the previous level's goals
		// and markers.
		LevelState.INSTANCE.collectibleCounts.clear();
		LevelState.INSTANCE.blockerCounts.clear();
		LevelState.INSTANCE.scoreCounts.clear();
		LevelState.INSTANCE.goalCounts.clear();
		LevelState.INSTANCE.pieces.clear();
		LevelState.INSTANCE.tutorialMoves.clear();

		// Clear board layers
		for (int x = 0; x < GameConstants.columnCount; x++) {
			// tileFlags and tileCells are indexed [column][row], with sizes taken from
			// GameConstants.
			for (int y = 0; y < GameConstants.cellCount; y++) {
				// Zero flags are the base that the setKind, setSubtype and setColor calls below
				// modify. A null tileCells entry means no spanned piece claims the cell, and the
				// link pass tests for exactly that.
				LevelState.INSTANCE.tileFlags[x][y] = 0;
				LevelState.INSTANCE.tileCells[x][y] = null;
			}
		}

		// offset walks the grid sections one after another: one byte per cell for types, one byte
		// per cell for power-ups, then two bytes per cell for modifier masks. The third section
		// therefore starts at 2 × columnCount × cellCount.
		int offset = 0;



		// Parse binary block of data into board setup.
		for (int y = 0; y < GameConstants.cellCount; y++) {
			// Data rows are stored top-down: data row y lands in board row 7 - y, so data row 1
			// fills board row 6.
			for (int x = 0; x < GameConstants.columnCount; x++) {
				// byte at offset 0 represents cell (0,7)
				byte byte1 = data[offset];

				// The kind pair (31, 7) is written before the switch. Any index without a case,
				// and case 15, which writes the same pair, keep it, and subtype-only cases add
				// their subtype on top of it.
				LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setKind(LevelState.INSTANCE.tileFlags[x][7 - y], 31, 7); // Default

				// Set cell type
				switch (GlEnumSupport.toIndex(GlEnumSupport.getCellTypeValues()[byte1])) {
				case 0: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setKind(LevelState.INSTANCE.tileFlags[x][7 - y], 30, 7);
					break;
				case 1: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setKind(LevelState.INSTANCE.tileFlags[x][7 - y], 0, 1);
					break;
				case 2: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setKind(LevelState.INSTANCE.tileFlags[x][7 - y], 0, 0);
					break;
				case 3: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setKind(LevelState.INSTANCE.tileFlags[x][7 - y], 0, 5);
					break;
				case 4: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setKind(LevelState.INSTANCE.tileFlags[x][7 - y], 0, 2);
					break;
				case 5: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setKind(LevelState.INSTANCE.tileFlags[x][7 - y], 0, 3);
					break;
				case 6: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setKind(LevelState.INSTANCE.tileFlags[x][7 - y], 0, 4);
					break;
				case 7: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setKind(LevelState.INSTANCE.tileFlags[x][7 - y], 0, 6);
					break;
				// Sets only the sign bit and keeps the default kind; the mask-then-or leaves every
				// other bit as it was.
				case 8: LevelState.INSTANCE.tileFlags[x][7 - y] =
					(LevelState.INSTANCE.tileFlags[x][7 - y] & 0x7fffffff) | 0x80000000; // set the top bit
					break;
				case 9: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setKind(LevelState.INSTANCE.tileFlags[x][7 - y], 4, 7);
					break;
				case 10: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setKind(LevelState.INSTANCE.tileFlags[x][7 - y], 14, 7);
					break;
				case 11: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setKind(LevelState.INSTANCE.tileFlags[x][7 - y], 15, 7);
					break;
				// Subtype cases like this one keep the default kind written above and change only
				// the subtype field.
				case 12: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setSubtype(LevelState.INSTANCE.tileFlags[x][7 - y], 3);
					break;
				case 13: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setSubtype(LevelState.INSTANCE.tileFlags[x][7 - y], 4);
					break;
				case 14: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setSubtype(LevelState.INSTANCE.tileFlags[x][7 - y], 5);
					break;
				case 15: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setKind(LevelState.INSTANCE.tileFlags[x][7 - y], 31, 7);
					break;
				case 16: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setSubtype(LevelState.INSTANCE.tileFlags[x][7 - y], 6);
					break;
				case 17: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setKind(LevelState.INSTANCE.tileFlags[x][7 - y], 10, 7);
					break;
				case 18: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setSubtype(LevelState.INSTANCE.tileFlags[x][7 - y], 8);
					break;
				case 19: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setSubtype(LevelState.INSTANCE.tileFlags[x][7 - y], 9);
					break;
				case 20: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setSubtype(LevelState.INSTANCE.tileFlags[x][7 - y], 10);
					break;
				case 21: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setSubtype(LevelState.INSTANCE.tileFlags[x][7 - y], 11);
					break;
				case 22: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setSubtype(LevelState.INSTANCE.tileFlags[x][7 - y], 12);
					break;
				case 23: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setSubtype(LevelState.INSTANCE.tileFlags[x][7 - y], 13);
					break;
				case 24: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setSubtype(LevelState.INSTANCE.tileFlags[x][7 - y], 14);
					break;
				case 25: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setKind(LevelState.INSTANCE.tileFlags[x][7 - y], 16, 7);
					break;
				case 26: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setKind(LevelState.INSTANCE.tileFlags[x][7 - y], 17, 7);
					break;
				case 27: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setKind(LevelState.INSTANCE.tileFlags[x][7 - y], 18, 7);
					break;
				case 28: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setKind(LevelState.INSTANCE.tileFlags[x][7 - y], 20, 7);
					break;
				case 29: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setSubtype(LevelState.INSTANCE.tileFlags[x][7 - y], 16);
					break;
				case 30: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setSubtype(LevelState.INSTANCE.tileFlags[x][7 - y], 24);
					break;
				case 31: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setSubtype(LevelState.INSTANCE.tileFlags[x][7 - y], 17);
					break;
				case 32: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setKind(LevelState.INSTANCE.tileFlags[x][7 - y], 21, 7);
					break;
				case 33: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setSubtype(LevelState.INSTANCE.tileFlags[x][7 - y], 29);
					break;
				case 34: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setKind(LevelState.INSTANCE.tileFlags[x][7 - y], 22, 7);
					break;
				case 35: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setSubtype(LevelState.INSTANCE.tileFlags[x][7 - y], 30);
					break;
				case 36: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setSubtype(LevelState.INSTANCE.tileFlags[x][7 - y], 31);
					break;
				case 37: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setSubtype(LevelState.INSTANCE.tileFlags[x][7 - y], 33);
					break;
				case 38: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setKind(LevelState.INSTANCE.tileFlags[x][7 - y], 23, 7);
					break;
				case 39: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setSubtype(LevelState.INSTANCE.tileFlags[x][7 - y], 35);
					break;
				}

				// After both loops offset equals columnCount × cellCount, which is where the
				// power-up section begins.
				offset++; // move to next byte
			}
		}

		// Second pass: apply power-ups
		int[] powerUps = GlEnumSupport.getModifierValues();
		for (int y = 0; y < GameConstants.cellCount; y++) {
			for (int x = 0; x < GameConstants.columnCount; x++) {
				// Cells are visited in the same order as the first pass, so this byte belongs to
				// the cell decoded exactly columnCount × cellCount bytes earlier.
				byte byte2 = data[offset];
				// The low nibble can index up to 16 table entries. The high nibble is handled
				// separately below, so a single byte carries both a power-up and a packed value.
				int nibble = byte2 & 0x0F; // low nibble selects the power-up
				int powerUp = GlEnumSupport.getPowerUpValues()[nibble];

				// Only indices 1 to 4 change the color field; every other index leaves the color
				// from earlier steps untouched.
				switch (GlEnumSupport.toIndex(powerUp)) {
				case 1: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setColor(LevelState.INSTANCE.tileFlags[x][7 - y], 2);
					break;
				case 2: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setColor(LevelState.INSTANCE.tileFlags[x][7 - y], 3);
					break;
				case 3: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setColor(LevelState.INSTANCE.tileFlags[x][7 - y], 1);
					break;
				case 4: LevelState.INSTANCE.tileFlags[x][7 - y] = 
					BoardEffects.setColor(LevelState.INSTANCE.tileFlags[x][7 - y], 9);
					break;
				}

				// High bit set: bits 4-6 of the byte go into bits 18-20 of the flags
				boolean isPack = ((byte2 & 0x80) >> 7) != 0;
				if (isPack) {
					// Worked example: byte 0xD3 has bit 7 set and bits 4-6 equal 5, so flag bits
					// 18-20 become 5, while its low nibble 3 already went to the color switch
					// above.
					LevelState.INSTANCE.tileFlags[x][7 - y] =
						(LevelState.INSTANCE.tileFlags[x][7 - y] & ~(0x7 << 18)) | (((byte2 & 0x70) >> 4) << 18);
				}

				offset++;
			}
		}

		// Third pass: apply the 16-bit modifier mask of each cell
		byte[] buffer = new byte[2];
		for (int y = 0; y < GameConstants.cellCount; y++) {
			for (int x = 0; x < GameConstants.columnCount; x++) {
				// Each cell consumes two bytes, combined by BoosterUtil.readShort, so offset
				// advances by 2 per cell here.
				buffer[0] = data[offset++];
				buffer[1] = data[offset++];
				short bits = BoosterUtil.readShort(buffer);

				// Set bits are applied in ascending order through the modifier table, which is
				// fetched once before the second pass. When two set bits write the same field, the
				// higher bit is applied last.
				for (int b = 0; b < 16; b++) {
					if (((bits >> b) & 1) == 1) {
						int powerUp = powerUps[b];
						switch (GlEnumSupport.toIndex(powerUp)) {
						case 1: LevelState.INSTANCE.tileFlags[x][7 - y] =
							BoardEffects.setSubtype(LevelState.INSTANCE.tileFlags[x][7 - y], 2);
							break;
						case 2: LevelState.INSTANCE.tileFlags[x][7 - y] = 
							BoardEffects.setSubtype(LevelState.INSTANCE.tileFlags[x][7 - y], 1);
							break;
						case 3: LevelState.INSTANCE.tileFlags[x][7 - y] = 
							BoardEffects.setColor(LevelState.INSTANCE.tileFlags[x][7 - y], 8);
							break;
						case 4: LevelState.INSTANCE.tileFlags[x][7 - y] = 
							BoardEffects.setLevel(LevelState.INSTANCE.tileFlags[x][7 - y], 2);
							break;
						case 5: LevelState.INSTANCE.tileFlags[x][7 - y] = 
							BoardEffects.setLevel(LevelState.INSTANCE.tileFlags[x][7 - y], 1);
							break;
						// Cases 6 and 7 each set one flag bit, 16 or 17; clearing before or-ing
						// makes repeated application give the same result.
						case 6: LevelState.INSTANCE.tileFlags[x][7 - y] = 
							(LevelState.INSTANCE.tileFlags[x][7 - y] & ~(1 << 16)) | (1 << 16);
							break;
						case 7: LevelState.INSTANCE.tileFlags[x][7 - y] = 
							(LevelState.INSTANCE.tileFlags[x][7 - y] & ~(1 << 17)) | (1 << 17);
							break;
						case 8: LevelState.INSTANCE.tileFlags[x][7 - y] = 
							BoardEffects.setSubtype(LevelState.INSTANCE.tileFlags[x][7 - y], 28);
							break;
						case 15: LevelState.INSTANCE.tileFlags[x][7 - y] = 
							BoardEffects.setSubtype(LevelState.INSTANCE.tileFlags[x][7 - y], 7);
							break;
						}
					}
				}

				// Multi-cell modifiers (bits 9 to 15)
				for (int zone = 9; zone < 16; zone++) {
					if (((bits >> zone) & 1) == 1) {
						switch (GlEnumSupport.toIndex(powerUps[zone])) {

						case 9:  // 1x1
							LevelState.setTile(x, 7 - y, BoardEffects.setLevel(LevelState.getFlags(x, 7 - y), 16));
							break;

						// The four cells get level values 32, 36, 40 and 44 in the order origin,
						// right, row below, below-right. For example, a bit at data row 0, column
						// 2 writes board cells (2,7), (3,7), (2,6) and (3,6).
						case 10: // 2x2
							LevelState.setTile(x, 7 - y, BoardEffects.setLevel(LevelState.getFlags(x, 7 - y), 32));
							LevelState.setTile(x + 1, 7 - y, BoardEffects.setLevel(LevelState.getFlags(x+1, 7 - y), 36));
							LevelState.setTile(x, 7 - y - 1, BoardEffects.setLevel(LevelState.getFlags(x, 7 - y - 1), 40));
							LevelState.setTile(x + 1, 7 - y - 1, BoardEffects.setLevel(LevelState.getFlags(x+1, 7 - y - 1), 44));
							break;

						case 11: // 1x2
							LevelState.setTile(x, 7 - y, BoardEffects.setLevel(LevelState.getFlags(x, 7 - y), 48));
							LevelState.setTile(x, 7 - y - 1, BoardEffects.setLevel(LevelState.getFlags(x, 7 - y - 1), 52));
							break;

						case 12: // 2x1
							LevelState.setTile(x, 7 - y, BoardEffects.setLevel(LevelState.getFlags(x, 7 - y), 48));
							LevelState.setTile(x+1, 7 - y, BoardEffects.setLevel(LevelState.getFlags(x+1, 7 - y), 52));
							break;

						// Covers columns x and x+1 from board row 7 - y down to 7 - y - 2. Values
						// 64 to 76 go to the first two rows and 84 and 88 to the third.
						case 13: // 2x3
							LevelState.setTile(x, 7 - y, BoardEffects.setLevel(LevelState.getFlags(x, 7 - y), 64));
							LevelState.setTile(x + 1, 7 - y, BoardEffects.setLevel(LevelState.getFlags(x+1, 7 - y), 68));
							LevelState.setTile(x, 7 - y - 1, BoardEffects.setLevel(LevelState.getFlags(x, 7 - y - 1), 72));
							LevelState.setTile(x + 1, 7 - y - 1, BoardEffects.setLevel(LevelState.getFlags(x+1, 7 - y - 1), 76));
							LevelState.setTile(x, 7 - y - 2, BoardEffects.setLevel(LevelState.getFlags(x, 7 - y - 2), 84));
							LevelState.setTile(x + 1, 7 - y - 2, BoardEffects.setLevel(LevelState.getFlags(x+1, 7 - y - 2), 88));
							break;

						// Extends right to column x+2 and up to board row 7 - y + 1, assigning the
						// same six values column by column.
						case 14: // 3x2
							LevelState.setTile(x, 7 - y, BoardEffects.setLevel(LevelState.getFlags(x, 7 - y), 64));
							LevelState.setTile(x, 7 - y + 1, BoardEffects.setLevel(LevelState.getFlags(x, 7 - y + 1), 68));
							LevelState.setTile(x + 1, 7 - y, BoardEffects.setLevel(LevelState.getFlags(x+1, 7 - y), 72));
							LevelState.setTile(x + 1, 7 - y + 1, BoardEffects.setLevel(LevelState.getFlags(x+1, 7 - y + 1), 76));
							LevelState.setTile(x + 2, 7 - y, BoardEffects.setLevel(LevelState.getFlags(x+2, 7 - y), 84));
							LevelState.setTile(x + 2, 7 - y + 1, BoardEffects.setLevel(LevelState.getFlags(x+2, 7 - y + 1), 88));
							break;
						}
					}
				}
			}
		}

		// Mark the neighbouring cells of multi-cell subtypes
		for (int x = 0; x < GameConstants.columnCount; x++) {
			for (int y = 0; y < GameConstants.cellCount; y++) {
				// Subtype 24 marks cells (x+1,y), (x,y+1) and (x+1,y+1) with 25, 26 and 27.
				// Subtype 17 marks the same three cells with 19, 21 and 23. Subtype 31 marks only
				// (x,y+1) with 32, and subtype 33 marks only (x+1,y) with 34.
				if (BoardEffects.getSubtype(LevelState.INSTANCE.tileFlags[x][y]) == 24) {
					LevelState.INSTANCE.tileFlags[x+1][y] = 
						BoardEffects.setSubtype(LevelState.INSTANCE.tileFlags[x+1][y], 25);
					LevelState.INSTANCE.tileFlags[x][y+1] = 
						BoardEffects.setSubtype(LevelState.INSTANCE.tileFlags[x][y+1], 26);
					LevelState.INSTANCE.tileFlags[x+1][y+1] = 
						BoardEffects.setSubtype(LevelState.INSTANCE.tileFlags[x+1][y+1], 27);
				}
				if (BoardEffects.getSubtype(LevelState.INSTANCE.tileFlags[x][y]) == 17) {
					LevelState.INSTANCE.tileFlags[x+1][y] = 
						BoardEffects.setSubtype(LevelState.INSTANCE.tileFlags[x+1][y], 19);
					LevelState.INSTANCE.tileFlags[x][y+1] = 
						BoardEffects.setSubtype(LevelState.INSTANCE.tileFlags[x][y+1], 21);
					LevelState.INSTANCE.tileFlags[x+1][y+1] = 
						BoardEffects.setSubtype(LevelState.INSTANCE.tileFlags[x+1][y+1], 23);
				}
				if (BoardEffects.getSubtype(LevelState.INSTANCE.tileFlags[x][y]) == 31) {
					LevelState.INSTANCE.tileFlags[x][y+1] = 
						BoardEffects.setSubtype(LevelState.INSTANCE.tileFlags[x][y+1], 32);
				}
				if (BoardEffects.getSubtype(LevelState.INSTANCE.tileFlags[x][y]) == 33) {
					LevelState.INSTANCE.tileFlags[x+1][y] = 
						BoardEffects.setSubtype(LevelState.INSTANCE.tileFlags[x+1][y], 34);
				}
				// Link cell resolution
				if (Square.hasSpan((LevelState.INSTANCE.tileFlags[x][y] & 0xff) >> 0)) {
					LevelState.INSTANCE.tileCells[x][y] = new Pair<>(x, y); // origin pointer
					if (((LevelState.INSTANCE.tileFlags[x][y] & 0xff) >> 0 & 0x7c) >> 2 == 4) {
						// Nothing more to mark
					} 
					else if (((LevelState.INSTANCE.tileFlags[x][y] & 0xff) >> 0 & 0x7c) >> 2 == 12) {
						// Shape 12 is a two-cell piece. The cell at row y - 1 joins it only if
						// that cell has shape 13 and is still unclaimed; otherwise the right
						// neighbour x+1 is claimed.
						if (y > 0 && ((LevelState.INSTANCE.tileFlags[x][y - 1] & 0xff) >> 0 & 0x7c) >> 2 == 13) {
							// A non-null entry means the cell was already assigned, for example as
							// its own origin. The scan visits row y - 1 of the same column before
							// row y.
							if (LevelState.INSTANCE.tileCells[x][y - 1] == null) {
								LevelState.INSTANCE.tileCells[x][y - 1] = new Pair<>(x, y);
							} else {
								LevelState.INSTANCE.tileCells[x + 1][y] = new Pair<>(x, y);
							}
						} else {
							LevelState.INSTANCE.tileCells[x + 1][y] = new Pair<>(x, y);
						}
					} else if (((LevelState.INSTANCE.tileFlags[x][y] & 0xff) >> 0 & 0x7c) >> 2 == 8) {
						// Shape 8 claims columns x to x+1 and rows y down to y-1, and all four
						// cells point at (x,y).
						for (int xx = x; xx <= x + 1; xx++) {
							for (int yy = y; yy >= y - 1; yy--) {
								LevelState.INSTANCE.tileCells[xx][yy] = new Pair<>(x, y); // 2x2 block
							}
						}
					} else if (((LevelState.INSTANCE.tileFlags[x][y] & 0xff) >> 0 & 0x7c) >> 2 == 16) {
						// Shape 16 becomes 2×3 (rows y down to y-2) when the right neighbour has
						// shape 17; otherwise it becomes 3×2, reaching column x+2 and row y+1. x <
						// 7 must hold before the x+1 neighbour is read.
						if (x < 7 && ((LevelState.INSTANCE.tileFlags[x + 1][y] & 0xff) >> 0 & 0x7c) >> 2 == 17) {
							for (int xx = x; xx <= x + 1; xx++) {
								for (int yy = y; yy >= y - 2; yy--) {
									LevelState.INSTANCE.tileCells[xx][yy] = new Pair<>(x, y); // 2x3 block
								}
							}
						} else {
							for (int xx = x; xx <= x + 2; xx++) {
								for (int yy = y; yy <= y + 1; yy++) {
									LevelState.INSTANCE.tileCells[xx][yy] = new Pair<>(x, y); // 3x2 block
								}
							}
						}
					}
				}
			}
		}

		// Tutorial Mode flag

		byte tutorialMoveCount = data[267];

		// From here on, bytes are read at fixed indices regardless of offset. A count of 1 or more
		// lets bit 0 of byte 269 decide the flag. Because the byte is signed, raw values 128-255
		// are negative and fall back to worldLevelScores.
		if (tutorialMoveCount >= 1) {
			byte moveField = data[269];
			int isTutorial = (moveField >> 0) & 0x01;
			LevelState.INSTANCE.tutorialEnabled = isTutorial == 1;
		} else {
			// For example, "World 1" with level 9 gives true and level 6 gives false; an unknown
			// worldType gives false.
			boolean isTutorial = worldLevelScores.containsKey(worldType) &&
					Arrays.asList(worldLevelScores.get(worldType)).contains(levelNum);

			LevelState.INSTANCE.tutorialEnabled = isTutorial;
		}

		// Level mode and goal parsing
		int val268 = data[270];
		int val269 = data[271];
		short val270 = BoosterUtil.readShort(new byte[]{data[272], data[273]});  // Goal for mode index 1
		short val272 = BoosterUtil.readShort(new byte[]{data[274], data[275]});  // Goal for mode index 0

		int mode = 8;

		// Byte 271 picks the row and a non-zero byte 270 picks the column. Values 0, 1 and 2 give
		// modes 3, 1 and 2, or 7, 5 and 6 when byte 270 is non-zero, and any other value gives 4
		// or 8. For example, byte 271 = 1 with byte 270 = 0 gives mode 1.
		switch (val269) {
		case 0:
			mode = (val268 != 0) ? 7 : 3;
			break;
		case 1:
			mode = (val268 != 0) ? 5 : 1;
			break;
		case 2:
			mode = (val268 != 0) ? 6 : 2;
			break;
		default:
			mode = (val268 != 0) ? 8 : 4;
			break;
		}

		// Set level mode
		LevelState.INSTANCE.levelType = mode;

		// Determine goal value based on mode
		int modeGoalIndex = GlEnumSupport.toIndex(GlEnumSupport.getItemSpan(mode));
		// getItemSpan turns the decoded level type into the index tested here, so the mode decides
		// which short becomes moveCount. The short is sign-extended when widened to int.
		switch (modeGoalIndex) {
		case 0:
			LevelState.INSTANCE.moveCount = val272;
			break;
		case 1:
			LevelState.INSTANCE.moveCount = val270;
			break;
		}


		// Goal and objective parsing based on mode
		int goalMode = GlEnumSupport.toRewardType(LevelState.INSTANCE.levelType).ordinal();
		// The reward type derived from levelType decides which goal encoding is read. Case 0 reads
		// no header bytes, case 1 reads 280-281, case 2 reads 276-279, and case 3 reads the entry
		// table at 301.
		switch (goalMode) {
		case 0:
			// Count the cells whose low two flag bits are set
			int objectiveCount = 0;
			for (int y = 0; y < GameConstants.cellCount; y++) {
				for (int x = 0; x < GameConstants.columnCount; x++) {
					// Runs after all grid passes, so it counts final flags. For example, three
					// cells with bit 0 or bit 1 set store goalCounts {1=3}.
					int types = ((LevelState.INSTANCE.tileFlags[x][y] & 0xff) >> 0 & 3) >> 0;
					if (types > 0) objectiveCount++;
				}
			}
			LevelState.INSTANCE.goalCounts.put(1, objectiveCount);
			break;

		case 1:
			// Reward counts for ids 14 and 15
			if (data[280] > 0) LevelState.INSTANCE.blockerCounts.put(14, (int) data[280]);
			if (data[281] > 0) LevelState.INSTANCE.blockerCounts.put(15, (int) data[281]);
			break;

		case 2:
			// Single flag count
			byte[] flags = new byte[]{ data[276], data[277], data[278], data[279] };
			// BoosterUtil.readInt combines the four bytes 276-279 into the target score.
			LevelState.INSTANCE.targetScore = BoosterUtil.readInt(flags);
			break;

		case 3:
			// 8-byte entries (id, count) from offset 302
			int objectiveEntryCount = data[301];
			// Entry i starts at 302 + 8i (entry 2 at 318), with the id in its first four bytes and
			// the count in the next four. Index 4 would start at 334, the marker table offset. A
			// signed count byte above 127 is negative and reads no entries.
			for (int i = 0; i < objectiveEntryCount; i++) {
				int base = 302 + i * 8;
				int id = BoardEffects.readInt(data, base);
				int count = BoardEffects.readInt(data, base + 4);

				// The id is classified by its first non-zero field: the low byte goes to
				// goalCounts, then bits 8-15 go to scoreCounts. For example, id 0x300 has low byte
				// 0 and bits 8-15 equal 3, so scoreCounts gets key 3. A repeated key keeps the
				// last entry's count.
				int type = id & 0xff;
				if (type != 0) {
					LevelState.INSTANCE.goalCounts.put(type >> 0, count);
				} else {
					int prop = id & 0xff00;
					if (prop != 0) {
						LevelState.INSTANCE.scoreCounts.put(prop >> 8, count);
					} else {
						// Bits 18-20 form the group. For example, id 0x7C0000 has group 7, so bits
						// 21-25, here 3, become the blockerCounts key instead.
						int group = (id & 0x1c0000) >> 18;
						if (group != 7) {
							LevelState.INSTANCE.collectibleCounts.put(group, count);
						} else {
							int reward = (id & 0x3e00000) >> 21;
							LevelState.INSTANCE.blockerCounts.put(reward, count);
						}
					}
				}
			}
			break;
		}

		// Extra config parsing
		LevelState.INSTANCE.boardEnabled = data[282] != 0;
		LevelState.INSTANCE.gemKinds = data[283];
		byte[] seedBuf = new byte[4];
		for (int i = 0; i < 4; i++) seedBuf[i] = data[284 + i];
		LevelState.INSTANCE.oneStarScore = BoosterUtil.readInt(seedBuf);

		byte[] bonusBuf = new byte[4];
		for (int i = 0; i < 4; i++) bonusBuf[i] = data[288 + i];
		LevelState.INSTANCE.twoStarScore = BoosterUtil.readInt(bonusBuf);


		byte[] extraBuf = new byte[4];
		for (int i = 0; i < 4; i++) extraBuf[i] = data[292 + i];
		LevelState.INSTANCE.threeStarScore = BoosterUtil.readInt(extraBuf);

		// Read but not used
		byte byte296 = data[296];

		// ===== MARKERS SECTION =====
		int markerOffset = 334;

		// The marker table is optional and is read only when the array extends past index 334,
		// whose byte holds the count. A count of 0, or a negative signed byte, reads nothing.
		if (data.length > markerOffset) {
			byte markerCount = data[markerOffset];
			if (markerCount > 0) {
				byte[] markerBuf = new byte[4];
				for (int i = 0; i < markerCount; i++) {
					// Marker i's 4-byte pointer sits at 335 + 4i. Its value is relative to 334, so
					// a pointer of 40 makes parseCommand start at index 374.
					int pos = markerOffset + 1 + (i * 4);
					markerBuf[0] = data[pos + 0];
					markerBuf[1] = data[pos + 1];
					markerBuf[2] = data[pos + 2];
					markerBuf[3] = data[pos + 3];
					int markerVal = BoosterUtil.readInt(markerBuf);
					DataMarker marker = BoardEffects.parseCommand(data, markerOffset + markerVal);
					// parseCommand can return null, and those markers are skipped, so pieces can
					// end up with fewer entries than markerCount.
					if (marker != null) {
						LevelState.INSTANCE.pieces.add(marker);
					}
				}
			}
		}
	}
}
