package app.game.play.level;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFileHandle;

import app.chest.save.GameSettings;
import app.data.primitives.DataMarker;
import app.data.primitives.ShortData;
import app.data.primitives.ShortListData;
import app.game.GameConstants;
import app.game.MatchThreeGame;
import app.network2.Pair;
import com.badlogic.gdx.backends.android.AndroidFiles;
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

/**
 * Shared state of the loaded level. It is accessed through INSTANCE by the static helpers.
 */
public class LevelState {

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
    public int scoreTarget;
    public int starCount;
    public int goalCount;
    public boolean loaded;
    public int levelNumber;
    public int worldIndex;
    public Map<Integer, Integer> collectibleCountsView;
    public Map<Integer, Integer> blockerCountsView;
    public Map<Integer, Integer> goalCountsView;
    public Map<Integer, Integer> scoreCountsView;
    public List<DataMarker> piecesView;
    public static LevelState INSTANCE = new LevelState();

    public LevelState() {
        // Indexed as [column][cell].
        tileFlags = new int[GameConstants.columnCount][GameConstants.cellCount];
        tileCells = new Pair[GameConstants.columnCount][GameConstants.cellCount];
        pieces = new LinkedList<DataMarker>();
        collectibleCounts = new LinkedHashMap<Integer, Integer>();
        blockerCounts = new LinkedHashMap<Integer, Integer>();
        goalCounts = new LinkedHashMap<Integer, Integer>();
        scoreCounts = new LinkedHashMap<Integer, Integer>();
        tutorialMoves = new HashMap<String, TutorialMoveDef>();
        // Read-only views over the live collections. They reflect later changes but reject writes.
        collectibleCountsView = Collections.unmodifiableMap(this.collectibleCounts);
        blockerCountsView = Collections.unmodifiableMap(this.blockerCounts);
        goalCountsView = Collections.unmodifiableMap(this.goalCounts);
        scoreCountsView = Collections.unmodifiableMap(this.scoreCounts);
        piecesView = Collections.unmodifiableList(this.pieces);
    }

    public static int getFlags(int i, int j) {
        return INSTANCE.tileFlags[i][j];
    }

    /**
     * Returns null, not an empty list, when there are no ShortData pieces. Callers must check for
     * null. Piece order is kept.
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
     * Returns null when there are no ShortListData pieces. Piece order is kept.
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

    /**
     * Does nothing when the level is already current, unless force is set.
     */
    public static void loadLevel(int level, boolean force) {
        if (level != INSTANCE.currentLevel || force) {
            WorldInfo world = GameSettings.instance.getWorldInfo(level);
            int levelNumber = GameSettings.instance.getLevelNumber(level);
            String worldName = world.name;
            String mapsFolder = MatchThreeGame.getCurrentSession().getMapFolder();

            new Exception("maps: " + mapsFolder).printStackTrace();

            // For example, "<folder>/<world>/12.lvl", with a matching ".tutorial" file beside it.
            String mapFile = mapsFolder + "/" + worldName + "/" + levelNumber + ".lvl";
            String tutorialFile = mapsFolder + "/" + worldName + "/" + levelNumber + ".tutorial";

            try {
                LevelLoader.loadLevel(((AndroidFiles) Gdx.files).b(mapFile).m(), worldName, levelNumber);
            } catch (GdxRuntimeException e) {
                // fall back to the bundled maps folder
                String fallbackFile = "maps/" + worldName + "/" + levelNumber + ".lvl";
                // A failure here is not caught and propagates to the caller.
                LevelLoader.loadLevel(((AndroidFiles) Gdx.files).b(fallbackFile).m(), worldName, levelNumber);
            }

            if (INSTANCE.tutorialEnabled) {
                Map scores = LevelLoader.worldLevelScores;

                // Cleared before parsing, so a failed parse leaves an empty map. All tutorial
                // errors are swallowed.
                INSTANCE.tutorialMoves.clear();
                try {
                    Json json = new Json();
                    AndroidFiles files = (AndroidFiles) Gdx.files;
                    AndroidFileHandle tutorialHandle = new AndroidFileHandle(files.c_4, tutorialFile, Files.FileType.Internal);
                    Object moves;
                    try {
                        moves = json.k(HashMap.class, TutorialMoveDef.class, new JsonReader().a(tutorialHandle));
                    } catch (Exception e) {
                        throw new SerializationException("Error reading file: " + tutorialHandle, e);
                    }
                    INSTANCE.tutorialMoves = (HashMap) moves;
                } catch (Exception ignore) {
                }
            } else {
                INSTANCE.tutorialMoves.clear();
            }

            INSTANCE.tutorialUnlocked = GameSettings.instance.getProgress() >= 7;
            // Set last, so if the load throws, the next call retries the same level.
            INSTANCE.currentLevel = level;
        }
    }

    public static void setTile(int x, int y, int mode) {
        INSTANCE.tileFlags[x][y] = mode;
    }

    public static boolean isPassable(int x, int y) {
        // The result is zero exactly when bit 31 is clear. The signed shift never turns a set bit
        // into zero.
        return ((INSTANCE.tileFlags[x][y] & 0x80000000) >> 18) == 0;
    }
}
