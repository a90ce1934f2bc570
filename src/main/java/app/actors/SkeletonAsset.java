/*
 * Base for Spine skeleton assets. The constructor parses a JSON skeleton under skeletons/ against
 * a texture atlas, builds its AnimationStateData, and registers the asset in a static list.
 * ActorScene then makes live skeletons from the skeleton and animState fields. disposeAll walks
 * that list, calling each asset's update, then discards it.
 */
package app.actors;

import c.b.a.s.q.GameTextureAtlas;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.Skin;
import com.esotericsoftware.spine.attachments.AtlasAttachmentLoader;
import com.esotericsoftware.spine.attachments.RegionAttachment;

import java.util.Iterator;

public abstract class SkeletonAsset {

    /**
     * Created by the first constructor call and set back to null by disposeAll, so the next asset
     * built starts a new list.
     */
    public static Array<SkeletonAsset> instances;

    public AnimationStateData animState;
    public SkeletonJson loader;
    public SkeletonData skeleton;

    public abstract void update();

    public SkeletonAsset(GameTextureAtlas atlas, String jsonName, float scale) {
        this.loader = new SkeletonJson(new AtlasAttachmentLoader(atlas) {
            // Attachments whose name ends in .txt become text attachments that use the atlas
            // region at path; all other names take the default region loading.
            @Override
            public RegionAttachment newRegionAttachment(Skin skin, String name, String path) {
                // Text slots are named after their sample text and font, e.g.
                // "04:00:00$bitmap_24.txt"; they become text attachments.
                if (!name.endsWith(".txt")) {
                    return super.newRegionAttachment(skin, name, path);
                }
                c.e.a.x.TextAttachment text = new c.e.a.x.TextAttachment(name);
                text.setRegion(atlas.findRegion(path));
                return text;
            }
        });
        // Spine applies the scale while parsing, so it must be set before readSkeletonData.
        this.loader.setScale(scale);
        String jsonPath = "skeletons/" + jsonName;
        this.skeleton = this.loader.readSkeletonData(Gdx.files.internal(jsonPath));
        this.animState = new AnimationStateData(this.skeleton);

        if (instances == null) {
            instances = new Array<>();
        }

        instances.add(this);
    }

    /**
     * Calls update on every registered asset in list order, then empties the list and drops it.
     * Calling it when no asset exists does nothing.
     */
    public static void disposeAll() {
        if (instances != null) {
            Iterator<SkeletonAsset> iter = instances.iterator();
            while (iter.hasNext()) {
                SkeletonAsset skeletonActor = iter.next();
                skeletonActor.update();

            }
            instances.clear();
        }
        instances = null;
    }

}
