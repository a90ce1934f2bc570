/*
 * Builds and drives the lobby screen as a single shared instance. init assembles a stage root
 * holding a one-page paged container, a bottom bar, overlay slots and two tutorial layers.
 * showSelf creates the screen on demand, resets its panels and makes it the game's screen. Each
 * frame, render draws the stage, refreshes lives and audio on a clock interval, and steps the
 * TaskScheduler's meta tasks in equal-priority batches while no popup is queued. hide resets the
 * scheduler and drops the instance, so the next showSelf builds a fresh screen.
 */
package app.bonus.chest;

import android.opengl.GLES20;

import app.chest.save.ItemWallet;
import app.dailybonus.ui.BonusRegistry;
import app.chest.save.LivesManager;
import app.chest.save.MatchGame;
import app.audio.SoundManager;
import app.audio.SoundQueue;
import app.game.meta.MetaTask;
import app.game.meta.TaskScheduler;
import app.ui.action.ActionNode;
import app.ui.action.ActionGroup;
import app.ui.chest2.ActorAddCallback;
import app.ui.chest2.AreaButton;
import app.ui.chest2.ChestBar;
import app.ui.chest2.ChestStateView;
import app.ui.chest2.CoinCounter;
import app.ui.chest2.EventPanelGroup;
import app.ui.chest2.HomeScreen;
import app.ui.chest2.MissionProgressBar;
import app.ui.chest2.PagedContainer;
import app.ui.chest2.PanelLayout;
import app.ui.chest2.RewardPanel;
import app.ui.chest2.UpperPanel;
import app.popup.booster.AbstractPopup;
import app.popup.booster.PopupLayer;
import app.popup.booster.PopupManager;
import app.ui.popup2.ExitSessionPopup;
import app.game.MatchThreeGame;
import app.game2.AdGate;
import app.game2.ScreenScale;
import app.game2.TimeSignature;
import app.network2.IdPool;
import app.ui.MaskedGroup;

import com.badlogic.gdx.backends.android.AndroidInput;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.zentafen.three.game.tutorial.TutorialLayer;
import com.zentafen.three.game.tutorial.TutorialLayerNewVersion;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class MainScreen extends BaseStageScreen
{
    // ==================================================================================== //
    // CLASS | INSTANCE
    // ==================================================================================== //

    public static MainScreen instance;


    // ==================================================================================== //
    // INSTANCE
    // ==================================================================================== //

    public PagedContainer mainPanel;
    /**
     * The home screen is also page 0 of mainPanel, so it is reached both here and through the
     * paged container.
     */
    public HomeScreen headerPanel;
    public PanelLayout bottomBar;

    public Group stageRoot;

    public TutorialLayer tutorial;
    public TutorialLayerNewVersion tutorialNew;

    /**
     * These three groups are stacked between and above the panels by init; overlayTop is where
     * PopupManager attaches popups.
     */
    public Group overlay = new Group();
    public Slot overlayTop = new Slot();
    public Slot overlayBottom = new Slot();

    /**
     * While in use, back presses are ignored; showSelf and init clear it.
     */
    public IdPool timer = new IdPool();


    // ==================================================================================== //
    // METHODS
    // ==================================================================================== //

    public static void clear()
    {
        // Clearing the stage before dropping the reference detaches every actor, so the next
        // showSelf constructs a new screen instead of reusing this one.
        if (instance != null)
            instance.getStage().clear();
        instance = null;
    }

    public static boolean isCurrentScreen()
    {
        // False whenever instance is null, even if an earlier screen object is still the game's
        // active screen.
        return MatchThreeGame.instance.getScreen() == instance;
    }

    public static void showSelf()
    {
        // The new screen is not assigned here: init stores itself in instance when none exists,
        // which is what makes the code below see it.
        if (instance == null) {
            if (instance == null) {
                // the chest screens opened from the lobby take their skeletons from the bonus registry
                BonusRegistry.initialize();
                final MainScreen screen = new MainScreen();
                screen.setBatch( MatchThreeGame.instance.batch );
                screen.init();
            }
        }

        final MainScreen current = instance;
        MatchGame.getSession().flush();
        // Any running tutorial is cleared and hidden with a zero-length fade, so the lobby never
        // opens under a leftover tutorial overlay.
        instance.tutorial.clear();
        instance.tutorial.fadeOut( 0.0f );
        // Tasks scheduled here are drained later by render, which polls TaskScheduler.tasks in
        // equal-priority batches.
        TaskScheduler.scheduleLevelTasks();

        current.bottomBar.reset();
        final UpperPanel upperPanel = current.bottomBar.upperPanel;
        if (upperPanel.animating)
        {
            // The upper panel must hold a "money_reward" child whenever it is animating, since the
            // lookup result is used without a null check.
            final ActionNode reward = upperPanel.children.get( "money_reward" );
            // Taken when the reward is already visible and attached, or when ads are unavailable.
            // Only the second case detaches the reward and leaves an ActorAddCallback in
            // AdGate.readyListener. Otherwise the reward is shown and added back at once.
            if (reward.isVisible() && reward.getParent() != null || !AdGate.isAllowed())
            {
                if (!AdGate.isAllowed())
                {
                    // re-attach the reward once it becomes available
                    reward.remove();
                    // The reward is made visible while detached, so it shows as soon as the
                    // callback adds it back to the upper panel.
                    reward.setVisible( true );
                    // A single listener slot is held; this assignment replaces any callback left
                    // by an earlier showSelf.
                    AdGate.readyListener = new ActorAddCallback( upperPanel, reward );
                }
            }
            else
            {
                reward.setVisible( true );
                // addActor puts the reward at the end of the upper panel's children, so it draws
                // last; if it was already a child there, it is moved rather than duplicated.
                upperPanel.addActor( reward );
            }
        }
        current.mainPanel.reset();
        // The reset wrote the scheduler's baseline level; the Play button shows the saved one,
        // which Play starts.
        current.headerPanel.mainPanel.onUpdate();
        // Releases any hold on back presses left from before the screen was shown again.
        current.timer.clear();
        current.updateMoneyItem();

        MatchThreeGame.instance.setScreen( instance );
    }

    // ==================================================================================== //

    @Override
    public void init()
    {
        // The actor tree is built once per instance; later init calls on the live screen only
        // rerun updateLayout. A second MainScreen initialised while instance is set builds
        // nothing, and updateLayout then lays out the existing instance.
        if (instance == null)
        {
            // With transform off, these groups skip the batch matrix change when drawing, so their
            // children cannot rely on group rotation or scale.
            overlay.setTransform( false );
            overlayTop.setTransform( false );
            overlayBottom.setTransform( false );
            instance = this;
            timer.clear();

            // The bar draws the masked group named "main" after its own children, so that group's
            // output lies above the bar.
            bottomBar = new PanelLayout()
            {
                @Override
                public void draw(Batch batch, float parentAlpha)
                {
                    super.draw( batch, parentAlpha );
                    MaskedGroup.drawGroup( batch, "main" );
                }
            };

            headerPanel = new HomeScreen();
            // 240 is half the 480-unit page width used in the page placement loop below.
            headerPanel.setPosition( 240, 400, Align.center );

            // The container is built with one page slot; the home screen fills slot 0 and is made
            // the active, current and target page.
            final PagedContainer container = new PagedContainer( 1, null );
            final HomeScreen home = headerPanel;
            final RewardPanel[] pages = container.pages;
            pages[0] = home;
            container.currentIndex = 0;
            container.targetIndex = 0;
            pages[0].active = true;
            container.addActor( home );
            if (container.currentIndex == -1)
                throw new GdxRuntimeException( "main window was not set" );

            // place each page horizontally relative to the main page
            for (int index = 0; index < 1; index++)
            {
                float left = -ScreenScale.horizontalMargin();
                float relative = index - container.currentIndex;
                // x = (2 * margin + 480) * (index - currentIndex) - margin. With margin 20, page 0
                // as current gives x = -20; a page at index 1 would sit at 520 - 20 = 500.
                float x = (ScreenScale.horizontalMargin() * 2.0f + 480) * relative + left;
                container.pages[index].setX( x );
            }
            mainPanel = container;
            // The container is offset by the margins as well, so with margin 20 the home page ends
            // up at -40 horizontally.
            container.setPosition( -ScreenScale.horizontalMargin(), -ScreenScale.verticalMargin() );

            tutorial = new TutorialLayer();
            // Starts hidden through a zero-length fade out.
            tutorial.fadeOut( 0 );

            // While the tutorial layer is visible, every event passing through the root is also
            // handed to the layer before the root's own handling; only the root's result is
            // returned.
            stageRoot = (new Group()
            {
                @Override
                public boolean notify(Event event, boolean capture)
                {
                    if (tutorial != null && tutorial.isLayerVisible())
                    {
                        tutorial.notify( event, capture );
                    }

                    return super.notify( event, capture );
                }
            });

            stageRoot.setPosition( 0, 0 );
            stageRoot.setSize( ScreenScale.virtualWidth(), ScreenScale.virtualHeight() );

            addActor( stageRoot );

            tutorialNew = new TutorialLayerNewVersion();
            // Added to the stage after stageRoot, so the newer tutorial layer draws above
            // everything inside the root, including the older one.
            addActor( tutorialNew );

            // Child order sets draw order, bottom to top: main panel, lower overlay slot, bottom
            // bar, overlay, upper overlay slot with popups, tutorial layer.
            stageRoot.addActor( mainPanel );
            stageRoot.addActor( overlayBottom );
            stageRoot.addActor( bottomBar );
            stageRoot.addActor( overlay );
            stageRoot.addActor( overlayTop );
            stageRoot.addActor( tutorial );
        }

        // Runs on every init call, including repeat calls on an existing instance.
        updateLayout();
    }

    public void updateLayout()
    {
        // Reads through the static instance rather than this, so it always lays out the live
        // screen.
        final HomeScreen home = instance.headerPanel;
        for (ActionNode node : home.resettables) {
            node.setVisible( true );
        }

        final float bottomY = instance.bottomBar.getBottomPanelY();
        final ActionGroup layout = instance.bottomBar;
        // Example: bottom panel y 0 and a "BOTTOM_PANEL" height of 120 give y = 150, leaving a
        // 30-unit gap above the bottom panel for the chest panel and area button.
        final float y = layout.children.get( "BOTTOM_PANEL" ).getHeight() + bottomY + 30;
        Actor actor = home.mainPanel;
        if (actor != null) {
            actor.setY( y );
        }

        actor = home.areaButton;
        if (actor != null) {
            actor.setY( y );
        }
        PagedContainer p = mainPanel;
        // Shows the target page, the one that will be current once any paging has finished.
        p.pages[p.targetIndex].showChildren();


        // Popups are attached to the upper overlay slot; show() repeats this each time the screen
        // is shown.
        PopupManager.attachToStage( overlayTop );
    }

    public void dismissCurrent() {
        PagedContainer p = mainPanel;
        // Counterpart of the showChildren call in updateLayout, acting on the same target page.
        p.pages[p.targetIndex].hideChildren();
    }

    // ==================================================================================== //

    @Override
    public void onBackPressed()
    {
        // A back press during a timed hold is dropped entirely, not queued.
        if (timer.isInUse())
        {
            return;
        }
        // The order decides what consumes back: the old tutorial, then the new one, then the top
        // popup. The exit popup is offered only when none of these is open.
        if (tutorial.isLayerVisible())
        {
            tutorial.clear();
            tutorial.fadeOut();
        }
        else if (tutorialNew.isVisible())
        {
            tutorialNew.closeTutorial();
        }
        else
        {
            final AbstractPopup popup = PopupManager.getInstance().current();
            if (popup == null) {
                PopupManager.getInstance().showPopup( new ExitSessionPopup() );
            } else {
                popup.onRelease();
                PopupManager.getInstance().processNext();
            }
        }
    }

    // ==================================================================================== //

    public void updateMoneyItem()
    {
        // UPPER_PANEL must be an ActionGroup holding a CoinCounter named "money_item". The shown
        // count excludes the pending bonus score, for example 500 coins with a bonus score of 50
        // shows 450.
        final ActionGroup upperPanel = (ActionGroup) bottomBar.children.get( "UPPER_PANEL" );
        ((CoinCounter) upperPanel.children.get( "money_item" )).setCount(ItemWallet.getCoins() - TaskScheduler.bonusScore);
    }

    @Override
    public void show()
    {
        ((AndroidInput) Gdx.input).setInputProcessor( stage );

        MatchGame.getSession().flush();

        // Repeated on every show so popups land on this screen's upper overlay slot.
        PopupManager.attachToStage( overlayTop );
    }

    @Override
    public void hide()
    {
        // Hiding tears the lobby down: the scheduler is reset and the instance dropped, so
        // returning to the lobby must go through showSelf to rebuild it.
        TaskScheduler.reset();
        MainScreen.clear();

        super.hide();
    }

    @Override
    public void render(float delta)
    {
        // Clears to opaque black each frame before the stage draws.
        GLES20.glClearColor( 0, 0, 0, 1 );
        GLES20.glClear( GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT );

        stage.act( delta );
        stage.draw();

        SoundManager.update(delta);
        int songIndex = SoundQueue.currentIndex;

        long now = TimeSignature.now();

        // Lives and audio are refreshed only when the clock differs from the stored stamp by more
        // than 500 units, in either direction. canSkip picks a lives refresh plus an audio load;
        // otherwise only an audio refresh runs.
        if (Math.abs(now - TaskScheduler.timeStamp) > 500) {
            TaskScheduler.timeStamp = TimeSignature.now();
            if (TaskScheduler.canSkip) {
                LivesManager.getInstance().refresh();
                TaskScheduler.audioManager.load();
            } else {
                TaskScheduler.audioManager.refresh();
            }
        }

        // pendingCount delays task work by frames: while it is positive, one frame is skipped and
        // the count drops by one. For example, 3 holds tasks back for three frames.
        int pendingCount = TaskScheduler.pendingCount;
        if (pendingCount > 0)
            TaskScheduler.pendingCount = pendingCount - 1;
        else if (PopupManager.getInstance().isQueueEmpty())
        {
            // Reached only with no frame delay left and an empty popup queue. Every pending task
            // acts first; canAdvance stays true only if all of them report complete, and then each
            // gets start().
            boolean canAdvance = false;
            if (TaskScheduler.getInstance().pending.size() > 0)
            {
                for (MetaTask task : TaskScheduler.getInstance().pending)
                    task.act( delta );

                canAdvance = true;
                for (MetaTask task : TaskScheduler.getInstance().pending)
                {
                    if (!task.isComplete())
                    {
                        canAdvance = false;
                        break;
                    }
                }

                if (canAdvance)
                {
                    for (MetaTask task : TaskScheduler.getInstance().pending) {
                        task.start();
                    }
                }
            }

            // and if all tasks were completed
            if (TaskScheduler.getInstance().pending.size() <= 0 || canAdvance)
            {
                // clear all previous
                TaskScheduler.getInstance().pending.clear();

                // When the pending batch was empty or complete, it is cleared and refilled from
                // the head of TaskScheduler.tasks, together with every following task of equal
                // priority. Example: queued priorities 2, 2, 5 put the first two in one batch and
                // leave the third for a later frame.
                MetaTask task = TaskScheduler.tasks.poll();
                if (task != null)
                {
                    TaskScheduler.getInstance().pending.add( task );
                    do
                    {
                        MetaTask peekTask = TaskScheduler.tasks.peek();
                        if (peekTask == null || task.getPriority() != peekTask.getPriority())
                            break;

                        TaskScheduler.getInstance().pending.add( TaskScheduler.tasks.poll() );
                    } while (true);

                    // finish2 is called once on each task as the new batch is formed.
                    for (MetaTask task2 : TaskScheduler.getInstance().pending)
                        task2.finish2();
                }
            }
        }
    }


    /**
     * Empty PopupLayer subtype used for the overlayTop and overlayBottom slots.
     */
    public static class Slot extends PopupLayer {}


    /**
     * Works on the static instance rather than this. The upper and lower bottom-bar panels move by
     * twice their heights over 0.25 s, the upper one down and the lower one up. The chest bar runs
     * a SlideAwayStep after 0.1 s, and after 0.2 s a SlideColumnsStep takes the event bar, chest
     * panel, area button and task2.
     */
    public void slideIn(Runnable task2)
    {
        MainScreen instance = MainScreen.instance;
        final PanelLayout bottomBar = instance.bottomBar;
        final HomeScreen headerPanel = instance.headerPanel;

        ChestBar chestBar = headerPanel.upperBanner;
        MissionProgressBar progress3 = headerPanel.animatedBackground;
        EventPanelGroup eventBar = headerPanel.lowerBanner;

        ChestStateView chestPanel = headerPanel.mainPanel;
        AreaButton calendar = headerPanel.areaButton;

        // Make all UI elements visible during slide-in
        eventBar.setVisible( true );
        bottomBar.setVisible( true );

        // Moves are relative to the current positions, so slide-ins repeated without a matching
        // move back keep shifting the panels further.
        bottomBar.upperPanel.addAction( Actions.moveBy( 0, -bottomBar.upperPanel.getHeight() * 2, 0.25f, Interpolation.smoother ));
        bottomBar.lowerPanel.addAction( Actions.moveBy( 0, bottomBar.lowerPanel.getHeight() * 2, 0.25f, Interpolation.smoother ));

        if (chestBar != null)
        {
            chestBar.setVisible( true );
            SlideAwayStep step1 = new SlideAwayStep( chestBar );
            chestBar.addAction( Actions.delay( 0.1f, Actions.run( step1 ) ) );
        }

        if (progress3 != null)
        {
            progress3.setVisible( true );
            // Uses the upper panel's height rather than its own, so it travels the same distance
            // as the upper panel.
            progress3.addAction( Actions.moveBy(0, -instance.bottomBar.upperPanel.getHeight() * 2, 0.25f, Interpolation.smoother) );
        }

        SlideColumnsStep main = new SlideColumnsStep( eventBar, chestPanel, calendar, task2 );
        eventBar.addAction( Actions.delay( 0.2f, Actions.run( main ) ) );
    }

    /**
     * Hides the area button and chest panel at once, then slides event entries off screen, highest
     * index first. The top events move 300 left and the bottom events 300 right, each index
     * starting 0.1 s after the one before. SlideOutStep then runs on the event bar.
     */
    public void slideOut(Runnable task2)
    {
        MainScreen instance = MainScreen.instance;
        final PanelLayout bottomBar = instance.bottomBar;
        final HomeScreen headerPanel = instance.headerPanel;

        ChestBar chestBar = headerPanel.upperBanner;
        MissionProgressBar progress3 = headerPanel.animatedBackground;
        EventPanelGroup eventBar = headerPanel.lowerBanner;

        Actor chestPanel = headerPanel.mainPanel;
        AreaButton calendar = headerPanel.areaButton;

        // Hide elements that do not take part in the slide-out animation
        calendar.setVisible( false );
        chestPanel.setVisible( false );

        SlideOutStep main = new SlideOutStep( chestBar, progress3, bottomBar, eventBar, task2 );

        float time = 0;
        // Example: 3 top and 2 bottom events give N = 2, with delays of 0 for index 2, 0.1 for
        // index 1 and 0.2 for index 0, after which time ends at 0.3. With no events the loop is
        // skipped and the delay becomes -0.1.
        int N = Math.max( eventBar.topEvents.size() - 1, eventBar.bottomEvents.size() - 1 );
        for (int k = N ; k >= 0 ; k--, time += 0.1f)
        {
            if (k < eventBar.topEvents.size())
            {
                eventBar.topEvents.get( k )
                        .addAction( Actions.delay( time, Actions.moveBy( -300, 0, 0.25f, Interpolation.linear )));
            }
            if (k < eventBar.bottomEvents.size())
            {
                eventBar.bottomEvents.get( k )
                        .addAction( Actions.delay( time, Actions.moveBy( 300, 0, 0.25f, Interpolation.linear )));
            }
        }

        // Undoes the last increment, so the step starts together with the final slide rather than
        // after it ends.
        time -= 0.1f;
        eventBar.addAction( Actions.delay( time, Actions.run( main ) ) );
    }
}
