/*
 * Deprecated abstract holder with no behaviour: one public field each for a Spine JSON loader,
 * skeleton data, skeleton, animation-state data and animation state.
 */
package app.ui.action;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;


@Deprecated
public abstract class LegacyAssets {
    public SkeletonJson skeletonData;
    public SkeletonData animationData;
    public Skeleton batch;
    public AnimationStateData renderer;
    public AnimationState atlas;
}
