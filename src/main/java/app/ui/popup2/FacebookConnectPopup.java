/*
 * Shows a popup with an error icon, the connect-again text and a LoginButton, built once from the
 * constructor after the title is set. The exit button runs NavigateTask and the login button runs
 * ClosePopupTask. dismiss first stops input and marks the popup dismissed. It then hides the popup
 * at once or fades the shared backdrop toward the next queued popup. Finally it queues actions
 * that clear state, run ConditionalStartTask, mark the popup finished and remove it from the
 * stage.
 */
package app.ui.popup2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.popup.booster.AbstractPopup;
import app.popup.booster.PopupManager;
import app.profile.util.StringUtils;
import app.ui.ViewportGroup;
import app.ui.hud.widgets.AtlasImage;
import app.ui.menus.popup.LoginButton;

import com.badlogic.gdx.scenes.scene2d.Group;

public class FacebookConnectPopup extends PopupBase {
    public FacebookPopupListener listener;

    public FacebookConnectPopup(FacebookPopupListener l) {
        super(3);
        this.listener = l;
        title = MatchGame.format("facebook_connect_again_popup_title");
        buildContent(content);
    }

    @Override
    public void buildContent(Group content) {
        buildBackground(content);
        Actor iconImage = new AtlasImage("popups_atlas", "error");
        iconImage.setX(content.getWidth() / 2f, 1);
        // Alignment 2 is top: the icon's top edge sits 130 dp below the content's top.
        iconImage.setY(content.getHeight() - StringUtils.dp(130), 2);
        content.addActor(iconImage);
        ViewportGroup popupText = MatchGame.createImageWidget("facebook_connect_again_popup_text", ChestConstants.colorDarkBrown);
        popupText.setAlignment(1);
        popupText.setX(content.getWidth() / 2f, 1);
        // getY is the icon's bottom edge, so the text's top is placed 15 dp under the icon.
        popupText.setY(iconImage.getY() - StringUtils.dp(15), 2);
        content.addActor(popupText);
        Actor loginBtn = new LoginButton(true);
        // A negative offset lets the button hang 5 dp below the content's bottom edge.
        loginBtn.setY(StringUtils.dp(-5f));
        loginBtn.setX(content.getWidth() / 2f, 1);
        content.addActor(loginBtn);
        StringUtils.onClick(exitButton, new NavigateTask(this));
        StringUtils.onClick(loginBtn, new ClosePopupTask(this));
    }

    @Override
    public boolean dismiss() {
        setTouchable(Touchable.disabled);
        dismissed = true;
        topmost = false;
        // With at most one popup queued, nothing follows, so content and background go transparent
        // at once. Otherwise the current popup's background fades over 0.1 s to the next popup's
        // targetAlpha, so the dimming carries over.
        if (PopupManager.getInstance().queueSize() <= 1) {
            content.setColor(1f, 1f, 1f, 0f);
            background.setColor(1f, 1f, 1f, 0f);
        } else {
            AbstractPopup currentPopup = PopupManager.getInstance().current();
            AbstractPopup nextPopup = PopupManager.getInstance().get(1);
            currentPopup.background.addAction(Actions.alpha(nextPopup.targetAlpha, 0.1f));
            pauseBriefly();
        }
        // The actions run in order on later frames: PopupClearAction, then ConditionalStartTask,
        // then markFinished, and last removal from the stage. dismiss itself returns true at once.
        addAction(Actions.sequence(Actions.run(new PopupClearAction(this)),
                Actions.run(new ConditionalStartTask(this)),
                Actions.run(this::markFinished),
                Actions.removeActor()));
        return true;
    }

    @Override
    public void playEnterAnimation() {
        super.playEnterAnimation();
    }

    public interface FacebookPopupListener {
        void onAccept();
        void onDecline();
    }
}
