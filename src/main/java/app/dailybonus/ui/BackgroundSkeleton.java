/*
 * Loads the background Spine skeleton from the bonuses atlas and builds its skeleton, mixing data
 * and animation state, which callers drive and draw themselves.
 */
package app.dailybonus.ui;

import app.game2.ScreenScale;
import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFiles;

// Animated background
public class BackgroundSkeleton {
    public Skeleton skeleton;
    public AnimationStateData skeletonData;
    public AnimationState animState;

    public BackgroundSkeleton() {
        MatchGame instance = MatchGame.instance;

        TextureAtlas atlas = MatchThreeGame.findAtlasData("bonuses_atlas");

        SkeletonJson skeletonLoader = new SkeletonJson(atlas);
        // The scale applies to every coordinate read afterwards, so it must be set before
        // readSkeletonData; a larger aspect ratio gives smaller geometry.
        skeletonLoader.setScale(1.f / ScreenScale.aspectRatio());
        // Reading skeleton data
        SkeletonData skeletonData1 = skeletonLoader.readSkeletonData(Gdx.files.internal("skeletons/bg.json"));
        skeleton = new Skeleton(skeletonData1);

        // Fresh mixing data has no mix times, so animation changes on this state switch at once
        // unless mixes are added.
        skeletonData = new AnimationStateData(skeletonData1);
        // Animation state of the background
        animState = new AnimationState(skeletonData);
    }
}
