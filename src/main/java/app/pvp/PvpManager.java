/*
 * Runs a race between the player and the rivals. rivals holds the opponents by index, with index 0
 * being the one getPlayerRank ranks, and order keeps those indices sorted by score so that its
 * last slot holds the leader. update advances the rivals only while connected and otherwise banks
 * idle time; every six seconds it sends a connection check, whose ConnectionCallback flips
 * connected and replays the banked time. RivalsFetcher requests rival data and LevelsCallback
 * fills levels, while the entry-fee methods are plain lookups by medal.
 */
package app.pvp;

import app.bonus.chest.TutorialGameScreen;
import app.chest.save.MatchGame;
import app.game.booster.BoosterUtil;
import app.game.play.level.LevelState;
import app.network2.JsonBuilder;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;

public class PvpManager {

    public Rival[] rivals;
    /**
     * Rival indices in ascending score order; updateRivals keeps the list sorted.
     */
    public Array<Integer> order;

    public Array<LevelData> levels = new Array<>();

    public int playerScore;
    public boolean connected;
    public int pendingCount;

    public float connectTimer = 0;
    public float idleTime = 0;

    public static PvpManager instance;

    public static synchronized PvpManager getInstance() {
        if (instance == null) {
            instance = new PvpManager();
        }
        return instance;
    }

    public PvpManager() {
    }

    /**
     * Returns null for an index past the end of the array.
     */
    public Rival getRival(int index) {
        if (index < rivals.length) {
            return rivals[index];
        } else {
            return null;
        }
    }

    /**
     * Ranks count from the end of order: with four entries, the index in the last slot is rank 1
     * and the index in the first slot is rank 4. An index that is not in order gets 0.
     */
    public int getRankOf(int index) {
        int rank = 0;
        for (; rank < order.size; rank++) {
            if (order.get(rank) == index) {
                break;
            }
        }

        return order.size - rank;
    }

    public final int getTutorialLevelsCount() {
        Preferences prefs = MatchGame.getPrefs();
        return prefs.getInteger("PVPManager_TUTORIAL_LEVELS_COUNTER", 0);
    }

    public int getPlayerRank() {
        return getRankOf(0);
    }

    /**
     * The index in the last slot, which holds rank 1.
     */
    public int getLastOrder() {
        return order.get(order.size - 1);
    }

    /**
     * True only when each rival from index 1 onward has exactly playerScore and index 0 is in the
     * first slot of order, so its rank equals order.size.
     */
    public boolean isRankingComplete() {
        boolean result = true;
        int i = 1;

        for (; i < rivals.length; i++) {
            if (result && rivals[i].getScore() == playerScore) {
                result = true;
            } else {
                result = false;
            }
        }

        return result && getPlayerRank() == order.size;
    }

    public void update(float delta) {
        if (connected) {
            updateRivals(delta);
        } else {
            idleTime += delta;
        }

        // The timer runs whether or not the manager is connected, so checks continue while
        // offline.
        connectTimer += delta;

        if (connectTimer > 6) {
            Net.HttpRequest request = new Net.HttpRequest("GET");
            String url = "https://server.example/rush/pvp/connection";
            request.setUrl(url);
            request.setTimeOut(3000);

            Net net = com.badlogic.gdx.Gdx.net;
            ConnectionCallback callback = new ConnectionCallback(this);
            net.sendHttpRequest(request, callback);
            connectTimer = 0;
        }
    }

    public final void updateRivals(float delta) {
        for (int i = 0; i < rivals.length; i++) {
            // A rival that was below the player and reaches exactly playerScore this frame gets
            // the current elapsed time as its progress, which is used below to settle ties.
            boolean wasFaster = rivals[i].getScore() >= playerScore;
            rivals[i].update(delta);

            if (!wasFaster && rivals[i].getScore() == playerScore) {
                rivals[i].setProgress(TutorialGameScreen.getInstance().elapsedTime);
            }
        }

        // Bubble sort with order.size passes.
        for (int i = 0; i < order.size; i++) {
            // Compares each adjacent pair of slots; after order.size outer passes, the list is in
            // ascending score order.
            for (int j = 0; j < order.size - 1; j++) {
                int r2 = order.get(j + 1);
                int r1 = order.get(j);

                // rival1 is the rival in slot j + 1 and rival2 the rival in slot j.
                Rival rival1 = getRival(r2);
                Rival rival2 = getRival(r1);

                // A rival in the last slot that has reached playerScore keeps the lead and is
                // never swapped down.
                if (j + 1 == order.size - 1 && rival1.getScore() >= playerScore) {
                    continue;
                }

                // For tied scores at or above playerScore below the last slot, a swap happens only
                // when index 0 is in slot j, the whole-number progress values match and the raw
                // values differ by at most 0.5.
                if (j + 1 < order.size - 1 && rival1.getScore() == rival2.getScore() && rival1.getScore() >= playerScore) {
                    int p1 = (int) rival1.getProgress();
                    int p2 = (int) rival2.getProgress();

                    if (p1 == p2 && r1 == 0) {
                        if (Math.abs(rival1.getProgress() - rival2.getProgress()) > .5f) {
                            continue;
                        }
                        order.set(j, r2);
                        order.set(j + 1, r1);
                    }
                } else if (getRival(r2).getScore() < getRival(r1).getScore()) {
                    order.set(j, r2);
                    order.set(j + 1, r1);
                }
            }
        }

    }

    /**
     * The fee doubles from 250 at medal 0 to 4000 at medal 4; any other medal, including a
     * negative one, costs 8000.
     */
    public int getEntryFee(int medal) {
        switch (medal) {
            case 0:
                return 250;
            case 1:
                return 500;
            case 2:
                return 1000;
            case 3:
                return 2000;
            case 4:
                return 4000;
            default:
                return 8000;
        }
    }

    /**
     * Two racers start at 100 and one racer at 500, each doubling per medal up to medal 4, with
     * one more doubling for any other medal; medal 3 with two racers costs 800. Any other racer
     * count is free.
     */
    public int getEntryFeeForMode(int medal, int numberOfRacers) {
        switch (numberOfRacers) {
            case 2:
                switch (medal) {
                    case 0:
                        return 100;
                    case 1:
                        return 200;
                    case 2:
                        return 400;
                    case 3:
                        return 800;
                    case 4:
                        return 1600;
                    default:
                        return 3200;
                }
            case 1:
                switch (medal) {
                    case 0:
                        return 500;
                    case 1:
                        return 1000;
                    case 2:
                        return 2000;
                    case 3:
                        return 4000;
                    case 4:
                        return 8000;
                    default:
                        return 16000;
                }
            default:
                return 0;
        }
    }

    /**
     * Builds and sends the rivals request as soon as it is constructed; loadState stays 0 until
     * LevelsCallback sets it.
     */
    public static class RivalsFetcher {
        public int loadState = 0;

        public RivalsFetcher() {
            int currentLevel = MatchGame.getSession().getCumulativeLevel();
            PvpManager manager = PvpManager.getInstance();

            Preferences prefs = MatchGame.getPrefs();
            boolean isLevelPlayed = MatchGame.getSession().getCumulativeLevel() != prefs.getInteger("CURRENT_LEVEL_PLAYED", 0);

            // True on the first fetch for a new cumulative level; later fetches for the same level
            // reuse the counts already stored.
            if (isLevelPlayed) {
                boolean isFirstLevelPallet = LevelState.INSTANCE.tutorialEnabled;

                // Tutorial levels increase a persistent counter that feeds the difficulty-row
                // lookup below.
                if (isFirstLevelPallet) {
                    Preferences prefs1 = MatchGame.getPrefs();
                    int tutorialLevelsCount = manager.getTutorialLevelsCount() + 1;
                    prefs1.putInteger("PVPManager_TUTORIAL_LEVELS_COUNTER", tutorialLevelsCount);
                    prefs1.flush();
                }

                PvpLevelStats stats = BoosterUtil.getDifficultyRow(MatchGame.getSession().getCumulativeLevel(), manager.getTutorialLevelsCount());

                prefs.putInteger("NUM_OF_TIMES_WITH_UNBEATABLE", (int) stats.unbeatableCount);
                prefs.putInteger("NUM_OF_TIMES_WITH_ULTRA_FAST", (int) stats.ultraFastCount);
                prefs.putInteger("CURRENT_LEVEL_PLAYED", MatchGame.getSession().getCumulativeLevel());
                prefs.flush();
            }

            PvpLevelStats stats = BoosterUtil.getDifficultyRow(MatchGame.getSession().getCumulativeLevel(), manager.getTutorialLevelsCount());

            int numOfTimesUnbeatables = MatchGame.getPrefs().getInteger("NUM_OF_TIMES_WITH_UNBEATABLE", 0);
            int numOfUltraFast = MatchGame.getPrefs().getInteger("NUM_OF_TIMES_WITH_ULTRA_FAST", 0);
            // A stored count above zero sends 0 for that rival type; only a count of zero sends
            // the row's default.
            short unbeatablePlayersCount = numOfTimesUnbeatables > 0 ? (short) 0 : stats.defaultUnbeatable;
            short ultraFastPlayersCount = numOfUltraFast > 0 ? (short) 0 : stats.defaultUltraFast;
            final Integer[] datas = {(int) unbeatablePlayersCount, (int) ultraFastPlayersCount};

            Net.HttpRequest request = new Net.HttpRequest("POST");
            request.setUrl("https://server.example/rush/pvp/rivals");
            request.setHeader("Content-Type", "application/json");

            JsonBuilder builder = new JsonBuilder();
            builder.writeValue("level", currentLevel);
            // The body carries the level and a two-number players array, with the unbeatable count
            // first and the ultra-fast count second.
            builder.writeArray("players", datas);

            String requestContent = builder.finish();
            request.setContent(requestContent);
            request.setTimeOut(20000);
            Net net = com.badlogic.gdx.Gdx.net;
            LevelsCallback callback = new LevelsCallback(this);
            net.sendHttpRequest(request, callback);
        }
    }
}
