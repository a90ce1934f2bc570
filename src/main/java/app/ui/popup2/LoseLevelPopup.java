/*
 * Builds the popup shown after a lost level. The constructor records the level end with analytics
 * and sets a title from the total lives. It shows a description, a broken heart, a booster row and
 * a replay button, and builds a race bar when a race is active and unfinished. Building also
 * resets crown-rush crowns and the task scheduler and flushes the session. enter and dismiss
 * replace the base animations: enter scales the content in and fades the backdrop of the current
 * popup, then runs onEnterEnd, which slides the race bar up. dismiss hides or cross-fades the
 * popup and queues its cleanup steps.
 */
package app.ui.popup2;

import app.profile.util.StringUtils;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.bonus.chest.TutorialScreen;
import app.chest.save.ChestConstants;
import app.chest.save.CrownRushManager;
import app.chest.save.LivesManager;
import app.chest.save.MatchGame;
import app.chest.save.RoundAnalytics;
import app.game2.ScreenScale;
import app.game2.StartupHelper;
import app.game.meta.TaskScheduler;
import app.popup.booster.AbstractPopup;
import app.popup.booster.PopupManager;
import app.race.RaceContest;
import app.race.RaceHandler;
import app.ui.bar.ScaledButton;
import app.ui.chest2.RaceBar;
import app.ui.hud.widgets.AtlasImage;
import app.ui.hud.widgets.AtlasSprite;
import app.ui.popup.BoostRow2;

import com.zentafen.three.game.screens.load.LoadingProgressScreen2;

public class LoseLevelPopup extends PopupBase {
    public RaceBar lifeMeter;
    public BoostRow2 boostPanel;

    /**
     * trackLevelEnd runs before anything is built, so each construction records one level end with
     * the given cause.
     */
    public LoseLevelPopup(String cause) {
        super(5);
        RoundAnalytics.trackLevelEnd(cause, false);
        this.title = MatchGame.format("lose_popup_title", LivesManager.getInstance().getTotalLives());
        buildContent(content);
        // Wired after buildContent; a tap on the exit button runs LoadingStartTask for this popup.
        StringUtils.onClick(exitButton, new LoadingStartTask(this));
    }

    @Override
    public void buildContent(Group content) {
        buildBackground(this.content);

        Actor loseDesc = MatchGame.createImageWidget("lose_popup_desc", ChestConstants.colorDarkBrown);

        loseDesc.setX(content.getWidth() / 2 - loseDesc.getWidth() / 2);
        loseDesc.setY(content.getHeight() - 150);

        content.addActor(loseDesc);
        AtlasImage heart = new AtlasImage("popups_atlas", "broken_heart");

        heart.setX(StringUtils.centerX(heart, 2, content.getWidth() / 2));
        heart.setY(content.getHeight() - heart.getHeight() - 160);

        content.addActor(heart);


        Actor partitiionA = new AtlasSprite(MatchGame.loadTextureRegionByKey("popups_atlas", "partition"));
        partitiionA.setX(this.content.getWidth() / 2 - partitiionA.getWidth() / 2);
        // dp(340) below the content's top, between the heart and the booster title.
        partitiionA.setY(this.content.getHeight() - StringUtils.dp(-4 + 344));
        content.addActor(partitiionA);

        Actor boostBtn = MatchGame.createImageWidget("boost_select_title", ChestConstants.colorDarkBrown);
        boostBtn.setX(content.getWidth() / 2 - boostBtn.getWidth() / 2);
        boostBtn.setY(content.getHeight() - 365);

        content.addActor(boostBtn);


        boostPanel = new BoostRow2();
        // Note that the y uses the dp-converted content height minus a raw 490.
        boostPanel.setPosition(59, StringUtils.dp(content.getHeight()) - 490);
        content.addActor(boostPanel);


        // Each time content is built, crowns and the scheduler are reset and the session is
        // flushed.
        CrownRushManager.getInstance().resetCrowns();
        TaskScheduler.reset();

        MatchGame.getSession().flush();

        NinePatch actionBtn = MatchGame.loadTextureRegion("popups_atlas").createPatch("action_button");


        Actor refreshImage = new AtlasImage("popups_atlas", "replay_sign");
        // The button is 200 units wider than the replay icon and as tall; the icon is centred on
        // it, nudged 2 right and 3 down.
        Actor buttonActor = new ScaledButton(actionBtn, refreshImage.getWidth() + 200, refreshImage.getHeight());
        refreshImage.setPosition(buttonActor.getWidth() / 2 + 2, buttonActor.getHeight() / 2 - 3, 1);

        Group refreshBtn = new Group();
        refreshBtn.addActor(buttonActor);
        refreshBtn.addActor(refreshImage);
        // Sized to the button, so the click listener on the group covers the whole button.
        refreshBtn.setSize(buttonActor.getWidth(), buttonActor.getHeight());

        refreshBtn.setY(StringUtils.dp(-5f));
        // Bottom at dp(-5), centred horizontally.
        refreshBtn.setX(content.getWidth() / 2, 1);

        content.addActor(refreshBtn);

        StringUtils.onClick(refreshBtn, new LevelRestartTask(this));

        if (RaceHandler.isRaceActive()) {
            RaceContest raceContest = RaceHandler.getOrStartRace();
            if (!raceContest.isFinished()) {
                // Adjust the content if there is a race and it isn't finished
                lifeMeter = new RaceBar();
                lifeMeter.setup(raceContest);

                // Places the bar's bottom-centre (alignment 4) at x 240 and at the screen's bottom
                // edge, expressed in the content parent's coordinates.
                lifeMeter.setPosition(480 / 2.0f, -StringUtils.getAbsoluteY(this.content.getParent()) - ScreenScale.verticalMargin(), 4);

                float topPadding = 10;
                // If the content's bottom comes within 10 units of the bar's top, its vertical
                // centre moves halfway between the bar's top and verticalMargin + 800. For
                // example, a bar top of 100 with a margin of 0 gives a centre at 450.
                if (this.content.getY() - topPadding < lifeMeter.getTop()) {
                    this.content.setY((lifeMeter.getTop() + (ScreenScale.verticalMargin() + 800)) / 2, 1);
                }

                // Drops the bar by its own height, fully below the edge; onEnterEnd moves it back
                // up by that height.
                lifeMeter.setY(lifeMeter.getY() - lifeMeter.getHeight());
                raceContest.advance();
            }
        }
    }


    @Override
    public boolean dismissIfPossible() {
        // Flushes the session and starts loading job 5, but always returns false.
        MatchGame.getSession().flush();
        LoadingProgressScreen2.startJob(5);
        return false;
    }


    @Override
    public void onEnterEnd() {
        MatchGame.runGc();
        if (lifeMeter != null) {
            // Added right after content in its parent, so the bar draws above the popup body, then
            // slides up over 0.3s.
            content.getParent().addActorAfter(content, lifeMeter);
            lifeMeter.addAction(Actions.moveBy(0, lifeMeter.getHeight(), 0.3f, Interpolation.smoother));
            lifeMeter.refresh(1f);
        }

    }


    @Override
    public void onDismissing() {
        if (lifeMeter != null) {
            // Slides the bar back down by its height over 0.4s, undoing onEnterEnd's move.
            lifeMeter.addAction(Actions.moveBy(0, -lifeMeter.getHeight(), 0.4f, Interpolation.smoother));
        }

    }

    /**
     * Marks the popup shown and topmost, and stores the tutorial step index when a tutorial is
     * running. If this is the only queued popup, it fades its own backdrop; otherwise it fades the
     * current popup's backdrop to this popup's targetAlpha. The content swings from 0.7 to full
     * scale in 0.25s, then onEnterEnd and ResetFlagTask run in that order.
     */
    @Override
    public void enter() {
        setTouchable(Touchable.enabled);
        topmost = true;
        StartupHelper.start();
        background.getColor().a = 0;
        content.setScale(0.7f);
        setVisible(true);
        shown = true;
        if (TutorialScreen.current != null) {
            storedIndex = TutorialScreen.current.getStepIndex();
        }
        if (PopupManager.getInstance().queueSize() == 1) {
            background.addAction(Actions.alpha(this.targetAlpha, 0.1f));
        } else {
            PopupManager.getInstance().current().background.addAction(Actions.alpha(this.targetAlpha, 0.1f));
        }
        content.addAction(Actions.sequence(
                Actions.scaleTo(1f, 1f, 0.25f, new Interpolation.SwingOut(2.5f)),
                Actions.run(this::onEnterEnd),
                Actions.run(new ResetFlagTask(this))
        ));
    }

    @Override
    public void reset() {
        // boostPanel is set in buildContent, which the constructor always runs first.
        boostPanel.reset();
    }

    /**
     * enter above never calls this; the race bar work lives in onEnterEnd.
     */
    @Override
    public void onEnterStart() {
    }

    @Override
    public boolean dismiss() {
        setTouchable(Touchable.disabled);
        dismissed = true;
        topmost = false;
        // As the last queued popup, content and backdrop vanish at once. Otherwise the current
        // popup's backdrop fades to the next popup's targetAlpha over 0.1s.
        if (PopupManager.getInstance().queueSize() <= 1) {
            this.content.setColor(1f, 1f, 1f, 0f);
            this.background.setColor(1f, 1f, 1f, 0f);
        } else {
            AbstractPopup topPopup = PopupManager.getInstance().current();
            AbstractPopup nextPopup = PopupManager.getInstance().get(1);
            topPopup.background.addAction(Actions.alpha(nextPopup.targetAlpha, 0.1f));
            this.pauseBriefly();
        }

        // Queued as actions on this popup, so they run on a later act call in order:
        // ResetFlagTask3, DeferredRunner, markFinished, then removal from the stage.
        addAction(Actions.sequence(Actions.run(new ResetFlagTask3(this)),
                Actions.run(new DeferredRunner(this)),
                Actions.run(this::markFinished),
                Actions.removeActor()));
        return true;
    }
}
