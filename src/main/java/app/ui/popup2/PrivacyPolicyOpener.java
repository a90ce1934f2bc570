package app.ui.popup2;

/**
 * Stateless, so one shared INSTANCE passes the fixed policy address on every run.
 */
public final class PrivacyPolicyOpener implements Runnable {
    public static final PrivacyPolicyOpener INSTANCE = new PrivacyPolicyOpener();

    public void run() {
        ((c.b.a.q.a.p) c.b.a.f_2.f).a("https://privacy.studio.example");
    }
}
