/*
 * Shows a vertical slice of a texture region whose visible height follows a progress fraction,
 * cropping the texture coordinate and resizing the image together. The bar works on its own copy
 * of the region, so the caller's region is not cropped. The original V bounds are kept, so
 * repeated setProgress calls always compute from the full region.
 */
package app.ui.bar;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.chest.save.AssetLoader;
import app.ui.action.ActionNode;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ProgressHeightBar extends ActionNode {
    public float progress;
    public TextureRegion region;
    public float startHeight;
    public float endHeight;
    public Image image;
    public float fullHeight;

    public ProgressHeightBar(TextureRegion region, float progress) {
        setTransform(false);

        this.region = new TextureRegion(region);
        startHeight = this.region.getV();
        endHeight = this.region.getV2();

        image = new Image(this.region);
        fullHeight = image.getHeight();
        addActor(image);
        setProgress(progress);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // Crops the region vertically by moving its top texture coordinate down from the bottom one.
        float height = endHeight - (endHeight - startHeight) * this.progress;
        region.setV(height);

        // Progress is not clamped. With fullHeight 100, progress 0.25 and UI scale 2, the image is
        // 25 high and the bar 50.
        image.setHeight(fullHeight * this.progress);

        image.setScale(AssetLoader.getUiScale());
        float w = image.getWidth() * image.getScaleX();
        float h = image.getHeight() * image.getScaleY();

        this.setSize(w, h);
    }
}
