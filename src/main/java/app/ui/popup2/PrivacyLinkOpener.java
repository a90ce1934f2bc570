/*
 * Opens one fixed web address through libGDX's net module; the single shared instance holds no
 * state.
 */
package app.ui.popup2;

import com.badlogic.gdx.Gdx;

public final class PrivacyLinkOpener implements Runnable {
    public static final PrivacyLinkOpener INSTANCE = new PrivacyLinkOpener();

    @Override
    public final void run() {
        Gdx.net.openURI("https://privacy.example");
    }
}
