/*
 * Loading screen that runs a list of LoadingJob objects and moves on once they are all done.
 * startJob() creates the shared instance on first use, fills its job list for a job type and posts
 * ScreenResetTask. show() builds either a logo view or an atlas-based view with a random character
 * image. render() updates the jobs and flushes the shared RequestBatcher each frame. When the jobs
 * finish, type 3 is followed by type 11, and other types reload the current level and post
 * ScreenActionTask.
 */
package app.bonus.chest.load;

import app.profile.util.StringUtils;
import app.batch.RequestBatcher;
import app.bonus.chest.BaseStageScreen;
import app.chest.save.AssetLoader;
import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.game.play.level.LevelState;
import app.game2.GameServices;
import app.game2.ScreenScale;
import app.popup.booster.PopupLayer;
import app.popup.booster.PopupManager;
import app.ui.hud.widgets.AtlasImage;

import com.zentafen.three.game.screens.load.LoadingProgressScreen2;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Screen shown while loading jobs run; moves on once all of them are done.
 */
public class LoadingJobScreen extends BaseStageScreen
{
    /** The instance. */
    public static LoadingJobScreen instance;

    /** The view width. */
    public float viewWidth = 480;

    /** The view height. */
    public float viewHeight = 480;

    /** The offset x. */
    public float offsetX = (480 - viewWidth) / 2;

    /** The offset y. */
    public float offsetY = (800 - viewHeight) / 2;

    /** The logo texture. */
    public Texture logoTexture;

    /** The elapsed. */
    public float elapsed;

    /** The job type. */
    public int jobType;

    /** The executor. */
    public ScheduledExecutorService executor = Executors.newScheduledThreadPool(2);
    
    /** The jobs. */
    public List<LoadingProgressScreen2.LoadingJob> jobs = new LinkedList<>();

    /** The spinner. */
    public Image spinner;

    /** The logo image. */
    public AtlasImage logoImage;

    /** The loading text. */
    public AtlasImage loadingText;

    /** {@inheritDoc} */
    @Override
    public void init()
    {
        // Starts from an empty stage and adds a popup layer, so PopupManager can show popups over
        // this screen.
        getStage().clear();

        PopupLayer popupLayer = new PopupLayer();
        addActor(popupLayer);
        PopupManager.attachToStage(popupLayer);
    }

    /**
     * Replaces the pending jobs with the ones for the given job type.
     *
     * @param type new job type
     */
    public final void initJobType(int type)
    {
        // Old jobs are dropped first. Types 1, 2 and 3 each get one SignInStep with a different
        // argument, and type 11 gets a BonusLoadTask. Any other type leaves the list empty, which
        // render() treats as all done.
        jobs.clear();
        switch (type)
        {
            case 1:
                jobs.add(new SignInStep(0));
                break;
            case 2:
                jobs.add(new SignInStep(2));
                break;
            case 3:
                jobs.add(new SignInStep(1));
                break;
            case 11:
                jobs.add(new BonusLoadTask(false));
                break;
        }
        
        // Stored after the list is filled. render() reads it to decide what follows completion,
        // and show() reads it to pick the view.
        jobType = type;
    }

    /** {@inheritDoc} */
    @Override
    public void render(float delta)
    {
        super.render(delta);
        // Nothing is checked or updated during the first 0.1 s after show() resets elapsed.
        if (this.elapsed < 0.1F) {
            this.elapsed = this.elapsed + delta;
        } else {
            boolean allDone = true;

            // Stops at the first job that is not done. An empty list passes.
            for (LoadingProgressScreen2.LoadingJob job : this.jobs) {
                allDone = allDone && job.isDone();
                if (!allDone) {
                    break;
                }
            }

            if (allDone) {
                // Sign-in type 3 chains into type 11 by replacing the list with a BonusLoadTask,
                // which later frames then drive. jobType becomes 11, so the next completion takes
                // the other branch.
                if (this.jobType == 3) {
                    this.initJobType(11);
                } else if (this.elapsed > 0.0F) {
                    // Jobs are cleared before the current level is recomputed from the synced save and loaded.
                    this.jobs.clear();
                    MatchGame.getSession().updateCurrentLevel();
                    LevelState.loadLevel(MatchGame.getSession().getCumulativeLevel(), false);
                    // The finished type is copied before posting, and ScreenActionTask then runs
                    // on the render thread via postRunnable.
                    int finishedType = this.jobType;
                    Gdx.app.postRunnable(new ScreenActionTask(finishedType));
                }
            } else {
                // Each unfinished frame updates every job in list order. Any requests they
                // enqueued are then flushed on the executor, a scheduled pool of two threads, with
                // 3600000 as the last argument.
                for (LoadingProgressScreen2.LoadingJob job : this.jobs) {
                    job.update();
                }

                boolean hasPending = RequestBatcher.getInstance().pending.size() > 0;
                if (hasPending) {
                    RequestBatcher.getInstance().flush(this.executor, 3600000);
                }
            }

            this.elapsed += delta;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void show() {
        super.show();
        getStage().clear();
        int jobType = this.jobType;
        // Types 3 and 11 show the logo view. Any other type shows the atlas background, logo,
        // loading text and a character image.
        boolean isImageToShow = jobType == 3 || jobType == 11;

        if (isImageToShow) {
            this.logoTexture = MatchGame.loadTextureNullable("logo.png");
            this.logoTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            // A 1x1 region at pixel (0, 0) is stretched to the full virtual size and shifted by
            // the margins. This fills the whole screen with that pixel's colour behind the logo.
            TextureRegion backgroundRegion = new TextureRegion(this.logoTexture, 0, 0, 1, 1);
            Actor loadingBackgroundActor = new Image(backgroundRegion);
            loadingBackgroundActor.setSize(ScreenScale.virtualWidth(), ScreenScale.virtualHeight());
            loadingBackgroundActor.setPosition(-ScreenScale.horizontalMargin(), -ScreenScale.verticalMargin());
            Actor logo = new Image(this.logoTexture);
            // With the field defaults, the logo is 480 by 480 at (0, 160). That centres it in the
            // 480 by 800 design area, since (800 - 480) / 2 = 160.
            logo.setBounds(this.offsetX, this.offsetY, this.viewWidth, this.viewHeight);
            this.stage.getRoot().addActor(loadingBackgroundActor);
            this.stage.getRoot().addActor(logo);
        } else {
            TextureAtlas.AtlasRegion loadingBackground = MatchGame.loadTextureRegionByKey("loading_atlas", "loading_screen");
            Image loadingBackgroundActor = new Image(loadingBackground);
            // Uses the same scale-up-only fit as the chest background: enlarge to the world height
            // if the image is shorter, then to the world width, and centre on the design area.
            float scale = this.getStage().getViewport().getWorldHeight() / loadingBackgroundActor.getHeight();
            if (scale > 1.0F) {
                StringUtils.scaleSize(loadingBackgroundActor, scale, loadingBackgroundActor.getWidth() * scale);
            }

            scale = this.getStage().getViewport().getWorldWidth() / loadingBackgroundActor.getWidth();
            if (scale > 1.0F) {
                StringUtils.scaleSize(loadingBackgroundActor, scale, loadingBackgroundActor.getWidth() * scale);
            }

            loadingBackgroundActor.setX(ChestConstants.designWidth / 2.0F - loadingBackgroundActor.getWidth() / 2.0F);
            loadingBackgroundActor.setY(ChestConstants.designHeight / 2.0F - loadingBackgroundActor.getHeight() / 2.0F);
            this.stage.getRoot().addActor(loadingBackgroundActor);
            this.logoImage = new AtlasImage("loading_atlas", "logo");
            // The logo's top sits 40 units below the design top of 800.
            this.logoImage.setPosition(480 / 2.0F - this.logoImage.getWidth() / 2.0F, 800 - this.logoImage.getHeight() - 40.0F);
            this.addActor(this.logoImage);
            float textY = GameServices.getTotalInset() - ScreenScale.verticalMargin() + 50.0F;
            this.loadingText = new AtlasImage("loading_atlas", MatchGame.getDescription("loading_txt_reg"));
            this.loadingText.setPosition(480 / 2.0F - this.loadingText.getWidth() / 2.0F, textY);
            this.addActor(this.loadingText);
            String[] characterPaths = AssetLoader.characterPaths;
            // MathUtils.random(n - 1) is inclusive, so any character path can be picked, one per
            // show().
            Texture characterTexture = MatchGame.loadTexture(characterPaths[MathUtils.random(characterPaths.length - 1)]);
            this.spinner = new Image(characterTexture);
            this.spinner.setScale(0.6F);
            this.spinner.setOrigin(1);
            // Align 1 centres the image, scaled to 0.6 about its centre, at x 240. Its y is 20
            // units above the midpoint between the loading text's top and the logo's bottom.
            this.spinner.setPosition(480 / 2.0F, this.loadingText.getTop() + (this.logoImage.getY() - this.loadingText.getTop()) / 2.0F + 20.0F, 1);
            this.addActor(this.spinner);
        }

        // Added last, so popups draw above the loading view.
        PopupLayer popupLayer = new PopupLayer();
        this.addActor(popupLayer);
        PopupManager.attachToStage(popupLayer);
        // Resets elapsed, so render() waits another 0.1 s after each show().
        this.elapsed = 0.0F;
    }

    /**
     * Start job.
     *
     * @param jobType the job type
     */
    public static void startJob(int jobType)
    {
        LoadingJobScreen screen;
        // The shared instance is created under the class lock, so two callers cannot create two
        // screens. initJobType() then runs outside the lock.
        synchronized (LoadingJobScreen.class)
        {
            if (instance == null)
            {
                instance = new LoadingJobScreen();
            }
            screen = instance;
        }

        screen.initJobType(jobType);
        // Posted rather than run directly, so ScreenResetTask runs on the render thread after the
        // new job list is set.
        Gdx.app.postRunnable(ScreenResetTask.INSTANCE);
    }

}
