/*
 * Builds the chest button's Spine skeleton from meta_atlas at scale 0.44 and turns the
 * useSkeletonRender flag on. Before the Skeleton is created, the default skin's chestRed
 * attachment in slot 17 is given the chestGreen region from meta_atlas, so the button shows the
 * green chest art.
 */
package app.atlas.screen;

import com.badlogic.gdx.Gdx;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.attachments.RegionAttachment;
import app.chest.save.MatchGame;
import app.game.MatchThreeGame;

public class ChestButtonSkeletonA extends ChestSkeletonBase {
    public ChestButtonSkeletonA() {
        this.useSkeletonRender = true;

        c.b.a.s.q.GameTextureAtlas atlas = MatchThreeGame.findAtlasData("meta_atlas");
        this.skeletonData = new SkeletonJson(atlas);
        this.skeletonData.setScale(0.44f);
        // The region is swapped before updateOffset is called, so the attachment's offsets are
        // recomputed from the new region's size rather than from the red one.
        SkeletonData animationData = this.animationData = this.skeletonData.readSkeletonData(
                Gdx.files.internal("skeletons/btnChest.json")
        );
        ((RegionAttachment) animationData.getDefaultSkin().getAttachment(17, "chestRed"))
                .setRegion(MatchGame.loadTextureRegionByKey("meta_atlas", "chestGreen"));

        ((RegionAttachment) animationData.getDefaultSkin().getAttachment(17, "chestRed"))
                .updateOffset();

        this.batch = new Skeleton(animationData);

        // The AnimationStateData kept in renderer is built from the same skeleton data, and it
        // backs the AnimationState kept in atlas.
        this.renderer = new AnimationStateData(animationData);
        this.atlas = new AnimationState(this.renderer);
    }
}
