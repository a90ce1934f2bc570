package app.ui.popup2;

import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.offers.ShopCatalog;
import app.offers.ShopItem;
import app.ui.bar.ScaledButton;
import app.ui.hud.widgets.AtlasSprite;
import app.ui.popup.ClearBoostPopup;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.Locale;
import java.util.Map;

/**
 * "Don't give up" offer, shown when an out-of-moves offer is closed: buying the dont.give.up.offer
 * bundle goes on through ReloadListener; closing gives up and runs onGiveUp.
 */
public class PopupTarget extends Popup {
    public Runnable onGiveUp;

    public PopupTarget(Runnable onGiveUp) {
        super("dont_give_up_title", 3, 3, PopupStyles.popupUpper);
        this.onGiveUp = onGiveUp;
    }

    @Override
    public void buildContent(Group content) {
        super.buildContent(content);

        ScaledButton box = new ScaledButton("popups_atlas", "container");
        box.setSize(330, 160);
        box.setX(content.getWidth() / 2, 1);
        box.setY(content.getHeight() - 290);
        content.addActor(box);

        ShopItem item = ShopCatalog.findItem("dont.give.up.offer");

        Actor coin = new AtlasSprite("popups_atlas", "coin");
        coin.setPosition(box.getX() + 20, box.getY() + 110);
        Actor coins = MatchGame.createTextLabel(String.valueOf(item.coins), MatchGame.getText("clear_level_offer_coins"),
                ChestConstants.colorDarkBrown, "PopupAbs");
        coins.setPosition(box.getX() + 65, box.getY() + 115);
        content.addActor(coin);
        content.addActor(coins);

        // The bundle's boosters, side by side below the coins.
        int col = 0;
        for (Map.Entry<String, Integer> reward : item.items.entrySet()) {
            Actor booster = new ClearBoostPopup(reward.getKey(), reward.getValue());
            booster.setPosition(box.getX() + 20 + col * 75, box.getY() + 20);
            content.addActor(booster);
            col++;
        }

        Actor button = createDefaultButton(item.price + " " + item.currency.toUpperCase(Locale.getDefault()),
                new LoadRunnable(this, item));
        button.setX(content.getWidth() / 2, 1);
        content.addActor(button);
    }

    /** Closing the offer gives up. */
    @Override
    public void closeOnExit() {
        onDismissing();
        new PopupHideTask(this).run();
    }

    /** The back key closes the offer as its cross does. */
    @Override
    public boolean dismissIfPossible() {
        closeOnExit();
        return false;
    }
}
