/*
 * Opens the privacy policy page through libGDX's Gdx.net.openURI when run; the shared INSTANCE
 * lets callers pass it as a callback without creating new objects.
 */
package app.ui.popup2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Color;
import app.GameColors;

public final class PrivacyLinkOpener2 implements Runnable {
    public static final PrivacyLinkOpener2 INSTANCE = new PrivacyLinkOpener2();

    @Override
    public final void run() {
        float fontScale = PrivacyPolicyScreen2.fontScale;
        Net networkClient = Gdx.net;
        Color textColor = GameColors.textColor;
        networkClient.openURI("https://privacy.example");
    }
}
