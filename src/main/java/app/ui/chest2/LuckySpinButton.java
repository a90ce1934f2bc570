package app.ui.chest2;

import app.profile.util.StringUtils;


/**
 * Plays "btn_lucky_spin" looping under a fresh id; taps run ResetToLobbyRunnable.instance.
 */
public class LuckySpinButton extends AlignedActor {
    public LuckySpinButton(AudioEventHandler component) {
        super(component, "lucky_bottom_left", "lucky_top_right", "btn_lucky_spin");
        component.play(component.nextId(), "btn_lucky_spin", true);

        StringUtils.onClick(this, ResetToLobbyRunnable.instance);
    }
}
