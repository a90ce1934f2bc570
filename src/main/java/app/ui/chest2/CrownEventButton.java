/*
 * Crown-rush offer button that takes its size and place from the 03_ bones of the shared skeleton
 * and loops a glow animation. It shows a label with the crown-rush time text, which a never-ending
 * action refreshes about once per second. Tapping it opens the CrownRushPopup through
 * OpenScreenTask.
 */
package app.ui.chest2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.esotericsoftware.spine.Bone;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.Align;
import app.chest.save.MatchGame;
import app.chest.save.ChestConstants;
import app.chest.save.CrownRushManager;
import app.profile.util.StringUtils;

public class CrownEventButton extends OfferButton
{
    
    public Bone offset;
    public Label crownImage;
    
    /**
     * OfferButton's constructor reads these names before this class's fields are set, so they
     * return constants only.
     */
    @Override
    public String getBottomLeftName()
    {
        return "03_botom_left";
    }
    
    @Override
    public String getTopRightName()
    {
        return "03_top_right";
    }
    
    @Override
    public String getButtonName()
    {
        return "03_btn_crown";
    }
    
    @Override
    public void refresh()
    {
        // Each call takes a new track id, so calling refresh again adds another glow track instead
        // of replacing the old one.
        int id = context.nextId();
        context.animState.addAnimation(id, "03_btn_crown_glow", true, 0);
    }
    
    public CrownEventButton(SoundPlayerActor context)
    {
        super("crown_event", context);
        
        this.offset = context.skeleton.findBone("btngreen_crown_text");
        
        crownImage = MatchGame.createTextLabel(CrownRushManager.getInstance().getTimeLabel(),
            MatchGame.getText("crown_rush_event"), ChestConstants.colorCream, "main");
        // The label sits at the button's center, shifted by the btngreen_crown_text bone's offset.
        crownImage.setPosition(getWidth() / 2f + this.offset.getX(), getHeight() / 2f + this.offset.getY(), Align.center);
        this.addActor(crownImage);
        
        refreshCrowns();
        
        // Refreshes the crown label once per second
        this.addAction(new Action()
        {
            public float time;
            
            @Override
            public boolean act(float deltaTime)
            {
                time += deltaTime;
                // Time goes back to 0 rather than down by 1, so any excess over one second is
                // dropped.
                if(time >= 1)
                {
                    refreshCrowns();
                    crownImage.pack();
                    // pack() resizes the label to its new text; only x is re-centered, and y keeps
                    // the value set in the constructor.
                    crownImage.setX(getWidth() / 2f + CrownEventButton.this.offset.getX(), Align.center);
                    time = 0;
                }
                // Returning false keeps the action attached for the button's whole life.
                return false;
            }
        });
        
        StringUtils.onClick(this, OpenScreenTask.INSTANCE);
        
        this.refresh();
    }
    
    public final void refreshCrowns()
    {
        int crowns = CrownRushManager.getInstance().getCrowns();
        // The crown count is read once before the loop. checkReset moves the period's time left on
        // (the label below shows it); the loop runs only when a period has just ended.
        if(CrownRushManager.getInstance().checkReset())
            for(int i = 0; i < crowns; i++) CrownRushManager.getInstance().addCrown();
        crownImage.setText(CrownRushManager.getInstance().getTimeLabel());
    }
}
