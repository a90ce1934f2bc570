/*
 * Runs a loading screen that drives a list of background jobs to completion, then switches to the
 * next screen. startJob obtains the single shared instance through curr(), fills currentJobs for
 * the requested job code and posts showSelf to the render thread; show() then builds either a
 * splash or a loading layout. Each render call checks and updates the jobs, flushing
 * RequestBatcher through the screen's executor, and exits once every job reports done. clear()
 * cancels the jobs, shuts the executor down and drops the instance, so the next curr() builds a
 * fresh screen with a new executor.
 */
package com.zentafen.three.game.screens.load;

import app.audio.AudioController;
import app.audio.RandomMusicTask;
import app.audio.SoundQueue;
import app.batch.RequestBatcher;
import app.bonus.chest.BaseStageScreen;
import app.bonus.chest.load.BonusLoadTask;
import app.bonus.chest.load.SaveSyncLoader;
import app.bonus.chest.load.SaveSyncStep;
import app.bonus.chest.load.ScreenSwitchTask;
import app.bonus.chest.load.UploadSaveStep;
import app.chest.save.AssetLoader;
import app.chest.save.ChestConstants;
import app.chest.save.ItemWallet;
import app.chest.save.MatchGame;
import app.game.BackgroundLoader;
import app.game.play.level.LevelState;
import app.game2.GameServices;
import app.game2.ScreenScale;
import app.popup.booster.PopupLayer;
import app.popup.booster.PopupManager;
import app.ui.chest.AreaRewardManager;
import app.ui.chest.ChestRegistry;
import app.ui.hud.widgets.AtlasImage;
import app.profile.util.StringUtils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class LoadingProgressScreen2 extends BaseStageScreen
{
    /**
     * Single shared instance; created lazily by curr() and reset to null by clear().
     */
    public static LoadingProgressScreen2 sCurrOnScreen;
    public static final int GAME_TO_MENU = 5;
    public static final int FETCH_BETTER_SAVE = 10;
    public static final int FETCH_DATA_FROM_SERVER_AT_LAUNCH = 11;

    public static final int NONE_JOB = 0;
    public static final int LOGIN_JOB = 1;
    public static final int LOGOUT_JOB = 2;
    public static final int RELOGIN_JOB = 3;

    public static final float MIN_TIMER = 0f;
    public static final float LOADING_X = 0f;
    public static final float LOADING_OFF = 0f + 50f;
    public static final float LOGO_X_OFF = 0f;
    public static final float LOGO_TOP = 40f;

    /**
     * Job code last passed to initJobType; it picks the layout in drawScreen and the exit path in
     * render and exitLoadingProgressScreen.
     */
    public int jobType;
    /**
     * Seconds since show() reset it; render uses it to skip job work during the first 0.1 seconds.
     */
    public float mTimer;
    /**
     * Two-thread pool handed to RequestBatcher.flush; it is shut down in cancelCurrentJob and
     * cannot be reused afterwards.
     */
    public ScheduledExecutorService scheduledExecutorService;
    /**
     * Jobs for the current job code, polled in order each frame; replaced wholesale by
     * initJobType.
     */
    public List<LoadingJob> currentJobs;

    private Texture logoTexture;
    private float logoWidth = 480;
    private float logoHeight = 480;
    private float logoX = 0f + (logoHeight - logoHeight) / 2;
    private float logoY = (800 - logoHeight) / 2;

    private AtlasImage loadingTxt;
    private AtlasImage logo;
    private Image characterImg;

    /**
     * Contract for one loading step: render calls update every frame until every job's isDone
     * returns true, and cancel is called when the screen is cleared.
     */
    public interface LoadingJob
    {
        void update();

        void cancel();

        boolean isDone();
    }

    private static final String LOADING_STATE_KEY = "LoadingProgressScreen.LoadingState.state";

    private LoadingProgressScreen2()
    {
        scheduledExecutorService = Executors.newScheduledThreadPool(2);
        currentJobs = new LinkedList<LoadingJob>();
    }

    /**
     * Cancels every job, then shuts down the executor; after this the instance is only fit to be
     * discarded, which is why clear() nulls the shared reference.
     */
    private void cancelCurrentJob()
    {
        for (LoadingJob currentJob : currentJobs)
        {
            currentJob.cancel();
        }
        this.scheduledExecutorService.shutdown();
    }

    public static void clear()
    {
        if (sCurrOnScreen != null)
        {
            sCurrOnScreen.cancelCurrentJob();
        }
        sCurrOnScreen = null;
    }

    public static synchronized LoadingProgressScreen2 curr()
    {
        if (sCurrOnScreen == null)
        {
            sCurrOnScreen = new LoadingProgressScreen2();
        }
        return sCurrOnScreen;
    }

    /**
     * Rebuilds the stage from scratch: launch-time job codes get the full-screen splash, all
     * others the atlas-based loading layout, and a fresh popup layer is attached on top so popups
     * draw above either layout.
     */
    private void drawScreen()
    {
        getStage().clear();

        if (isJobTypeIsPartOfAppLaunch(jobType))
        {
            visualizeSplash();
        }
        else
        {
            visualizeLoadingScreen();
        }
        PopupLayer popupLayer = new PopupLayer();
        this.addActor(popupLayer);
        PopupManager.attachToStage(popupLayer);
    }

    /**
     * Reselects the session's cumulative level and loads it before switching screens. Only for
     * GAME_TO_MENU does it touch audio and backgrounds: with audio on it preloads the current
     * area's background and, when the area is not the last, also the next one if the missing item
     * count is at most the gold ticket amount plus one (for example 3 missing and 2 tickets gives
     * 3 <= 3, so it preloads); with audio off it stops music.
     */
    private void exitLoadingProgressScreen()
    {
        currentJobs.clear();
        MatchGame.getSession().selectCumulativeLevel(MatchGame.getSession().getCumulativeLevel());
        LevelState.loadLevel(MatchGame.getSession().getSelectedLevel(), false);
        int jobType1 = this.jobType;
        if (jobType1 == GAME_TO_MENU)
        {
            if (AudioController.enabled)
            {
                if (MatchGame.getSession().hasFlag("flag.animated.background"))
                {
                    int areaIndex = AreaRewardManager.getInstance().getCurrentAreaIndex();
                    BackgroundLoader.preload(ChestRegistry.getInstance()
                            .slotSpecs[areaIndex].getKey());
                    if (areaIndex < ChestRegistry.getInstance().slotSpecs.length - 1)
                    {
                        if (AreaRewardManager.getInstance().getTotalMissingItemCount()
                                <= ItemWallet.getItemAmount("GOLD_TICKETS_ID") + 1)
                        {
                            BackgroundLoader.preload(ChestRegistry.getInstance()
                                    .slotSpecs[areaIndex + 1].getKey());
                        }
                    }
                }
                SoundQueue.playAll(16);
                GameServices.executeInBackground(RandomMusicTask.INSTANCE);
            }
            else
            {
                AudioController.stopMusic();
            }
        }
        // The screen change is posted to run later on the render thread rather than done inside
        // this render call.
        Gdx.app
                .postRunnable(new ScreenSwitchTask(jobType1));
    }

    /**
     * Clears any previous jobs before adding the ones for this code; an unlisted code leaves the
     * list empty, so render treats it as done at once. The three SaveSyncLoader codes differ only
     * in the integer passed in.
     */
    private void initJobType(int type)
    {
        currentJobs.clear();
        switch (type)
        {
            case GAME_TO_MENU:
                currentJobs.add(new UploadSaveStep());
                currentJobs.add(new BonusLoadTask(false));
                break;
            case LOGIN_JOB:
                currentJobs.add(new SaveSyncLoader(0));
                break;
            case LOGOUT_JOB:
                currentJobs.add(new SaveSyncLoader(2));
                break;
            case RELOGIN_JOB:
                currentJobs.add(new SaveSyncLoader(1));
                break;
            case FETCH_BETTER_SAVE:
                currentJobs.add(new SaveSyncStep());
                break;
            case FETCH_DATA_FROM_SERVER_AT_LAUNCH:
                currentJobs.add(new BonusLoadTask(false));
                break;
        }
        this.jobType = type;
    }

    /**
     * RELOGIN_JOB and FETCH_DATA_FROM_SERVER_AT_LAUNCH show the splash instead of the loading
     * layout.
     */
    private static boolean isJobTypeIsPartOfAppLaunch(int jobType1)
    {
        return jobType1 == RELOGIN_JOB || jobType1 == FETCH_DATA_FROM_SERVER_AT_LAUNCH;
    }

    public static void showSelf()
    {
        MatchGame.instance.setScreenInstance(sCurrOnScreen);
    }

    /**
     * curr() guarantees sCurrOnScreen exists before the jobs are set, and showing the screen is
     * deferred to the render thread.
     */
    public static void startJob(int jobType)
    {
        LoadingProgressScreen2.curr();
        sCurrOnScreen.initJobType(jobType);
        Gdx.app.postRunnable(new Runnable()
        {
            @Override
            public void run()
            {
                LoadingProgressScreen2.showSelf();
            }
        });
    }

    private void visualizeLoadingScreen()
    {
        this.setBackground();

        logo = new AtlasImage("loading_atlas", "logo");
        // Centres the logo on x = 240, half the 480-unit layout width, with its top LOGO_TOP below
        // the 800-unit layout height.
        logo.setPosition(240 - logo.getWidth() / 2 + LOGO_X_OFF, 800 - logo.getHeight() - LOGO_TOP);
        this.addActor(logo);

        float textY = GameServices.getTotalInset()
                - ScreenScale.verticalMargin() + LOADING_OFF;

        loadingTxt = new AtlasImage("loading_atlas", MatchGame.getDescription("loading_txt_reg"));
        loadingTxt.setPosition(240 - loadingTxt.getWidth() / 2 + LOADING_X, textY);
        this.addActor(loadingTxt);

        // MathUtils.random(n) returns 0 to n inclusive, so length - 1 makes every character path a
        // possible pick.
        Texture characterTexture = MatchGame
                .loadTexture(AssetLoader.characterPaths[MathUtils.random(AssetLoader.characterPaths.length - 1)]);

        characterImg = new Image(characterTexture);
        characterImg.setScale(0.6f);
        characterImg.setOrigin(1);
        // Centre alignment places the character halfway between the top of the loading text and
        // the bottom of the logo, raised by 20 units.
        characterImg.setPosition(480 / 2f, loadingTxt.getTop() + (logo.getY() - loadingTxt.getTop()) / 2 + 20f,
                1);
        this.addActor(characterImg);
    }

    private void visualizeSplash()
    {
        logoTexture = MatchGame.loadTextureNullable("logo.png");
        logoTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // A one-texel region at the logo texture's corner, stretched below over the whole virtual
        // screen and offset by the margins, fills the background with that texel's colour.
        TextureRegion tr = new TextureRegion(logoTexture, 0, 0, 1, 1);

        Actor img1 = new Image(tr);
        img1.setSize(ScreenScale.virtualWidth(), ScreenScale.virtualHeight());
        img1.setPosition(-ScreenScale.horizontalMargin(), -ScreenScale.verticalMargin());

        Actor img2 = new Image(logoTexture);
        img2.setBounds(logoX, logoY, logoWidth, logoHeight);

        stage.addActor(img1);
        stage.addActor(img2);
    }

    @Override
    public void init()
    {
        getStage().clear();
        PopupLayer popupLayer = new PopupLayer();
        this.addActor(popupLayer);
        PopupManager.attachToStage(popupLayer);

    }

    @Override
    public void render(float delta)
    {
        super.render(delta);

        // During the first 0.1 seconds after show() only the timer advances and jobs are neither
        // checked nor updated.
        if (this.mTimer < 0.1f)
        {
            mTimer += delta;
            return;
        }

        // The scan stops at the first job that is not done; an empty job list counts as all done.
        boolean allDone = true;
        for (LoadingJob currentJob : this.currentJobs)
        {
            if (!allDone || !currentJob.isDone() )
            {
                allDone = false;
            }
            if (!allDone)
            {
                break;
            }
        }

        if (!allDone)
        {
            // Every job is updated each frame while any is still pending, including those already
            // done.
            for (LoadingJob currentJob : this.currentJobs)
            {
                currentJob.update();
            }

            if (RequestBatcher.getInstance().pending.size() > 0)
            {
                RequestBatcher.getInstance()
                        .flush(this.scheduledExecutorService, 3600000);
            }
        }
        else
        {
            // A finished relogin chains straight into the launch data fetch instead of exiting;
            // the screen is not redrawn, and both codes use the splash layout.
            if (this.jobType == RELOGIN_JOB)
            {
                this.initJobType(FETCH_DATA_FROM_SERVER_AT_LAUNCH);
            }
            else if (this.mTimer > 0f)
            {
                this.exitLoadingProgressScreen();
            }
        }
        this.mTimer += delta;
    }

    /**
     * Scales the loading background up, never down, to cover the world height and then the world
     * width, for example a 1000-high world over an 800-high image gives a factor of 1.25, then
     * centres it on the design dimensions.
     */
    public void setBackground()
    {
        TextureAtlas.AtlasRegion backgroundAtlasRegion = MatchGame
                .loadTextureRegionByKey("loading_atlas","loading_screen");
        Image backgroundImage = new Image(backgroundAtlasRegion);

        float scaleHeight = getStage().getViewport().getWorldHeight() / backgroundImage.getHeight();
        if (scaleHeight > 1f)
        {
            StringUtils.scaleSize(backgroundImage, scaleHeight, backgroundImage.getWidth() * scaleHeight);
        }

        float scaleWidth = getStage().getViewport().getWorldWidth() / backgroundImage.getWidth();
        if (scaleWidth > 1f)
        {
            StringUtils.scaleSize(backgroundImage, scaleWidth, backgroundImage.getWidth() * scaleWidth);
        }

        backgroundImage.setX(ChestConstants.designWidth / 2f - backgroundImage.getWidth() / 2);
        backgroundImage.setY(ChestConstants.designHeight / 2f - backgroundImage.getHeight() / 2);

        stage.addActor(backgroundImage);

    }

    @Override
    public void show()
    {
        super.show();
        this.drawScreen();
        // Resetting the timer makes render wait another 0.1 seconds before polling jobs each time
        // the screen is shown.
        this.mTimer = MIN_TIMER;

    }

}
