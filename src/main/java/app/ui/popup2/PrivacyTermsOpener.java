package app.ui.popup2;

/**
 * Stateless, so one shared INSTANCE passes the fixed terms address on every run.
 */
public final class PrivacyTermsOpener implements Runnable {
    public static final PrivacyTermsOpener INSTANCE = new PrivacyTermsOpener();

    public void run() {
        ((c.b.a.q.a.p) c.b.a.f_2.f).a("https://privacy.studio.example/terms");
    }
}
