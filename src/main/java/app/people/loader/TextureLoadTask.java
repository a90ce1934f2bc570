/*
 * Runs on the render thread, posted by ImageDownloadCallback, to build a texture from the
 * downloaded data and set it as the person's avatar. It then lowers the round's pending count
 * under the repository monitor, which it shares with ImageDownloadCallback.failed, and moves the
 * controller to state 2 when the count hits zero.
 */
package app.people.loader;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;

public final class TextureLoadTask implements Runnable {
    public final ImageDownloadCallback callback;
    public final PixmapTextureData image;
    public final Person person;

    @Override
    public final void run() {
        ImageDownloadCallback callback = this.callback;
        PixmapTextureData image = this.image;
        Person person = this.person;
        Texture texture = new Texture(image);
        // This trilinear filtering relies on the mipmaps requested when the texture data was
        // built.
        texture.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.MipMapLinearLinear);
        person.avatar = new TextureRegion(texture);
        Object object = PersonRepository.getInstance();
        synchronized (object) {
            PersonRepository.LoadController controller = callback.state;
            int n = controller.pending - 1;
            controller.pending = n;
            if (!(n != 0)) {
                controller.transition(2);
            }
        }
    }

    public TextureLoadTask(ImageDownloadCallback callback, PixmapTextureData image, Person person) {
        this.callback = callback;
        this.image = image;
        this.person = person;
    }
}
