/*
 * Builds a dismissable login popup that stacks several pieces from top to bottom: a header image,
 * explanatory text and a divider. Below them sit two rows that each pair a check box with either a
 * coin reward or a save-progress note. Then come two tappable terms and privacy labels and a login
 * button. buildContent places most elements relative to the bottom edge of the one above, so
 * reordering the steps moves everything after them. notifyDismiss is registered on the login
 * button's listeners.
 */
package app.ui.popup2;

import app.ui.effects.AutoTransformGroup;
import com.badlogic.gdx.scenes.scene2d.Actor;
import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.profile.util.StringUtils;
import app.ui.ViewportGroup;
import app.ui.hud.widgets.AtlasImage;
import app.ui.hud.widgets.AtlasSprite;
import app.ui.hud.widgets.ScaledRegionActor;
import app.ui.menus.popup.LoginButton;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

public class ConnectFacebookPopup extends DismissablePopup {

    public ConnectFacebookPopup() {
        super("connect_popup_title", 6, 6, PopupStyles.popupUpper);
    }

    @Override
    public void buildContent(Group content) {
        super.buildContent(content);

        Actor actor = new AtlasImage("popups_atlas", "connect_facebook");
        actor.setX(this.content.getWidth() / 2, Align.center);
        actor.setY(this.content.getHeight() - 110, Align.top);
        content.addActor(actor);

        ViewportGroup text = MatchGame.createImageWidget("connect_popup_text", ChestConstants.colorDarkBrown);
        text.setAlignment(Align.center);
        text.setX(content.getWidth() / 2, Align.center);
        // The text hangs 10 units below the header image's bottom edge, with y growing upward, and
        // the divider's top is set 20 above the text's bottom.
        text.setY(actor.getY(Align.bottom) - 10, Align.top);
        content.addActor(text);

        actor = new AtlasSprite(MatchGame.loadTextureRegionByKey("popups_atlas", "partition"));
        actor.setX(this.content.getWidth() / 2, Align.center);
        actor.setY(text.getY(Align.bottom) + 20, Align.top);
        content.addActor(actor);

        // First row: the check box sits at the row's origin, a coin icon scaled to 0.3 sits 15 to
        // its right, and the coin text sits 7.5 further right. The row is as wide as the label's
        // right edge and as tall as the taller of box and icon.
        Group activity = new Group();
        Actor box = buildCheckMark();
        box.setX(0, Align.left);
        box.setY(0, Align.bottom);
        Actor image = new ScaledRegionActor(MatchGame.loadTextureRegion("popups_atlas"), "coins_full", 0.3F, -1);
        image.setX(box.getRight() + 15, Align.left);
        image.setY(0, Align.bottom);
        // The number 100 is formatted into the coin text key, and the unformatted text of the same
        // key is passed alongside it.
        Actor label = MatchGame.createTextLabel(MatchGame.format("connect_popup_coins_text", 100), MatchGame.getText("connect_popup_coins_text"), ChestConstants.colorDarkBrown, "PopupAbs");
        label.setX(image.getRight() + 15 / 2F, Align.left);
        label.setY(0, Align.bottom);
        activity.addActor(label);
        activity.addActor(box);
        activity.addActor(image);
        activity.setSize(label.getRight(),  Math.max(box.getHeight(), image.getHeight()));

        Group action1 = new Group();
        box = buildCheckMark();
        box.setX(0, Align.left);
        box.setY(0, Align.bottom);
        label = MatchGame.createImageWidget("connect_popup_save_text", ChestConstants.colorDarkBrown);
        label.setX(box.getRight() + 15, Align.left);
        label.setY(0, Align.bottom);
        action1.addActor(label);
        action1.addActor(box);
        // Second row: the check box and the save text are 15 apart, and the row's height is the
        // largest of the box height and both top edges.
        action1.setSize(label.getRight(), Math.max(box.getHeight(), Math.max(box.getTop(), label.getTop())));

        // Both rows share one left edge, which centres the wider row. For example, content width
        // 600 and rowWidth 300 put both rows at x = 150.
        float rowWidth = Math.max(activity.getWidth(), action1.getWidth());

        // The coin row's top sits 10 above the divider's bottom, and the save row hangs 10 below
        // the coin row.
        box = activity;
        box.setX(this.content.getWidth() / 2 - rowWidth / 2, Align.left);
        box.setY(actor.getY(Align.bottom) + 10, Align.top);

        box = action1;
        box.setX(activity.getX(Align.left), Align.left);
        box.setY(activity.getY(Align.bottom) - 10, Align.top);

        content.addActor(activity);
        content.addActor(action1);

        ViewportGroup label1 = MatchGame.createImageWidget("connect_popup_terms", Color.valueOf("0f4773"));
        label1.setAlignment(Align.center);

        AutoTransformGroup group = new AutoTransformGroup();
        group.addActor(label1);
        group.setSize(label1.getWidth(), label1.getHeight());
        // The terms group starts 160 left of centre, and its top is 20 below the save row's
        // bottom.
        group.setPosition(content.getWidth() / 2 - 170 + 10, action1.getY() - group.getHeight() - 20);
        content.addActor(group);
        StringUtils.onClick(group, PrivacyTermsOpener.INSTANCE);

        ViewportGroup label2 = MatchGame.createImageWidget("connect_popup_privacy", Color.valueOf("0f4773"));
        label2.setAlignment(Align.center);

        Group action2 = new Group();
        action2.addActor(label2);
        action2.setSize(label2.getWidth(), label2.getHeight());
        // The privacy group's right edge lands 155 right of centre, on the terms group's baseline.
        // For example, content width 600 and label width 100 give x = 300 + 170 - 100 - 15 = 355.
        action2.setPosition(content.getWidth() / 2 + 170 - label2.getWidth() - 15, group.getY());
        content.addActor(action2);
        StringUtils.onClick(action2, PrivacyPolicyOpener.INSTANCE);

        LoginButton loginButton = new LoginButton(true);

        // Ties the popup's dismissal to the login button through its listener list. The button's y
        // comes from StringUtils.dp(-5), and it is centred horizontally.
        loginButton.listeners.add(this::notifyDismiss);

        loginButton.setY(StringUtils.dp(-5));
        loginButton.setX(content.getWidth() / 2, Align.center);
        content.addActor(loginButton);
    }

    @Override
    public void playEnterAnimation() {
        super.playEnterAnimation();
    }

    /**
     * The mark is centred on the button image, and the group takes the button's size so callers
     * can position it by its own bounds.
     */
    public final Group buildCheckMark() {
        Group parent = new Group();

        final Actor btn1 = new AtlasImage("popups_atlas", "btn_for_check_mark_connect_facebook");
        btn1.setX(0, Align.left);
        btn1.setY(0, Align.bottom);

        final Actor mark = new AtlasImage("popups_atlas", "check_mark _connect_facebook");
        mark.setX(btn1.getX(Align.center), Align.center);
        mark.setY(btn1.getY(Align.center), Align.center);

        parent.addActor(btn1);
        parent.addActor(mark);
        parent.setSize(btn1.getWidth(), btn1.getHeight());

        return parent;
    }

}
