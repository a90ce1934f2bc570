/*
 * Holds one bonus card: its own card skeleton loaded from card.json, animation state, icon
 * attachment, reward action and used flag. BonusRegistry fills image and action and then calls
 * setupIcon; BonusCard binds the skeleton and state and calls the action.
 */
package app.dailybonus.ui;

import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.attachments.RegionAttachment;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFiles;

public class BonusItem {
    public RegionAttachment image;

    public BonusAction action;

    public SkeletonJson skeletonLoader;
    public SkeletonData skeletonData;
    public Skeleton skeleton;
    public AnimationStateData animState;
    public AnimationState drawer;

    public boolean used;

    public BonusItem() {
        MatchGame instance = MatchGame.instance;
        TextureAtlas atlas = MatchThreeGame.findAtlasData("bonuses_atlas");

        skeletonLoader = new SkeletonJson(atlas);
        // Same factor as BonusRegistry.scaleBounds, so the icon's bounds and the skeleton share
        // one scale.
        skeletonLoader.setScale(0.25146198f);
        // Reading skeleton data
        skeletonData = skeletonLoader.readSkeletonData(Gdx.files.internal("skeletons/card.json"));

        skeleton = new Skeleton(skeletonData);

        // Mixing data for the animations
        animState = new AnimationStateData(skeletonData);
        // Animation state of the card
        drawer = new AnimationState(animState);

        // BonusCard.applyBonus skips the action while used is true, unless the call forces it.
        used = false;
    }

    public void setupIcon() {
        // Put the icon into slot 6 of the default skin
        skeletonData.getDefaultSkin().setAttachment(6, "icon_01", image);
    }

    public interface BonusAction {
        /**
         * bonusAmount is a multiplier: the coin actions give 20 or 35 coins per unit.
         */
        void apply(int bonusAmount);
    }
}
