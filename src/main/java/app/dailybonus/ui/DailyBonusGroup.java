/*
 * Full-screen daily bonus overlay. It dims the screen, shows a title and an instruction panel,
 * deals nine pooled cards from the shuffled bonus pool into a 3x3 grid with a staggered swing-in,
 * then waits for one tap. The first tap marks the group claimed, moves that card into claimGroup
 * above a second dimmer, and schedules ClaimAnimationRunnable. Until then, act wiggles one card
 * per second, in a separately shuffled order. The constructor takes a gate id and a timer id, and
 * DailyBonusCloseRunnable hands them back.
 */
package app.dailybonus.ui;

import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.bonus.chest.MainScreen;
import app.ui.action.ActionNode;
import app.ui.hud.widgets.AtlasSprite;
import app.ui.hud.widgets.ScaledRegionActor;
import app.game2.GameServices;
import app.game2.ScreenScale;
import app.ui.SpringRotateAction;
import app.ui.TransformGroup;
import app.ui.WobbleAction;

import java.util.Iterator;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;

public class DailyBonusGroup extends ActionNode {

    /**
     * Set on the first tap; RewardCallback applies this card's bonus.
     */
    public BonusCard claimedCard;
    /**
     * Stops any later card from being picked and stops the idle wiggle.
     */
    public boolean claimed;
    /**
     * Walks a shuffled copy of cards and is reset when it runs out, so the wiggle keeps cycling
     * through all nine.
     */
    public Iterator<BonusCard> cardIterator;

    /**
     * Overshoots slightly at the end of each card's deal-in move.
     */
    public Interpolation.SwingOut interpolation = new Interpolation.SwingOut(0.8f);

    /**
     * Nine slots for the 3x3 grid, indexed row * 3 + column.
     */
    public BonusCard[] cards = new BonusCard[9];
    /**
     * Seconds until the next wiggle. Starting at 1.5 delays the first wiggle by 1.5s after
     * opening.
     */
    public float timer = 1.5f;
    public int startValue;
    public int rewardIndex;

    public ScaledRegionActor fingerHint;
    public Group bonusPanel;

    public Label firstLabel;
    public Group claimGroup;
    /**
     * True until the first claim sets the session flag; it shortens the first hint delay from 5s
     * to 2s.
     */
    public boolean isFirstTime;

    public DailyBonusGroup() {
        setTransform(false);
        // Covers the 480x800 design area plus a margin on each side. The negative position keeps
        // design (0,0) at the screen origin; for example, a horizontal margin of 40 gives width
        // 560 at x -40.
        setSize(480.0f + 2.0f * ScreenScale.horizontalMargin(), ScreenScale.verticalMargin() * 2.0f + 800.0f);
        setPosition(-ScreenScale.horizontalMargin(), -ScreenScale.verticalMargin());

        // startValue and rewardIndex are ids taken on open and handed back by
        // DailyBonusCloseRunnable on close.
        startValue = MatchGame.getSession().acquireGate();

        rewardIndex = MainScreen.instance.timer.obtain();

        final Actor dimmer = new Image(MatchThreeGame.findRegion("common", "white-quad"));
        // Three times the design size, offset by one design size, so it spills past the screen on
        // every side.
        dimmer.setSize(ChestConstants.designWidth * 3.0f, ChestConstants.designHeight * 3.0f);
        dimmer.setPosition(-ChestConstants.designWidth, -ChestConstants.designHeight);
        dimmer.setColor(0, 0, 0, 0.8f);
        addActor(dimmer);

        final AtlasSprite title = new AtlasSprite("bonuses_atlas", MatchGame.getDescription("daily_bonus_title_reg"));
        // Centred across the group, with its top 10 units below the top cutout.
        title.setPosition(getWidth() / 2.0f - title.getWidth() / 2.0f, getHeight() - GameServices.getTopCutout() - title.getHeight() - 10.0f);

        Actor bg = new AtlasSprite("bonuses_atlas", "tutorial_bg");
        bonusPanel = new Group();
        bonusPanel.setTransform(false);
        // The panel is drawn above the cards, so it is made untouchable to let taps reach the
        // cards underneath.
        bonusPanel.setTouchable(Touchable.disabled);
        bonusPanel.addActor(bg);
        bonusPanel.setSize(bg.getWidth(), bg.getHeight());

        firstLabel = MatchGame.createImageWidget("daily_bonus_first", ChestConstants.colorDarkBrown);
        firstLabel.setAlignment(1);
        bonusPanel.addActor(firstLabel);
        firstLabel.setPosition(bonusPanel.getWidth() / 2.0f, bonusPanel.getHeight() / 2.0f, 1);

        // Centred on design x 240, half of 480, with its bottom 105 units above the bottom inset.
        bonusPanel.setPosition(240.0f + ScreenScale.horizontalMargin() - bonusPanel.getWidth() / 2.0f, GameServices.getBottomInset() + 105.0f);
        bonusPanel.setColor(1, 1, 1, 0);

        // Appears 1.5s after opening, while cards are still dealing in (they start between 0.5s
        // and 1.3s).
        bonusPanel.addAction(
                Actions.delay(1.5f,
                        Actions.fadeIn(0.3f)
                )
        );

        claimGroup = new Group();
        claimGroup.setTransform(false);

        final Image dimmer2 = new Image(MatchThreeGame.findRegion("common", "white-quad"));
        dimmer2.setSize(ChestConstants.designWidth * 3.0f, ChestConstants.designHeight * 3.0f);
        dimmer2.setPosition(-ChestConstants.designWidth, -ChestConstants.designHeight);
        // Starts fully clear; a tap fades it to 50% over 0.2s.
        dimmer2.setColor(0, 0, 0, 0.0f);
        claimGroup.addActor(dimmer2);

        // The flag is set in the click handler, so only the first opening before any claim counts
        // as first time.
        isFirstTime = !MatchGame.getSession().hasFlag("flag.daily.first.time");

        fingerHint = new ScaledRegionActor(MatchGame.loadTextureRegionByKey("tutorial_atlas", "finger_click"), 0.67f);

        // The origin sits near the fingertip so the pulse scales around it. Each cycle repositions
        // the hint, then pulses over 0.1 + 0.2 + 0.3 + 0.3 + 0.2 + 0.1 + 2.0 = 3.2s.
        fingerHint.setOrigin(27.0f, fingerHint.getHeight() - 33.0f);
        fingerHint.setScale(1.0f);
        fingerHint.setTouchable(Touchable.disabled);
        fingerHint.setColor(1, 1, 1, 0);
        fingerHint.addAction(
                Actions.delay(isFirstTime ? 2.0f : 5.0f,
                        Actions.forever(
                                Actions.sequence(
                                        Actions.run(new PositionUpdater(this)),
                                        Actions.fadeIn(0.1f),
                                        Actions.delay(0.2f),
                                        Actions.scaleTo(0.8f, 0.8f, 0.3f),
                                        Actions.scaleTo(1, 1, 0.3f),
                                        Actions.delay(0.2f),
                                        Actions.fadeOut(0.1f),
                                        Actions.delay(2.0f)
                                )
                        )
                )
        );

        // The pool is shuffled in place, and its first nine entries are dealt, so it must hold at
        // least nine items or get throws IndexOutOfBoundsException.
        BonusRegistry.initialize();
        final Array<BonusItem> items = BonusRegistry.bonusPool;
        items.shuffle();

        final Group container = new TransformGroup(MatchThreeGame.instance.assetManager);

        addActor(container);

        // y is the gap between the title's bottom and the panel's top. A gap of 420 gives rowDelta
        // -(42)/4 - 126 = -136.5, and a gap of 378 gives -126. startY places the first row one
        // step below the title, and later rows go down by the same step.
        final float y = title.getY() - bonusPanel.getTop();
        final float rowDelta = -(y - 378.0f) / 4.0f - 126.0f;
        final float startY = rowDelta + title.getY();

        for (int i = 0; i < 3; i++) {
            final float cardY = i * rowDelta;
            for (int j = 0; j < 3; j++) {

                final int index = i * 3 + j;

                cards[index] = Pools.get(BonusCard.class, 100).obtain();
                cards[index].bindState(items.get(index));
                // Starts centred across the group, below the bottom edge and out of view.
                cards[index].setPosition(getWidth() / 2.0f, -ScreenScale.verticalMargin() - cards[index].getHeight(), 1);

                // Taken from the action pool and reset before tuning; it runs only after the move
                // finishes, so a card idles once it has landed.
                final WobbleAction action = Actions.action(WobbleAction.class);
                action.reset();
                action.speed = 0.05f;
                action.rangeX = 1.5f;
                action.rangeY = 1.5f;

                final Action seq = Actions.sequence(
                    Actions.delay(0.5f + 0.1f * index,
                        Actions.moveTo(
                            ScreenScale.horizontalMargin() + 55.5f + 141.5f * j,
                            startY + cardY,
                            0.6f,
                            interpolation
                        )
                    ),
                    action);

                cards[index].addAction(seq);

                cards[index].addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        if (!claimed) {

                            fingerHint.addAction(Actions.sequence(Actions.fadeOut(0.1f), Actions.removeActor()));

                            MatchGame.getSession().setFlag("flag.daily.first.time", true);
                            claimed = true;
                            claimedCard = cards[index];
                            // Inserted just below the title, so the second dimmer covers the card
                            // grid but not the title, panel or hint added after it.
                            addActorBefore(title, claimGroup);
                            dimmer2.addAction(Actions.alpha(0.5f, 0.2f));
                            // Moving the card out of the container lifts it above the dimmer.
                            claimGroup.addActor(cards[index]);
                            // The 0.2s delay matches the dimmer fade.
                            cards[index].addAction(Actions.delay(0.2f, Actions.run(new ClaimAnimationRunnable(DailyBonusGroup.this, index))));
                        }
                    }
                });
                container.addActor(cards[index]);
            }
        }

        // A separately shuffled copy, so the wiggle order does not follow the deal order.
        Array<BonusCard> group = new Array<>(cards);
        group.shuffle();

        cardIterator = group.iterator();

        addActor(title);
        addActor(bonusPanel);
        addActor(fingerHint);

        MainScreen.instance.dismissCurrent();
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // once a second, wiggle the next idle card until one is claimed
        if (timer <= 0 && !claimed) {
            timer = 1;
            if (!cardIterator.hasNext()) {
                ((Array.ArrayIterator) cardIterator).reset();
            }
            final BonusCard card = cardIterator.next();
            // A busy card is skipped, but it still uses up that second's turn.
            if (!card.busy) {
                card.busy = true;

                // random(1) gives 0 or 1, which picks the spin direction.
                final float sign = MathUtils.random(1) == 1 ? 1.0f : -1.0f;

                final SpringRotateAction springAction = Actions.action(SpringRotateAction.class);
                springAction.duration = 1.5f;
                springAction.velocity = 2.0f * sign;
                springAction.startRotation = 0f;

                // The spring runs first, then ClearBusyRunnable for this card.
                card.addAction(
                        Actions.sequence(
                                springAction,
                                Actions.run(new ClearBusyRunnable(card))
                        )
                );

            }
        }

        // The timer is decreased after the check, so after the reset to 1 the next wiggle comes
        // about one second later.
        timer -= delta;
    }

}
