/*
 * Text label drawn with the Localization shader. The shader is reset to null afterwards, so later
 * actors use the batch default.
 */
package app.ui;

import app.game2.FontRegistry;
import app.game2.Localization;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;

public class ViewportGroup extends TextLabel {

    public ViewportGroup(CharSequence text, FontRegistry.FontLayout layout, Color color) {
        super(text, layout, color);
    }

    @Override
    public void draw(Batch batch, float alpha) {
        batch.setShader(Localization.getShader());
        super.draw(batch, alpha);
        batch.setShader(null);
    }
}
