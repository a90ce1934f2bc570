package app.ui.chest2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.ui.action.ActionNode;

/**
 * ScaleAwareActor extends {@link ActionNode} to support automatic transform management.
 * <p>
 * It enables or disables scale transform behavior based on the actor's current scale.
 * If both {@code scaleX} and {@code scaleY} are effectively 1, transform is disabled,
 * otherwise transform is enabled.
 */
public class ScaleAwareActor extends ActionNode
{
    /**
     * Constructs a ScaleAwareActor with transform initially disabled.
     */
    public ScaleAwareActor()
    {
        // Starts without transform. draw() switches it on once the scale leaves 1.
        setTransform(false);
    }
    
    /**
     * Draws the actor using the provided batch and parent alpha.
     * Ensures transform is only active when necessary, based on scale.
     *
     * @param batch       The batch used for rendering
     * @param parentAlpha The parent's alpha value
     */
    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        // Decided on every draw, so scale actions toggle transform without extra calls. The
        // comparison with 1 uses the helper rather than ==.
        if(MathUtils.isEqual(this.getScaleX(), 1f) && MathUtils.isEqual(this.getScaleY(), 1f)) this.setTransform(false);
        else this.setTransform(true);
        super.draw(batch, parentAlpha);
    }
    
    /**
     * Performs hit detection for this actor against its own bounds only.
     *
     * @param x         Local x-coordinate of the hit
     * @param y         Local y-coordinate of the hit
     * @param touchable Whether to check touchability
     * @return This actor if the point is within bounds, otherwise null
     */
    @Override
    public Actor hit(float x, float y, boolean touchable)
    {
        // Touchability is checked only when requested. An invisible actor never hits.
        if(touchable && !isTouchable()) return null;
        if(!isVisible()) return null;
        // Children are never hit-tested. The left and bottom edges count as inside; the right and
        // top edges do not.
        return x >= 0 && x < getWidth() && y >= 0 && y < getHeight() ? this : null;
    }
}
