package app.ui.popup2;

import app.chest.save.Palette;

/**
 * A shared stateless instance that opens the privacy policy page through the platform client.
 */
public final class PrivacyLinkOpener2 implements Runnable {
    public static final PrivacyLinkOpener2 INSTANCE = new PrivacyLinkOpener2();

    @Override
    public final void run() {
        float fontScale = PrivacyPolicyScreen2.fontScale;
        c.b.a.l networkClient = c.b.a.f_2.f;
        c.b.a.s.a_2 textColor = Palette.textColor;
        ((c.b.a.q.a.p) networkClient).a("https://privacy.example");
    }
}
