/*
 * Warning popup that takes a FacebookPopupListener. It stacks three elements upward from the
 * bottom: a login button, a red disconnect button of the same size, and the warning text. It also
 * removes the base exit button. Login runs ScreenExitRunnable and disconnect runs StartPopupTask.
 * dismiss follows the same hide or cross-fade path as the level-lost popup, but queues
 * ResetFlagTask2 and ConditionalStartTask before markFinished and removal.
 */
package app.ui.popup2;

import app.profile.util.StringUtils;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.game.MatchThreeGame;
import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.popup.booster.AbstractPopup;
import app.popup.booster.PopupManager;
import app.ui.ViewportGroup;
import app.ui.bar.ScaledButton;
import app.ui.menus.popup.LoginButton;

public class LoseProgressWarningPopup extends PopupBase {
    public FacebookConnectPopup.FacebookPopupListener callback;

    public LoseProgressWarningPopup(FacebookConnectPopup.FacebookPopupListener listener) {
        super(2);
        this.callback = listener;
        this.title = MatchGame.format("lose_progress_warning_popup_title");
        buildContent(content);


    }

    @Override
    public void buildContent(Group content) {
        buildBackground(content);

        Actor login = new LoginButton(true);
        // Bottom at dp(-5), centred on the content.
        login.setY(StringUtils.dp(-5f));
        login.setX(content.getWidth() / 2, 1);
        content.addActor(login);
        StringUtils.onClick(login, new ScreenExitRunnable(this));
        // loginSize holds the login button's width and scale its height; the red button copies
        // both.
        float loginSize = login.getWidth();
        float scale = login.getHeight();
        MatchGame game = MatchGame.instance;


        NinePatch region = MatchThreeGame.findAtlasData("popups_atlas").createPatch("red_btn");


        Label labelImg = MatchGame.createWidget("lose_progress_warning_popup_disconnect_btn");

        Actor actor = new ScaledButton(region, loginSize, scale);
        actor.setX(0);
        actor.setY(0);

        labelImg.setAlignment(1);

        labelImg.setX(actor.getWidth() / 2, 1);
        actor.getHeight();
        // The label's centre sits dp(15) above the button's middle, since subtracting dp(-15) adds
        // it.
        labelImg.setY(actor.getHeight() / 2 - StringUtils.dp(-15f), 1);
        float loginOffset = 10;
        Group disconnectBtn = new Group();
        disconnectBtn.addActor(actor);
        disconnectBtn.addActor(labelImg);
        disconnectBtn.setSize(actor.getWidth(), actor.getHeight());
        StringUtils.onClick(disconnectBtn, new StartPopupTask(this));
        disconnectBtn.setX(login.getX(1), 1);
        // Centre y is half the height plus the login top plus 10, so the disconnect button's
        // bottom edge sits 10 units above the login button's top.
        disconnectBtn.setY(disconnectBtn.getHeight() / 2 + (login.getTop() + loginOffset), 1);
        content.addActor(disconnectBtn);


        ViewportGroup warningLabel = MatchGame.createImageWidget("lose_progress_warning_popup_text", ChestConstants.colorDarkBrown);
        warningLabel.setAlignment(1);

        warningLabel.setX(content.getWidth() / 2, 1);
        // Alignment 4 is bottom, so the text's bottom sits 20 units above the disconnect button's
        // top.
        warningLabel.setY(disconnectBtn.getTop() + 20, 4);
        content.addActor(warningLabel);

        // With the exit button gone, only the login and disconnect buttons lead out of this popup.
        content.removeActor(exitButton);

    }


    @Override
    public boolean dismiss() {
        setTouchable(Touchable.disabled);
        dismissed = true;
        topmost = false;
        // As the last queued popup it hides at once; otherwise the current backdrop fades to the
        // next popup's targetAlpha over 0.1s.
        if (PopupManager.getInstance().queueSize() <= 1) {
            this.content.setColor(1f, 1f, 1f, 0f);
            this.background.setColor(1f, 1f, 1f, 0f);
        } else {
            AbstractPopup topPopup = PopupManager.getInstance().current();
            AbstractPopup nextPopup = PopupManager.getInstance().get(1);
            topPopup.background.addAction(Actions.alpha(nextPopup.targetAlpha, 0.1f));
            this.pauseBriefly();
        }

        // Runs on a later act call in order, with removal from the stage last; dismiss always
        // returns true.
        addAction(Actions.sequence(Actions.run(new ResetFlagTask2(this)),
                Actions.run(new ConditionalStartTask(this)),
                Actions.run(this::markFinished),
                Actions.removeActor()));
        return true;
    }

    @Override
    public void playEnterAnimation() {
        super.playEnterAnimation();
    }
}
