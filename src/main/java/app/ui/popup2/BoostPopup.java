package app.ui.popup2;

import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.ui.popup.BoostRow2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Level start popup outside PvP: the level title, the boosters to pick for the level and the play
 * button, which starts the level through GameStartRunnable with the picked boosters.
 */
public class BoostPopup extends DismissablePopup {
    public BoostRow2 boostPanel;

    public BoostPopup() {
        super(3, 3, PopupStyles.popupUpper, "start_popup_start_level", MatchGame.getSession().getCumulativeLevel());
    }

    @Override
    public void buildContent(Group content) {
        super.buildContent(content);

        Actor boostTitle = MatchGame.createImageWidget("boost_select_title", ChestConstants.colorDarkBrown);
        boostTitle.setX(content.getWidth() / 2 - boostTitle.getWidth() / 2);
        boostTitle.setY(content.getHeight() - 200);
        content.addActor(boostTitle);

        boostPanel = new BoostRow2();
        boostPanel.setX(content.getWidth() / 2 - boostPanel.getWidth() / 2);
        boostPanel.setY(boostTitle.getY() - boostPanel.getHeight() - 20);
        content.addActor(boostPanel);

        final GameStartRunnable start = new GameStartRunnable(this);
        // The picked boosters are spent once the level is loaded, so the level starts with them.
        Actor play = createDefaultButton(MatchGame.getDisplayText("start_popup_play"), () -> {
            start.run();
            boostPanel.activate();
        });
        play.setX(content.getWidth() / 2, 1);
        content.addActor(play);
    }
}
