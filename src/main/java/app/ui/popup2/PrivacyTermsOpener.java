package app.ui.popup2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

/**
 * Stateless, so one shared INSTANCE passes the fixed terms address on every run.
 */
public final class PrivacyTermsOpener implements Runnable {
    public static final PrivacyTermsOpener INSTANCE = new PrivacyTermsOpener();

    public void run() {
        ((Net) Gdx.net).a("https://privacy.studio.example/terms");
    }
}
