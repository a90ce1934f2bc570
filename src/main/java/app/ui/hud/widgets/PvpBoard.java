/*
 * Builds the in-game PvP panel: a wooden background holding four item buttons in a row and an exit
 * button, each registered in the children map under a name. findItem turns an item id into that
 * name and fetches the button from the map, so the keys it uses must match the ones put here. act
 * and reset only pass through to the base panel.
 */
package app.ui.hud.widgets;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.game2.ScreenScale;
import app.ui.pvp.panel.boost.BoostBase;

public class PvpBoard extends PanelBase {
    public PvpBoard() {
        setTransform(false);
        AtlasImage atlasImage = new AtlasImage("density_in_game_ui_atlas", "JR_pvp_wooden_panel");
        PvpItemButton pvpItemButton = new PvpItemButton("HAMMER_ID");
        PvpItemButton pvpItemButton2 = new PvpItemButton("ARROW_ID");
        PvpItemButton pvpItemButton3 = new PvpItemButton("ROCKET_ID");
        PvpItemButton pvpItemButton4 = new PvpItemButton("SHUFFLE_ID");
        this.children.put("JR_pvp_wooden_panel", atlasImage);
        this.children.put("ARROW", pvpItemButton2);
        this.children.put("ROCKET", pvpItemButton3);
        this.children.put("HAMMER", pvpItemButton);
        this.children.put("SHUFFLE", pvpItemButton4);
        // All four buttons are left-aligned (align 8), with their vertical centres 20 below the
        // panel top.
        float height = atlasImage.getHeight() - 20.0f;
        // The hammer's left edge is placed so that hammer and arrow end 4 left of centre and the
        // rocket starts 4 right of it. With a 600-wide panel and 80-wide buttons, the left edges
        // fall at 128, 216, 304 and 392, leaving 128 on each side.
        pvpItemButton.setPosition(((atlasImage.getWidth() / 2.0f) - 4.0f) - pvpItemButton2.getWidth() - 8.0f - pvpItemButton.getWidth(), height, 8);
        pvpItemButton2.setPosition(pvpItemButton.getRight() + 8.0f, height, 8);
        pvpItemButton3.setPosition(pvpItemButton2.getRight() + 8.0f, height, 8);
        pvpItemButton4.setPosition(pvpItemButton3.getRight() + 8.0f, height, 8);
        ClickableAtlasImage clickableAtlasImage = new ClickableAtlasImage("density_in_game_ui_atlas", "small_btn_exit", BackPressAction.INSTANCE);
        this.children.put("small_btn_exit", clickableAtlasImage);
        // Align 10 is top-left. The x is inset by half of the amount the panel is wider than the
        // virtual height, plus 15: width 1000 and virtual height 720 give 155, and a narrower
        // panel gives 15.
        clickableAtlasImage.setPosition(Math.max(0.0f, (atlasImage.getWidth() - ((float) ScreenScale.virtualHeight())) / 2.0f) + 15.0f, atlasImage.getHeight() - 12.0f, 10);
        // The background is added first so it draws behind the buttons.
        addActor(atlasImage);
        addActor(pvpItemButton2);
        addActor(pvpItemButton3);
        addActor(pvpItemButton);
        addActor(pvpItemButton4);
        addActor(clickableAtlasImage);
        // The panel takes the background's size.
        setSize(atlasImage.getWidth(), atlasImage.getHeight());
    }

    @Override
    public void act(float f) {
        super.act(f);
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public BoostBase findItem(String itemId) {
        String childKey;
        switch (itemId) {
            case "HAMMER_ID":
                childKey = "HAMMER";
                break;
            case "ARROW_ID":
                childKey = "ARROW";
                break;
            case "ROCKET_ID":
                childKey = "ROCKET";
                break;
            case "SHUFFLE_ID":
                childKey = "SHUFFLE";
                break;
            default:
                childKey = null;
                break;
        }
        // Any other id passes a null key to getChild.
        return (BoostBase) getChild(childKey);
    }
}
