package app.ui.popup2;

/**
 * Stateless, so the single INSTANCE can be shared by every caller.
 */
public final class PrivacyLinkOpener implements Runnable {
    public static final PrivacyLinkOpener INSTANCE = new PrivacyLinkOpener();

    @Override
    public final void run() {
        ((c.b.a.q.a.p) c.b.a.f_2.f).a("https://privacy.example");
    }
}
