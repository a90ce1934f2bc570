/*
 * Gathers static helpers for the match-three booster layer. It holds lookup tables that turn
 * booster ids and numeric cell, prop and affected types into asset names, keys or signed values,
 * with null or 0 for anything unlisted. Two methods queue scene2d action sequences that fly a gem
 * from the board to its HUD goal icon. Several caches live in static fields and are built on first
 * use or by an init method, with paired clear methods: difficulty rows read from a CSV, purchase
 * offers whose values preferences can override, particle pools, and three target state objects.
 * The rest places and slides in the friends results panel, and two helpers read integers from raw
 * bytes.
 */
package app.game.booster;

import app.game2.GameServices;

import com.badlogic.gdx.files.FileHandle;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AfterAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelegateAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.offers.PurchaseRecord;
import app.pvp.PvpLevelStats;
import app.game.MatchThreeGame;
import app.game.board.effect.BoardEffects;
import app.game.board.effect.Gem;
import app.game.board.effect.GemTextures;
import app.game.play.session.GameState;
import app.board.GameBoard;
import app.board.PlayScreen;
import game.ui.effects.EffectSpawner;
import app.atlas.screen.ChestButtonSkeletonA;
import app.atlas.screen.ChestButtonSkeletonB;
import app.atlas.screen.PvpOrMetaButtonsAtlas;
import app.bonus.chest.TutorialScreen;
import app.experiment.ExperimentHandler;
import app.game2.ScreenScale;
import app.network2.Pair;
import app.ui.action.ActionGroup;
import app.ui.hud.widgets.BoosterBar;
import app.ui.hud.widgets.GoalItem;
import app.ui.menus.friends.FriendsResultsPanel;
import app.ui.pvp.layout.BottomLayoutPanel;
import app.ui.pvp.layout.LayoutPanel;
import app.ui.pvp.layout.PvpLayoutPanel;
import com.badlogic.gdx.backends.android.AndroidFileHandle;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;

import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * Every field is static, so all callers share one copy. Each init method fills its cache only
 * while a null check or flag says it is empty.
 */
public class BoosterUtil {
    /**
     * disposeTargetPanels finishes both panels and then nulls them together with targetCache.
     */
    public static PvpLayoutPanel targetPanelA;
    public static BottomLayoutPanel targetPanelB;
    public static LayoutPanel targetCache;

    /**
     * clearDifficultyFlow empties these three pools and drops them, but only while
     * difficultyLoaded is true.
     */
    public static ParticleEffectPool hyperSprite;
    public static ParticleEffectPool lightningSprite;
    public static ParticleEffectPool shuffleSprite;
    /**
     * Holds the rows parsed from DifficultyFlow.csv on the first getDifficultyRow call. It stays
     * null until a full parse succeeds.
     */
    public static Array<PvpLevelStats> difficultyRows;
    public static boolean difficultyLoaded;

    /**
     * initTargetState builds these three together and clearTargetState drops them together.
     * targetStateReady guards both, so a repeated call does nothing.
     */
    public static ChestButtonSkeletonA targetState;
    public static ChestButtonSkeletonB targetStateM;
    public static PvpOrMetaButtonsAtlas targetStateD;
    public static boolean targetStateReady;

    /**
     * initPackageOffers fills this map lazily. Each entry is stored under the same string as its
     * record's key.
     */
    public static Map<String, PurchaseRecord> packageOffers;

    /**
     * MathUtils.random(1) returns 0 or 1 inclusive, so the lightning case yields 2 or 3 with equal
     * odds. Ids not listed give 0, and a null name throws NullPointerException, as any switch on a
     * String does.
     */
    public static int getBoosterCount(String boosterName) {
        switch (boosterName) {
            case "HYPER_ID":
                return 4;
            case "LIGHTENING_ID":
                int randomValue = MathUtils.random(1);
                return randomValue == 1 ? 2 : 3;
            case "DYNAMITE_ID":
                return 9;
            default:
                return 0;
        }
    }

    /**
     * Finds the HUD goal bar under the child name TARGETS in the tutorial screen's upper panel. It
     * then returns the goal actor stored there under the gem's color.
     */
    public static Actor getTargetActor(Gem gem) {
        ActionGroup stage = TutorialScreen.current.getTutorialData().getUpperPanel();
        BoosterBar boosterBar = (BoosterBar) stage.children.get("TARGETS");
        int color = gem.color;
        return (GoalItem) boosterBar.gemActors.get(color);
    }

    /**
     * Divides the goal item's size by a board cell's size. For example, a size of 40 with a cell
     * size of 80 gives 0.5, the scale at which the gem matches the icon.
     */
    public static float getTargetScale(Gem gem) {
        ActionGroup stage = TutorialScreen.current.getTutorialData().getUpperPanel();
        BoosterBar boosterBar = (BoosterBar) stage.children.get("TARGETS");
        return boosterBar.getBooster(gem.gemType).size / ChestConstants.cellSize;
    }

    /**
     * Runs only for a special gem while no board overlay is visible; other gems are left as they
     * are.
     */
    public static void playBoosterEffect(final Gem gem) {
        if (BoardEffects.isSpecialGem(gem) && !GameBoard.getInstance().isOverlayVisible()) {
            // The gem's hold is released and taken again before the flight. The last queued step
            // releases it once more after the flight ends.
            gem.releaseRef();
            gem.retain();

            ActionGroup stage = TutorialScreen.current.getTutorialData().getUpperPanel();
            BoosterBar boosterBar = (BoosterBar) stage.children.get("TARGETS");
            GoalItem goalItem = boosterBar.getBooster(gem.gemType);
            Actor targetImage = goalItem.icon;

            // Target position of the goal icon's center in the board's coordinates
            float startX = -PlayScreen.instance.getX();
            // Each step adds one ancestor's offset (stage, bar, goal item) and subtracts the play
            // screen and board origins. The result is the goal item's origin in the board's space,
            // which is where moveTo coordinates apply.
            startX = stage.getX() + startX - GameBoard.getInstance().getX();
            startX = boosterBar.getX() + startX;
            startX = goalItem.getX() + startX;
            // getX(1) is the icon's center under alignment 1. Subtracting half the gem's width
            // puts the gem's center on it, nudged 2 units right here and 1 unit down for Y.
            float offsetX = targetImage.getX(1) + startX - gem.getWidth() / 2.0f + 2.0f;

            float startY = -PlayScreen.instance.getY();
            startY = stage.getY() + startY - GameBoard.getInstance().getY();
            startY = boosterBar.getY() + startY;
            startY = goalItem.getY() + startY;
            float offsetY = targetImage.getY(1) + startY - gem.getHeight() / 2.0f - 1.0f;

            // This end scale shrinks the gem from cell size to goal size. It is the same value
            // getTargetScale returns.
            float scale = goalItem.size / ChestConstants.cellSize;
            float popDuration = 0.3f;
            float scaleDuration = 0.3f;

            // The pop to 1.2 takes 0.15 s. Beside the 0.8 s move, the scale track runs 0.3 s up to
            // 2.0, waits 0.3 s, then takes 0.3 s down to the goal scale. The parallel block
            // therefore lasts 0.9 s, and the gem reaches goal size 0.1 s after it lands, before
            // the hide and release steps.
            gem.addAction(Actions.sequence(
                Actions.run(() -> gem.addToStage()),
                Actions.scaleTo(1.2f, 1.2f, 0.15f, Interpolation.pow3Out),
                Actions.run(new ClearIfLinkedThirdTask(gem)),
                Actions.parallel(
                    Actions.moveTo(offsetX, offsetY, 0.8f, Interpolation.pow3),
                    Actions.sequence(
                        Actions.scaleTo(2.0f, 2.0f, popDuration, Interpolation.pow3),
                        Actions.delay(popDuration, Actions.scaleTo(scale, scale, scaleDuration, Interpolation.pow3))
                    )
                ),
                Actions.run(new HidePopupThirdTask(gem)),
                Actions.run(() -> gem.releaseRef())
            ));
        }
    }

    /**
     * Acts only when the state holder reads 3 and EffectSpawner allows the spawn. The flight path
     * itself comes from one of two callables.
     */
    public static void playMultiTargetEffect(List<? extends Actor> targets, final Gem gem) {
        if (MatchThreeGame.stateHolder.state == 3 && EffectSpawner.canSpawn(gem)) {
            // As in EffectSpawner.updateOrAct: the gem leaves the board now, and the hold taken here
            // is given back by the last step below.
            gem.markRemoved();
            gem.retain();

            // The end scale is fadeRate times the goal group's horizontal scale, so a group scaled
            // to 0.5 halves the end size.
            float startY = ChestConstants.fadeRate;
            Group targetGroup = getTargetActor(gem).getParent();
            float scaleX = targetGroup.getScaleX();
            startY = scaleX * startY;

            // Both tasks are built but only one is called: the multi-target one when targets is
            // non-null, the single-gem one otherwise.
            MaxHandScoreCallable targetsTask = new MaxHandScoreCallable(targets, gem);
            CreateHandActionCallable singleTask = new CreateHandActionCallable(gem);
            Action direction = null;
            // Any exception from call is caught here, and direction then stays null.
            try {
                direction = (Action) (targets != null ? targetsTask.call() : singleTask.call());
            } catch (Exception e) {
            }

            // Uses the same pop as playBoosterEffect, then runs the computed flight, a 0.1 s scale
            // to the end size, the default-show task, the hide task and the release, in that
            // order.
            gem.addAction(Actions.sequence(
                Actions.run(() -> gem.addToStage()),
                Actions.scaleTo(1.2f, 1.2f, 0.15f, Interpolation.pow3Out),
                Actions.run(new ClearIfLinkedAltTask(gem)),
                direction,
                Actions.scaleTo(startY, startY, 0.1f),
                Actions.run(ShowDefaultTask.INSTANCE),
                Actions.run(new HidePopupAltTask(gem)),
                Actions.run(() -> gem.releaseRef())
            ));
        }
    }

    /**
     * Builds the offer table first if needed. An unknown or null key returns null, as HashMap.get
     * does.
     */
    public static PurchaseRecord getPackageOffer(String packageKey) {
        initPackageOffers();
        return packageOffers.get(packageKey);
    }

    /**
     * Loads DifficultyFlow.csv once, then maps a level to a row by cycling through the rows for
     * levels beyond levelCount.
     */
    public static PvpLevelStats getDifficultyRow(int currentLevel, int levelCount) {
        int index;
        if (difficultyRows == null) {
            String csvPath = "DifficultyFlow.csv";
            FileHandle file = Gdx.files.internal(csvPath);
            Array<PvpLevelStats> rows = new Array<PvpLevelStats>();

            InputStream inputStream = file.read();
            // Try-with-resources closes the Scanner, which also closes the input stream. Only
            // NumberFormatException is caught, and in that case difficultyRows stays null because
            // it is assigned after the loop.
            try (Scanner scanner = new Scanner(inputStream, "UTF-8")) {
                // skip the header row
                scanner.nextLine();
                while (scanner.hasNextLine()) {
                    String line = scanner.nextLine();
                    // This is a plain comma split with no quote handling. Only the first five
                    // columns are read, and any extra columns are ignored.
                    String[] values = line.split(",");
                    PvpLevelStats stats = new PvpLevelStats();
                    // the level column is only validated
                    Integer.valueOf(values[0]);
                    // Columns 1 to 4 fill the four counts in order. Short.valueOf accepts only
                    // -32768 to 32767.
                    stats.unbeatableCount = Short.valueOf(values[1]);
                    stats.ultraFastCount = Short.valueOf(values[2]);
                    stats.defaultUnbeatable = Short.valueOf(values[3]);
                    stats.defaultUltraFast = Short.valueOf(values[4]);
                    rows.add(stats);
                }
                difficultyRows = rows;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Example: currentLevel 12, levelCount 10 and 5 rows give (12 - 10 - 1) % 5 = 1. Level 16
        // gives 5 % 5 = 0, so the rows repeat every size levels.
        index = (currentLevel - levelCount - 1) % difficultyRows.size;
        // Without this case, currentLevel equal to levelCount would give -1 % size = -1, which is
        // not a valid index.
        if (currentLevel == levelCount) {
            index = 0;
        }
        return (PvpLevelStats) difficultyRows.get(index);
    }

    /**
     * Does nothing while targetStateReady is true. After clearTargetState resets the flag, the
     * next call builds fresh objects.
     */
    public static void initTargetState() {
        if (!targetStateReady) {
            targetState = new ChestButtonSkeletonA();
            targetStateM = new ChestButtonSkeletonB();
            targetStateD = new PvpOrMetaButtonsAtlas();
            targetStateReady = true;
        }
    }

    /**
     * Builds twenty offers once. Each record's version is read from the coins.package.prefs
     * preferences under the record's own key, falling back to the default written beside it. The
     * two free-coin offers skip preferences and keep version 0.
     */
    public static void initPackageOffers() {
        if (packageOffers == null) {
            packageOffers = new HashMap<>();
            String prefsName = "coins.package.prefs";
            Preferences preferences = Gdx.app.getPreferences(prefsName);
            Preferences prefs = preferences;
            // Each record holds a key, two text ids and a list of (booster id, count) entries.
            // Each of the seven single-booster packs gives 3 of its booster.
            PurchaseRecord rocketRecord = new PurchaseRecord();
            rocketRecord.key = "package.rocket";
            rocketRecord.value = "wooden_popup_rocket_title";
            rocketRecord.label = "wooden_popup_rocket_desc";
            rocketRecord.version = prefs.getInteger("package.rocket", 400);
            rocketRecord.entries = new LinkedList<>();
            Pair<String, Integer> rocketPair = new Pair<>("ROCKET_ID", 3);
            rocketRecord.entries.add(rocketPair);
            PurchaseRecord arrowRecord = new PurchaseRecord();
            arrowRecord.key = "package.arrow";
            arrowRecord.value = "wooden_popup_arrow_title";
            arrowRecord.label = "wooden_popup_arrow_desc";
            arrowRecord.version = prefs.getInteger("package.arrow", 400);
            arrowRecord.entries = new LinkedList<>();
            Pair<String, Integer> arrowPair = new Pair<>("ARROW_ID", 3);
            arrowRecord.entries.add(arrowPair);
            PurchaseRecord hammerRecord = new PurchaseRecord();
            hammerRecord.key = "package.hammer";
            hammerRecord.value = "wooden_popup_hammer_title";
            hammerRecord.label = "wooden_popup_hammer_desc";
            hammerRecord.version = prefs.getInteger("package.hammer", 200);
            hammerRecord.entries = new LinkedList<>();
            Pair<String, Integer> hammerPair = new Pair<>("HAMMER_ID", 3);
            hammerRecord.entries.add(hammerPair);
            PurchaseRecord shuffleRecord = new PurchaseRecord();
            shuffleRecord.key = "package.shuffle";
            shuffleRecord.value = "wooden_popup_shuffle_title";
            shuffleRecord.label = "wooden_popup_shuffle_desc";
            shuffleRecord.version = prefs.getInteger("package.shuffle", 100);
            shuffleRecord.entries = new LinkedList<>();
            Pair<String, Integer> shufflePair = new Pair<>("SHUFFLE_ID", 3);
            shuffleRecord.entries.add(shufflePair);
            PurchaseRecord dynamiteRecord = new PurchaseRecord();
            dynamiteRecord.key = "package.dynamite";
            dynamiteRecord.value = "wooden_popup_dynamic_title";
            dynamiteRecord.label = "wooden_popup_dynamic_desc";
            dynamiteRecord.version = prefs.getInteger("package.dynamite", 100);
            dynamiteRecord.entries = new LinkedList<>();
            Pair<String, Integer> dynamitePair = new Pair<>("DYNAMITE_ID", 3);
            dynamiteRecord.entries.add(dynamitePair);
            PurchaseRecord lighteningRecord = new PurchaseRecord();
            lighteningRecord.key = "package.lightening";
            lighteningRecord.value = "wooden_popup_lightening_title";
            lighteningRecord.label = "wooden_popup_lightening_desc";
            lighteningRecord.version = prefs.getInteger("package.lightening", 100);
            lighteningRecord.entries = new LinkedList<>();
            Pair<String, Integer> lighteningPair = new Pair<>("LIGHTENING_ID", 3);
            lighteningRecord.entries.add(lighteningPair);
            PurchaseRecord hyperRecord = new PurchaseRecord();
            hyperRecord.key = "package.hyper";
            hyperRecord.value = "wooden_popup_super_jewel_title";
            hyperRecord.label = "wooden_popup_super_jewel_desc";
            hyperRecord.version = prefs.getInteger("package.hyper", 150);
            hyperRecord.entries = new LinkedList<>();
            Pair<String, Integer> hyperPair = new Pair<>("HYPER_ID", 3);
            hyperRecord.entries.add(hyperPair);
            // Out-of-moves tier 1 gives MOVES_5_ID, and tier 2 adds DYNAMITE_ID. Tiers 3 and 4
            // both add LIGHTENING_ID as well and differ only in their default version (150 and
            // 350).
            PurchaseRecord movesRecord1 = new PurchaseRecord();
            movesRecord1.key = "package.moves.1";
            movesRecord1.value = "wooden_popup_out_of_moves_1";
            movesRecord1.label = "";
            movesRecord1.version = prefs.getInteger("package.moves.1", 50);
            movesRecord1.entries = new LinkedList<>();
            Pair<String, Integer> movesPair1 = new Pair<>("MOVES_5_ID", 1);
            movesRecord1.entries.add(movesPair1);
            PurchaseRecord movesRecord2 = new PurchaseRecord();
            movesRecord2.key = "package.moves.2";
            movesRecord2.value = "wooden_popup_out_of_moves_2";
            movesRecord2.label = "";
            movesRecord2.version = prefs.getInteger("package.moves.2", 100);
            movesRecord2.entries = new LinkedList<>();
            Pair<String, Integer> movesPair2 = new Pair<>("MOVES_5_ID", 1);
            movesRecord2.entries.add(movesPair2);
            Pair<String, Integer> movesPair3 = new Pair<>("DYNAMITE_ID", 1);
            movesRecord2.entries.add(movesPair3);
            PurchaseRecord movesRecord3 = new PurchaseRecord();
            movesRecord3.key = "package.moves.3";
            movesRecord3.value = "wooden_popup_out_of_moves_3";
            movesRecord3.label = "";
            movesRecord3.version = prefs.getInteger("package.moves.3", 150);
            movesRecord3.entries = new LinkedList<>();
            Pair<String, Integer> movesPair4 = new Pair<>("MOVES_5_ID", 1);
            movesRecord3.entries.add(movesPair4);
            Pair<String, Integer> movesPair5 = new Pair<>("DYNAMITE_ID", 1);
            movesRecord3.entries.add(movesPair5);
            Pair<String, Integer> movesPair6 = new Pair<>("LIGHTENING_ID", 1);
            movesRecord3.entries.add(movesPair6);
            PurchaseRecord movesRecord4 = new PurchaseRecord();
            movesRecord4.key = "package.moves.4";
            movesRecord4.value = "wooden_popup_out_of_moves_4";
            movesRecord4.label = "";
            movesRecord4.version = prefs.getInteger("package.moves.4", 350);
            movesRecord4.entries = new LinkedList<>();
            Pair<String, Integer> movesPair7 = new Pair<>("MOVES_5_ID", 1);
            movesRecord4.entries.add(movesPair7);
            Pair<String, Integer> movesPair8 = new Pair<>("DYNAMITE_ID", 1);
            movesRecord4.entries.add(movesPair8);
            Pair<String, Integer> movesPair9 = new Pair<>("LIGHTENING_ID", 1);
            movesRecord4.entries.add(movesPair9);
            // Exit tier 1 holds HYPER_ID and LIGHTENING_ID. Tiers 2 and 3 both hold HYPER_ID,
            // DYNAMITE_ID and LIGHTENING_ID and differ only in their default version (150 and
            // 200).
            PurchaseRecord exitRecord1 = new PurchaseRecord();
            exitRecord1.key = "package.exit.1";
            exitRecord1.value = "wooden_popup_exit_1";
            exitRecord1.label = "";
            exitRecord1.version = prefs.getInteger("package.exit.1", 100);
            exitRecord1.entries = new LinkedList<>();
            Pair<String, Integer> exitPair1 = new Pair<>("HYPER_ID", 1);
            exitRecord1.entries.add(exitPair1);
            Pair<String, Integer> exitPair2 = new Pair<>("LIGHTENING_ID", 1);
            exitRecord1.entries.add(exitPair2);
            PurchaseRecord exitRecord2 = new PurchaseRecord();
            exitRecord2.key = "package.exit.2";
            exitRecord2.value = "wooden_popup_exit_2";
            exitRecord2.label = "";
            exitRecord2.version = prefs.getInteger("package.exit.2", 150);
            exitRecord2.entries = new LinkedList<>();
            Pair<String, Integer> exitPair3 = new Pair<>("HYPER_ID", 1);
            exitRecord2.entries.add(exitPair3);
            Pair<String, Integer> exitPair4 = new Pair<>("DYNAMITE_ID", 1);
            exitRecord2.entries.add(exitPair4);
            Pair<String, Integer> exitPair5 = new Pair<>("LIGHTENING_ID", 1);
            exitRecord2.entries.add(exitPair5);
            PurchaseRecord exitRecord3 = new PurchaseRecord();
            exitRecord3.key = "package.exit.3";
            exitRecord3.value = "wooden_popup_exit_3";
            exitRecord3.label = "";
            exitRecord3.version = prefs.getInteger("package.exit.3", 200);
            exitRecord3.entries = new LinkedList<>();
            Pair<String, Integer> exitPair6 = new Pair<>("HYPER_ID", 1);
            exitRecord3.entries.add(exitPair6);
            Pair<String, Integer> exitPair7 = new Pair<>("DYNAMITE_ID", 1);
            exitRecord3.entries.add(exitPair7);
            Pair<String, Integer> exitPair8 = new Pair<>("LIGHTENING_ID", 1);
            exitRecord3.entries.add(exitPair8);
            PurchaseRecord livesRecord = new PurchaseRecord();
            livesRecord.key = "lives.full";
            livesRecord.value = "out_of_lives";
            livesRecord.label = "";
            livesRecord.version = prefs.getInteger("lives.full", 100);
            livesRecord.entries = new LinkedList<>();
            Pair<String, Integer> livesPair = new Pair<>("LIVES_5_ID", 1);
            livesRecord.entries.add(livesPair);
            // Both free-coin offers keep a fixed version of 0 and give 150 of COINS_ID each.
            PurchaseRecord coinsRecordA = new PurchaseRecord();
            coinsRecordA.key = "package.free.coins.offer.a";
            coinsRecordA.value = "free_coins_offer_a";
            coinsRecordA.label = "";
            coinsRecordA.version = 0;
            coinsRecordA.entries = new LinkedList<>();
            Pair<String, Integer> coinsPairA = new Pair<>("COINS_ID", 150);
            coinsRecordA.entries.add(coinsPairA);
            PurchaseRecord coinsRecordB = new PurchaseRecord();
            coinsRecordB.key = "package.free.coins.offer.b";
            coinsRecordB.value = "free_coins_offer_b";
            coinsRecordB.label = "";
            coinsRecordB.version = 0;
            coinsRecordB.entries = new LinkedList<>();
            Pair<String, Integer> coinsPairB = new Pair<>("COINS_ID", 150);
            coinsRecordB.entries.add(coinsPairB);
            PurchaseRecord builderRecord = new PurchaseRecord();
            builderRecord.key = "package.builder.pack.offer";
            builderRecord.value = "builder_pack";
            builderRecord.label = "";
            builderRecord.version = prefs.getInteger("package.builder.pack.offer", 2000);
            builderRecord.entries = new LinkedList<>();
            Pair<String, Integer> builderPair = new Pair<>("GOLD_TICKETS_ID", 10);
            builderRecord.entries.add(builderPair);
            PurchaseRecord championsRecord = new PurchaseRecord();
            championsRecord.key = "package.champions.sale.offer";
            championsRecord.value = "champions_sale";
            championsRecord.label = "";
            championsRecord.version = prefs.getInteger("package.champions.sale.offer", 750);
            championsRecord.entries = new LinkedList<>();
            Pair<String, Integer> championsPair1 = new Pair<>("DYNAMITE_ID", 5);
            championsRecord.entries.add(championsPair1);
            Pair<String, Integer> championsPair2 = new Pair<>("HYPER_ID", 5);
            championsRecord.entries.add(championsPair2);
            Pair<String, Integer> championsPair3 = new Pair<>("LIGHTENING_ID", 5);
            championsRecord.entries.add(championsPair3);
            // Reuses the builder_pack text id from builderRecord but holds four entries, 3 each of
            // ARROW_ID, HAMMER_ID, ROCKET_ID and SHUFFLE_ID.
            PurchaseRecord luckyRecord = new PurchaseRecord();
            luckyRecord.key = "package.lucky.deal.offer";
            luckyRecord.value = "builder_pack";
            luckyRecord.label = "";
            luckyRecord.version = prefs.getInteger("package.lucky.deal.offer", 1000);
            luckyRecord.entries = new LinkedList<>();
            Pair<String, Integer> luckyPair1 = new Pair<>("ARROW_ID", 3);
            luckyRecord.entries.add(luckyPair1);
            Pair<String, Integer> luckyPair2 = new Pair<>("HAMMER_ID", 3);
            luckyRecord.entries.add(luckyPair2);
            Pair<String, Integer> luckyPair3 = new Pair<>("ROCKET_ID", 3);
            luckyRecord.entries.add(luckyPair3);
            Pair<String, Integer> luckyPair4 = new Pair<>("SHUFFLE_ID", 3);
            luckyRecord.entries.add(luckyPair4);

            // The map keys repeat each record's key, so getPackageOffer(record.key) finds the
            // record again.
            packageOffers.put("package.rocket", rocketRecord);
            packageOffers.put("package.arrow", arrowRecord);
            packageOffers.put("package.hammer", hammerRecord);
            packageOffers.put("package.shuffle", shuffleRecord);
            packageOffers.put("package.dynamite", dynamiteRecord);
            packageOffers.put("package.lightening", lighteningRecord);
            packageOffers.put("package.hyper", hyperRecord);
            packageOffers.put("package.moves.1", movesRecord1);
            packageOffers.put("package.moves.2", movesRecord2);
            packageOffers.put("package.moves.3", movesRecord3);
            packageOffers.put("package.moves.4", movesRecord4);
            packageOffers.put("package.exit.1", exitRecord1);
            packageOffers.put("package.exit.2", exitRecord2);
            packageOffers.put("package.exit.3", exitRecord3);
            packageOffers.put("lives.full", livesRecord);
            packageOffers.put("package.free.coins.offer.a", coinsRecordA);
            packageOffers.put("package.free.coins.offer.b", coinsRecordB);
            packageOffers.put("package.builder.pack.offer", builderRecord);
            packageOffers.put("package.champions.sale.offer", championsRecord);
            packageOffers.put("package.lucky.deal.offer", luckyRecord);
        }
    }

    /**
     * Both variants pass the session's cumulative level; only the global one also passes
     * GameState.totalScore.
     */
    public static FriendsResultsPanel createPopupActor(boolean isGlobal) {
        if (isGlobal) {
            return new FriendsResultsPanel(MatchGame.getSession().getCumulativeLevel(), GameState.totalScore);
        } else {
            return new FriendsResultsPanel(MatchGame.getSession().getCumulativeLevel());
        }
    }

    /**
     * Maps a booster id to its image name. The lives and moves ids are included here, and any
     * unknown id gives null.
     */
    public static String getBoosterImageName(String boosterName) {
        switch (boosterName) {
            case "LIVES_INF_ID":
                return "inf_lives";
            case "LIVES_5_ID":
                return "five_lives";
            case "MOVES_5_ID":
                return "5_moves";
            case "LIGHTENING_ID":
                return "lightening";
            case "DYNAMITE_ID":
                return "dynamite";
            case "SHUFFLE_ID":
                return "shuffle";
            case "HYPER_ID":
                return "diamond";
            case "HAMMER_ID":
                return "hammer";
            case "ROCKET_ID":
                return "rocket";
            case "ARROW_ID":
                return "arrow";
            default:
                return null;
        }
    }

    /**
     * Covers only the seven boosters. LIVES and MOVES ids fall to the default and return null.
     */
    public static String getBoosterFullName(String boosterName) {
        switch (boosterName) {
            case "LIGHTENING_ID":
                return "lightening_full";
            case "DYNAMITE_ID":
                return "dynamite_full";
            case "SHUFFLE_ID":
                return "shuffle_full";
            case "HYPER_ID":
                return "diamond_full";
            case "HAMMER_ID":
                return "hammer_full";
            case "ROCKET_ID":
                return "rocket_full";
            case "ARROW_ID":
                return "arrow_full";
            default:
                return null;
        }
    }

    /**
     * Types 1, 2 and 3 share one name and 16 has its own. Every other type gives null.
     */
    public static String getCellTypeName(int type) {
        switch (type) {
            case 2:
            case 1:
            case 3:
                return "cell";
            case 16:
                return "under_object_collect";
            default:
                return null;
        }
    }

    /**
     * Unlisted types give null, so a caller must handle a missing name.
     */
    public static String getAffectedName(int type) {
        switch (type) {
            case 19:
                return "affected_x2_v2";
            case 23:
                return "crystal";
            case 21:
                return "coral_collect";
            case 20:
                return "shell_open";
            case 10:
                return "affected";
            case 16:
                return "shield";
            case 17:
                return "affected_all_colors";
            case 15:
                return "object2";
            case 14:
                return "object1";
            case 4:
                // The result depends on GemTextures.namePrefix at call time, so a skin change alters the
                // name.
                return new StringBuilder().append(GemTextures.namePrefix).append("hyper").toString();
            case 22:
                return "destroy_3matches_C";
            default:
                return null;
        }
    }

    /**
     * Types 8 to 14 share prop_colored_box, and 28 and 33 share hyper_safe_front_goal. Other
     * values give null.
     */
    public static String getPropTypeName(int type) {
        switch (type) {
            case 6:
                return "prop_chest";
            case 4:
                return "prop_box2";
            case 5:
                return "prop_box3";
            case 15:
                return "collect_colored_box";
            case 3:
                return "prop_box";
            case 29:
                return "missile_triplex";
            case 17:
                return "colorful_book";
            case 1:
                return "prop_chain";
            case 24:
                return "barrel_collect";
            case 2:
                return "prop_ice";
            case 16:
                return "goal_collected";
            case 30:
                return "hanoi_full";
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
                return "prop_colored_box";
            case 7:
                return "prop_metal_bars";
            case 28:
                return "hyper_safe_front_goal";
            case 31:
                return "Rocket_Front_color";
            case 33:
                return "hyper_safe_front_goal";
            default:
                return null;
        }
    }

    /**
     * Only three ids have non-zero values. Every other id, including boosters such as DYNAMITE_ID,
     * gives 0.
     */
    public static float getBoosterScore(String boosterName) {
        switch (boosterName) {
            case "LIGHTENING_ID":
                return 20.0f;
            case "SHUFFLE_ID":
                return 10.0f;
            case "HYPER_ID":
                return 15.0f;
            default:
                return 0.0f;
        }
    }

    /**
     * Values are signed. Ids not listed, such as HYPER_ID and ARROW_ID, give 0.
     */
    public static float getBoosterSpeed(String boosterName) {
        switch (boosterName) {
            case "DYNAMITE_ID":
                return -10.0f;
            case "LIGHTENING_ID":
                return -10.0f;
            case "SHUFFLE_ID":
                return 45.0f;
            case "HAMMER_ID":
                return 25.0f;
            case "ROCKET_ID":
                return -15.0f;
            default:
                return 0.0f;
        }
    }

    /**
     * Every listed booster has a non-zero signed value. Any other id gives 0.
     */
    public static float getBoosterDamage(String boosterName) {
        switch (boosterName) {
            case "DYNAMITE_ID":
                return -20.0f;
            case "LIGHTENING_ID":
                return -10.0f;
            case "SHUFFLE_ID":
                return -20.0f;
            case "HAMMER_ID":
                return -5.0f;
            case "ROCKET_ID":
                return 12.0f;
            case "ARROW_ID":
                return 10.0f;
            case "HYPER_ID":
                return 5.0f;
            default:
                return 0.0f;
        }
    }

    /**
     * Values are signed. Ids not listed give 0.
     */
    public static float getBoosterDelay(String boosterName) {
        switch (boosterName) {
            case "LIGHTENING_ID":
                return -15.0f;
            case "SHUFFLE_ID":
                return 20.0f;
            case "HAMMER_ID":
                return 15.0f;
            case "DYNAMITE_ID":
                return -15.0f;
            default:
                return 0.0f;
        }
    }

    /**
     * Returns the keys initPackageOffers registers for the seven single-booster packs, so
     * getPackageOffer(getBoosterPackageKey(id)) finds the pack. Other ids give null, and
     * getPackageOffer(null) then returns null.
     */
    public static String getBoosterPackageKey(String boosterName) {
        switch (boosterName) {
            case "LIGHTENING_ID":
                return "package.lightening";
            case "SHUFFLE_ID":
                return "package.shuffle";
            case "DYNAMITE_ID":
                return "package.dynamite";
            case "HYPER_ID":
                return "package.hyper";
            case "HAMMER_ID":
                return "package.hammer";
            case "ROCKET_ID":
                return "package.rocket";
            case "ARROW_ID":
                return "package.arrow";
            default:
                return null;
        }
    }

    public static boolean isPvpActive() {
        ExperimentHandler experiments = ExperimentHandler.getInstance();
        // update runs before the read, so the value reflects the handler's latest state.
        experiments.update();
        // The session flag turns PvP on even when the experiment value is false or missing, since
        // missing defaults to FALSE.
        return experiments.getValue("is_pvp_active", Boolean.FALSE).booleanValue()
                || MatchGame.getSession().hasFlag("flag.secret.pvp.mode.activated");
    }

    /**
     * Passes 1, 2 and 3 through unchanged and maps every other value to -1.
     */
    public static int toStageIndex(int moduleIndex) {
        switch (moduleIndex) {
            case 3:
                return 3;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return -1;
        }
    }

    /**
     * Finishes both panels before dropping the references; targetCache is only nulled, never
     * finished. A second call finds null panels and just nulls the fields again.
     */
    public static void disposeTargetPanels() {
        ActionGroup panelA = targetPanelA;
        if (panelA != null) {
            panelA.finish();
        }
        ActionGroup panelB = targetPanelB;
        if (panelB != null) {
            panelB.finish();
        }
        targetPanelA = null;
        targetPanelB = null;
        targetCache = null;
    }

    // Big-endian 32-bit value from the first four bytes
    public static final int readInt(byte[] buffer) {
        // buffer[0] needs no mask because the shift by 24 pushes its sign-extended bits out. The
        // other bytes are masked to 0..255. Example: {0, 0, 1, 2} gives 258. A buffer shorter than
        // four bytes throws ArrayIndexOutOfBoundsException.
        return (((buffer[0] << 24) |
                 (buffer[1] & 255) << 16) |
                 (buffer[2] & 255) << 8) |
                 (buffer[3] & 255);
    }

    // Little-endian 16-bit value from the first two bytes
    public static short readShort(byte[] buffer) {
        // buffer[1] is the high byte, and its sign carries into the short. Example: {2, 1} gives
        // 258 and {0, -1} gives -256.
        return (short) ((buffer[1] << 8) + (buffer[0] & 255));
    }

    /**
     * Resets the flag and drops all three objects. It does nothing if they were never built.
     */
    public static void clearTargetState() {
        if (targetStateReady) {
            targetStateReady = false;
            targetState = null;
            targetStateM = null;
            targetStateD = null;
        }
    }

    /**
     * Clears and drops the three particle pools, then resets the flag so a later call does
     * nothing. difficultyRows is left as it is.
     */
    public static void clearDifficultyFlow() {
        if (difficultyLoaded) {
            if (difficultyLoaded) {
                hyperSprite.clear();
                lightningSprite.clear();
                shuffleSprite.clear();
            }
            hyperSprite = null;
            lightningSprite = null;
            shuffleSprite = null;
            difficultyLoaded = false;
        }
    }

    // Moves the actor down by its height at once, then slides it back up
    public static void playSlideInAnimation(Actor actor) {
        float height = actor.getHeight();
        // A zero-duration move with null interpolation applies the full drop on its first act.
        MoveByAction hideMove = Actions.moveBy(0.0f, -height, 0.0f, null);
        MoveByAction slideMove = Actions.moveBy(0.0f, height, 0.25f);
        // Obtained from the action pool. An AfterAction waits for the actions the actor already
        // holds when it is attached, here hideMove, before it runs slideMove.
        DelegateAction delayedMove = Actions.action(AfterAction.class);
        delayedMove.setAction(slideMove);
        // hideMove must be added before delayedMove so the AfterAction sees it and waits. The
        // reverse order would slide up before the drop.
        actor.addAction(hideMove);
        actor.addAction(delayedMove);
    }

    /**
     * Wraps the panel or not, then places and animates it. The returned actor is the one to add to
     * the stage, which for an empty panel is the container, not the panel.
     */
    public static Actor prepareResultsPanel(FriendsResultsPanel panel) {
        Group popup = panel;
        // An empty panel is wrapped in a container as wide as the screen
        if (panel.rowCount <= 0) {
            ScrollPane container = new ScrollPane(panel);
            container.setHeight(panel.getHeight());
            container.setWidth(ScreenScale.virtualWidth());
            // setupOverscroll takes a distance, a minimum speed and a maximum speed. A distance of
            // 0 leaves no room to pull past the edges.
            container.setupOverscroll(0.0f, 1.0f, 2.0f);
            popup = container;
        }
        placeAtTop(popup);
        playSlideInAnimation(popup);
        return popup;
    }

    // Centers the actor horizontally and places it below the top of the screen
    public static void placeAtTop(Actor actor) {
        // Example: actor width 800, virtual width 720 and margin 0 give x = -40, which centers the
        // actor.
        float x = -ScreenScale.horizontalMargin() - (actor.getWidth() - ScreenScale.virtualWidth()) / 2.0f;
        float offsetY = ScreenScale.verticalMargin();
        float bannerHeight = GameServices.getStatusBarInset();
        // top is the cutout height minus the vertical margin.
        float top = GameServices.getTopCutout() + -offsetY;
        boolean fullScreen = MatchGame.getSession().isAdsFree();
        float margin = 130.0f;
        float y;
        // Both inner branches give the same y, top + bannerHeight - 130; for example, top 1200 and
        // banner 50 give 1120. Ads-free sessions ignore the banner and use top - 130.
        if (!fullScreen) {
            if (bannerHeight > 130.0f) {
                y = bannerHeight - 130.0f + top;
            } else {
                margin = 130.0f - bannerHeight;
                y = top - margin;
            }
        } else {
            y = top - margin;
        }
        // The 20-unit lift is added in every case. Alignment 8 then sets the actor's left edge at
        // x, and alignment 4 sets its bottom edge at finalY.
        float finalY = y + 20.0f;
        actor.setX(x, 8);
        actor.setY(finalY, 4);
    }
}
