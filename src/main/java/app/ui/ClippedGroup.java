package app.ui;

import com.badlogic.gdx.graphics.g2d.Batch;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

/**
 * A group that applies a clipping rectangle (culling area) during drawing.
 */
public class ClippedGroup extends Group {
    /**
     * The local clipping rectangle.
     */
    public Rectangle cullingArea = new Rectangle();
    
    // Reusable screen scissor area
    public Rectangle scissorArea = new Rectangle();

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Passing the same rectangle to Group lets child culling skip actors outside the clip
        // area.
        setCullingArea(cullingArea);
        
        // Apply group transform (rotation, scale, etc.)
        Matrix4 transform = computeTransform();
        applyTransform(batch, transform);
        
        // Flush first so sprites queued before this group are drawn without its scissor.
        batch.flush();
        
        // Map the local culling area to screen coordinates
        Stage stage = getStage();
        // The group must be on a stage when drawn, since getStage() is used unguarded.
        stage.calculateScissors(cullingArea, scissorArea);
        
        // Pop only when the push succeeded, so the scissor stack stays balanced. An empty area
        // draws no children.
        if (ScissorStack.pushScissors(scissorArea)) {
            drawChildren(batch, parentAlpha);
            
            // Restore coordinate system
            resetTransform(batch);
            
            ScissorStack.popScissors();
        } else {
            // Nothing visible to draw, but the batch transform still has to be restored
            resetTransform(batch);
        }
    }

    /** Children outside the clipping rectangle are not drawn, so they take no touches either. */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return cullingArea.contains(x, y) ? super.hit(x, y, touchable) : null;
    }

    /**
     * Resets the culling area to match the group bounds (0, 0, width, height).
     */
    public void resetBounds() {
        // Local coordinates, so the origin is 0,0 rather than getX/getY. A 200x100 group gives (0,
        // 0, 200, 100).
        cullingArea.x = 0;
        cullingArea.y = 0;
        cullingArea.width = getWidth();
        cullingArea.height = getHeight();
    }
}
