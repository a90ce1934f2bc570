/*
 * Base for offer buttons laid out on a Spine skeleton. The constructor takes the button size from
 * the distance between a bottom-left and a top-right bone, and binds offsetLabel to the button's
 * own bone. Every act then moves that bone to the button's center and copies the button's scale.
 * The position setters also place the bone at the center for the alignment given, so the bone
 * stays in step between frames.
 */
package app.ui.chest2;

import com.esotericsoftware.spine.Bone;

import com.badlogic.gdx.utils.Align;

public abstract class OfferButton extends ScaleAwareActor
{
    public String           name;
    public SoundPlayerActor context;
    public Bone        offsetLabel;
    
    @Override
    public String getName()
    {
        return name;
    }
    
    /**
     * The two-argument setters forward with bottom-left alignment, so they reach the overloads
     * that move the bone.
     */
    @Override
    public void setPosition(float x, float y)
    {
        setPosition(x, y, Align.bottomLeft);
    }
    
    @Override
    public void setX(float x)
    {
        setX(x, Align.left);
    }
    
    @Override
    public void setY(float y)
    {
        setY(y, Align.bottom);
    }
    
    @Override
    public void setPosition(float x, float y, int alignment)
    {
        int alignmentX;
        int alignmentY;
        
        // The alignment is split into one horizontal and one vertical part; any value not listed,
        // including bottomLeft, falls to left and bottom.
        switch(alignment)
        {
            case Align.center:
                alignmentX = Align.center;
                alignmentY = Align.center;
                break;
            case Align.top:
                alignmentX = Align.center;
                alignmentY = Align.top;
                break;
            case Align.bottom:
                alignmentX = Align.center;
                alignmentY = Align.bottom;
                break;
            case Align.left:
                alignmentX = Align.left;
                alignmentY = Align.center;
                break;
            case Align.topLeft:
                alignmentX = Align.left;
                alignmentY = Align.top;
                break;
            case Align.right:
                alignmentX = Align.right;
                alignmentY = Align.center;
                break;
            case Align.topRight:
                alignmentX = Align.right;
                alignmentY = Align.top;
                break;
            case Align.bottomRight:
                alignmentX = Align.right;
                alignmentY = Align.bottom;
                break;
            default:
                alignmentX = Align.left;
                alignmentY = Align.bottom;
                break;
        }
        
        setX(x, alignmentX);
        setY(y, alignmentY);
    }
    
    // Keeps the button bone at the horizontal center of the button
    @Override
    public void setX(float x, int alignment)
    {
        // Example: with width 80, setX(100, Align.left) gives an offset of +40, so the bone goes
        // to 140, the center; with Align.right it goes to 60.
        float offset = 0f;
        if(alignment == Align.center)
        {
            offset = 0f;
        }
        else if(alignment == Align.right)
        {
            offset -= getWidth() / 2f;
        }
        else
        {
            offset += getWidth() / 2f;
        }
        
        this.offsetLabel.setX(x + offset);
        super.setX(x, alignment);
    }
    
    // Keeps the button bone at the vertical center of the button
    @Override
    public void setY(float y, int alignment)
    {
        float offset = 0;
        if(alignment == Align.center)
        {
            offset = 0f;
        }
        else if(alignment == Align.top)
        {
            // Top alignment puts y on the top edge, so the center is half the height below it.
            offset -= getHeight() / 2f;
        }
        else
        {
            offset += getHeight() / 2f;
        }
        
        this.offsetLabel.setY(y + offset);
        super.setY(y, alignment);
    }
    
    public abstract String getBottomLeftName();
    
    public abstract String getTopRightName();
    
    public abstract String getButtonName();
    
    @Override
    public void act(float delta)
    {
        super.act(delta);
        // getX(Align.center) is the center in parent coordinates, so the bone also follows
        // position changes that bypass the setters.
        this.offsetLabel.setX(getX(Align.center));
        this.offsetLabel.setY(getY(Align.center));
        this.offsetLabel.setScaleX(getScaleX());
        this.offsetLabel.setScaleY(getScaleY());
    }
    
    public OfferButton(String name, SoundPlayerActor context)
    {
        this.name = name;
        this.context = context;
        
        // The abstract getters are called here, during construction, so subclasses must answer
        // from constants, not from their own fields.
        Bone bottomLeftAnchor = context.skeleton.findBone(getBottomLeftName());
        Bone topRightAnchor = this.context.skeleton.findBone(getTopRightName());
        offsetLabel = this.context.skeleton.findBone(getButtonName());
        // Example: bones at (10, 20) and (110, 60) give a button 100 wide and 40 high.
        this.setSize(topRightAnchor.getX() - bottomLeftAnchor.getX(), topRightAnchor.getY() - bottomLeftAnchor.getY());
    }
    
    /**
     * Hook for subclasses to start the button's animation; does nothing by default.
     */
    public void refresh()
    {
    }
}
