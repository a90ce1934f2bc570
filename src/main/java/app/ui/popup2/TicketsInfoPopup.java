/*
 * Shows how to get tickets: a small board, a pointer and a ticket pair laid out left to right
 * above a captioned info bar, with an OK button that runs OpenStartScreenTask. The base class
 * builds the frame first. Each piece is then placed by reading the sizes and positions of pieces
 * already placed, so the order of the steps matters.
 */
package app.ui.popup2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.ui.MaskedGroup;
import app.ui.bar.ScaledButton;
import app.ui.hud.widgets.AtlasImage;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

public class TicketsInfoPopup
        extends Popup {

    public TicketsInfoPopup() {
        super("how_to_get_tickets_popup_title", 2, 2, Popup.PopupStyles.popupUpper);
    }

    @Override
    public void buildContent(Group content) {
        super.buildContent(content);

        Group popupContent = new Group();

// tickets

        Actor ticketsBottom = new AtlasImage("popups_atlas", "two_ticket_bottom");
        Actor ticketsTop = new AtlasImage("popups_atlas", "two_ticket_top");
        Actor ticketsEffect = new AtlasImage("popups_atlas", "ticket_effect");

        // The bottom ticket is shifted right by 15 and the top one raised by 18, so the pair's
        // bounds run from the origin to those edges.
        ticketsBottom.setX(15);
        ticketsTop.setY(18);

        // Added first, the glow draws behind both tickets.
        popupContent.addActor(ticketsEffect);
        popupContent.addActor(ticketsBottom);
        popupContent.addActor(ticketsTop);

        popupContent.setSize(
                ticketsBottom.getRight(),
                ticketsTop.getTop()
        );

        ticketsEffect.setPosition(
                popupContent.getWidth() / 2,
                popupContent.getHeight() / 2,
                Align.center
        );

// board

        Actor pointer = new AtlasImage("popups_atlas", "pointer");
        Actor gameBoard = new AtlasImage("popups_atlas", "small_game_board");


        // Example: tickets 90 high and a board 120 high give 120; both tops align at 120 and the
        // pointer centers at 60.
        float contentHeight = Math.max(popupContent.getHeight(), gameBoard.getHeight());
        popupContent.setY(contentHeight, Align.top);
        gameBoard.setY(contentHeight, Align.top);
        pointer.setY(contentHeight / 2, Align.center);

        // The board stays at x 0, and the pointer and the tickets each start 10 to the right of
        // the previous right edge.
        pointer.setX(gameBoard.getRight() + 10);
        popupContent.setX(pointer.getRight() + 10);

// all

        Group popup = new Group();

        popup.addActor(popupContent);
        popup.addActor(pointer);
        popup.addActor(gameBoard);

        popup.setSize(
                popupContent.getRight(),
                contentHeight
        );

        // Bottom-centered at y 180, so popup.getY() below reads 180 and the info bar's top lands
        // at 170.
        popup.setPosition(
                content.getWidth() / 2,
                180,
                Align.bottom
        );

// ok

        Group okButton = createFontButton("how_to_get_tickets_popup_btn", 60, OpenStartScreenTask.INSTANCE);
        // Centered on y 0, the button straddles the content's bottom edge.
        okButton.setPosition(content.getWidth() / 2, 0, Align.center);

// description label

        MaskedGroup description = MatchGame.createImageLabel(
                "how_to_get_tickets_popup_description",
                ChestConstants.colorDarkBrown,
                "PopupAbs"
        );
        description.setAlignment(Align.center);

        // The bar pads the description by 20 in width and 10 in height.
        Actor infoBar = new ScaledButton(
                MatchGame.loadTextureRegion("popups_atlas").createPatch("info_bar"),
                description.getWidth() + 20,
                description.getHeight() + 10
        );
        infoBar.setPosition(
                popup.getX(Align.center),
                popup.getY() - 10,
                Align.top
        );

        description.setPosition(
                infoBar.getX(Align.center),
                infoBar.getY(Align.center),
                Align.center
        );

        // Added in this order so the caption draws over its bar and the button over everything.
        content.addActor(popup);
        content.addActor(infoBar);
        content.addActor(description);
        content.addActor(okButton);
    }
}
