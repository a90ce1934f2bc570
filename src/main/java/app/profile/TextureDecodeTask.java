package app.profile;

import c.b.a.s.Texture;
import app.atlas.TextureRegion;
import c.b.a.s.s.PixmapTextureData;

/**
 * Turns a downloaded, decoded picture into a texture and stores it under the user. It is posted
 * after a successful download.
 */
public final class TextureDecodeTask implements Runnable {
    public final PixmapTextureData pixmapData;
    public final UserSession key;

    public TextureDecodeTask(PixmapTextureData pixmapTextureData, UserSession userSession) {
        this.pixmapData = pixmapTextureData;
        this.key = userSession;
    }

    @Override
    public final void run() {
        Texture texture = new Texture(this.pixmapData);
        texture.c(2, 2);
        ProfilePicsTextureManager.getInstance().textures.put(this.key, new TextureRegion(texture));
    }
}
