/*
 * Shared stateless task that opens the privacy policy address through Gdx.net.
 */
package app.ui.popup2;

import com.badlogic.gdx.Gdx;

public final class PrivacyPolicyOpener implements Runnable {
    public static final PrivacyPolicyOpener INSTANCE = new PrivacyPolicyOpener();

    public void run() {
        Gdx.net.openURI("https://privacy.studio.example");
    }
}
