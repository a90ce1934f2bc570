/*
 * Shows the level-victory popup and records the win. buildContent puts a flame overlay and
 * confetti behind the content and, when the save service is on, adds a save or connect banner. It
 * then adds animated stars for the score, reward widgets, a next button and an optional race bar.
 * Finally it saves level completion, adds a life and sets scheduler state. The enter and dismiss
 * hooks fade the overlays and slide the banners in and out. dismissIfPossible first settles any
 * star animation still running, then finishPopup starts the next step and dismisses the popup.
 */
package app.ui.popup2;

import app.profile.util.StringUtils;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import app.chest.save.AnalyticsHolder;
import app.chest.save.CrownRushManager;
import app.chest.save.GameFlowConfig;
import app.game.play.level.LevelState;
import app.chest.save.LivesManager;
import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.game.board.effect.BoardEffects;
import app.game.booster.BoosterUtil;
import app.game.meta.TaskScheduler;
import app.board.effect.EffectGroup2;
import app.game.play.fx.actions.StarParticleAction;
import app.game.play.session.GameState;
import app.game2.ScreenScale;
import app.profile.SessionManager;
import app.race.RaceContest;
import app.race.RaceHandler;
import app.race.contestant.RankedEntry;
import app.bonus.chest.TutorialScreen;
import app.game.popup.start.GameLoadTask;
import app.popup.booster.PopupManager;
import app.ui.chest2.RaceBar;
import app.ui.menus.popup.ConnectBarPanel;
import app.ui.hud.widgets.AtlasImage;
import app.ui.hud.widgets.AtlasSprite;
import app.ui.popup.CeilingFlame;
import app.ui.popup.ConfettiEffect;
import app.ui.popup.RewardBar;
import app.ui.popup.RewardCounter;
import app.ui.popup.CloseDialog;
import app.ui.popup.StarRating;
import app.ui.popup.ResetFlagAction;

import com.zentafen.three.game.save.SaveManager;
import com.zentafen.three.game.screens.load.LoadingProgressScreen2;

public class VictoryPopup extends PopupBase {

    /**
     * Flame layer covering the virtual screen plus its margins; it starts transparent, fades in on
     * enter and fades out on dismiss.
     */
    public CeilingFlame overlay;
    /**
     * Save panel or connect bar shown only when the save service is enabled; it stays null
     * otherwise, which the hooks check.
     */
    public Actor topBanner;
    /**
     * Confetti layer extending 20 units past the virtual screen on every side; when it fades out
     * on dismiss, a ClearListAction runs.
     */
    public ConfettiEffect dimmer;
    /**
     * Star rating whose pending flag is set while an earned star is still animating;
     * dismissIfPossible reads it.
     */
    public StarRating starsGroup;
    /**
     * Race progress bar, created only when the player is eligible and the race is not finished.
     */
    public RaceBar bannerWidget;

    public VictoryPopup() {
        super(3);
        title = MatchGame.format("victory_popup_title", MatchGame.instance.getOrCreateSession().selectedLevel);
        // Content is built in the constructor, so the level-completion saving at the end of
        // buildContent happens when the popup is created, not when it is shown.
        buildContent(content);
    }

    @Override
    public void onEnterStart() {
        if (overlay != null) {
            overlay.addAction(Actions.alpha(1f, 0.4f, Interpolation.smoother));
        }
        if (bannerWidget != null) {
            // addActorAfter places the bar after content among the parent's children, so it draws
            // above the content. It then slides up by its own height, which undoes the downward
            // shift applied in buildContent.
            content.getParent().addActorAfter(content, bannerWidget);
            bannerWidget.addAction(Actions.moveBy(0f, bannerWidget.getHeight(), 0.4f, Interpolation.smoother));
            bannerWidget.refresh(1.0F);
        }
    }

    @Override public void onEnterEnd() {}

    @Override
    public void buildContent(Group content) {
        // The origin at negative margins stretches the overlay over the physical screen, beyond
        // the virtual area.
        Rectangle r = new Rectangle(-ScreenScale.horizontalMargin(), -ScreenScale.verticalMargin(), ScreenScale.virtualWidth(), ScreenScale.virtualHeight());
        overlay = new CeilingFlame(r);
        overlay.setColor(1, 1, 1, 0);
        addActorBefore(this.content, overlay);
        dimmer = new ConfettiEffect(new Rectangle(-20, -20, ScreenScale.virtualWidth() + 40,  ScreenScale.virtualHeight() + 40));
        addActorBefore(this.content, dimmer);

        buildBackground(this.content);

        if (SaveManager.isSaveServiceEnable()) {
            if (SessionManager.isConnected()) {
                topBanner = BoosterUtil.prepareResultsPanel(BoosterUtil.createPopupActor(true));
            } else {
                ConnectBarPanel connectBar = new ConnectBarPanel();
                BoosterUtil.placeAtTop(connectBar);
                BoosterUtil.playSlideInAnimation(connectBar);
                topBanner = connectBar;
            }
            addActor(topBanner);

            float top = topBanner.getTop();
            // With align 1 (center), the content's center is placed midway between the banner's
            // top and 800. For example, a banner top of 600 gives a center y of (800 - 600) / 2 +
            // 600 = 700.
            content.setY((800 - topBanner.getTop()) / 2.0F + top, 1);
        }

        starsGroup = new StarRating("popups_atlas", true);
        starsGroup.setPosition(content.getWidth() / 2, content.getHeight() - 200);
        content.addActor(starsGroup);

        StarRating rating = starsGroup;
        int earnedStars = BoardEffects.getLevel(GameState.totalScore);
        for (int i = 1; i <= 3; i++) {
            boolean hidden = i <= 0;
            // A star counts as earned when its 1-based number is at most the earned count, and
            // lastStar marks the highest one. For example, 2 earned stars animate stars 1 and 2
            // and mark star 2 as last.
            boolean earned = !hidden && i <= earnedStars;
            boolean lastStar = !hidden && i == earnedStars;
            int index = i - 1;
            if (hidden) {
                rating.showFullStar(true, i);
            } else {
                // Stars are staggered at 0.2, 0.45 and 0.7 seconds, or 0.1, 0.225 and 0.35 after a
                // skip-assisted win (the screen then reports itself finished).
                float delay = (index * 0.25F + 0.2F) * (TutorialScreen.current.isFinished() ? 0.5F : 1.0F);
                if (earned) {
                    // Set while an earned star animates, so a close request during the animation
                    // is turned into a skip.
                    rating.pending = true;
                }
                if (earned) {
                    AtlasImage star = new AtlasImage(rating.atlasName, "star_full");
                    float[][] positions = rating.starOffsets;
                    star.setPosition(positions[index][0], positions[index][1], 1);
                    star.setOrigin(1);
                    star.setScale(rating.starScales[index] + 0.5F);
                    star.setRotation(rating.starRotations[index]);
                    rating.fullStars.addActor(star);
                    TextureAtlas.AtlasRegion particle = MatchThreeGame.findRegion(rating.atlasName, "star_particle");
                    // The star drops in from a large, transparent state
                    star.setScale(6.6F);
                    star.setColor(1.0F, 1.0F, 1.0F, 0.0F);
                    DelayAction wait = Actions.delay(delay);
                    AlphaAction fadeIn = Actions.fadeIn(0.3F);
                    float[] scales = rating.starScales;
                    // The fade-in and the shrink to the star's target scale run together over 0.3
                    // seconds.
                    ParallelAction appear = Actions.parallel(fadeIn, Actions.scaleTo(scales[index], scales[index], 0.3F));
                    float[][] targets = rating.starOffsets;
                    float starX = targets[index][0];
                    float starY = targets[index][1];
                    // MathUtils.random(int, int) includes both ends, so 30 to 35 particles are
                    // emitted.
                    int particleCount = MathUtils.random(30, 35);
                    EffectGroup2 layer = rating.effects;
                    // After the stagger delay and the appear step, particles burst at the star's
                    // target position while CloseDialog runs with the star number. ResetFlagAction
                    // then runs with whether this is the last earned star.
                    star.addAction(Actions.sequence(wait, appear,
                            Actions.parallel(new StarParticleAction(starX, starY, particle, particleCount, layer), new CloseDialog(rating, i)),
                            Actions.run(new ResetFlagAction(rating, lastStar))));
                }
            }
        }

        // Widget heights are measured down from the content top: partition at dp(305), reward bar
        // at dp(380) and reward counter at dp(393).
        Actor partition = new AtlasSprite("popups_atlas", "partition");
        partition.setX(this.content.getWidth() / 2 - partition.getWidth() / 2);
        partition.setY(this.content.getHeight() - StringUtils.dp(305));
        content.addActor(partition);

        Actor rewardCounter = new RewardCounter();
        rewardCounter.setX(this.content.getWidth() / 2 - rewardCounter.getWidth() / 2);
        rewardCounter.setY(this.content.getHeight() - StringUtils.dp(393));
        content.addActor(rewardCounter);

        Actor rewardBar = new RewardBar();
        rewardBar.setX(this.content.getWidth() / 2 - rewardBar.getWidth() / 2);
        rewardBar.setY(this.content.getHeight() - StringUtils.dp(380));
        content.addActor(rewardBar);

        // The next button and the exit button both close through dismissIfPossible, so a running
        // star animation is settled first.
        Actor nextButton = createActionButton(MatchGame.getDisplayText("wooden_popup_action_next"), 150, this::dismissIfPossible);
        nextButton.setX(this.content.getWidth() / 2 - nextButton.getWidth() / 2);
        content.addActor(nextButton);

        if (RaceHandler.isEligible()) {
            RaceContest race = RaceHandler.getOrStartRace();
            if (!race.isFinished()) {
                bannerWidget = new RaceBar();
                bannerWidget.setup(race);
                // Align 4 is bottom in libGDX, so the bar's bottom-center sits at x 240, half of
                // the 480 virtual width.
                bannerWidget.setPosition(480 / 2f, -StringUtils.getAbsoluteY(this.content.getParent()) - ScreenScale.verticalMargin(), 4);
                // When the content's bottom, less 10, would be below the bar's top, the content is
                // centered between the bar's top and the screen top. For example, a bar top of 150
                // with no margin gives a center y of 475.
                if (this.content.getY() - 10 < bannerWidget.getTop()) {
                    float screenTop = ScreenScale.verticalMargin() + 800;
                    this.content.setY((bannerWidget.getTop() + screenTop) / 2, 1);
                }
                // Moving the bar down by its own height hides it at first; onEnterStart slides it
                // back up.
                bannerWidget.setY(bannerWidget.getY() - bannerWidget.getHeight());
                if (!race.isFinished()) {
                    RankedEntry leaderboardEntry = race.findPlayerEntry();
                    // The player's race entry gains one point for this win before the race
                    // advances.
                    leaderboardEntry.setScore(leaderboardEntry.getScore().intValue() + 1);
                }
                race.advance();
            }
        }

        StringUtils.onClick(exitButton, this::dismissIfPossible);
        // The star count for saving uses the same score-to-stars mapping as the star animation, so
        // both show the same result.
        int stars = BoardEffects.getLevel(GameState.totalScore);
        MatchGame.getSession().onLevelCompleted(stars, GameState.totalScore);
        MatchGame.getSession().selectCumulativeLevel(MatchGame.getSession().getCumulativeLevel());
        AnalyticsHolder.telemetry.setUserProperty("level", String.valueOf(MatchGame.getSession().getCumulativeLevel()));
        CrownRushManager.getInstance().endPlay();
        LivesManager.getInstance().addOneLife();
        // This uses the same test as finishPopup: early levels without the animated-background
        // flag reset the scheduler, and other levels keep the stars and the win for it.
        if (MatchGame.getSession().selectedLevel <= GameFlowConfig.getImmediatePlayLevel() && !MatchGame.getSession().hasFlag("flag.animated.background")) {
            TaskScheduler.reset();
        } else {
            TaskScheduler.pendingStars = stars;
            TaskScheduler.levelWon = true;
        }

        exitButton.remove();
    }

    @Override
    public boolean dismissIfPossible() {
        StarRating rating = starsGroup;
        // During the animation, the first close clears the animated stars, shows the final stars
        // at once and calls finishPopup after 0.1 seconds. Both paths return false, and
        // finishPopup dismisses the popup itself.
        if (rating.pending) {
            // Skip the star animation and show the final stars at once
            rating.fullStars.clear();
            for (int i = 1; i <= 3; i++) {
                rating.showFullStar(i <= BoardEffects.getLevel(GameState.totalScore), i);
            }
            addAction(Actions.sequence(Actions.delay(0.1f),
                Actions.run(this::finishPopup)
            ));
            return false;
        }

        finishPopup();

        return false;
    }

    @Override
    public void playEnterAnimation() {
        super.playEnterAnimation();
        if (topBanner != null) {
            // The top banner slides up by its own height over 0.25 seconds; onDismissing moves it
            // back down by the same amount.
            topBanner.addAction(Actions.moveBy(0, topBanner.getHeight(), 0.25f));
        }
    }

    @Override
    public void pauseBriefly() {
        super.pauseBriefly();
        // A brief pause also starts the dismiss animations, so the overlays and banners leave
        // together with it.
        onDismissing();
    }

    /**
     * Levels from 7 up go through the start popup, and earlier levels start directly. Levels beyond
     * the map, or with an animated background, load job 5 instead.
     */
    public void finishPopup() {
        int levelInt = MatchGame.getSession().selectedLevel;
        // levelInt is read before LevelState.onLevelCompleted, but the direct-start branch reads
        // selectedLevel again, so it loads whichever level is selected after that call.
        LevelState.onLevelCompleted();
        if (levelInt <= GameFlowConfig.getImmediatePlayLevel() && !MatchGame.getSession().hasFlag("flag.animated.background")) {
            if (levelInt >= 7) {
                PopupManager.getInstance().showPopup(new BoostPopup());
            } else {
                LevelState.loadLevel(MatchGame.getSession().selectedLevel, false);
                GameState.reset();
                GameLoadTask.instance.run();
            }
        } else {
            LoadingProgressScreen2.startJob(5);
        }
        // The popup is dismissed last, after the next popup, load or job has been started.
        PopupManager.getInstance().dismissPopup(this);
    }

    @Override
    public void onDismissing() {
        // Each step mirrors an enter motion, and the null checks cover banners and layers that
        // buildContent did not create.
        if (topBanner != null) {
            topBanner.addAction(Actions.moveBy(0, -topBanner.getHeight(), 0.25f));
        }

        if (dimmer != null) {
            // The confetti fades over 0.3 seconds before its ClearListAction runs, so the clearing
            // happens after the fade ends.
            dimmer.addAction(Actions.sequence(
                Actions.alpha(0, 0.3f), Actions.run(new ClearListAction(this))
            ));
        }

        if (overlay != null) {
            overlay.addAction(Actions.alpha(0, 0.3f, Interpolation.smoother));
        }

        if (bannerWidget != null) {
            bannerWidget.addAction(Actions.moveBy(0f, -bannerWidget.getHeight(), 0.4f, Interpolation.smoother));
        }
    }

}
