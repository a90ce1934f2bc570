/*
 * Matchmaking screen that draws a scaled background and a skeleton panel, then on each frame polls
 * a rivals fetcher and a person loader. When both are ready it sums the level's count maps into
 * the player score, fills a three-slot rival array and a shuffled order, and reveals the two rival
 * avatars at 0.5 and 1.2 seconds. After a random 2.5 to 4 second countdown it resets the tutorial
 * game screen and switches to it. A failed fetch sends the player to the main screen and queues an
 * error popup.
 */
package app.bonus.chest.load;

import app.profile.util.StringUtils;
import app.actors.ActorScene;
import com.esotericsoftware.spine.utils.SkeletonActor;
import app.atlas.screen.VsScreenAtlas;
import app.sound.playback.GameResetter;
import app.audio.RandomMusicTask;
import app.audio.SoundQueue;
import app.bonus.chest.BaseStageScreen;
import app.bonus.chest.MainScreen;
import app.bonus.chest.TutorialGameScreen;
import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.game2.GameServices;
import app.game.MatchThreeGame;
import app.game.booster.BoosterUtil;
import app.game.meta.DelayedWorldTask;
import app.game.meta.TaskScheduler;
import app.game.play.level.LevelState;
import com.esotericsoftware.spine.Bone;
import app.people.loader.Person;
import app.people.loader.PersonRepository;
import app.popup.action.ActionPopup;
import app.pvp.CatchUpRival;
import app.pvp.LocalRival;
import app.pvp.PvpManager;
import app.pvp.RoadRival;
import app.pvp.Rival;
import app.race.contestant.BotContestant;
import app.ui.TextLabel;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class LoadingScreen2 extends BaseStageScreen {

    public LoadingScreen2() {
    }

    public TutorialGameScreen loader;

    @Override
    public void init() {
        TextureAtlas.AtlasRegion bgRegion = MatchGame.loadTextureRegionByKey("loading_atlas", "BG_Blue");
        Image bgActor = new Image(bgRegion);
        // The background is only ever enlarged, never shrunk: first to the world height, then to
        // the world width. For example, a world 800 high and a region 400 high give a factor of 2,
        // so scaleSize runs; a factor of 1 or less leaves the image unchanged.
        float targetHeight = (this.getStage().getViewport().getWorldHeight() / bgActor.getHeight());
        if (targetHeight > 1) {
            StringUtils.scaleSize(bgActor, targetHeight, bgActor.getWidth() * targetHeight);
        }
        float targetWidth = (this.getStage().getViewport().getWorldWidth() / bgActor.getWidth());
        if (targetWidth > 1) {
            StringUtils.scaleSize(bgActor, targetWidth, bgActor.getWidth() * targetWidth);
        }
        // Centred on the fixed design size rather than on the current viewport size.
        bgActor.setX(ChestConstants.designWidth / 2f - bgActor.getWidth() / 2);
        bgActor.setY(ChestConstants.designHeight / 2f - bgActor.getHeight() / 2);
        this.stage.getRoot().addActor(bgActor);

        // The atlas holder is created lazily on first use and shared through its static instance.
        if (VsScreenAtlas.instance == null) {
            VsScreenAtlas.instance = new VsScreenAtlas();
        }
        final VsScreenAtlas cache = VsScreenAtlas.instance;
        panel = new ActorScene(cache);
        SkeletonActor actor = panel.actor;
        final Bone anchor = actor.getSkeleton().findBone("top_right");
        // Offsets the renderer by half the top-right bone's position so the skeleton sits around the point
        // (240, 400).
        actor.setPosition(240 - anchor.getX() / 2f, 400 - anchor.getY() / 2f);
        this.stage.getRoot().addActor(actor);
    }

    public static LoadingScreen2 instance;
    public boolean started;
    public float elapsed;
    public boolean resultsShown = false;
    public float delay = 0;
    public ActorScene panel;
    public boolean avatarAShown, avatarCShown;

    /**
     * Polled every frame: loadState 2 takes the error path, and loadState 1 together with queue
     * state 2 builds the rivals.
     */
    public PvpManager.RivalsFetcher gameState;
    public PersonRepository.LoadController queue;

    @Override
    public void render(final float dt) {
        final Scaling scaling = Scaling.fill;
        // Setup runs on the first render frame only, because show() resets elapsed but never
        // started. It starts random music in the background, creates the fetcher and a person
        // loader with argument 2, and fills the panel labels.
        if (!started) {
            started = true;
            elapsed = 0;

            if (!GameResetter.initialized) {
                GameResetter.init();
            }
            int index = SoundQueue.currentIndex;
            GameServices.executeInBackground(RandomMusicTask.INSTANCE);

            gameState = new PvpManager.RivalsFetcher();
            queue = new PersonRepository.LoadController(2);

            final PvpManager tutorial = PvpManager.getInstance();
            // The two fee labels show getEntryFeeForMode for this index with modes 1 and 2. The
            // local name is set, and both rival names stay blank until they are revealed.
            final int configIndex = tutorial.pendingCount;
            ((c.e.a.x.TextAttachment) panel.scene.getAttachment("txt_+500", "+500$bitmap_29.txt")).setText(String.valueOf(tutorial.getEntryFeeForMode(configIndex, 1)));
            ((c.e.a.x.TextAttachment) panel.scene.getAttachment("txt_+250", "+250$bitmap_29.txt")).setText(String.valueOf(tutorial.getEntryFeeForMode(configIndex, 2)));
            ((c.e.a.x.TextAttachment) panel.scene.getAttachment("txt_avatar_b", "avatar_b$bitmap_23.txt")).setText(LocalRival.getLocalPlayerName());
            ((c.e.a.x.TextAttachment) panel.scene.getAttachment("txt_avatar_a", "avatar_a$bitmap_23.txt")).setText("");
            ((c.e.a.x.TextAttachment) panel.scene.getAttachment("txt_avatar_c", "avatar_c$bitmap_23.txt")).setText("");
        }

        elapsed += dt;

        final int state = gameState.loadState;
        if (state == 2) {
            MainScreen.showSelf();
            // The popup is queued as a delayed task, so it shows after the switch to the main
            // screen.
            final ActionPopup popup = new ActionPopup("error");
            final DelayedWorldTask task = new DelayedWorldTask(popup);
            TaskScheduler.tasks.add(task);
        } else if (state == 1 && queue.state == 2 && !resultsShown) {
            // Setting this flag keeps the rival setup to a single run, on the first frame where
            // both loads are ready.
            resultsShown = true;

            final PvpManager pvpManager = PvpManager.getInstance();
            // The player score is the plain sum of every value in the four count maps. For
            // example, collectibles {1:3}, goals {2:5} and two empty maps give 8.
            int score = 0;
            for (int type : LevelState.INSTANCE.collectibleCounts.keySet()) {
                score += LevelState.INSTANCE.collectibleCounts.get(type);
            }
            for (int type : LevelState.INSTANCE.blockerCounts.keySet()) {
                score += LevelState.INSTANCE.blockerCounts.get(type);
            }
            for (int type : LevelState.INSTANCE.goalCounts.keySet()) {
                score += LevelState.INSTANCE.goalCounts.get(type);
            }
            for (int type : LevelState.INSTANCE.scoreCounts.keySet()) {
                score += LevelState.INSTANCE.scoreCounts.get(type);
            }
            pvpManager.playerScore = score;
            final LocalRival localRival = new LocalRival(score);
            // Slot 0 always holds the local player, and slots 1 and 2 are filled below.
            pvpManager.rivals = new Rival[3];
            pvpManager.rivals[0] = localRival;

            // number of rivals that get a random avatar, weighted by the player's rating
            int mode;
            // MathUtils.random(100) returns 0 to 100 inclusive. With a rating under 50, rolls 0–29
            // give 0 random avatars, 30–74 give 1 and 75–100 give 2. Under 150 the cut-offs are 50
            // and 85, and from 150 up they are 60 and 85, so higher ratings favour 0.
            int rating = MatchGame.getSession().getCumulativeLevel();
            int random = MathUtils.random(100);
            if (rating < 50) {
                if (random < 30) {
                    mode = 0;
                } else if (random < 75) {
                    mode = 1;
                } else {
                    mode = 2;
                }
            } else if (rating < 150) {
                if (random < 50) {
                    mode = 0;
                } else if (random < 85) {
                    mode = 1;
                } else {
                    mode = 2;
                }
            } else {
                if (random < 60) {
                    mode = 0;
                } else if (random < 85) {
                    mode = 1;
                } else {
                    mode = 2;
                }
            }

            // The first `mode` pending persons get a random region from the avatars atlas. Mode is
            // at most 2, which matches the two persons removed below.
            for (int i = 0; i < mode; i++) {
                final Person person = PersonRepository.getInstance().pendingPersons.get(i);
                person.avatar = MatchThreeGame.findAtlas("avatars").findRegion(BotContestant.avatarNames[MathUtils.random(BotContestant.avatarNames.length - 1)]);
            }
            BoosterUtil.getDifficultyRow(rating, pvpManager.getTutorialLevelsCount());
            final String ultra_fast = "NUM_OF_TIMES_WITH_ULTRA_FAST";
            final String unbeatable = "NUM_OF_TIMES_WITH_UNBEATABLE";
            // A stored counter above zero makes that slot a CatchUpRival tied to the local player,
            // then decrements and flushes the counter. A count of 3 therefore yields three such
            // matches, and at zero the slot gets a RoadRival. Slot 1 uses level 0 with the
            // unbeatable counter, and slot 2 uses level 1 with the ultra-fast counter.
            final int unbeatableCount = MatchGame.getPrefs().getInteger(unbeatable, 0);
            if (unbeatableCount > 0) {
                pvpManager.rivals[1] = new CatchUpRival(pvpManager.levels.get(0), pvpManager.playerScore, PersonRepository.getInstance().pendingPersons.removeFirst(), localRival);
                MatchGame.getPrefs().putInteger(unbeatable, unbeatableCount - 1);
                MatchGame.getPrefs().flush();
            } else {
                pvpManager.rivals[1] = new RoadRival(pvpManager.levels.get(0), pvpManager.playerScore, PersonRepository.getInstance().pendingPersons.removeFirst());
            }

            final int ultraFastCount = MatchGame.getPrefs().getInteger(ultra_fast, 0);
            if (ultraFastCount > 0) {
                pvpManager.rivals[2] = new CatchUpRival(pvpManager.levels.get(1), pvpManager.playerScore, PersonRepository.getInstance().pendingPersons.removeFirst(), localRival);
                MatchGame.getPrefs().putInteger(ultra_fast, ultraFastCount - 1);
                MatchGame.getPrefs().flush();
            } else {
                pvpManager.rivals[2] = new RoadRival(pvpManager.levels.get(1), pvpManager.playerScore, PersonRepository.getInstance().pendingPersons.removeFirst());
            }

            // order holds the slot indices 1, 2 and 0 in random order.
            pvpManager.order = new Array<>();
            pvpManager.order.add(1);
            pvpManager.order.add(2);
            pvpManager.order.add(0);
            pvpManager.order.shuffle();

            // Half the time rivals 1 and 2 swap slots, after order has been built.
            if (MathUtils.randomBoolean()) {
                final Rival rival = pvpManager.rivals[1];
                pvpManager.rivals[1] = pvpManager.rivals[2];
                pvpManager.rivals[2] = rival;
            }

            pvpManager.connected = true;
            // This is the countdown, in the same units as dt, before the game screen opens.
            delay = MathUtils.random(2.5f, 4);

            // show immediately rivals
            if (elapsed > 0.5f) {
                // Clamping to 0.5 makes the first avatar appear on the next frame (0.5 plus dt
                // exceeds 0.5) and the second one 0.7 later, however long the loads took.
                elapsed = 0.5f;
            }
        }

        if (resultsShown) {
            // Each reveal clears that side's loading track, loops its off animation, and sets the
            // avatar and name from rival 1 or rival 2.
            if (elapsed > 0.5f && !avatarAShown) {
                instance.panel.stage.clearTrack(1);
                instance.panel.play(1, "red_loading_off", true);
                GameServices.setAvatar(instance.panel.scene, "avatar_a", PvpManager.getInstance().getRival(1).getAvatar(), scaling);

                ((c.e.a.x.TextAttachment) panel.scene.getAttachment("txt_avatar_a", "avatar_a$bitmap_23.txt")).setText(PvpManager.getInstance().getRival(1).getName());

                avatarAShown = true;
            }

            if (elapsed > 1.2f && !avatarCShown) {
                instance.panel.stage.clearTrack(2);
                instance.panel.play(2, "green_loading_off", true);
                GameServices.setAvatar(instance.panel.scene, "avatar_c", PvpManager.getInstance().getRival(2).getAvatar(), scaling);

                ((c.e.a.x.TextAttachment) panel.scene.getAttachment("txt_avatar_c", "avatar_c$bitmap_23.txt")).setText(PvpManager.getInstance().getRival(2).getName());

                avatarCShown = true;
            }

            delay -= dt;
            if (delay <= 0) {
                if (!GameResetter.initialized) {
                    GameResetter.init();
                }
                // An existing tutorial game screen is reused, and a new one is created only when
                // none exists.
                loader = TutorialGameScreen.getInstance();
                if (loader == null) {
                    loader = new TutorialGameScreen();
                }

                // resetProgress() runs before the garbage collection call and the screen switch.
                loader.resetProgress();

                MatchGame.runGc();
                MatchGame.instance.setScreen(loader);
            }
        }

        super.render(dt);
    }

    @Override
    public void show() {
        // The timer restarts on every show, but the setup block does not, because started stays
        // true.
        super.show();
        elapsed = 0;
    }
}
