/*
 * Free-coins offer button built on OfferButton with the 05_ bones. It shows a localized text
 * widget placed on the redribbon_coins_text bone and loops the idle animation on a new track.
 */
package app.ui.chest2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.esotericsoftware.spine.Bone;

import com.badlogic.gdx.utils.Align;
import app.chest.save.MatchGame;
import app.chest.save.ChestConstants;

public class DailyAdsButton extends OfferButton
{
    
    @Override
    public String getBottomLeftName()
    {
        return "05_botom_left";
    }
    
    @Override
    public String getTopRightName()
    {
        return "05_top_right";
    }
    
    @Override
    public String getButtonName()
    {
        return "05_btn_free_coins";
    }
    
    @Override
    public void refresh()
    {
        int id = context.nextId();
        context.animState.addAnimation(id, "05_btn_free_coins_idle", true, 0);
    }
    
    public DailyAdsButton(SoundPlayerActor context)
    {
        super("daily_ads_watch_for_coins", context);
        
        Actor freeCoinsLabel = MatchGame.createImageWidget(MatchGame.getDisplayText("daily_ads_watch_offer_btn_text"),
            MatchGame.getText("daily_ads_watch_offer_btn_text"), ChestConstants.colorCream);
        Bone anchor = context.skeleton.findBone("redribbon_coins_text");
        // The widget is centered at the button's middle plus the bone's offset, the same placement
        // CrownEventButton uses for its label.
        freeCoinsLabel.setPosition(getWidth() / 2f + anchor.getX(), getHeight() / 2f + anchor.getY(), Align.center);
        this.addActor(freeCoinsLabel);
        
        refresh();
    }
}
