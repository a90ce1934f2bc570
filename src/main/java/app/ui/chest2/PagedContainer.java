/*
 * Pager over RewardPanel pages placed side by side, one screen width apart. slideToPage moves
 * every page by the distance between currentIndex and targetIndex in a 0.6 second animation and
 * marks only the target page active. reset resets each page and then makes the same move at once.
 * Callers set targetIndex first.
 */
package app.ui.chest2;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import com.badlogic.gdx.utils.Align;
import app.game2.ScreenScale;

public class PagedContainer extends RewardPanel
{
    
    public int currentIndex = -1;
    public int targetIndex = -1;
    public RewardPanel[] pages;
    public Interpolation slideEasing = Interpolation.pow2OutInverse;
    
    public void slideToPage()
    {
        // Equal indexes mean no move and no change to the active flags.
        if(targetIndex == currentIndex) return;
        // Example: with a margin of 20, current 0 and target 2 give (480 + 40) * (-2) = -1040,
        // moving all pages two screens to the left.
        float offsetX = (480 + ScreenScale.horizontalMargin() * 2) * (float)(currentIndex - targetIndex);
        currentIndex = targetIndex;
        for(int i = 0; i < pages.length; i++)
        {
            pages[i].addAction(Actions.moveBy(offsetX, 0, 0.6f, slideEasing));
            if(i == currentIndex) pages[i].active = true;
            else pages[i].active = false;
        }
        
    }
    
    /**
     * Slides back to the main page, index 0 (MainScreen puts home there).
     */
    public void closeMenus()
    {
        targetIndex = 0;
        slideToPage();
    }
    
    @Override
    public void reset()
    {
        for(RewardPanel page : pages) page.reset();
        if(targetIndex == currentIndex) return;
        float offsetX = (480 + ScreenScale.horizontalMargin() * 2) * (float)(currentIndex - targetIndex);
        currentIndex = targetIndex;
        for(int i = 0; i < pages.length; i++)
        {
            pages[i].moveBy(offsetX, 0);
            if(i == currentIndex) pages[i].active = true;
            else pages[i].active = false;
        }
    }
    
    @Override
    public void finish()
    {
        for(RewardPanel page : pages) page.finish();
        // pages is null after this, and every other method here reads it.
        pages = null;
    }
    
    @Override
    public void hideChildren()
    {
        // Needs currentIndex to point at a real page; the starting value of -1 is outside the
        // array.
        pages[currentIndex].hideChildren();
    }
    
    @Override
    public void showChildren()
    {
        pages[currentIndex].showChildren();
    }
    
    public PagedContainer(int pageCount, Listener listener)
    {
        // The array starts with empty slots; the pages must be filled in before any slide or
        // reset.
        pages = new RewardPanel[pageCount];
        frontLayer.setSize(480, 800);
        frontLayer.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
        backLayer.setSize(480, 800);
        backLayer.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
    }
    
}
