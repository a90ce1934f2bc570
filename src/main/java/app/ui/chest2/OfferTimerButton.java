package app.ui.chest2;

import app.ui.effects.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import app.ui.MaskedGroup;
import app.chest.save.MatchGame;
import app.chest.save.ChestConstants;
import app.profile.util.StringUtils;

public abstract class OfferTimerButton extends OfferButton
{
    public c.e.a.e_2  leftAnchor;
    public c.e.a.e_2  rightAnchor;
    public c.e.a.e_2  timerAnchor;
    public c.e.a.e_2  discountAnchor;
    public c.b.a.w.a.s.h_2 timerButton;
    public Actor timerActor;
    
    public abstract String getLeftName();
    
    public abstract String getRightName();
    
    public abstract String getCenterName();
	
	public abstract String getDiscountName();
    
    public abstract StringBuilder formatRemaining(float remaining);
    
    public abstract StringBuilder getTimerLabel();
    
    public abstract void refresh2();
    
    public OfferTimerButton(String discountText, String name, SoundPlayerActor context)
    {
        super(name, context);
        
        // Transform is switched on here at construction.
        this.setTransform(true);
        
        leftAnchor = context.atlas.findRegion(getLeftName());
        rightAnchor = context.atlas.findRegion(getRightName());
        timerAnchor = context.atlas.findRegion(getCenterName());
        discountAnchor = context.atlas.findRegion(getDiscountName());
        timerButton = MatchGame.createTextLabel(getTimerLabel(), MatchGame.getText("offer_btn_timer"),
            ChestConstants.colorCream, "main");
        // Fits the label to the gap between the anchors, minus 5. Example: anchors at x 10 and 110
        // give a 95 limit.
        MatchGame.fitWidth(timerButton, rightAnchor.e - leftAnchor.e - 5f);
        timerActor = timerButton;
        timerActor.setPosition(getWidth() / 2f + timerAnchor.e, getHeight() / 2f + timerAnchor.f, Align.center);
        
        Group discountGroup = new Group();
        MaskedGroup discountLabel = MatchGame.createTextLabel(discountText, MatchGame.getText("offer_discount_btn_timer"),
            ChestConstants.colorCream, "main");
        discountLabel.setAlignment(Align.center);
        discountGroup.addActor(discountLabel);
        // The group is sized to the label, so the center origin and center alignment refer to the
        // label's middle.
        discountGroup.setSize(discountLabel.getWidth(), discountLabel.getHeight());
        discountGroup.setOrigin(Align.center);
        // Tilts the discount 18 degrees clockwise about its center, because the origin was set
        // first.
        discountGroup.rotateBy(-18);
        discountGroup.setPosition(getWidth() / 2f + discountAnchor.e, getHeight() / 2f + discountAnchor.f, Align.center);
        this.addActor(discountGroup);
        this.addActor(timerActor);
        // Sets this button up to run refresh2().
        StringUtils.scheduleRefresh(this, this::refresh2);
    }
    
    @Override
    public void act(float dt)
    {
        super.act(dt);
        // The width is captured before the text changes, so a resize can be detected.
        float width = timerButton.getWidth();
        timerButton.D(formatRemaining(dt));
        timerButton.y();
        // Re-fit and re-center the timer label when its width changed
        if(timerButton.getWidth() != width)
        {
            // Removing and re-adding puts the timer last among the children again, drawn above the
            // discount group.
            timerActor.remove();
            float maxWidth = rightAnchor.e - leftAnchor.e;
            MatchGame.fitWidth(timerButton, maxWidth - 5f);
            timerActor = timerButton;
            timerActor.setPosition(getWidth() / 2f + timerAnchor.e, getHeight() / 2f + timerAnchor.f, Align.center);
            this.addActor(timerActor);
        }
    }
}
