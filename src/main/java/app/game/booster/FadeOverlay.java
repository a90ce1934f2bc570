/*
 * Poolable full-screen clip group (480x800, no transform) holding one flash image, which starts
 * half its region size, centred origin, unit scale and fully transparent.
 */
package app.game.booster;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.game.board.effect.BoardEffects;
import app.ui.effects.ClipGroup;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Pool.Poolable;

public class FadeOverlay extends ClipGroup implements Poolable {

    @Override
    public void reset() {
        // Detaches the overlay from its parent so a pooled instance is off stage until it is
        // reused.
        remove();


        // These four settings must match the constructor, so a reused overlay starts in the same
        // invisible, half-size, centred state as a new one.
        image.setSize(originalWidth / 2f, originalHeight / 2f);
        image.setOrigin(1);
        image.setScale(1);
        image.setColor(1, 1, 1, 0);
    }

    public Image image;

    /**
     * The region's natural size is captured once, so reset can rebuild the half size even after
     * the image was resized.
     */
    public float originalHeight;
    public float originalWidth;

    public FadeOverlay() {
        setTransform(false);
        setPosition(0, 0);
        setSize(480, 800);
        image = new Image(BoardEffects.flashRegion);
        originalWidth = image.getWidth();
        originalHeight = image.getHeight();
        image.setSize(originalWidth / 2f, originalHeight / 2f);
        image.setOrigin(1);
        image.setScale(1);
        image.setColor(1, 1, 1, 0);

        addActor(image);
    }
}
