/*
 * Same action as TermsOpener; BecomeVipPopup's three-row layout attaches this instance to its iOS
 * terms link.
 */
package popup.vip;


import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidNet;

public final class TermsOpenerCopy implements Runnable {
    public static final TermsOpenerCopy INSTANCE = new TermsOpenerCopy();

    @Override
    public final void run() {
        ((AndroidNet) Gdx.net).openURI("https://www.privacy.example/terms");
    }
}
