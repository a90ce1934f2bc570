package app.dailybonus.ui;

import app.game.MatchThreeGame;
import app.chest.save.MatchGame;
import app.ui.hud.widgets.AtlasSprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pool;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.utils.SkeletonActor;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * Pooled card: bindState fills it and reset returns it to a bare state.
 */
public class BonusCard extends Group implements Pool.Poolable {
    // Card back image
    public AtlasSprite cardImage;
    // The item itself
    public BonusItem state;
    // Skeleton of the item and the actor drawing it
    public Skeleton skeleton;
    public SkeletonActor skeletonActor;
    // Animation state of the item
    public AnimationState animationState;
    // Busy flag, cleared by ClearBusyRunnable
    public boolean busy;

    /**
     * clear() also removes the skeleton actor and the back; busy is left as it was.
     */
    @Override
    public void reset() {
        // Clearing children and actions
        clear();
        cardImage.clearActions();
        // Resetting to default
        cardImage.setColor(1.f, 1.f, 1.f, 1.f);
        setScale(1.f);
        // Release parent
        remove();
    }

    /**
     * Needs bindState first, since cardImage and animationState are null before that.
     */
    public void startIntro() {
        cardImage.setColor(1.f, 1.f, 1.f, 1.f);
        Gdx.app.postRunnable(new ZeroPulseRunnable(this));
        Gdx.app.postRunnable(new CardGlowRunnable(this));
        addAction(Actions.delay(0.7f, Actions.run(new ShowLivesRunnable(this))));
    }

    public BonusCard() {
        skeletonActor = new SkeletonActor();
    }

    /**
     * b forces the action even on a used card; state.action must be non-null, and coinPool items
     * leave it null.
     */
    public void applyBonus(boolean b, int i) {
        if (b || !state.used) state.action.apply(i);
    }

    // Fill the card with item data
    public void bindState(BonusItem item) {
        // Drops children from a previous bind; both actors are added again at the end.
        clear();

        state = item;

        // The back sprite is built once and later binds only swap its region, so the size set here
        // stays.
        if (cardImage == null) {
            cardImage = new AtlasSprite("bonuses_atlas", "cardBack");
            setSize(cardImage.getWidth(), cardImage.getHeight());
            // Center alignment
            setOrigin(1);
            skeletonActor.setPosition(getWidth() / 2.f, getHeight() / 2.f);
        } else {
            cardImage.image.setDrawable(MatchGame.createRegionDrawable("bonuses_atlas", "cardBack"));
        }


        skeleton = state.skeleton;
        animationState = state.drawer;
        animationState.update(0.f);


        skeletonActor.setRenderer(MatchThreeGame.instance.json);
        skeletonActor.setSkeleton(skeleton);
        skeletonActor.setAnimationState(animationState);
        // Reset the card back, which is drawn above the skeleton
        cardImage.clearActions();
        cardImage.setColor(1.f, 1.f, 1.f, 1.f);
        setScale(1.f);

        addActor(skeletonActor);
        addActor(cardImage);
    }
}
