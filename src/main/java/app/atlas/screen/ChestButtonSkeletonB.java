/*
 * Builds the same btnChest skeleton from meta_atlas at scale 0.44 as ChestButtonSkeletonA. It
 * leaves every attachment as loaded and sets useSkeletonRender to false.
 */
package app.atlas.screen;

import com.badlogic.gdx.Gdx;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import app.game.MatchThreeGame;

public class ChestButtonSkeletonB extends ChestSkeletonBase {
    public ChestButtonSkeletonB() {
        this.useSkeletonRender = false;

        c.b.a.s.q.GameTextureAtlas atlas = MatchThreeGame.findAtlasData("meta_atlas");
        this.skeletonData = new SkeletonJson(atlas);
        // The scale must be set before readSkeletonData, because SkeletonJson applies it while
        // reading; setting it afterwards would not resize the data already read.
        this.skeletonData.setScale(0.44f);

        SkeletonData animationData = this.animationData = this.skeletonData.readSkeletonData(
                Gdx.files.internal("skeletons/btnChest.json")
        );

        this.batch = new Skeleton(animationData);

        // The AnimationStateData stored in renderer backs the AnimationState stored in atlas.
        this.renderer = new AnimationStateData(animationData);
        this.atlas = new AnimationState(this.renderer);
    }
}
