/*
 * Moves a label vertically under constant acceleration, carrying one or two particle effects with
 * it, and returns itself to its pool once it has spent two seconds at or past endY. act() advances
 * the motion and repositions the effects, and draw() renders the label and effects inside a
 * scissor rectangle. reset() runs when the pool takes the object back and restores the start
 * height, the velocity and the timer. The label, effects, bones and bounds must be set before the
 * actor is staged.
 */
package app.pathing;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.Bone;
import app.board.GameBoard;
import app.board.PlayScreen;
import app.board.view.RocketBar;
import app.game.GameConstants;
import app.game2.ScreenScale;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

public class FlyingText extends Actor implements Pool.Poolable {
    public float startVelocity;
    public float gravity;
    public float velocityY;
    public float startY;
    public float spin;
    public float posX;
    public float posY;
    public ParticleEffectPool.PooledEffect topEffect;
    public ParticleEffectPool.PooledEffect bottomEffect;
    public RocketBar labelActor;
    public float labelHeight;
    public Rectangle position = new Rectangle();
    public Rectangle clipBounds = new Rectangle();
    public float endY;
    public Bone glowEffect;
    public Bone shadowEffect;
    public float elapsed;

    @Override
    public void act(float delta) {
        super.act(delta);
        labelActor.act(delta);
        
        float posY_ = posY;
        float velocityY_ = velocityY;
        
        // Euler step where the position uses the velocity from before this frame and gravity is
        // applied afterwards; for example, velocityY 100, gravity -50 and delta 0.1 give posY +10
        // and velocityY 95.
        posY = (velocityY_ * delta) + posY_;
        velocityY = (gravity * delta) + velocityY_;
        
        if (GameConstants.soundEnabled) {
            topEffect.setPosition(
                (posX + glowEffect.getX()) - ScreenScale.horizontalMargin(),
                posY
            );
            
            if (bottomEffect != null) {
                float gridSize = GameConstants.gridSize;
                // Once the shadow bone's point rises more than one grid size above the board's y,
                // the lower effect goes back to its pool and is nulled so that later frames skip
                // it.
                if (posY + shadowEffect.getY() > GameBoard.getInstance().getY() + gridSize) {
                    var effect = bottomEffect;
                    effect.free();
                    bottomEffect = null;
                } else {
                    bottomEffect.setPosition(
                        (posX + shadowEffect.getX()) - ScreenScale.horizontalMargin(),
                        posY + shadowEffect.getY()
                    );
                }
            }
        }
        
        if (posY >= endY) {
            elapsed += delta;
            if (elapsed >= 2.0f) {
                remove();
                // Pools.free calls reset(), so posY, velocityY and elapsed are already back at
                // their start values before the effects are released below.
                Pools.free(this);
                
                if (GameConstants.soundEnabled) {
                    var effect = topEffect;
                    effect.free();
                }
                if (bottomEffect != null) {
                    bottomEffect.free();
                    bottomEffect = null;
                }
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.flush();
        getStage().calculateScissors(position, clipBounds);
        
        // The earlier flush keeps already batched sprites out of this clip. pushScissors returns
        // false for an empty area, and then nothing is drawn or popped.
        if (ScissorStack.pushScissors(clipBounds)) {
            float prevColor = batch.getPackedColor();
            batch.setColor(
                getColor().r,
                getColor().g,
                getColor().b,
                getColor().a * parentAlpha
            );

            if (GameConstants.soundEnabled) {
                // The label shows only while it is short of endY, so during the two-second linger
                // only the effects are visible.
                if (posY < endY) {
                    RocketBar labelActor_ = labelActor;
                    
                    float x = PlayScreen.instance.getX() + posX;
                    float y = PlayScreen.instance.getY() + posY;
                    float y2 = y + ScreenScale.verticalMargin();
                    
                    labelActor_.group.setPosition(x, y2);
                    labelActor_.group.draw(batch, parentAlpha);
                }
                
                topEffect.draw(batch, Gdx.graphics.getDeltaTime());
                if (bottomEffect != null) {
                    bottomEffect.draw(batch, Gdx.graphics.getDeltaTime());
                }
            }
            
            // Restores the batch colour and normal alpha blending, which the particle draws may
            // change, and flushes so the clipped draws are submitted before the scissor is popped.
            batch.setPackedColor(prevColor);
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            batch.flush();
            ScissorStack.popScissors();
        }
    }

    @Override
    public void reset() {
        posY = startY;
        velocityY = startVelocity;
        elapsed = 0.0f;
    }
}
