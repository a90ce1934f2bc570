/*
 * Aligned actor that loops "btn_shop" under a fresh id and runs ResumeOrOpenScreen for itself on
 * tap.
 */
package app.ui.chest2;

import app.profile.util.StringUtils;


public class ShopButton extends AlignedActor {
    public ShopButton(AudioEventHandler component) {
        super(component, "shop_bottom_left", "shop_top_right", "btn_shop");
        component.play(component.nextId(), "btn_shop", true);

        StringUtils.onClick(this, new ResumeOrOpenScreen(this));
    }
}
