/*
 * Loads the chest skeleton and swaps two mesh regions for a colour variant named by the suffix,
 * then builds its skeleton and animation state. An empty suffix uses "chestClosed" and "chest";
 * "_red" uses "chestClosed_red" and "chest_red". Each instance reads chest.json itself, so the
 * swap does not change other chests.
 */
package app.dailybonus.ui;

import app.game2.ScreenScale;
import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.attachments.MeshAttachment;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFileHandle;
import com.badlogic.gdx.backends.android.AndroidFiles;

public class ChestSkeleton {
    public Skeleton skeleton;
    public AnimationStateData skeletonData;
    public AnimationState animState;

    public ChestSkeleton(String chestSuffix) {
        MatchGame instance = MatchGame.instance;

        TextureAtlas atlas = MatchThreeGame.findAtlasData("bonuses_atlas");

        SkeletonJson skeletonLoader = new SkeletonJson(atlas);
        skeletonLoader.setScale(1.f / ScreenScale.aspectRatio());
        // Reading skeleton data
        SkeletonData skeletonData1 = skeletonLoader.readSkeletonData(Gdx.files.internal("skeletons/chest.json"));

        // Replacing texture region
        TextureRegion updated = MatchGame.loadTextureRegionByKey("bonuses_atlas", "chestClosed" + chestSuffix);
        ((MeshAttachment) skeletonData1.getDefaultSkin().getAttachment(9, "chestClosed")).setRegion(updated);
        // Chest region
        TextureRegion updatedWidget = MatchGame.loadTextureRegionByKey("bonuses_atlas", "chest" + chestSuffix);
        ((MeshAttachment) skeletonData1.getDefaultSkin().getAttachment(0, "chest")).setRegion(updatedWidget);

        // Refresh the texture coordinates
        ((MeshAttachment) skeletonData1.getDefaultSkin().getAttachment(9, "chestClosed")).updateUVs();
        ((MeshAttachment) skeletonData1.getDefaultSkin().getAttachment(0, "chest")).updateUVs();

        skeleton = new Skeleton(skeletonData1);

        skeletonData = new AnimationStateData(skeletonData1);
        // Animation state of the chest
        animState = new AnimationState(skeletonData);
    }
}
