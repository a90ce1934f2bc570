package c.b.a.s.q;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.io.InputStream;

/**
 * The game's bitmap font read from a raw resource stream (a .fnt description) instead of a file,
 * drawn from the given region.
 */
public class RawBitmapFont extends BitmapFont {

    public RawBitmapFont(final InputStream fontStream, TextureRegion region, boolean flip, boolean integer) {
        super(new BitmapFont.BitmapFontData(new FileHandle("raw") {
            @Override
            public InputStream read() {
                return fontStream;
            }
        }, flip), region, integer);
    }
}
