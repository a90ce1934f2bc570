/*
 * Wraps a Spine bone in an actor. The constructor sizes the actor from the offset between a start
 * bone and an end bone, then centers it on a target bone. Each position setter moves the bone to
 * the actor's center before moving the actor, and act copies the actor's center and scale back
 * onto the bone every frame. Every positioning path funnels into setX and setY with an alignment,
 * and those two keep the bone and the actor in step.
 */
package app.ui.chest2;

import app.ui.action.ActionNode;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;


// Keeps a skeleton bone in sync with this actor's position and scale.
public class AlignedActor extends ActionNode {

    /**
     * The target bone that this actor drives.
     */
    public Bone bounds;
    public String endName;
    public AudioEventHandler parent;
    public String startName;
    public String targetName;

    public AlignedActor(AudioEventHandler rectReader, String startBone, String endBone, String targetBone) {
        this.parent = rectReader;
        this.targetName = targetBone;
        this.startName = startBone;
        this.endName = endBone;
        Skeleton skeleton = rectReader.scene;
        Bone start = skeleton.findBone(startBone);
        Bone end = skeleton.findBone(endBone);
        Bone target = skeleton.findBone(this.targetName);
        this.bounds = target;
        // Size is end minus start on each axis, e.g. start (10, 0) and end (110, 40) give 100 by
        // 40.
        setSize(end.getX() - start.getX(), end.getY() - start.getY());
        Bone bone = this.bounds;
        // Alignment 1 treats the coordinates as the actor's center, so the actor is centered on
        // the target bone and the bone does not move.
        setPosition(bone.getX(), bone.getY(), 1);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Reads the center, which matches the point the setters give the bone, and also pushes
        // scale, which the setters never touch.
        float x = getX(1);
        float y = getY(1);
        Bone bone = this.bounds;
        bone.setX(x);
        bone.setY(y);
        float scaleX = getScaleX();
        float scaleY = getScaleY();
        Bone scaledBone = this.bounds;
        scaledBone.setScaleX(scaleX);
        scaledBone.setScaleY(scaleY);
    }

    @Override
    public void setPosition(float x, float y) {
        // The plain setters pass 12, 8 and 4, which end up as horizontal 8 and vertical 4, so x
        // and y are treated as the left and bottom edges.
        setPosition(x, y, 12);
    }

    @Override
    public void setX(float x) {
        setX(x, 8);
    }

    @Override
    public void setY(float y) {
        setY(y, 4);
    }

    @Override
    public void setPosition(float x, float y, int alignment) {
        // Splits the combined alignment into a horizontal part (1, 8 or 16) and a vertical part
        // (1, 2 or 4): e.g. 18 becomes 16 and 2, 20 becomes 16 and 4, and any value not listed,
        // such as 12, becomes 8 and 4.
        int alignX = 16;
        int alignY = 4;
        if (alignment != 1) {
            if (alignment != 2) {
                if (alignment == 4) {
                    alignX = 1;
                } else if (alignment == 8) {
                    alignX = 8;
                    alignY = 1;
                } else if (alignment != 10) {
                    if (alignment == 16) {
                        alignY = 1;
                    } else if (alignment != 18) {
                        if (alignment != 20) {
                            alignX = 8;
                        }
                    } else {
                        alignY = 2;
                    }
                } else {
                    alignX = 8;
                    alignY = 2;
                }
            } else {
                alignX = 1;
                alignY = 2;
            }
        } else {
            alignX = 1;
            alignY = 1;
        }
        setX(x, alignX);
        setY(y, alignY);
    }

    @Override
    public void setX(float x, int alignment) {
        float width;
        if (alignment != 1) {
            // The offset turns x into the actor's horizontal center: 1 means x already is the
            // center, 16 subtracts half the width and anything else adds half; e.g. width 100 with
            // setX(50, 8) puts the bone at 100.
            width = alignment != 16 ? 0.0f + (getWidth() / 2.0f) : 0.0f - (getWidth() / 2.0f);
        } else {
            width = 0.0f;
        }
        this.bounds.setX(x + width);
        super.setX(x, alignment);
    }

    @Override
    public void setY(float y, int alignment) {
        float height;
        if (alignment != 1) {
            if (alignment != 2) {
                // Same rule vertically: 2 subtracts half the height, and any value other than 1 or
                // 2 adds half.
                height = 0.0f + (getHeight() / 2.0f);
            } else {
                height = 0.0f - (getHeight() / 2.0f);
            }
        } else {
            height = 0.0f;
        }
        this.bounds.setY(y + height);
        super.setY(y, alignment);
    }
}
