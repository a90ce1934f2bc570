/*
 * Shows a friends popup: a text line above a FriendsListPanel wrapped in a ScrollPane. The pane's
 * draw also renders the "friends_fonts" group clipped to the visible rectangle. The constructor
 * sets the title and builds the content once. dismiss uses the same steps as the other queued
 * popups here. It disables touch, either hides at once or fades the backdrop toward the next
 * popup, then runs ResetFlagRunnable, FriendsListShowTask and markFinished before removing itself.
 */
package app.ui.popup2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.popup.booster.AbstractPopup;
import app.popup.booster.PopupManager;
import app.ui.MaskedGroup;
import app.ui.ViewportGroup;
import app.ui.menus.friends.FriendsListPanel;

import com.badlogic.gdx.scenes.scene2d.Group;

public class FriendsListPopup extends PopupBase {
    public ScrollPane friendsList;

    public FriendsListPopup() {
        super(6);
        title = MatchGame.format("friends_list_popup_title");
        buildContent(content);
    }

    @Override
    public void buildContent(Group content) {
        buildBackground(this.content);
        ViewportGroup friendsText = MatchGame.createImageWidget("friends_list_popup_text", ChestConstants.colorDarkBrown);
        friendsText.setAlignment(1);
        friendsText.setX(content.getWidth() / 2f, 1);
        // Alignment 2 is top: the text's top edge sits at y 540.
        friendsText.setY(540f, 2);
        content.addActor(friendsText);
        Actor friendsPanel = new FriendsListPanel();
        // A panel shorter than 410 gets a view exactly its height, so no empty space is left to
        // scroll.
        float scrollViewHeight = Math.min(410f, friendsPanel.getHeight());
        // The view's top stays at 500 whatever the height. A 300-high panel gives 410 - 300 + 90 =
        // 200, and 200 + 300 = 500. A panel of 410 or more gives 90 + 410 = 500.
        float clipStartY = 410f - scrollViewHeight + 90f;
        friendsList = new ScrollPane(friendsPanel) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                super.draw(batch, parentAlpha);
                // Draw the list's text inside the visible area only
                if (clipBegin(0f, clipStartY, 540f, scrollViewHeight)) {
                    // clipBegin returns false when the area is empty; drawGroup and the paired
                    // clipEnd are then both skipped.
                    MaskedGroup.drawGroup(batch, "friends_fonts");
                    clipEnd();
                }
            }
        };
        friendsList.setHeight(scrollViewHeight);
        friendsList.setWidth(content.getWidth());
        // Alignment 4 is bottom: the pane's bottom edge goes to clipStartY, matching the clip
        // rectangle.
        friendsList.setY(clipStartY, 4);
        content.addActor(friendsList);
    }

    @Override
    public boolean dismiss() {
        setTouchable(Touchable.disabled);
        dismissed = true;
        topmost = false;
        // With at most one popup queued, content and background vanish at once. Otherwise the
        // current popup's background fades over 0.1 s to the next popup's targetAlpha.
        if (PopupManager.getInstance().queueSize() <= 1) {
            content.setColor(1f, 1f, 1f, 0f);
            background.setColor(1f, 1f, 1f, 0f);
        } else {
            AbstractPopup currentPopup = PopupManager.getInstance().current();
            AbstractPopup nextPopup = PopupManager.getInstance().get(1);
            currentPopup.background.addAction(Actions.alpha(nextPopup.targetAlpha, 0.1f));
            pauseBriefly();
        }
        // The runs happen in order on later frames, and the actor is removed only after
        // markFinished.
        addAction(Actions.sequence(Actions.run(new ResetFlagRunnable(this)),
                Actions.run(new FriendsListShowTask(this)),
                Actions.run(this::markFinished),
                Actions.removeActor()));
        return true;
    }

    @Override
    public void playEnterAnimation() {
        super.playEnterAnimation();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    @Override
    public void onEnterStart() {
    }
}
