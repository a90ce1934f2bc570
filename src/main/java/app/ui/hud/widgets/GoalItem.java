/*
 * Shows one level goal as a count badge with a bouncing count label. When the count reaches zero
 * the label is replaced by a check mark, which fades in while shrinking from three times its size.
 * setCount drives the updates and reset puts back the starting count. finish detaches the item and
 * nulls the label, so later setCount calls do nothing. An optional actCallback runs after every
 * act.
 */
package app.ui.hud.widgets;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.chest.save.ChestConstants;
import app.chest.save.MatchGame;
import app.sound.playback.GameResetter;
import app.ui.BounceWrapper;
import app.ui.action.ActionNode;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class GoalItem extends ActionNode {
    /**
     * The starting count, which reset shows again.
     */
    public int targetCount;
    public float size;
    /**
     * The last count written by setCount; a call with the same value is ignored.
     */
    public int displayedCount;
    public Image icon;
    public Image checkMark;
    public AtlasSprite countBadge;
    public Label countLabel;
    public BounceWrapper countBubble;
    public Runnable actCallback;

    /**
     * A regionIndex of -1 looks the region up by name only; any other value picks that index of
     * the named region.
     */
    public GoalItem(String regionName, int regionIndex, int count, float size, String fontName) {
        this.setTouchable(Touchable.disabled);
        this.setTransform(false);
        this.size = size;
        this.targetCount = count;
        this.displayedCount = count;
        if (regionIndex == -1) {
            this.icon = new Image(GameResetter.primaryAtlas.findRegion(regionName));
        } else {
            this.icon = new Image(GameResetter.primaryAtlas.findRegion(regionName, regionIndex));
        }

        this.icon.setSize(size, size);
        this.checkMark = new Image(MatchGame.loadTextureRegionByKey("density_in_game_ui_atlas", "check_mark"));
        this.countBadge = new AtlasSprite("density_in_game_ui_atlas", "goal_item_count_cont");
        // The badge is centred on (35, 10). The bubble is centred on it horizontally, 3 above its
        // bottom, and the item's width ends at the badge's right edge.
        this.countBadge.setPosition(35.0F - this.countBadge.getWidth() / 2.0F, 10.0F - this.countBadge.getHeight() / 2.0F);
        this.addActor(this.countBadge);
        this.countLabel = MatchGame.createTextLabel("" + this.displayedCount, "bitmap_20", ChestConstants.colorDarkBrown, fontName);
        this.countLabel.setAlignment(1);
        this.countLabel.pack();
        this.countBubble = new BounceWrapper(this.countLabel, 0.20000000298023224D, 0.5D);
        this.countBubble.setPosition(this.countBadge.getX() + this.countBadge.getWidth() / 2.0F - this.countLabel.getWidth() / 2.0F + 0.5F, this.countBadge.getY() + 3.0F);
        this.addActor(this.countBubble);
        this.setY(5.0F);
        this.setWidth(this.countBadge.getRight());
        this.setHeight(size);
    }

    public GoalItem(String regionName, int regionIndex, int count, String fontName) {
        this(regionName, regionIndex, count, 40.0F, fontName);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (this.actCallback != null) {
            this.actCallback.run();
        }

    }

    @Override
    public void reset() {
        // Puts the bubble back if it has lost its parent, removing the check mark first.
        if (this.countBubble.getParent() == null) {
            this.checkMark.remove();
            this.addActor(this.countBubble);
        }

        // pack measures the new text before the bubble is centred on the badge again.
        this.countLabel.setText("" + this.targetCount);
        this.countLabel.setAlignment(1);
        this.countLabel.pack();
        this.countBubble.setX(this.countBadge.getX() + this.countBadge.getWidth() / 2.0F - this.countLabel.getWidth() / 2.0F + 0.5F);
    }

    @Override
    public void finish() {
        this.remove();
        this.countLabel = null;
    }

    /**
     * Does nothing after finish or when count equals displayedCount. A count of zero or less,
     * while the bubble is attached, swaps in the check mark. Otherwise, if the bubble is attached,
     * the new count is shown and centred again. Once the check mark is showing, later counts
     * change nothing until reset.
     */
    public void setCount(int count) {
        if (this.countLabel != null && count != this.displayedCount) {
            if (count <= 0 && this.countBubble.getParent() != null) {
                this.countBubble.remove();
                this.checkMark.setPosition(this.countBadge.getX() + this.countBadge.getWidth() / 2.0F - this.checkMark.getWidth() / 2.0F, this.countBadge.getY() + 6.0F);
                // A centred origin makes the scale-down shrink toward the middle of the mark.
                this.checkMark.setOrigin(1);
                this.checkMark.setColor(1.0F, 1.0F, 1.0F, 0.0F);
                this.checkMark.setScale(3.0F);
                this.addActor(this.checkMark);
                this.checkMark.addAction(Actions.parallel(Actions.fadeIn(0.2F), Actions.scaleTo(1.0F, 1.0F, 0.2F, Interpolation.pow4)));
            } else if (this.countBubble.getParent() != null) {
                this.countLabel.setText("" + count);
                this.countLabel.setAlignment(1);
                this.countBubble.setPosition(this.countBadge.getX() + this.countBadge.getWidth() / 2.0F - this.countLabel.getWidth() / 2.0F + 0.5F, this.countBadge.getY() + 3.0F);
                this.countBubble.resetIfDone();
                this.displayedCount = count;
                this.setWidth(this.countBadge.getRight());
            }

        }
    }
}
