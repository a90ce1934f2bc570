/*
 * Top-panel widget that shows the gold ticket count, using a frame image, a counter patch and a
 * label inside an untransformed container. A click anywhere on it runs HomeButtonAction. The value
 * shown is the wallet amount for "GOLD_TICKETS_ID" minus spentTickets. refresh recomputes it, and
 * reset calls refresh, so a change to spentTickets only shows after one of them runs.
 */
package app.ui.chest2;

import app.ui.action.ActionNode;
import app.profile.util.StringUtils;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.chest.save.ChestConstants;
import app.chest.save.ItemWallet;
import app.chest.save.MatchGame;
import app.ui.bar.ScaledButton;
import app.ui.hud.widgets.AtlasImage;

public class TicketCounter extends ActionNode {

    public Group container;
    public AtlasImage ticketFrame;
    public ScaledButton counter;
    public Label countLabel;
    public int spentTickets;

    public TicketCounter() {
        // Without its own transform the container draws without a batch flush, but it cannot be
        // rotated or scaled as a group.
        container = new Group(); container.setTransform(false);
        ticketFrame = new AtlasImage("meta_atlas", "golden_ticket_top");

        NinePatch counterRegion = MatchGame.loadTextureRegion("meta_atlas").createPatch("top_counter");
        counter = new ScaledButton(counterRegion, 123f, 0f);
        counter.setX(10f);
        // The counter is centred vertically on the ticket frame's middle.
        counter.setY(ticketFrame.getHeight()/2f, 1);

        countLabel = MatchGame.createTextLabel("0", MatchGame.getText("money_count_upper_panel"), ChestConstants.colorDarkBrown, "main");
        // The label is centred midway between the frame's and the counter's right edges, then
        // shifted 8 units left. With right edges at 60 and 133 the centre is 88.5.
        countLabel.setPosition((ticketFrame.getRight()+counter.getRight())/2f - 8f, ticketFrame.getHeight()/2f, 1);
        countLabel.setAlignment(1);

        container.addActor(counter);
        // The frame is added after the counter, so it is drawn over the counter's left end.
        container.addActor(ticketFrame);
        container.addActor(countLabel);
        container.setSize(counter.getRight(), ticketFrame.getTop());
        addActor(container);
        setSize(container.getWidth(), container.getHeight());
        StringUtils.onClick(this, HomeButtonAction.INSTANCE);
        refresh();
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (isVisible()) {
            return x >= 0 && x < getWidth() && y >= 0 && y < getHeight() ? this : null;
        }
        return null;
    }

    @Override
    public void reset() {
        refresh();
    }

    public void refresh() {
        // With 12 tickets in the wallet and 2 spent, the label shows "10".
        countLabel.setText(String.valueOf(ItemWallet.getItemAmount("GOLD_TICKETS_ID") - spentTickets));
        // pack changes the label's size, and centring with align 1 depends on that size, so the
        // label is placed again after packing.
        countLabel.pack();
        countLabel.setPosition((ticketFrame.getRight()+counter.getRight())/2f - 8f, ticketFrame.getHeight()/2f, 1);
    }

    public void setFont(String s) {
        if(countLabel != null) countLabel.remove();
        // The new label shows "0" until the next refresh. It is added to this widget rather than
        // to the container, and because the field is replaced, refresh updates the new label.
        countLabel = MatchGame.createTextLabel("0", MatchGame.getText("money_count_upper_panel"), ChestConstants.colorDarkBrown, s);
        countLabel.setPosition((ticketFrame.getRight()+counter.getRight())/2f - 8f, ticketFrame.getHeight()/2f, 1);
        countLabel.setAlignment(1);
        addActor(countLabel);
    }
}
