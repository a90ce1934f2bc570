package app.ui.popup2;

import app.ui.effects.AutoTransformGroup;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import app.chest.save.LivesManager;
import app.chest.save.MatchGame;
import app.chest.save.Palette;
import app.ui.ViewportGroup;
import app.profile.ui.UiUtils;
import app.ui.hud.widgets.AtlasImage;
import app.ui.popup.CrownLosePopup;

/**
 * Confirms leaving a level. The text differs for players with infinite lives.
 */
public class ExitConfirmPopup extends ContentPopup {
    public Runnable exitAction;

    public ExitConfirmPopup(Runnable exitAction) {
        super(MatchGame.getText("game_exit_title"), 1);
        this.exitAction = exitAction;
        buildContent(content);
    }

    @Override
    public void buildContent(Group content) {
        applyLayout(this.content);
        Rectangle gameBackBox = computeBodyRect(content);
        PopupBody board = new PopupBody(this, gameBackBox);
        content.addActor(body = board);
        // The quit button sits just below the content's bottom edge, at y -5.
        Actor loseButton = createActionButton(MatchGame.getText("wooden_popup_game_exit_quit"), 100, new QuitRunnable(this));
        loseButton.setX(content.getWidth() / 2 - loseButton.getWidth() / 2);
        loseButton.setY(-5);
        content.addActor(loseButton);
    }

    @Override
    public Group createTitleActor() {
        AutoTransformGroup g = new AutoTransformGroup();
        g.setTouchable(Touchable.disabled);
        // These sizes match the body rectangle, which is scaled from 360 and 250.
        final float width = 360;
        final float height = 250;
        g.setBounds(0f, 0f, width, height);

        Actor heart = new AtlasImage("popups_atlas", "broken_heart");
        float heartY = 100;
        heart.setPosition(g.getWidth() / 2 - heart.getWidth() / 2, heartY);
        g.addActor(heart);

        ViewportGroup title = MatchGame.createLabel(LivesManager.getInstance().hasInfiniteLives() ? "game_exit_infinite_desc" : "game_exit_desc", Palette.textColor);
        title.setTextAlign(1);
        title.setPosition(g.getWidth() / 2 - title.getWidth() / 2f, 20);
        g.addActor(title);

        return g;
    }

    @Override
    public Group createButtonActor() {
        return new CrownLosePopup();
    }

    /**
     * Size and offset are scaled from 360, 250 and 60, and x centres the width. With a content
     * width of 480 at scale 1, x is 60.
     */
    public Rectangle computeBodyRect(Group content) {
        Rectangle r = new Rectangle();
        r.e = UiUtils.scale(360.0F);
        r.c_4 = content.getWidth() / 2 - r.e / 2;
        r.f = UiUtils.scale(250.0F);
        r.d = UiUtils.scale(60.0F);
        return r;
    }
}
