/*
 * Turns one person's avatar download into texture data, and hands the GL work to the render thread
 * through TextureLoadTask. Success and failure both end by lowering the round controller's pending
 * count, and the controller moves to state 2 once that count reaches zero. A response for a person
 * no longer in pendingPersons is ignored, so a finished or replaced round is not counted down.
 */
package app.people.loader;

import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;

public class ImageDownloadCallback implements Net.HttpResponseListener {
    public final PersonRepository.LoadController state;
    public final Person person;

    public ImageDownloadCallback(PersonRepository.LoadController state, Person person2) {
        this.state = state;
        this.person = person2;
    }

    @Override
    public void failed(final Throwable error) {
        Object object = PersonRepository.getInstance();
        synchronized (object) {
            // Runs under the repository singleton's monitor, the same one TextureLoadTask takes,
            // so the decrement and the zero check do not interleave with a success finishing on
            // the render thread.
            if (PersonRepository.getInstance().pendingPersons.contains(person)) {
                PersonRepository.LoadController loadController = state;
                int n = loadController.pending - 1;
                loadController.pending = n;
                if (n <= 0) {
                    state.transition(2);
                }
                return;
            }
        }
    }

    @Override
    public void handleHttpResponse(Net.HttpResponse httpRes) {
        if (!PersonRepository.getInstance().pendingPersons.contains(person)) {
            return;
        }
        Net.HttpResponse response = httpRes;
        if (response.getStatus().getStatusCode() == 200) {
            byte[] bytes = (byte[]) response.getResult().clone();
            Pixmap pixmap = new Pixmap(bytes, 0, bytes.length);
            Pixmap.Format format = pixmap.getFormat();
            // alpha-only images are loaded as luminance-alpha
            Pixmap.Format format2 = format == Pixmap.Format.Alpha ? Pixmap.Format.LuminanceAlpha : format;
            // Requests mipmaps, which TextureLoadTask's trilinear filter needs, and lets the
            // texture data dispose the pixmap once it is consumed.
            PixmapTextureData textureData = new PixmapTextureData(pixmap, format2, true, true);
            com.badlogic.gdx.Application app = com.badlogic.gdx.Gdx.app;
            Person target = person;
            // Texture creation needs the GL context, so it is posted to the render thread, and the
            // pending count is lowered there.
            app.postRunnable(new TextureLoadTask(this, textureData, target));
            return;
        }
        // Any status other than 200 takes the failure path with a null error.
        failed((Throwable) null);
    }

    @Override
    public void cancelled() {
    }
}
