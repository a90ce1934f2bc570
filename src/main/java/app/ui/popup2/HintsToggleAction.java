package app.ui.popup2;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import app.chest.save.GameSaveProcessor;
import app.chest.save.GameSettings;
import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.ui.hud.widgets.AtlasImage;
import app.ui.hud.widgets.ScaledRegionActor;

import java.util.Objects;

/**
 * Runnable used as the tap handler of the hints toggle button.
 *
 * Behavior:
 *   - Reads the hints flag of the session.
 *   - Stores the current value under "flag.hints.off" and its negation in
 *     {@link GameSettings#hintsEnabled} of the current settings.
 *   - Replaces the button image with "hints_on_btn" or "hints_off_btn"
 *     from "popups_atlas", depending on the session flag.
 */
public final class HintsToggleAction implements Runnable {

    public final AtlasImage owner;

    public HintsToggleAction(AtlasImage owner) {

        this.owner = owner;
    }

    @Override
    public final void run() {

        ScaledRegionActor owner2 = this.owner;

        GameSaveProcessor session = MatchGame.getSession();

        // flag is the negated session value read before any write. The stored "flag.hints.off"
        // gets the old value, and hintsOn gets its negation.
        boolean flag = !MatchGame.getSession().isFlagActive();

        Objects.requireNonNull(session);

        GameSettings current = MatchThreeGame.getCurrentSession();

        current.setFlag("flag.hints.off", !flag);
        current.hintsEnabled = flag;

        GameSaveProcessor session2 = MatchGame.getSession();

        // The region comes from a fresh read of the session flag after the settings write, not
        // from flag.
        String region = session2.isFlagActive() ? "hints_on_btn" : "hints_off_btn";

        Drawable widget = MatchGame.createRegionDrawable("popups_atlas", region);

        owner2.image.setDrawable(widget);
    }
}
