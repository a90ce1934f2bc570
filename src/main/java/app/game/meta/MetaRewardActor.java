/*
 * Priority-10 task that plays the reward flights on the main screen overlay, reading the amounts
 * from TaskScheduler's static fields. finish2() spawns coins above the chest that fly to the coin
 * counter, booster icons that shrink into the chest panel, and hearts that fly to the lives
 * counter. Each flight ends in a runnable (SpendEffectRunnable, ItemDoneRunnable,
 * LivesRefillRunnable) that pays out its share and calls markFinishedIfIdle. Completion needs
 * pendingCount, covering boosters and hearts, at zero and no coin id held in rewardTimers. act()
 * moves each coin's own animation clock forward, so coins spin out of phase.
 */
package app.game.meta;

import app.game.MatchThreeGame;
import app.profile.util.StringUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.board.effect.EffectGroup;
import app.bonus.chest.MainScreen;
import app.ui.chest2.ChestStateView;
import app.ui.chest2.CoinCounter;
import app.ui.chest2.HomeScreen;
import app.ui.chest2.UpperPanel;
import app.ui.hud.widgets.AtlasImage;
import app.ui.hud.widgets.ScaledRegionActor;
import app.game2.ScreenScale;
import app.network2.IdPool;
import app.ui.BounceWrapper;
import app.ui.SwingInterpolation;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;
import java.util.Map;
import java.util.Random;

public class MetaRewardActor extends BaseTask {

    /**
     * Set only by markFinishedIfIdle; finish2 and reset clear it.
     */
    public boolean finished;

    @Override
    public int getPriority() {
        return 10;
    }

    @Override
    public boolean isComplete() {
        return this.finished;
    }

    @Override
    public void finish2() {
        // Leftovers from an earlier run are cleared before anything is spawned, and pendingCount
        // is rebuilt below from the booster and heart counts.
        this.itemGroup.reset();
        this.rewardTimers.clear();
        this.finished = false;
        int bonus = TaskScheduler.bonusScore;
        this.pendingCount = 0;
        // Coins fly from the chest to the coin counter.
        if (bonus != 0) {
            // Coin frames are all coin_rot regions of meta_atlas, each wrapped as a Drawable so
            // AtlasImage can show it.
            Array frames = MatchThreeGame.findAtlasData("meta_atlas").findRegions("coin_rot");
            Array<Drawable> drawables = new Array<>(true, frames.size);
            Iterator iterator = frames.iterator();

            while (iterator.hasNext()) {
                TextureRegion region = (TextureRegion) iterator.next();
                drawables.add(new TextureRegionDrawable(region));
            }

            // The frame time is 0.033 s plus a Gaussian draw divided by 200 and clamped to ±0.008,
            // so each run spins at 0.025 to 0.041 s per frame.
            float duration = (float) MathUtils.clamp(this.random.nextGaussian() / (double) 200.0F, (double) -0.008F, (double) 0.008F) + 0.033F;
            this.rewardAnimation = new Animation<>(duration, drawables);
            this.rewardAnimation.setPlayMode(Animation.PlayMode.LOOP);
            // The coin counter and the lives counter both sit in the bottom bar's UPPER_PANEL, so
            // a child's position plus the panel's position gives the flight target.
            UpperPanel panel = (UpperPanel) MainScreen.instance.bottomBar.children.get("UPPER_PANEL");
            HomeScreen chestView = MainScreen.instance.headerPanel;
            ChestStateView chestWidget = chestView.mainPanel;
            CoinCounter counter = (CoinCounter) panel.children.get("money_item");
            float itemX = panel.getX() + 30.0F + counter.getX();
            float itemY = panel.getY() + 30.0F + counter.getY();
            // Coins start around x = 240 plus the horizontal margin, 90 above the top of the chest
            // panel.
            float chestCenterX = ScreenScale.horizontalMargin() + 240;
            float chestBaseY = chestView.getY() + ScreenScale.verticalMargin();
            float chestTopY = chestBaseY + chestWidget.getTop() + 90.0F;
            // About one coin per 3 bonus points, kept between 10 and 25. Example: bonus 37 gives
            // 12 coins of 3 with remainder 1; bonus 100 gives 33, clamped to 25 coins of 4 with
            // remainder 0.
            this.itemCount = MathUtils.clamp(bonus / 3, 10, 25);
            int bonusPerItem = bonus / this.itemCount;
            int bonusRemainder = bonus % this.itemCount;

            for (int index = 0; index < this.itemCount; ++index) {
                // Coin images are created once per slot and reused in later runs, each starting at
                // a random point in the animation; the 25 slots match the clamp maximum.
                if (this.items[index] == null) {
                    this.itemTimes[index] = MathUtils.random();
                    Drawable keyFrame = this.rewardAnimation.getKeyFrame(this.itemTimes[index]);
                    this.items[index] = new AtlasImage("meta_atlas", keyFrame);
                }

                // Horizontal spread is a Gaussian times 120, clamped to ±60; vertical lift is a
                // Gaussian times 20, clamped to 2..180, so any negative draw lands at 2.
                float randomOffsetX = (float) (this.random.nextGaussian() * (double) 2.0F * (double) 30.0F * (double) 2.0F);
                randomOffsetX = MathUtils.clamp(randomOffsetX, -60.0F, 60.0F);
                float randomOffsetY = MathUtils.clamp((float) (this.random.nextGaussian() * (double) 10.0F * (double) 2.0F), 2.0F, 180.0F);
                this.items[index].setX(chestCenterX - randomOffsetX - this.items[index].getWidth() / 2.0F);
                this.items[index].setY(chestTopY + randomOffsetY);
                this.itemGroup.addActor(this.items[index]);
                // Every id is taken here before any delay runs, and each is released by that
                // coin's SpendEffectRunnable, so the last release marks the last coin.
                int rewardIndex = this.rewardTimers.obtain();
                AtlasImage itemRef = this.items[index];
                // Coin i waits 0.8 s plus 0.03 s per index, starts its sparkle, moves for 0.6 s to
                // the counter, pays bonusPerItem and removes itself.
                this.items[index].addAction(Actions.delay(0.8F + (float) index * 0.03F, Actions.sequence(Actions.run(new CoinEffectRunnable(this, itemRef)), Actions.moveTo(StringUtils.offsetX(itemRef, 2.0F, itemX), StringUtils.offsetY(itemRef, 2.0F, itemY), 0.6F, this.interpolation), Actions.run(new SpendEffectRunnable(this, itemX, itemY, counter, bonusPerItem, rewardIndex, bonusRemainder)), Actions.removeActor())));
            }
        }

        // Boosters fly into the chest panel.
        if (TaskScheduler.counters.size() != 0) {
            HomeScreen panel = MainScreen.instance.headerPanel;
            ChestStateView chestWidget = panel.mainPanel;
            float chestCenterX = ScreenScale.horizontalMargin() + 240;
            // Boosters start 40 above the chest top, lower than the coins (90) and the hearts
            // (70).
            float chestTopY = panel.getY() + ScreenScale.verticalMargin() + chestWidget.getTop() + 40.0F;
            // getX(1) and getY(1) give the centre of the chest panel, so icons shrink into its
            // middle.
            float chestTargetX = panel.getX() + ScreenScale.horizontalMargin() + chestWidget.getX(1);
            float chestTargetY = panel.getY() + ScreenScale.verticalMargin() + chestWidget.getY(1);
            SwingInterpolation itemInterp = new SwingInterpolation(2.2F, 0.2F);

            // The total is summed first because the row spacing and width below depend on it.
            for (Integer count : TaskScheduler.counters.values()) {
                this.pendingCount += count;
            }

            // Fewer than 5 boosters are 50 apart, otherwise 33.33. The row is centred on x = 240
            // plus the horizontal margin: six boosters span 200, so the first centre is 83.33 left
            // of it.
            float spacing = this.pendingCount < 5 ? 50.0F : 33.333332F;
            float totalWidth = (float) this.pendingCount * spacing;
            int itemIndex = 0;

            for (Map.Entry<String, Integer> entry : TaskScheduler.counters.entrySet()) {
                for (int copy = 0; copy < entry.getValue(); ++copy) {
                    String regionName;
                    switch (entry.getKey()) {
                        case "HAMMER_ID":
                            regionName = "hammer";
                            break;
                        case "ARROW_ID":
                            regionName = "arrow";
                            break;
                        case "ROCKET_ID":
                            regionName = "rocket";
                            break;
                        case "HYPER_ID":
                            regionName = "diamond";
                            break;
                        case "LIGHTENING_ID":
                            regionName = "lightening";
                            break;
                        case "SHUFFLE_ID":
                            regionName = "shuffle";
                            break;
                        case "DYNAMITE_ID":
                            regionName = "dynamite";
                            break;
                        default:
                            regionName = null;
                    }

                    AtlasImage asset = new AtlasImage("meta_atlas", regionName);
                    // Alignment 1 places the icon's centre, so slot i sits at chestCenterX -
                    // totalWidth/2 + spacing/2 + i*spacing.
                    asset.setX((float) itemIndex * spacing + (spacing / 2.0F + chestCenterX - totalWidth / 2.0F), 1);
                    float posYOffset = MathUtils.clamp((float) (this.random.nextGaussian() * (double) 10.0F * (double) 2.0F), 2.0F, 80.0F);
                    asset.setY(chestTopY + posYOffset, 1);
                    asset.setOrigin(1);
                    this.itemGroup.addActor(asset);
                    // Boosters fly for 0.3 s with a stronger swing while scaling to zero, and
                    // ItemDoneRunnable then lowers pendingCount once per icon.
                    asset.addAction(Actions.delay(0.8F + (float) itemIndex * 0.03F, Actions.sequence(Actions.run(new StarEffectRunnable(this, asset)), Actions.parallel(Actions.moveTo(StringUtils.offsetX(asset, 2.0F, chestTargetX), chestTargetY - asset.getHeight() / 2.0F, 0.3F, itemInterp), Actions.scaleTo(0.0F, 0.0F, 0.3F)), Actions.run(new ItemDoneRunnable(this, chestWidget)), Actions.removeActor())));
                    ++itemIndex;
                }
            }

            // Clearing the counters uses up the booster rewards, so a later finish2 does not show
            // them again.
            TaskScheduler.counters.clear();
        }

        // Hearts fly to the lives counter.
        if (TaskScheduler.startTime != 0L || TaskScheduler.goalCount != 0) {
            HomeScreen panel = MainScreen.instance.headerPanel;
            ChestStateView chestWidget = panel.mainPanel;
            // Hearts rise around x = 96 (480 / 5) plus the margin, left of the coin spawn at 240,
            // and 70 above the chest top.
            float posXBase = 480 / 5.0F + ScreenScale.horizontalMargin();
            float posYBase = panel.getY() + ScreenScale.verticalMargin() + chestWidget.getTop() + 70.0F;
            UpperPanel counter = (UpperPanel) MainScreen.instance.bottomBar.children.get("UPPER_PANEL");
            BounceWrapper livesIcon = (BounceWrapper) counter.children.get("lives_item");
            float livesTargetX = counter.getX() + 34.0F + livesIcon.getX();
            float livesTargetY = counter.getY() + 33.0F + livesIcon.getY();
            int livesCount = TaskScheduler.startTime > 0L ? 1 : TaskScheduler.goalCount;
            this.pendingCount += livesCount;
            String livesRegion = TaskScheduler.startTime > 0L ? "heart_inf" : "heart";

            for (int iIndex = 0; iIndex < livesCount; ++iIndex) {
                AtlasImage heartImage = new AtlasImage("meta_atlas", livesRegion);
                float rx = MathUtils.clamp((float) (this.random.nextGaussian() * 30.0), -30.0F, 30.0F);
                heartImage.setX(posXBase - rx - heartImage.getWidth() / 2.0F);
                float ry = MathUtils.clamp((float) (this.random.nextGaussian() * (double) 10.0F * (double) 2.0F), 2.0F, 140.0F);
                heartImage.setY(posYBase + ry);
                this.itemGroup.addActor(heartImage);
                heartImage.addAction(Actions.delay(0.8F + (float) iIndex * 0.03F, Actions.sequence(Actions.run(new ActorMoveRunnable(this, heartImage)), Actions.moveTo(StringUtils.offsetX(heartImage, 2.0F, livesTargetX), StringUtils.offsetY(heartImage, 2.0F, livesTargetY), 0.6F, this.interpolation), Actions.run(new LivesRefillRunnable(this, livesTargetX, livesTargetY, livesIcon)), Actions.removeActor())));
            }
        }

        // All three kinds of flying images live in itemGroup, which is put on the overlay only
        // after every action is set up.
        MainScreen.instance.overlay.addActor(this.itemGroup);
    }

    @Override
    public void reset() {
        // Every cached coin image is stopped and detached but stays in items for reuse; the group,
        // the ids and the finished flag are cleared as in finish2.
        int itemsLength = this.items.length;

        for (int rIndex = 0; rIndex < itemsLength; ++rIndex) {
            if (this.items[rIndex] != null) {
                this.items[rIndex].clearActions();
                this.items[rIndex].remove();
            }
        }

        this.itemCount = 0;
        this.itemGroup.reset();
        this.rewardTimers.clear();
        this.finished = false;
    }

    @Override
    public void act(float delta) {
        // Only the slots used by the last coin run are animated; each slot's time keeps growing
        // and the LOOP play mode wraps it to a frame.
        for (int idx = 0; idx < this.itemCount; ++idx) {
            if (this.items[idx] != null) {
                this.itemTimes[idx] += delta;
                ScaledRegionActor actor = this.items[idx];
                Drawable frame = this.rewardAnimation.getKeyFrame(this.itemTimes[idx]);
                actor.image.setDrawable(frame);
            }
        }

    }

    /**
     * Every flight-ending runnable calls this, but only a call that finds no boosters or hearts
     * pending and no coin id held sets finished.
     */
    public final void markFinishedIfIdle() {
        if (this.pendingCount <= 0 && !this.rewardTimers.isInUse()) {
            this.finished = true;
        }

    }

    /**
     * Built in finish2 only when a coin bonus is awarded.
     */
    public Animation<Drawable> rewardAnimation;
    public int itemCount;
    public Random random = new Random();
    /**
     * 25 slots, the largest coin count the clamp in finish2 allows.
     */
    public AtlasImage[] items = new AtlasImage[25];
    public float[] itemTimes = new float[25];
    public EffectGroup itemGroup = new EffectGroup();
    /**
     * Swing shared by the coin and heart moves; boosters use their own stronger
     * SwingInterpolation(2.2, 0.2).
     */
    public Interpolation interpolation = new SwingInterpolation(1.2F, 0.1F);
    public IdPool rewardTimers = new IdPool();
    /**
     * Boosters plus hearts still in flight; coins are tracked through rewardTimers instead.
     */
    public int pendingCount;
}
