package app.ui.popup2;

import app.game2.FontRegistry;
import app.chest.save.AssetLoader;
import app.chest.save.MatchGame;
import app.audio.AudioController;
import app.bonus.chest.MainScreen;

/**
 * Runnable that refreshes UI state and resources.
 *
 * The action triggers:
 *   - layout refresh via {@link MatchGame#instance},
 *   - common asset loading via {@link AssetLoader},
 *   - audio sync via {@link AudioController},
 *   - showing the {@link MainScreen}.
 */
public final class PopupRefresher implements Runnable {

    public static final PopupRefresher instance = new PopupRefresher();

    @Override
    public final void run() {

        FontRegistry.instance.loadLocalizedFonts();
        // Order matters: MainScreen is shown last, after layout, common assets and audio are
        // updated.
        AssetLoader.loadCommon();
        AudioController.sync();
        MainScreen.showSelf();
    }
}
