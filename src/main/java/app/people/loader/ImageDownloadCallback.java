package app.people.loader;

import app.core.l;
import c.b.a.s.i;
import c.b.a.s.s.o;

/**
 * Handles one avatar download. Replies for a person no longer in pendingPersons are ignored, so
 * they leave the counter alone.
 */
public class ImageDownloadCallback implements l.c_2 {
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
            // Counts down only for a person still queued. Any count at or below zero ends the
            // round.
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
    public void handleHttpResponse(l.b_2 httpRes) {
        if (!PersonRepository.getInstance().pendingPersons.contains(person)) {
            return;
        }
        c.b.a.v.b_2.b_3 response = (c.b.a.v.b_2.b_3) httpRes;
        if (response.b.a == 200) {
            byte[] bytes = (byte[]) response.a().clone();
            i pixmap = new i(bytes, 0, bytes.length);
            i.a_2 format = pixmap.a();
            // alpha-only images are loaded as luminance-alpha
            i.a_2 format2 = format == i.a_2.Alpha ? i.a_2.LuminanceAlpha : format;
            o textureData = new o(pixmap, format2, true, true);
            c.b.a.b_2 app = c.b.a.f_2.a;
            Person target = person;
            // Texture creation and the count-down are handed to TextureLoadTask through app, not
            // done on this callback's thread.
            app.k(new TextureLoadTask(this, textureData, target));
            return;
        }
        failed((Throwable) null);
    }
}
