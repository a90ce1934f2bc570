/*
 * Plus-button action for the start popup: it raises the bet index by one, never above 5, refreshes
 * the labels and then shows a short banner with the new fee multiplier.
 */
package app.game.popup.start;

import com.badlogic.gdx.scenes.scene2d.Group;

import app.pvp.PvpManager;
import app.ui.MaskedGroup;

public final class BetIncreaseTask implements Runnable {
    public final StartLevelPopup owner;
    public final Group content;
    public final MaskedGroup bidTitle;

    public BetIncreaseTask(StartLevelPopup owner, Group content, MaskedGroup bidTitle) {
        this.owner = owner;
        this.content = content;
        this.bidTitle = bidTitle;
    }

    @Override
    public final void run() {
        StartLevelPopup popup = owner;
        Group group = content;
        MaskedGroup maskedGroup = bidTitle;
        if (popup.betIndex < 5) {
            popup.betIndex++;
            popup.refreshBetDisplay();
            // The multiplier is the integer division of the new fee by the base fee; if fee(2)
            // were 300 and fee(0) 100, the banner shows 3.
            StartLevelPopup.RedJumpGroup redJumpGroup = popup.new RedJumpGroup(PvpManager.getInstance().getEntryFee(popup.betIndex)
                    / PvpManager.getInstance().getEntryFee(0));
            // Centered (align 1) at half the content width and at the bid title's y; effectGroup
            // is drawn above the other content.
            redJumpGroup.setPosition(group.getWidth() / 2.0f, maskedGroup.getY(), 1);
            popup.effectGroup.addActor(redJumpGroup);
        }
    }
}
