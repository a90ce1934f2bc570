/*
 * Runs once a card has been picked. It plays the claim sound, starts the picked card's intro and
 * enlarges it, cross-fades the panel text, builds a plain claim button and a doubled claim button,
 * moves the finger hint onto the plain button, and reveals the other cards one after another. Both
 * buttons are wired to one shared DailyBonusCloseRunnable through different wrappers. The doubled
 * button appears only when AdGate.active is set: right away if an ad is allowed, otherwise later
 * through AdGate.readyListener.
 */
package app.dailybonus.ui;

import app.profile.util.StringUtils;
import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.ui.hud.widgets.AtlasSprite;
import app.game2.AdGate;
import app.game2.GameServices;
import app.ui.TextLabel;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class ClaimAnimationRunnable implements Runnable {

    public final DailyBonusGroup group;
    /**
     * Slot of the picked card in group.cards.
     */
    public final int index;

    @Override
    public final void run() {
        // The sound starts 0.4s in, near the end of the 0.3s scale-up below.
        group.cards[index].addAction(Actions.delay(0.4f, Actions.run(TrackEventRunnable.INSTANCE)));

        group.cards[index].startIntro();
        group.cards[index].addAction(Actions.scaleTo(1.2f, 1.2f, 0.3f));

        DailyBonusGroup gr = group;

        final TextLabel secondLabel = MatchGame.createImageWidget("daily_bonus_second", ChestConstants.colorDarkBrown);
        secondLabel.setPosition(gr.bonusPanel.getWidth() / 2.0f, gr.bonusPanel.getHeight() / 2.0f, 1);
        secondLabel.setAlignment(1);
        secondLabel.layout();
        // Starts invisible. Its fade-in waits 0.3s, which is exactly as long as the first label's
        // fade-out, so the two texts swap without overlapping.
        secondLabel.setColor(1, 1, 1, 0);

        gr.bonusPanel.addActor(secondLabel);

        gr.firstLabel.addAction(Actions.sequence(Actions.fadeOut(0.3f), Actions.removeActor()));

        secondLabel.addAction(Actions.delay(0.3f,
                Actions.fadeIn(0.3f)
        ));

        // One close runnable is shared by both buttons, so either choice closes the screen in the
        // same way.
        final DailyBonusCloseRunnable endGameRunnable = new DailyBonusCloseRunnable(gr);

        final Actor actionButtonImage = new AtlasSprite("bonuses_atlas", "action_button");
        final Group actionButton = new Group();
        actionButton.setSize(actionButtonImage.getWidth(), actionButtonImage.getHeight());
        actionButton.addActor(actionButtonImage);
        // Centres the button in the gap between the bottom inset and the panel's bottom edge. For
        // example, panel y 300 and inset 40 give (300 - 40) / 2 = 130, plus 40 after moveBy, so
        // the centre is at 170.
        actionButton.setPosition(gr.getWidth() / 2.0f, (gr.bonusPanel.getY() - GameServices.getBottomInset()) / 2.0f, 1);
        actionButton.moveBy(0, GameServices.getBottomInset());

        final Actor actionButtonLabel = MatchGame.createImageWidget("daily_bonus_claim", ChestConstants.colorCream);
        actionButtonLabel.setPosition(actionButton.getWidth() / 2.0f, actionButton.getHeight() / 2.0f, 1);

        actionButton.setColor(1, 1, 1, 0);

        actionButton.addActor(actionButtonLabel);

        final Actor actionButtonImage2 = new AtlasSprite("bonuses_atlas", "ad_action_button");
        final Group actionButton2 = new Group();
        actionButton2.setSize(actionButtonImage2.getWidth(), actionButtonImage2.getHeight());
        actionButton2.addActor(actionButtonImage2);
        actionButton2.setPosition(gr.getWidth() / 2.0f + 145.0f, (gr.bonusPanel.getY() - GameServices.getBottomInset()) / 2.0f, 1);
        actionButton2.moveBy(0, GameServices.getBottomInset());

        final Actor watchAdsTag = new AtlasSprite("bonuses_atlas", "watch_ads_tag");
        // Places the tag at the button's top-right corner, sticking out 7 units past each edge.
        watchAdsTag.setPosition(actionButton2.getWidth() - watchAdsTag.getWidth() + 7.0f, actionButton2.getHeight() - watchAdsTag.getHeight() + 7.0f);
        actionButton2.addActor(watchAdsTag);

        final Actor actionButtonLabel2 = MatchGame.createImageWidget("daily_bonus_claim_x2", ChestConstants.colorCream);
        actionButtonLabel2.setPosition(actionButton2.getWidth() / 2.0f, actionButton2.getHeight() / 2.0f, 1);

        actionButton2.setColor(1, 1, 1, 0);

        actionButton2.addActor(actionButtonLabel2);

        // The plain claim goes through ChainedRunnable and the doubled claim through
        // PostedRunnable; both wrappers receive the same close runnable.
        StringUtils.onClick(actionButton, new ChainedRunnable(gr, endGameRunnable));

        StringUtils.onClick(actionButton2, new PostedRunnable(gr, endGameRunnable));

        actionButton2.addAction(Actions.fadeIn(0.3f));
        actionButton.addAction(Actions.fadeIn(0.3f));

        gr.addActor(actionButton);

        // the double-reward button is shown only when ads are enabled; it is added later if an ad is not ready yet
        if (AdGate.active) {
            if (AdGate.isAllowed()) {
                gr.addActor(actionButton2);
            } else {
                AdGate.readyListener = new AddActorTask(gr, actionButton2);
            }
        }

        // Clears the constructor's hint loop, including its PositionUpdater step, before starting
        // a smaller pulse over the claim button. Each cycle now lasts 0.1 + 0.2 + 0.3 + 0.3 + 0.2
        // + 0.1 + 3.0 = 4.2s.
        gr.fingerHint.clearActions();
        gr.fingerHint.setColor(1, 1, 1, 0);
        gr.fingerHint.setScale(0.5f);
        // getX(1) and getY(1) are the button's centre; the offsets put the fingertip near the
        // middle of the button.
        gr.fingerHint.setPosition(actionButton.getX(1) - 27.0f, actionButton.getY(1) - gr.fingerHint.getHeight() + 22.0f);
        gr.addActor(gr.fingerHint);
        gr.fingerHint.addAction(Actions.delay(gr.isFirstTime ? 2.0f : 5.0f,
                Actions.forever(
                        Actions.sequence(
                                Actions.fadeIn(0.1f),
                                Actions.delay(0.2f),
                                Actions.scaleTo(0.4f, 0.4f, 0.3f),
                                Actions.scaleTo(0.5f, 0.5f, 0.3f),
                                Actions.delay(0.2f),
                                Actions.fadeOut(0.1f),
                                Actions.delay(3.0f)
                        )
                )
        ));

        // Every card except the picked one is revealed from 1.0s, each 0.05s after the previous
        // one, so the eighth starts at 1.35s.
        float delay = 0.0f;
        for (final BonusCard card : group.cards) {
            if (card != group.cards[index]) {
                card.addAction(Actions.delay(1.0f + delay,
                        Actions.run(new CardRevealRunnable(card))
                ));
                delay += 0.05f;
            }
        }
    }

    /**
     * index must be a valid slot in group.cards; the constructor does not check it.
     */
    public ClaimAnimationRunnable(DailyBonusGroup group, int index) {
        this.group = group;
        this.index = index;
    }
}
