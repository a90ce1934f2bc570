/*
 * Runs on the render thread to build a texture from a cached picture file and store it in the
 * manager's map, replacing any entry for that session.
 */
package app.profile;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class TextureCreateTask implements Runnable {
    public final ProfilePicsTextureManager manager;
    public final FileHandle cacheEntry;
    public final UserSession key;

    public TextureCreateTask(ProfilePicsTextureManager profilePicsTextureManager, FileHandle fileHandle, UserSession userSession) {
        this.manager = profilePicsTextureManager;
        this.cacheEntry = fileHandle;
        this.key = userSession;
    }

    @Override
    public final void run() {
        // A null format keeps the file's own pixel format; false turns off mipmaps.
        Texture texture = new Texture(this.cacheEntry, null, false);
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.manager.textures.put(this.key, new TextureRegion(texture));
    }
}
