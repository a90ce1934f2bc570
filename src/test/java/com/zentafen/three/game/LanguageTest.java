package com.zentafen.three.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.bonus.chest.MainScreen;
import app.chest.save.MatchGame;
import app.game2.FontRegistry;
import app.popup.booster.PopupManager;
import app.ui.hud.widgets.AtlasImage;
import app.ui.popup2.LanguagesPopup;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Language: where remote config turns languages on, the settings list them; choosing Russian stores
 * user.locale, reloads the texts in Russian with fonts that hold their letters and shows the lobby again.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    @Test
    public void choosingALanguageReloadsTheTexts() {
        GameHost host = Clicks.lobby();
        MatchGame.getSession().setFlag("flag.support.i18n", true); // as remote config's i18n_support does
        Clicks.click(host, "SettingsButton");
        Clicks.click(host, MatchGame.getDisplayText("wooden_popup_settings_languages_button"));
        assertTrue(PopupManager.getInstance().current() instanceof LanguagesPopup);

        // the language buttons, English then Russian: a button image under a cover, clickable when not current
        List<Actor> buttons = new ArrayList<>();
        for (Actor actor : ((LanguagesPopup) PopupManager.getInstance().current()).content.getChildren()) {
            if (actor instanceof Group && ((Group) actor).getChildren().size == 2
                    && ((Group) actor).getChild(1) instanceof AtlasImage) buttons.add(actor);
        }
        Clicks.click(host, buttons.get(1));
        host.seconds(3);

        assertEquals("ru", MatchGame.getSession().getPreferences().getString("user.locale"));
        assertEquals("Настройки", MatchGame.getDisplayText("settings_popup_title"));
        assertEquals("ru", MatchGame.getLocalizer().getGameLocale());
        assertTrue(String.valueOf(host.screen()), host.screen() instanceof MainScreen);
        // the texts' fonts now come from the Russian font data, with Cyrillic glyphs
        BitmapFont font = FontRegistry.instance.fontTextures.get(FontRegistry.instance.fontData.get("title_font").page);
        assertNotNull(font.getData().getGlyph('Н'));
    }
}
