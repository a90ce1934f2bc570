/*
 * Shared stateless task that opens the terms address through Gdx.net.
 */
package app.ui.popup2;

import com.badlogic.gdx.Gdx;

public final class PrivacyTermsOpener implements Runnable {
    public static final PrivacyTermsOpener INSTANCE = new PrivacyTermsOpener();

    public void run() {
        Gdx.net.openURI("https://privacy.studio.example/terms");
    }
}
