/*
 * Runs on the render thread to upload an already decoded pixmap and store the texture in the
 * shared manager's map for the session.
 */
package app.profile;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;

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
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Writes to the singleton, not an instance passed in, unlike TextureCreateTask.
        ProfilePicsTextureManager.getInstance().textures.put(this.key, new TextureRegion(texture));
    }
}
