/*
 * Shows a simple notice popup for one key: the constructor derives the title and text lookup keys
 * from it and builds an image-over-text layout. dismiss hides or hands off the dimmed background,
 * then queues a fixed action chain. That chain runs HidePopupRunnable, then ShowPopupRunnable
 * (which may set the active tutorial to a stored step), then markFinished, and finally removes the
 * popup from the stage.
 */
package app.popup.action;

import app.profile.util.StringUtils;
import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.popup.booster.AbstractPopup;
import app.popup.booster.PopupManager;
import app.ui.ViewportGroup;
import app.ui.hud.widgets.AtlasImage;
import app.ui.popup2.PopupBase;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class ActionPopup extends PopupBase {
    public String name;
    public String textKey;
    public String titleKey;

    public ActionPopup(String name2) {
        super(3);
        // For a name of "error" the keys become "error_popup_title" and "error_popup_text"; the
        // title is resolved here, while the text key is resolved later in buildContent.
        this.titleKey = StringUtils.concat(name2, "_popup_title");
        this.textKey = StringUtils.concat(name2, "_popup_text");
        this.name = name2;
        this.title = MatchGame.format(this.titleKey);
        buildContent(this.content);
    }

    @Override
    public void buildContent(Group root) {
        buildBackground(root);
        Actor art;
        // Only the "error" image comes from the popups atlas; any other name is looked up under
        // the same name in the rare-assets atlas.
        if (this.name.equals("error")) {
            art = new AtlasImage("popups_atlas", this.name);
        } else {
            art = new AtlasImage("rare_assets_atlas", this.name);
        }
        art.setX(root.getWidth() / 2.0f, 1);
        // Alignment 2 pins the image's top edge 130 dp under the content's top; the text below is
        // pinned by its top 15 dp under the image's bottom edge.
        art.setY(root.getHeight() - StringUtils.dp(130), 2);
        root.addActor(art);
        ViewportGroup text = MatchGame.createImageWidget(this.textKey, ChestConstants.colorDarkBrown);
        text.setAlignment(1);
        text.setX(root.getWidth() / 2.0f, 1);
        text.setY(art.getY() - StringUtils.dp(15), 2);
        root.addActor(text);
    }

    @Override
    public boolean dismiss() {
        setTouchable(Touchable.disabled);
        this.dismissed = true;
        this.topmost = false;
        // With at most one queued popup, both layers are hidden at once. Otherwise the queue's
        // current backdrop fades over 0.1 s to the next popup's target alpha, so the dimming
        // carries over.
        if (PopupManager.getInstance().queueSize() <= 1) {
            this.content.setColor(1.0f, 1.0f, 1.0f, 0.0f);
            this.background.setColor(1.0f, 1.0f, 1.0f, 0.0f);
        } else {
            AbstractPopup old = PopupManager.getInstance().current();
            AbstractPopup neo = PopupManager.getInstance().get(1);
            old.background.addAction(Actions.alpha(neo.targetAlpha, 0.1f));
            pauseBriefly();
        }
        ActionPopup action = this;
        // Order matters: dismissed is cleared and the tutorial step restored before markFinished
        // runs and the actor is removed.
        addAction(Actions.sequence(Actions.run(new HidePopupRunnable(action)), Actions.run(new ShowPopupRunnable(action)), Actions.run(this::markFinished), Actions.removeActor()));
        return true;
    }

    @Override
    public void playEnterAnimation() {
        super.playEnterAnimation();
    }
}
