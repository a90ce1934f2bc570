/*
 * Holds an UpperPanel and a BottomPanel under the names LayoutPanel looks up, and places both on
 * the design canvas from the screen margin, the device insets and the ad state. layoutActors runs
 * at construction and again on every reset, so the placement picks up current values. draw adds a
 * second pass for the HYBRID_LAYER group over the children.
 */
package app.ui.pvp.layout;

import com.badlogic.gdx.graphics.g2d.Batch;

import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.game2.GameServices;
import app.game2.ScreenScale;
import app.ui.MaskedGroup;
import app.ui.hud.widgets.BottomPanel;
import app.ui.hud.widgets.UpperPanel;

public class BottomLayoutPanel extends LayoutPanel {
    public UpperPanel upperPanel;
    public BottomPanel bottomPanel;

    public BottomLayoutPanel() {
        setTransform(false);
        this.upperPanel = new UpperPanel();
        this.bottomPanel = new BottomPanel();

        layoutActors();

        children.put("UPPER_PANEL", this.upperPanel);
        children.put("BOTTOM_PANEL", this.bottomPanel);

        addActor(this.upperPanel);
        addActor(this.bottomPanel);
    }

    public void layoutActors() {
        float bottomInset = ScreenScale.verticalMargin();
        float bottomCutout = GameServices.getBottomInset();

        // This starts at the device bottom inset minus the vertical margin, which keeps the panel
        // clear of the system area.
        float bottomY = bottomCutout+(-bottomInset);

        float topCutout = GameServices.getTopCutout();
        float upperY = (60-topCutout)+0;

        float statusBarInset = GameServices.getStatusBarInset();
        // Both branches add statusBarInset - 130, so an inset of 150 raises the panel by 20 and an
        // inset of 100 lowers it by 30. When ads are off, the panel drops by the full 130.
        if(!MatchGame.getSession().isAdsFree()){
            if(statusBarInset>130){
                bottomY+= statusBarInset-130;
            }else{
                bottomY-= 130-statusBarInset;
            }
        }else{
            bottomY-=130;
        }

        this.bottomPanel.setPosition((ChestConstants.designWidth / 2.0F) - (this.bottomPanel.getWidth() / 2.0F), bottomY);

        // The panel's top lands at designHeight plus the margin, shifted by 60 minus the top
        // cutout.
        this.upperPanel.setPosition((ChestConstants.designWidth / 2.0F) - (this.upperPanel.getWidth() / 2.0F), ((ChestConstants.designHeight + bottomInset) - this.upperPanel.getHeight()) + upperY);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        super.draw(batch, parentAlpha);
        // This runs after the children are drawn, so the HYBRID_LAYER group appears on top of both
        // panels.
        MaskedGroup.drawGroup(batch, "HYBRID_LAYER");
    }

    @Override
    public void reset() {
        super.reset();
        layoutActors();
    }
}
