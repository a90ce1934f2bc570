/*
 * Shows a horizontal slice of a texture region whose visible width follows a progress fraction,
 * cropping the texture coordinate and resizing the image together. The bar works on its own copy
 * of the region, so the caller's region is not cropped. The original U bounds are kept, so
 * repeated setProgress calls always compute from the full region.
 */
package app.ui.bar;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.chest.save.AssetLoader;
import app.ui.action.ActionNode;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ProgressWidthBar extends ActionNode {
    public float progress;
    public TextureRegion region;
    public float startWidth;
    public float endWidth;
    public Image image;
    public float fullWidth;

    public ProgressWidthBar(TextureRegion region, float progress) {
        setTransform(false);

        this.region = new TextureRegion(region);
        startWidth = this.region.getU();
        endWidth = this.region.getU2();

        image = new Image(this.region);
        fullWidth = image.getWidth();
        addActor(image);
        setProgress(progress);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // Crops the region horizontally by moving its right texture coordinate.
        float width = startWidth + (endWidth - startWidth) * this.progress;
        // With U 0.2, U2 0.6 and progress 0.5 this is 0.4, showing the left half. Progress is not
        // clamped.
        region.setU2(width);

        image.setWidth(fullWidth * this.progress);

        image.setScale(AssetLoader.getUiScale());
        float w = image.getWidth() * image.getScaleX();
        float h = image.getHeight() * image.getScaleY();

        this.setSize(w, h);
    }
}
