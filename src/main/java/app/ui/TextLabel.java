package app.ui;

import app.game2.FontRegistry;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * The game's text label: a Label in the layout's font and the given colour, its font scale raised
 * by the layout's size. MaskedGroup (drawn later in a named group pass) and ViewportGroup (drawn at
 * once under the localization shader) are its two kinds.
 */
public class TextLabel extends Label {

    public TextLabel(CharSequence text, FontRegistry.FontLayout layout, Color color) {
        super(text, new LabelStyle(layout.texture, color));
        BitmapFont.BitmapFontData data = layout.texture.getData();
        this.setFontScale(data.scaleX + layout.lineHeight, data.scaleY + layout.lineHeight);
        this.pack();
    }

    /**
     * One line keeps the text unwrapped; more lines let it wrap.
     */
    public void setMaxLines(int maxLines) {
        this.setWrap(maxLines > 1);
    }
}
