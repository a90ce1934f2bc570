package app.sound.playback;

/**
 * Builds the sound object in c and hands it over in d, holding only one object in between.
 */
public class SoundFileLoader extends c.b.a.o.f.b_2 {
    public c.b.a.s.i sound;


    public SoundFileLoader(c.b.a.o.f.e_2 resolver) {
        super(resolver);
    }

    @Override
    public c.b.a.x.a_2 a(String fileName, c.b.a.r.a_2 file, c.b.a.o.b_2 parameter) {
        return null;
    }

    @Override
    public c.b.a.r.a_2 b(String fileName) {
        // ".pixmap" names are read from the matching png file
        if (fileName.contains(".pixmap")) {
            // For example, "ui.pixmap" is read as "ui.png".
            fileName = fileName.replace(".pixmap", ".png");
            return super.b(fileName);
        } else {
            return a.a(fileName);
        }
    }

    @Override
    public void c(c.b.a.o.d_2 assetManager, String fileName, c.b.a.r.a_2 file, c.b.a.o.b_2 parameter) {
        this.sound = null;
        this.sound = new c.b.a.s.i(file);
    }

    @Override
    public c.b.a.s.i d(c.b.a.o.d_2 assetManager, String fileName, c.b.a.r.a_2 file, c.b.a.o.b_2 parameter) {
        // The field is cleared on hand-over, so each call to c must be followed by its own call to
        // d before the next file is handled.
        c.b.a.s.i soundData = this.sound;
        this.sound = null;
        return soundData;
    }
}
