/*
 * Builds the exit-confirmation popup as a titled popup with a sliding board, a quit button, a
 * title area and a CrownLosePopup button area. The body is a SlidingPopup placed in the box from
 * computeBodyRect. The quit button is centered near the content's bottom edge and runs a
 * ShopClickTask for this popup. The title area shows a broken heart above a text widget whose key
 * depends on whether lives are infinite. The constructor stores exitAction before it calls
 * buildContent.
 */
package app.ui.popup2;

import app.profile.util.StringUtils;
import app.ui.effects.AutoTransformGroup;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import app.chest.save.LivesManager;
import app.chest.save.MatchGame;
import app.GameColors;
import app.ui.ViewportGroup;
import app.ui.hud.widgets.AtlasImage;
import app.ui.popup.CrownLosePopup;

public class ExitConfirmPopup extends TitledPopup {
    public Runnable exitAction;

    public ExitConfirmPopup(Runnable exitAction) {
        super(MatchGame.getDisplayText("game_exit_title"), 1);
        this.exitAction = exitAction;
        buildContent(content);
    }

    @Override
    public void buildContent(Group content) {
        buildBackground(this.content);
        Rectangle gameBackBox = computeBodyRect(content);
        SlidingPopup board = new SlidingPopup(this, gameBackBox);
        content.addActor(content3 = board);
        Actor loseButton = createActionButton(MatchGame.getDisplayText("wooden_popup_game_exit_quit"), 100, new ShopClickTask(this));
        loseButton.setX(content.getWidth() / 2 - loseButton.getWidth() / 2);
        // In scene2d y grows upward, so -5 sets the button's bottom 5 units below the content's
        // bottom edge.
        loseButton.setY(-5);
        content.addActor(loseButton);
    }

    @Override
    public Group createTitleActor() {
        AutoTransformGroup g = new AutoTransformGroup();
        g.setTouchable(Touchable.disabled);
        final float width = 360;
        final float height = 250;
        g.setBounds(0f, 0f, width, height);

        Actor heart = new AtlasImage("popups_atlas", "broken_heart");
        float heartY = 100;
        heart.setPosition(g.getWidth() / 2 - heart.getWidth() / 2, heartY);
        g.addActor(heart);

        // The infinite-lives text is used when LivesManager reports infinite lives; alignment 1 is
        // libGDX's Align.center.
        ViewportGroup title = MatchGame.createImageWidget(LivesManager.getInstance().isInfiniteLives() ? "game_exit_infinite_desc" : "game_exit_desc", GameColors.textColor);
        title.setAlignment(1);
        title.setPosition(g.getWidth() / 2 - title.getWidth() / 2f, 20);
        g.addActor(title);

        return g;
    }

    @Override
    public Group createButtonActor() {
        return new CrownLosePopup();
    }

    /**
     * Centers a dp(360) by dp(250) box horizontally in the content, with its bottom at dp(60). For
     * example, with content 480 wide and dp returning its input, x = 240 - 180 = 60.
     */
    public Rectangle computeBodyRect(Group content) {
        Rectangle r = new Rectangle();
        r.width = StringUtils.dp(360.0F);
        r.x = content.getWidth() / 2 - r.width / 2;
        r.height = StringUtils.dp(250.0F);
        r.y = StringUtils.dp(60.0F);
        return r;
    }
}
