/*
 * Builds a popup with one button per language, stacked and centered, where tapping a language
 * other than the active one runs SetLocaleTask for it. The constructor builds the content at once.
 * Each button compares its locale with the game's current locale, ignoring case: a match gets the
 * current-button image, a dimmed cover and no click handler. Each button group turns scene2d
 * transforms on only while it is scaled.
 */
package app.ui.popup2;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.chest.save.MatchGame;
import app.profile.util.StringUtils;
import app.ui.hud.widgets.AtlasImage;
import com.badlogic.gdx.scenes.scene2d.Group;

public class LanguagesPopup
        extends PopupBase {

    public LanguagesPopup() {
        // Level 3 selects the 0.7 upper and 0.68 paper crop in PopupBase.buildBackground.
        super(MatchGame.getDisplayText("languages_popup_title"), 3);
        buildContent(content);
    }

//////////////////////////////////////////////////////////////////////////

    @Override
    public void buildContent(Group content) {
        // The frame goes in first, so the buttons added below draw over it, and their positions
        // read the content size that buildBackground sets.
        buildBackground(this.content);

        Actor eng = createLanguageButton("", "eng_lang_cover");
        Actor rus = createLanguageButton("ru", "rus_lang_cover");

        content.addActor(eng);
        content.addActor(rus);

        eng.setX(content.getWidth() / 2 - eng.getWidth() / 2);
        rus.setX(content.getWidth() / 2 - rus.getWidth() / 2);

        // Example: content 500 high puts the first button's bottom at 500 minus dp(200), and the
        // second sits one button height plus dp(13) lower.
        float top = content.getHeight() - StringUtils.dp(200);

        eng.setY(top);
        rus.setY(top - (eng.getHeight() + StringUtils.dp(13)));
    }

//////////////////////////////////////////////////////////////////////////

    public Group createLanguageButton(String locale, String coverRegion) {
        boolean isCurrent = MatchGame.getLocalizer().getGameLocale().equalsIgnoreCase(locale);
        AtlasImage button = new AtlasImage(
                "popups_atlas",
                isCurrent ? "lang_current_btn" : "lang_select_btn"
        );

        Actor label = new AtlasImage("popups_atlas", coverRegion);
        label.setColor(1f, 1f, 1f, isCurrent ? 0.4f : 1f);

        // transform only while scaled
        Group group = new Group() {
            @Override
            public void act(float delta) {
                super.act(delta);
                // At scale 1 the transform is switched off, so the group draws without pushing a
                // transform matrix, which in scene2d flushes the batch.
                if (MathUtils.isEqual(getScaleX(), 1)) {
                    setTransform(false);
                } else {
                    setTransform(true);
                }
            }
        };

        group.addActor(button);
        group.addActor(label);
        // The group takes the cover label's size, so the centering in buildContent uses the cover
        // image, not the button image.
        group.setSize(
                label.getWidth(),
                label.getHeight()
        );

        // The active language gets no click handler, so tapping it does nothing.
        if (!isCurrent) {
            StringUtils.onClick(group, new SetLocaleTask(locale));
        }
        return group;
    }
}
