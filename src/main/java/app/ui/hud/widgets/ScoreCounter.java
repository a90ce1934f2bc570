/*
 * Shows the coin count from ItemWallet and moves the shown number toward the target by one to five
 * each frame, so changes tick rather than jump. Setting dirty makes the next act read the wallet
 * again, and reset snaps both values to the wallet.
 */
package app.ui.hud.widgets;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.chest.save.ChestConstants;
import app.chest.save.ItemWallet;
import app.chest.save.MatchGame;
import app.ui.action.ActionNode;

public class ScoreCounter extends ActionNode {
    public int shownScore;
    public int targetScore;
    public boolean dirty;
    /**
     * Coins at construction; it only sets the first label text before reset overwrites it.
     */
    public int initialScore;
    public Label label;

    public ScoreCounter(float width, float height, String fontName) {
        this.setTransform(false);
        this.initialScore = ItemWallet.getCoins();
        this.label = MatchGame.createTextLabel("", "bitmap_32", ChestConstants.colorDarkBrown, fontName);
        this.label.setText(this.initialScore);
        this.addActor(this.label);
        this.setSize(width, height);
        // reset comes after setSize because updateLabel positions the label using the width and
        // height.
        this.reset();
    }

    @Override
    public void act(float delta) {
        if (this.dirty) {
            this.targetScore = ItemWallet.getCoins();
            this.dirty = false;
        }

        if (this.targetScore != this.shownScore) {
            int diff = this.targetScore - this.shownScore;
            int increment;
            // The step comes from MathUtils.random and is capped by diff, so it never overshoots. For
            // example, a diff of 3 with a step of 5 moves 3.
            if (diff < 0) {
                increment = Math.max(MathUtils.random(-5, -1), diff);
            } else {
                increment = Math.min(MathUtils.random(1, 5), diff);
            }
            this.shownScore += increment;
            this.updateLabel();
        }
    }

    @Override
    public void reset() {
        // Snaps to the wallet value with no counting animation.
        this.targetScore = ItemWallet.getCoins();
        this.shownScore = this.targetScore;
        this.updateLabel();
    }

    @Override
    public void finish() {
        this.remove();
        this.label = null;
    }

    public final void updateLabel() {
        this.label.setText(this.shownScore);
        this.label.pack();
        MatchGame.fitWidth(this.label, this.getWidth());
        // The drawn height uses the label's y font scale, read after fitWidth has run.
        float labelHeight = this.label.getHeight() * this.label.getFontScaleY();
        // Alignment 4 is bottom, so the label's bottom centre sits at the group's horizontal
        // centre, half the scaled height below its vertical centre, which centres it vertically.
        this.label.setPosition(this.getWidth() / 2.0F, this.getHeight() / 2.0F - labelHeight / 2.0F, 4);
    }
}
