package app.people.loader;

import c.b.a.s.k;
import app.atlas.v;
import c.b.a.s.s.o;

/**
 * Builds the avatar from the downloaded image data and counts down the pending downloads. The task
 * that brings the count to zero moves the controller to state 2.
 */
public final class TextureLoadTask implements Runnable {
    public final ImageDownloadCallback callback;
    public final o image;
    public final Person person;

    @Override
    public final void run() {
        ImageDownloadCallback callback = this.callback;
        o image = this.image;
        Person person = this.person;
        k texture = new k(image);
        texture.c(7, 7);
        person.avatar = new v(texture);
        Object object = PersonRepository.getInstance();
        // Locks the same repository monitor that ImageDownloadCallback.failed uses, so two
        // decrements of pending cannot overwrite each other.
        synchronized (object) {
            PersonRepository.LoadController controller = callback.state;
            int n = controller.pending - 1;
            controller.pending = n;
            if (!(n != 0)) {
                controller.transition(2);
            }
        }
    }

    public TextureLoadTask(ImageDownloadCallback callback, o image, Person person) {
        this.callback = callback;
        this.image = image;
        this.person = person;
    }
}
