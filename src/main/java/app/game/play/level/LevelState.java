/*
 * Holds the state of the level in play in one shared instance and loads it from level files.
 * loadLevel builds a path from the session's maps folder, the world name and the level number
 * within the world, then hands the bytes to LevelLoader. If that read fails, it falls back to the
 * bundled maps folder, and it then reads tutorial moves from a JSON file beside the level. Static
 * helpers read and write the tile flags grid by cell and filter the piece list by type into
 * collectibles and blockers. The count maps and piece list are exposed through read-only views
 * built once over the same collections.
 */
package app.game.play.level;

import app.chest.save.MatchGame;

import com.badlogic.gdx.files.FileHandle;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;

import app.chest.save.GameSettings;
import app.data.primitives.DataMarker;
import app.data.primitives.ShortData;
import app.data.primitives.ShortListData;
import app.game.GameConstants;
import app.game.MatchThreeGame;
import app.network2.Pair;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;

import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.SerializationException;
import com.zentafen.three.game.engine.gameplay.load.WorldInfo;
import com.zentafen.three.game.engine.tutorial.TutorialMoveDef;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LevelState {

    /**
     * Per-cell flags are indexed column then cell and sized columnCount by cellCount; bit 31 set
     * makes isPassable report false.
     */
    public int[][] tileFlags;
    public Pair<Integer, Integer>[][] tileCells;
    public int currentLevel;
    public LinkedList<DataMarker> pieces;
    public LinkedHashMap<Integer, Integer> collectibleCounts;
    public LinkedHashMap<Integer, Integer> blockerCounts;
    public LinkedHashMap<Integer, Integer> goalCounts;
    public LinkedHashMap<Integer, Integer> scoreCounts;
    public HashMap<String, TutorialMoveDef> tutorialMoves;
    public boolean tutorialEnabled;
    public boolean tutorialUnlocked;
    public int maxLevel;
    public int moveCount;
    public int oneStarScore;
    public int twoStarScore;
    // Score to reach on a score-goal level.
    public int targetScore;
    public int threeStarScore;
    // Set while a loaded level is in play; cleared once it is completed.
    public boolean active;
    // The level kind from the level file (1-8): goal and limit kind in one unboxed value.
    public int levelType;
    // Number of gem colours in play.
    public int gemKinds;
    public boolean boardEnabled;
    public static int exitCount;
    public int levelNumber;
    public int worldIndex;
    /**
     * Read-only views wrap the collections above and reflect later changes made to them.
     */
    public Map<Integer, Integer> collectibleCountsView;
    public Map<Integer, Integer> blockerCountsView;
    public Map<Integer, Integer> goalCountsView;
    public Map<Integer, Integer> scoreCountsView;
    public List<DataMarker> piecesView;
    public static LevelState INSTANCE = new LevelState();

    public LevelState() {
        tileFlags = new int[GameConstants.columnCount][GameConstants.cellCount];
        tileCells = new Pair[GameConstants.columnCount][GameConstants.cellCount];
        pieces = new LinkedList<DataMarker>();
        collectibleCounts = new LinkedHashMap<Integer, Integer>();
        blockerCounts = new LinkedHashMap<Integer, Integer>();
        goalCounts = new LinkedHashMap<Integer, Integer>();
        scoreCounts = new LinkedHashMap<Integer, Integer>();
        tutorialMoves = new HashMap<String, TutorialMoveDef>();
        collectibleCountsView = Collections.unmodifiableMap(this.collectibleCounts);
        blockerCountsView = Collections.unmodifiableMap(this.blockerCounts);
        goalCountsView = Collections.unmodifiableMap(this.goalCounts);
        scoreCountsView = Collections.unmodifiableMap(this.scoreCounts);
        piecesView = Collections.unmodifiableList(this.pieces);
    }

    /**
     * Indices are column then cell; values outside the grid throw ArrayIndexOutOfBoundsException.
     */
    public static int getFlags(int i, int j) {
        return INSTANCE.tileFlags[i][j];
    }

    /**
     * Collects the pieces that are ShortData, in list order; returns null rather than an empty
     * list when there are none.
     */
    public static List<ShortData> getCollectibles() {
        List<DataMarker> pieces = INSTANCE.piecesView;
        List<ShortData> collectibles = null;
        for (int i = 0; i < pieces.size(); i++) {
            DataMarker piece = pieces.get(i);
            if (piece instanceof ShortData) {
                if (collectibles == null) {
                    collectibles = new LinkedList<ShortData>();
                }
                collectibles.add((ShortData) piece);
            }
        }
        return collectibles;
    }

    /**
     * Applies the same filtering to ShortListData pieces and also returns null when none match.
     */
    public static List<ShortListData> getBlockers() {
        List<DataMarker> pieces = INSTANCE.piecesView;
        List<ShortListData> blockers = null;
        for (int i = 0; i < pieces.size(); i++) {
            DataMarker piece = pieces.get(i);
            if (piece instanceof ShortListData) {
                if (blockers == null) {
                    blockers = new LinkedList<ShortListData>();
                }
                blockers.add((ShortListData) piece);
            }
        }
        return blockers;
    }

    public static void loadLevel(int level, boolean force) {
        // Files are read only for a new level or when forced; the active flag is set either way.
        if (level != INSTANCE.currentLevel || force) {
            WorldInfo world = MatchGame.getSession().getWorldForLevel(level);
            int levelNumber = MatchGame.getSession().toWorldLevel(level);
            String worldName = world.name;
            INSTANCE.levelNumber = levelNumber;
            String mapsFolder = MatchThreeGame.getCurrentSession().getPathPrefix();

            new Exception("maps: " + mapsFolder).printStackTrace();

            // For example, level 5 of a world reads <folder>/<world>/5.lvl and 5.tutorial.
            String mapFile = mapsFolder + "/" + worldName + "/" + levelNumber + ".lvl";
            String tutorialFile = mapsFolder + "/" + worldName + "/" + levelNumber + ".tutorial";

            try {
                // A missing file makes readBytes throw GdxRuntimeException, which switches to the
                // bundled maps folder; a failure there propagates.
                LevelLoader.loadLevel(Gdx.files.internal(mapFile).readBytes(), worldName, levelNumber);
            } catch (GdxRuntimeException e) {
                // fall back to the bundled maps folder
                String fallbackFile = "maps/" + worldName + "/" + levelNumber + ".lvl";
                LevelLoader.loadLevel(Gdx.files.internal(fallbackFile).readBytes(), worldName, levelNumber);
            }

            // Both branches empty the moves map first, so moves from an earlier level never
            // survive a reload.
            if (INSTANCE.tutorialEnabled) {
                Map scores = LevelLoader.worldLevelScores;

                INSTANCE.tutorialMoves.clear();
                // Any read or parse failure is swallowed, leaving the map empty for a level
                // without a tutorial file.
                try {
                    Json json = new Json();
                    FileHandle tutorialHandle = Gdx.files.internal(tutorialFile);
                    Object moves;
                    try {
                        // The JSON is read as a map from string keys to TutorialMoveDef values.
                        moves = json.readValue(HashMap.class, TutorialMoveDef.class, new JsonReader().parse(tutorialHandle));
                    } catch (Exception e) {
                        throw new SerializationException("Error reading file: " + tutorialHandle, e);
                    }
                    INSTANCE.tutorialMoves = (HashMap) moves;
                } catch (Exception ignore) {
                }
            } else {
                INSTANCE.tutorialMoves.clear();
            }

            // Tutorials unlock once getCumulativeLevel reaches 7.
            INSTANCE.tutorialUnlocked = MatchGame.getSession().getCumulativeLevel() >= 7;
            INSTANCE.currentLevel = level;
        }
        INSTANCE.active = true;
    }

    /**
     * Only clears active; the loaded data stays, so a later loadLevel for the same level skips
     * reading files.
     */
    public static void onLevelCompleted() {
        INSTANCE.active = false;
    }

    public static void setTile(int x, int y, int mode) {
        INSTANCE.tileFlags[x][y] = mode;
    }

    public static boolean isPassable(int x, int y) {
        // Only bit 31 survives the mask, and the signed shift keeps it nonzero, so a cell is
        // passable exactly when that bit is clear; flags 0x80000001 give 0xFFFFE000 and are
        // impassable.
        return ((INSTANCE.tileFlags[x][y] & 0x80000000) >> 18) == 0;
    }
}
