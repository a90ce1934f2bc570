/*
 * Click action for the four-row layout's terms link; it opens a fixed web address through Gdx.net
 * cast to AndroidNet.
 */
package popup.vip;


import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidNet;

public final class TermsOpener implements Runnable {
    public static final TermsOpener INSTANCE = new TermsOpener();

    @Override
    public final void run() {
        ((AndroidNet) Gdx.net).openURI("https://www.privacy.example/terms");
    }
}
