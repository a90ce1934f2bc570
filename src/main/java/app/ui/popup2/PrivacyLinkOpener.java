package app.ui.popup2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

/**
 * Stateless, so the single INSTANCE can be shared by every caller.
 */
public final class PrivacyLinkOpener implements Runnable {
    public static final PrivacyLinkOpener INSTANCE = new PrivacyLinkOpener();

    @Override
    public final void run() {
        ((Net) Gdx.net).a("https://privacy.example");
    }
}
