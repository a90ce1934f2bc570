/*
 * Offer button with a countdown and a tilted discount label, both placed on skeleton bones named
 * by the subclass. The constructor builds the timer label from getTimerLabel, fits it to the gap
 * between the left and right bones, and sets refresh2 as the click action. Each act replaces the
 * text with formatRemaining(dt). It re-fits and re-centers the label only when its width has
 * changed.
 */
package app.ui.chest2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.esotericsoftware.spine.Bone;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import app.ui.MaskedGroup;
import app.chest.save.MatchGame;
import app.chest.save.ChestConstants;
import app.profile.util.StringUtils;

public abstract class OfferTimerButton extends OfferButton
{
    public Bone  leftAnchor;
    public Bone  rightAnchor;
    public Bone  timerAnchor;
    public Bone  discountAnchor;
    public Label timerButton;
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
        
        this.setTransform(true);
        
        leftAnchor = context.skeleton.findBone(getLeftName());
        rightAnchor = context.skeleton.findBone(getRightName());
        timerAnchor = context.skeleton.findBone(getCenterName());
        discountAnchor = context.skeleton.findBone(getDiscountName());
        timerButton = MatchGame.createTextLabel(getTimerLabel(), MatchGame.getText("offer_btn_timer"),
            ChestConstants.colorCream, "main");
        // The 5-unit margin keeps the text inside the gap between the two bones.
        MatchGame.fitWidth(timerButton, rightAnchor.getX() - leftAnchor.getX() - 5f);
        timerActor = timerButton;
        timerActor.setPosition(getWidth() / 2f + timerAnchor.getX(), getHeight() / 2f + timerAnchor.getY(), Align.center);
        
        Group discountGroup = new Group();
        MaskedGroup discountLabel = MatchGame.createTextLabel(discountText, MatchGame.getText("offer_discount_btn_timer"),
            ChestConstants.colorCream, "main");
        discountLabel.setAlignment(Align.center);
        discountGroup.addActor(discountLabel);
        discountGroup.setSize(discountLabel.getWidth(), discountLabel.getHeight());
        discountGroup.setOrigin(Align.center);
        // Rotates the group 18 degrees clockwise around its center, which the origin line above
        // sets.
        discountGroup.rotateBy(-18);
        discountGroup.setPosition(getWidth() / 2f + discountAnchor.getX(), getHeight() / 2f + discountAnchor.getY(), Align.center);
        this.addActor(discountGroup);
        // The timer is added after the discount group, so it is drawn on top.
        this.addActor(timerActor);
        // Clicking this button runs refresh2().
        StringUtils.onClick(this, this::refresh2);
    }
    
    @Override
    public void act(float dt)
    {
        super.act(dt);
        float width = timerButton.getWidth();
        // The subclass receives the frame delta, not a remaining time; keeping the count is left
        // to formatRemaining.
        timerButton.setText(formatRemaining(dt));
        timerButton.pack();
        // Re-fit and re-center the timer label when its width changed
        if(timerButton.getWidth() != width)
        {
            // Removing and re-adding puts the label last among the children, so it stays above the
            // discount group.
            timerActor.remove();
            float maxWidth = rightAnchor.getX() - leftAnchor.getX();
            MatchGame.fitWidth(timerButton, maxWidth - 5f);
            timerActor = timerButton;
            // Example: a label that grows from 60 to 72 wide is placed again so that its center
            // stays on the timer bone.
            timerActor.setPosition(getWidth() / 2f + timerAnchor.getX(), getHeight() / 2f + timerAnchor.getY(), Align.center);
            this.addActor(timerActor);
        }
    }
}
