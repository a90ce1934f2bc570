package app.ui.popup2;

import com.badlogic.gdx.Gdx;

/**
 * Opens the terms of use in the browser.
 */
public final class TermsLinkOpener implements Runnable {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final TermsLinkOpener INSTANCE = new TermsLinkOpener();

    @Override
    public void run() {
        Gdx.net.openURI("https://www.privacy.studio.example/terms");
    }
}
