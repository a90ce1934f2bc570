/*
 * Builds and runs a PvP results popup around a Spine podium scene. buildContent creates the scene,
 * the three-button row and the coin and ticket counters, then fills the podium slots with rival
 * avatars, names, fees and times. When the ranking is not complete it also credits the rewards and
 * records the level result. A listener on the scene waits for a win animation to finish and then
 * starts the ticket and coin fly-in effects. act advances each coin's frame and keeps calling
 * showWinners until the tie case is drawn. enter stores LevelScreen's savedMoves in storedIndex,
 * and the dismiss sequence hands that index to ClaimPodiumRewardTask.
 */
package app.ui.popup2;

import app.profile.util.StringUtils;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Event;

import app.actors.ActorScene;
import app.atlas.screen.PvpWinPodiumAtlas;
import app.audio.SoundManager;
import app.board.effect.EffectGroup;
import app.bonus.chest.TutorialGameScreen;
import app.bonus.chest.LevelScreen;
import app.chest.save.AnalyticsHolder;
import app.chest.save.ChestConstants;
import app.chest.save.CrownRushManager;
import app.chest.save.GameFlowConfig;
import app.chest.save.InterstitialGate;
import app.chest.save.ItemWallet;
import app.chest.save.LivesManager;
import app.chest.save.MatchGame;
import app.chest.save.RoundAnalytics;
import app.game2.GameServices;
import app.game.MatchThreeGame;
import app.game.board.effect.BoardEffects;
import app.game.meta.TaskScheduler;
import app.game.meta.GoldenTicketTask.TicketFlyActor;
import app.game.play.session.GameState;
import app.game2.ScreenScale;
import app.game2.StartupHelper;
import app.popup.booster.PopupManager;
import app.pvp.PvpManager;
import app.ui.SwingInterpolation;
import app.ui.MaskedGroup;
import app.ui.bar.ScaledButton;
import app.ui.chest2.CoinCounter;
import app.ui.chest2.TicketCounter;
import app.ui.hud.widgets.AtlasImage;

import com.zentafen.three.game.screens.load.LoadingProgressScreen2;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class PvpPodiumScreen extends Popup
{

	public PvpPodiumScreen()
	{
		// The selected level is read from the session once, as an int, when the popup is
		// constructed.
		super(3, 3, PopupStyles.popupUpper, "victory_popup_title", (MatchGame.getSession().selectedLevel));
	}

	public ActorScene popupView;
	public AtlasImage exitButton2;
	public Group playAgainButton, nextLevelButton;
	public TicketCounter counterWidget;
	public CoinCounter levelPanel;

	/**
	 * Makes sure the listener starts the reward effects at most once; buildContent sets it back to
	 * false before the animations are played.
	 */
	public boolean animating;

	public SwingInterpolation wobble;
	public EffectGroup coinGroup;
	/**
	 * Parallel arrays of 25 slots: coinTimes[i] is the animation clock of coinSprites[i]. Both
	 * stay null until the listener starts the coin effect, and act skips them while null.
	 */
	public AtlasImage[] coinSprites;
	public float[] coinTimes;
	/**
	 * One looping animation is shared by all coins; each coin only differs in its own clock in
	 * coinTimes.
	 */
	public Animation<Drawable> coinAnimation;
	public Random random;

	/**
	 * Set only by showWinners when it draws the tie case; until then act calls showWinners again
	 * on every frame.
	 */
	public boolean resultsShown = false;

	@Override
	public void onEnterStart()
	{
		// Hides the tutorial's finger and arrow animations so they do not stay visible over the
		// podium.
		TutorialGameScreen.getInstance().tutorialLayer.getFingerClickAnim().setVisible(false);
		TutorialGameScreen.getInstance().tutorialLayer.getBottomArrowAnim().setVisible(false);
	}

	@Override public void onEnterEnd() {}

	@Override public void buildContent(final Group parentScreen)
	{
		// Starts from an empty parent and detaches the inherited background actor; the background
		// field is still faded by dismiss and enter.
		parentScreen.clearChildren();
		background.remove();


		// The atlas is created once and kept in a static field, so later podium popups reuse it.
		if (PvpWinPodiumAtlas.instance == null) PvpWinPodiumAtlas.instance = new PvpWinPodiumAtlas();
		popupView = new ActorScene(PvpWinPodiumAtlas.instance);

		final AnimationState.AnimationStateListener animListener = new AnimationState.AnimationStateListener()
		{
			@Override
			public void complete(AnimationState.TrackEntry entry)
			{
				// Only a completion on track 1 (win_first or win_second) while the ranking is
				// incomplete starts the effects, and only once per build.
				if (animating) return;

				if ((entry.getTrackIndex() == 1 || entry.getTrackIndex() == 2) && !PvpManager.getInstance().isRankingComplete())
				{
					animating = true;

					final int order = PvpManager.getInstance().getLastOrder();
					boolean showExit = PvpManager.getInstance().isRankingComplete();

					// When getLastOrder returns 0, a ticket pops up at the centre of content and
					// flies to the ticket counter's label; the +10 and +26 offsets shift the
					// target away from the label's centre.
					if (order == 0)
					{
						final Group forScene = content;

						final TicketFlyActor ticket = new TicketFlyActor();
						ticket.setPosition(forScene.getWidth() / 2f, forScene.getHeight() / 2f, 1);

						Action flyAction = TicketFlyActor.createFlyAction(ticket, counterWidget.getX() + counterWidget.countLabel.getX(1) + 10f, counterWidget.getY() + counterWidget.countLabel.getY(1) + 26f);
						SoundManager.play(147);

						ticket.setScale(0.2f);
						Interpolation ease = Interpolation.smoother;
						// The ticket first pops from scale 0.2 to 1.8 and then 1.2. Next it flies
						// while turning +60 and then -20 degrees, ending 40 degrees turned, and
						// scales 1.5 then 0.9. Finally it bursts particles at the counter, fades,
						// resets the panel and removes itself.
						ticket.addAction(Actions.sequence(
								Actions.scaleTo(1.8f, 1.8f, .15f),
								Actions.scaleTo(1.2f, 1.2f, .1f),
								Actions.delay(.05f),
								Actions.run(new DelayedEffectTask(ticket)),
								Actions.parallel(
										flyAction,
										Actions.sequence(
												Actions.rotateBy(60f, .4f, ease),
												Actions.rotateBy(-20f, 0.3f, ease)
										),
										Actions.sequence(
												Actions.scaleTo(1.5f, 1.5f, .4f, Interpolation.pow3OutInverse),
												Actions.scaleTo(0.9f, 0.9f, .3f, ease)
										)
								),
								Actions.run(new ParticleRunnable(PvpPodiumScreen.this, forScene)),
								Actions.parallel(Actions.fadeOut(.2f, ease)),
								Actions.run(new PanelResetTask(PvpPodiumScreen.this)),
								Actions.removeActor()));
						forScene.addActor(ticket);
					}

					if (!showExit)
					{
						PvpManager pvp = PvpManager.getInstance();
						// The coin total is the entry fee for the player's rank, the same amount
						// buildContent credits to the wallet.
						int coins = pvp.getEntryFeeForMode(pvp.pendingCount, pvp.getPlayerRank());
						float targetCenterX = content.getWidth() / 2f;
						float coinY = popupView.actor.getY();

						final Group forScene = content;

						coinSprites = new AtlasImage[25];
						coinTimes = new float[25];
						coinGroup = new EffectGroup();
						wobble = new SwingInterpolation(1.2f, 0.1f);
						random = new Random();

						// A single counter object is shared by every ParticleBurstTask created
						// below, so they all see the same remaining total.
						final AtomicInteger pendingCoins = new AtomicInteger(coins);
						// With a zero fee no coin sprites are created, and coinSprites stays an
						// array of nulls.
						if (pendingCoins.get() != 0)
						{
							MatchGame matchGame = MatchGame.instance;

							Array<TextureAtlas.AtlasRegion> frames = MatchThreeGame.findAtlasData("meta_atlas").findRegions("coin_rot");
							Array<Drawable> array = new Array<>(true, frames.size);
							for (TextureRegion region : frames)
							{
								array.add(new TextureRegionDrawable(region));
							}

							// The frame time is 0.033 s plus a Gaussian draw divided by 200,
							// clamped to plus or minus 0.008, so it lies between 0.025 and 0.041
							// s. For example, a draw of 1.0 gives 0.038 s.
							float frameDuration = (float) MathUtils.clamp(random.nextGaussian() / 200.0, -.008f, .008f) + .033f;

							coinAnimation = new Animation<>(frameDuration, array);
							coinAnimation.setPlayMode(Animation.PlayMode.LOOP);

							final float levelX = levelPanel.getX() + 30;
							final float levelY = levelPanel.getY() + 30;

							// The sprite count is the coin total divided by 3, clamped to 10..25.
							// For example, 40 coins give 13 sprites carrying 3 coins each with
							// remainder 1, and 150 coins give 25 sprites carrying 6 each.
							int count = MathUtils.clamp(pendingCoins.get() / 3, 10, 25);
							final int coinsPerAnimation = pendingCoins.get() / count;
							final int remainder = pendingCoins.get() % count;

							for (int i = 0; i < count; i++)
							{
								// Each coin starts at a random point in its loop, so the coins do
								// not spin in step.
								if (coinSprites[i] == null)
								{
									coinTimes[i] = MathUtils.random();
									coinSprites[i] = new AtlasImage("meta_atlas", coinAnimation.getKeyFrame(coinTimes[i]));
								}
								// X is scattered around the centre by a Gaussian times 120,
								// clamped to plus or minus 60, and then shifted by half the sprite
								// width so the sprite is centred on that point. Y is a Gaussian
								// times 20, clamped to 2..180 above the scene's bottom; negative
								// draws collapse to 2.
								coinSprites[i].setX(targetCenterX - MathUtils.clamp((float) (random.nextGaussian() * 2.0 * 60.0), -60f, 60f) - (coinSprites[i].getWidth() / 2f));
								coinSprites[i].setY(MathUtils.clamp((float) (random.nextGaussian() * 20.0), 2f, 180f) + coinY);

								coinGroup.addActor(coinSprites[i]);

								final AtlasImage spriteRef = coinSprites[i];
								// Coins are staggered by 0.03 s each after a 0.8 s wait, so coin
								// 24 starts at 1.52 s. Each coin runs DrawSpriteTask, glides in
								// 0.8 s with the swing interpolation to a point 30,30 inside the
								// coin panel, fires a burst carrying its share, and removes
								// itself.
								coinSprites[i].addAction(
										Actions.delay(.8f + (i * 0.03f),
												Actions.sequence(
														Actions.run(new DrawSpriteTask(PvpPodiumScreen.this, spriteRef)),
														Actions.moveTo(levelX - spriteRef.getWidth() / 2f, levelY - spriteRef.getHeight() / 2f, .8f, wobble),
														Actions.run(new ParticleBurstTask(PvpPodiumScreen.this, levelX, levelY, coinsPerAnimation, pendingCoins)),
														Actions.removeActor()
												)
										)
								);
							}

							// The group is added to content only after every coin and its actions
							// exist.
							forScene.addActor(coinGroup);
						}
					}
				}
			}

			@Override
			public void interrupt(AnimationState.TrackEntry entry) {}

			@Override
			public void end(AnimationState.TrackEntry entry) {}

			@Override
			public void event(AnimationState.TrackEntry entry, Event event) {}

			@Override
			public void dispose(AnimationState.TrackEntry entry) {}

			@Override
			public void start(AnimationState.TrackEntry entry) {}
		};

		// The listener must be registered before the play calls below, or their events would be
		// missed.
		popupView.stage.addListener(animListener);

		// Reset for this build so the listener can start the effects once.
		animating = false;

		Bone leaderBoardAslot = popupView.findActor("top_right");
		// Puts the midpoint between the scene origin and the top_right bone at the centre of the
		// virtual screen. For example, a width of 720 and a bone x of 600 give x = 360 - 300 = 60.
		popupView.actor.setPosition((ScreenScale.virtualWidth() / 2f) - (leaderBoardAslot.getX() / 2f), (ScreenScale.virtualHeight() / 2f) - (leaderBoardAslot.getY() / 2f));

		exitButton2 = new AtlasImage("popups_pvp_atlas", "btn_exit");
		// The exit button calls onRelease, which shows an interstitial and dismisses the popup
		// through PopupManager.
		StringUtils.onClick(exitButton2, this::onRelease);

		// The buttons sit halfway between the bottom inset and the scene's bottom edge.
		float btnY = (popupView.actor.getY() + GameServices.getBottomInset()) / 2f;

		Group playAgainBtn = new Group();

		NinePatch btnRegion = MatchThreeGame.findAtlasData("meta_atlas").createPatch("n_blue_btn");

		Actor playAgainText = MatchGame.createImageLabel("pvp_podium_play_again", ChestConstants.colorCream, "PVP_PODIUM_TEXT");
		float playAgainTW = playAgainText.getWidth() + 60f;
		float playAgainTH = playAgainText.getHeight() + 30f;
		// The nine-patch button is sized to the label plus 60 by 30 of padding, and the label is
		// centred on it (align 1).
		Actor playagainRollerButton = new ScaledButton(btnRegion, playAgainTW, playAgainTH);

		playAgainText.setPosition(playagainRollerButton.getWidth() / 2f, playagainRollerButton.getHeight() / 2f, 1);

		playAgainBtn.addActor(playagainRollerButton);
		playAgainBtn.addActor(playAgainText);

		playAgainBtn.setSize(playagainRollerButton.getWidth(), playagainRollerButton.getHeight());

		// Exactly one of the two buttons is active: with a complete ranking only "play again" is
		// clickable, otherwise only "next level". The inactive one is drawn at half alpha and has
		// no click handler. Both active cases run ShowStartPopupTask.instance.
		if (PvpManager.getInstance().isRankingComplete())
		{
			StringUtils.onClick(playAgainBtn, ShowStartPopupTask.instance);
		}
		else
		{
			Color color = playAgainBtn.getColor();
			color.a = 0.5f;
			playAgainBtn.setColor(color);
		}

		playAgainButton = playAgainBtn;

		Group nextLvlBtn = new Group();

		btnRegion = MatchThreeGame.findAtlasData("meta_atlas").createPatch("square_green_btn");

		Actor nextLevelText = MatchGame.createImageLabel("pvp_podium_next_level", ChestConstants.colorCream, "PVP_PODIUM_TEXT");
		float nextLevelTW = nextLevelText.getWidth() + 60f;
		float nextLevelTH = nextLevelText.getHeight() + 30f;
		Actor nextLevelRollerButton = new ScaledButton(btnRegion, nextLevelTW, nextLevelTH);

		nextLevelText.setPosition(nextLevelRollerButton.getWidth() / 2f, nextLevelRollerButton.getHeight() / 2f, 1);

		nextLvlBtn.addActor(nextLevelRollerButton);
		nextLvlBtn.addActor(nextLevelText);

		nextLvlBtn.setSize(nextLevelRollerButton.getWidth(), nextLevelRollerButton.getHeight());

		if (PvpManager.getInstance().isRankingComplete())
		{
			Color color = nextLvlBtn.getColor();
			color.a = 0.5f;
			nextLvlBtn.setColor(color);
		}
		else StringUtils.onClick(nextLvlBtn, ShowStartPopupTask.instance);

		nextLevelButton = nextLvlBtn;


		float exitBtnWidth = exitButton2.getWidth();
		float exitAndPlayWidth = playAgainButton.getWidth() + exitBtnWidth;
		// The row is exit, play again and next level, separated by two 20-unit gaps, so the total
		// width is the sum of the three widths plus 40. The row is centred horizontally, and each
		// button is left-aligned (align 8) after the previous one.
		float totalButtonWidth = nextLevelButton.getWidth() + exitAndPlayWidth + 40f;
		float rollBtnX = ScreenScale.virtualWidth() / 2f - totalButtonWidth / 2f;

		exitButton2.setPosition(rollBtnX, btnY, 8);
		playAgainButton.setPosition(exitButton2.getRight() + (20f), btnY, 8);
		nextLevelButton.setPosition(playAgainButton.getRight() + (20f), btnY, 8);

		counterWidget = new TicketCounter();

		levelPanel = new CoinCounter();
		// barWidth is set before buildLayout rebuilds the emptied panel, which also has no
		// listeners left.
		levelPanel.barWidth = 200f;
		levelPanel.clearChildren();
		levelPanel.clearListeners();
		levelPanel.buildLayout();

		// The counters sit midway between the top_right bone's height and the top of the screen
		// below the cutout. The coin panel is right of centre-200 (left-aligned) and the ticket
		// counter is left of centre+200 (right-aligned).
		float barY = (popupView.actor.getY() + leaderBoardAslot.getY() + (ScreenScale.virtualHeight() - GameServices.getTopCutout())) / 2f;
		levelPanel.setPosition(ScreenScale.virtualWidth() / 2f - 200f, barY, 8);
		counterWidget.setPosition(ScreenScale.virtualWidth() / 2f + 200f, barY, 16);

		parentScreen.addActor(popupView.actor);
		parentScreen.addActor(exitButton2);
		parentScreen.addActor(playAgainButton);
		parentScreen.addActor(nextLevelButton);
		parentScreen.addActor(counterWidget);
		parentScreen.addActor(levelPanel);

		parentScreen.setSize(ScreenScale.virtualWidth(), ScreenScale.virtualHeight());
		// Offsets the parent by the negative screen margins so its children, laid out in full
		// virtual-screen coordinates, start from the screen corner.
		parentScreen.setPosition(-ScreenScale.horizontalMargin(), -ScreenScale.verticalMargin());

		int order = PvpManager.getInstance().getLastOrder();

		// The first-place slot shows the rival at getLastOrder, the fee for rank 1, one ticket,
		// and that rival's progress formatted as mm:ss.
		GameServices.setAvatar(popupView.scene, "avatar_b", PvpManager.getInstance().getRival(order).getAvatar(), Scaling.fill);
		((c.e.a.x.TextAttachment) popupView.scene.getAttachment("txt_avatar_b", "avatar_b$bitmap_23.txt")).setText(PvpManager.getInstance().getRival(order).getName());
		((c.e.a.x.TextAttachment) popupView.scene.getAttachment("txt_first_coin", "500$bitmap_16.txt")).setText(String.valueOf(PvpManager.getInstance().getEntryFeeForMode(PvpManager.getInstance().pendingCount, 1)));
		((c.e.a.x.TextAttachment) popupView.scene.getAttachment("txt_first_ticket", "1$bitmap_16.txt")).setText(String.valueOf(1));
		((c.e.a.x.TextAttachment) popupView.scene.getAttachment("txt_first_timer", "13:00$bitmap_16.txt")).setText(formatTime(PvpManager.getInstance().getRival(order).getProgress()));

		popupView.play(0, "main_idle", true);
		// Track 0 loops the idle animation, and track 3 tints the first slot by placeColorName.
		popupView.play(3, "first_" + placeColorName(order), false);

		// Only here is win_first played on track 1; its completion is what lets the listener start
		// the ticket and coin effects. The ticket is added to the wallet and counted on the widget
		// immediately.
		if (order == 0)
		{
			popupView.play(1, "win_first", false);

			ItemWallet.addItemAmount("GOLD_TICKETS_ID", 1);
			counterWidget.spentTickets += 1;

			SoundManager.play(121);
			SoundManager.play(122);
		}

		//second place
		((c.e.a.x.TextAttachment) popupView.scene.getAttachment("txt_second_coin", "250$bitmap_16.txt")).setText(String.valueOf(PvpManager.getInstance().getEntryFeeForMode(PvpManager.getInstance().pendingCount, 2)));
		((c.e.a.x.TextAttachment) popupView.scene.getAttachment("txt_second_timer", "13:00$bitmap_16.txt")).setText("");

		((c.e.a.x.TextAttachment) popupView.scene.getAttachment("txt_avatar_a", "avatar_a$bitmap_23.txt")).setText("");

		((c.e.a.x.TextAttachment) popupView.scene.getAttachment("txt_avatar_c", "avatar_c$bitmap_23.txt")).setText("");

		// The second-place, avatar_a and avatar_c texts were blanked just above, so they stay
		// empty unless showWinners finds a tie.
		showWinners();

		// With the ranking incomplete, coins are credited at build time and the level is recorded
		// as completed. The cumulative level is then read after onLevelCompleted has stored the
		// result. All three buttons are hidden in this case.
		if (!PvpManager.getInstance().isRankingComplete())
		{
			PvpManager pvp = PvpManager.getInstance();
			ItemWallet.addCoins(pvp.getEntryFeeForMode(pvp.pendingCount, pvp.getPlayerRank()));
			RoundAnalytics.trackPvpEnd();
			int stars = BoardEffects.getLevel(GameState.totalScore);
			MatchGame.getSession().onLevelCompleted(stars, GameState.totalScore);

			MatchGame.getSession().selectCumulativeLevel(MatchGame.getSession().getCumulativeLevel());
			AnalyticsHolder.telemetry.setUserProperty("level", "" + MatchGame.getSession().getCumulativeLevel());
			CrownRushManager.getInstance().checkReset();

			LivesManager.getInstance().refresh();

			// Pending stars are handed to TaskScheduler only past the immediate-play level or when
			// the session has the animated-background flag; otherwise the scheduler is reset.
			if (MatchGame.getSession().selectedLevel > GameFlowConfig.getImmediatePlayLevel() || MatchGame.getSession().hasFlag("flag.animated.background"))
			{
				TaskScheduler.pendingStars = stars;
				TaskScheduler.levelWon = true;
			}
			else TaskScheduler.reset();

			exitButton2.setVisible(false);
			playAgainButton.setVisible(false);
			nextLevelButton.setVisible(false);
		}
		else RoundAnalytics.trackPvpEnd();

		SoundManager.play(124);
	}

	@Override
	public boolean dismiss()
	{
		// Runs once, and only while the popup is attached; a second call or a detached popup
		// returns false without doing anything.
		if (dismissed == false && hasParent())
		{
			setTouchable(Touchable.disabled);
			dismissed = true;
			topmost = false;

			// When this is the last queued popup it fades its own content and background.
			// Otherwise it fades the current popup's background to the next entry's target alpha.
			if (PopupManager.getInstance().queueSize() <= 1) {
				content.addAction(Actions.fadeOut(0.2f));
				background.addAction(Actions.alpha(0, 0.2f));
			}
			else {
				PopupManager.getInstance().current().background.addAction(Actions.alpha(PopupManager.getInstance().get(1).targetAlpha, 0.1f));
				pauseBriefly();
			}

			// After 0.5 s the popup is cleared, then ClaimPodiumRewardTask uses storedIndex, then
			// the popup is marked finished and removed from its parent.
			addAction(Actions.sequence(
							Actions.delay(0.5f),
							Actions.run(new PopupClearAction(this)),
							Actions.run(new ClaimPodiumRewardTask(this)),
							Actions.run(this::markFinished),
							Actions.removeActor()
							));
			return true;
		}
		return false;
	}

	@Override
	public void onRelease()
	{
		InterstitialGate.tryShowInterstitial();

		LoadingProgressScreen2.startJob(5);
		PopupManager.getInstance().dismissPopup(this);
	}

	@Override
	public void playEnterAnimation()
	{
		topmost = true;
		content.addAction(Actions.fadeIn(0.4f, Interpolation.smoother));
	}

	@Override
	public void enter()
	{
		setTouchable(Touchable.enabled);
		topmost = true;
		StartupHelper.start();
		setVisible(true);
		shown = true;
		// storedIndex keeps its previous value when there is no level screen;
		// ClaimPodiumRewardTask reads it after dismissal.
		if (LevelScreen.getInstance() != null) storedIndex = LevelScreen.getInstance().savedMoves;

		// The background fade goes to this popup's own background only when it is the sole queued
		// popup; otherwise the current popup's background is faded.
		if (PopupManager.getInstance().queueSize() == 1) background.addAction(Actions.alpha(targetAlpha, 0.3f));
		else PopupManager.getInstance().current().background.addAction(Actions.alpha(targetAlpha, 0.3f));
		content.addAction(Actions.sequence(
							Actions.run(this::onEnterStart),
							Actions.fadeIn(0.4f, Interpolation.smoother),
							Actions.run(this::onEnterEnd),
							Actions.run(new ClearFlagTask(this))
		));
	}

    @Override
    public void closeOnExit() {
        onRelease();
    }

    public final String formatTime(float x)
	{
		// Splits seconds into whole minutes and leftover seconds, truncating fractions; for
		// example, 125.7 gives "02:05".
		int mins = (int) (x / 60f);
		int secs = (int) (x - mins * 60f);
		return String.format("%02d:%02d", mins, secs);
	}

	public final void showWinners()
	{
		// Counts the rivals whose score equals the player's score; the tie case is drawn only when
		// two or more match.
		int rankingSize = 0;

		for (int i = 0; i < PvpManager.getInstance().rivals.length; i++)
		{
			if (PvpManager.getInstance().rivals[i].getScore() == PvpManager.getInstance().playerScore) rankingSize++;
		}

		boolean multiplePlayersOnLastPlace = rankingSize >= 2;

		if (multiplePlayersOnLastPlace)
		{
			// Second place comes from the second-to-last entry of order and third place from the
			// third-to-last, so order must then hold at least three entries.
			int order = PvpManager.getInstance().order.get(PvpManager.getInstance().order.size - 2);

			GameServices.setAvatar(popupView.scene, "avatar_c", PvpManager.getInstance().getRival(order).getAvatar(), Scaling.fill);
			((c.e.a.x.TextAttachment) popupView.scene.getAttachment("txt_avatar_c", "avatar_c$bitmap_23.txt")).setText(PvpManager.getInstance().getRival(order).getName());
			((c.e.a.x.TextAttachment) popupView.scene.getAttachment("txt_second_coin", "250$bitmap_16.txt")).setText(String.valueOf(PvpManager.getInstance().getEntryFeeForMode(PvpManager.getInstance().pendingCount, 2)));
			((c.e.a.x.TextAttachment) popupView.scene.getAttachment("txt_second_timer", "13:00$bitmap_16.txt")).setText(formatTime(PvpManager.getInstance().getRival(order).getProgress()));
			popupView.play(1, "win_second", false);
			popupView.play(4, "second_" + placeColorName(order), false);

			int secondOrder = order;
			order = PvpManager.getInstance().order.get(PvpManager.getInstance().order.size - 3);

			GameServices.setAvatar(popupView.scene, "avatar_a", PvpManager.getInstance().getRival(order).getAvatar(), Scaling.fill);
			((c.e.a.x.TextAttachment) popupView.scene.getAttachment("txt_avatar_a", "avatar_a$bitmap_23.txt")).setText(PvpManager.getInstance().getRival(order).getName());
			popupView.play(5, "third_" + placeColorName(order), false);

			// Sound 124 plays again only when neither of the two filled slots has order 0.
			if (secondOrder != 0 && order != 0)
			{
				SoundManager.play(124);
			}

			resultsShown = true;
		}
	}

	public final String placeColorName(int place)
	{
		//0 - 1st-place - blue
		//1 - 2nd-place - red
		//anything else - green

		switch (place)
		{
			case 0:
				return "blue";
			case 1:
				return "red";
			default:
				return "green";
		}
	}

	@Override
	public void act(float delta)
	{
		// Keeps retrying the tie case each frame until showWinners has drawn it once.
		if (!resultsShown) showWinners();

		if (coinSprites != null) {
			for (int i = 0; i < coinSprites.length; i++) {
				if (coinSprites[i] != null) {
					// Each coin's clock advances by delta, and its drawable is swapped for the
					// matching looping frame.
					coinTimes[i] += delta;
					coinSprites[i].image.setDrawable(coinAnimation.getKeyFrame(coinTimes[i]));
				}
			}
		}

		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float parentAlpha)
	{
		super.draw(batch, parentAlpha);
		// The masked text group drawn here is the one named when the button labels were created,
		// and it is drawn on top of the popup's children.
		MaskedGroup.drawGroup(batch, "PVP_PODIUM_TEXT");
		MaskedGroup.drawGroup(batch, "main");
	}
}
