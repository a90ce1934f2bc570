/*
 * Top-bar coin counter: a coin icon over the left end of a nine-patch bar, a plus image and a
 * count label, all in a container wrapped by a bounce effect. buildLayout creates everything once.
 * reset, addCount and setCount then rewrite the label and re-center it between the icon's right
 * edge and the bar's right edge. A click anywhere in the bounds runs an OpenShopTask.
 */
package app.ui.chest2;

import app.ui.action.ActionNode;
import app.profile.util.StringUtils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.chest.save.ChestConstants;
import app.chest.save.ItemWallet;
import app.chest.save.MatchGame;
import app.game.MatchThreeGame;
import app.game2.GameServices;
import app.game.meta.TaskScheduler;
import app.ui.BounceWrapper;
import app.ui.MaskedGroup;
import app.ui.bar.ScaledButton;
import app.ui.hud.widgets.AtlasImage;
import com.badlogic.gdx.scenes.scene2d.Group;

public class CoinCounter extends ActionNode {
    public static final Color labelStyle = ChestConstants.colorDarkBrown;

    public AtlasImage coinIcon;
    public ScaledButton coinBar;
    public Group container;
    public MaskedGroup countLabel;
    public AtlasImage plusButton;
    public BounceWrapper bounceEffect;
    public int count = 0;
    /**
     * Used both for the bar length and, minus 70, as the width the label is scaled to fit.
     */
    public float barWidth = 166.0F;


    public CoinCounter() {
        buildLayout();
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        Actor self = null;
        if (!isVisible()) {
            return null;
        }
        if (x >= 0.0f && x < getWidth() && y >= 0.0f && y < getHeight()) {
            self = this;
        }
        return self;
    }

    @Override
    public void reset() {
        // Resyncs from the wallet, dropping any amount added through addCount.
        count = ItemWallet.getCoins();
        countLabel.setText("" + count);
        countLabel.pack();
        // Center x is the midpoint of icon right and bar right minus 6, e.g. 40 and 180 give 104;
        // center y is 28.
        countLabel.setPosition((coinIcon.getRight() + coinBar.getRight()) / 2.0f - 6.0f, 28.0f, 1);
    }

    @Override
    public void setWidth(float width) {
        // Stretches the bar so its right end meets the new width; reset then re-centers the label
        // for the new bar length.
        coinBar.setWidth(width - coinBar.getX());
        super.setWidth(width);
        reset();
    }

    public void addCount(int amount) {
        // Changes only the displayed value; the wallet is not updated here.
        count += amount;

        countLabel.setText("" + count);
        countLabel.pack();
        countLabel.setPosition((coinIcon.getRight() + coinBar.getRight()) / 2.0f - 6.0f, 28.0f, 1);
    }

    public final void buildLayout() {
        this.setTransform(false);

        this.container = new Group();
        this.container.setTransform(false);

        coinIcon = new AtlasImage("meta_atlas", "top_ui_coin");
        this.plusButton = new AtlasImage("meta_atlas", "top_ui_plus_btn");
        NinePatch region = MatchThreeGame.findAtlasData("meta_atlas").createPatch("top_counter");
        float barLength = StringUtils.offsetX(coinIcon, 2.0f, barWidth);

        coinBar = new ScaledButton(region, barLength, 0.0f);
        // The bar starts at the icon's horizontal middle and is vertically centered on it, so the
        // icon covers the bar's left end.
        coinBar.setX(coinIcon.getWidth() / 2.0f);
        coinBar.setY(coinIcon.getHeight() / 2.0f, 1);
        this.plusButton.setX(coinIcon.getRight(), 16);

        // Initial value is the wallet total minus TaskScheduler.bonusScore; a later reset replaces
        // it with the full wallet total.
        count = ItemWallet.getCoins() - TaskScheduler.bonusScore;
        countLabel = MatchGame.createTextLabel(count + "", MatchGame.getText("money_count_upper_panel"), labelStyle, "main");
        GameServices.scaleToFit(countLabel, barWidth - 70.0f);

        this.container.addActor(coinBar);
        this.container.addActor(coinIcon);
        this.container.addActor(this.plusButton);
        this.container.addActor(countLabel);
        this.container.setSize(coinBar.getRight(), coinIcon.getTop());

        this.container.setOrigin(1);
        countLabel.setPosition((coinIcon.getRight() + coinBar.getRight()) / 2.0f - 6.0f, 28.0f, 1);

        this.bounceEffect = new BounceWrapper<>(this.container, 0.1, -0.1);
        this.bounceEffect.cycleLength = 0.1;
        addActor(this.bounceEffect);
        setSize(this.container.getWidth(), this.container.getHeight());

        StringUtils.onClick(this, new OpenShopTask(this));
    }

    public void setCount(int amount) {
        // Skips the label relayout when the value is unchanged.
        if (count != amount) {
            count = amount;

            countLabel.setText("" + amount);
            countLabel.pack();
            countLabel.setPosition((coinIcon.getRight() + coinBar.getRight()) / 2.0f - 6.0f, 28.0f, 1);
        }
    }
}
