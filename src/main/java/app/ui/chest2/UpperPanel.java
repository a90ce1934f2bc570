/*
 * Top HUD panel. Inside a 458-unit inner strip it lays out a lives widget, a coin counter and,
 * when the session has "flag.animated.background", a ticket counter. With PvP also active, an
 * avatar button replaces the lives widget and the items are spaced again. Widgets are stored by
 * key in the children map and then added as actors. The background panel is added first so it
 * draws behind them, and it is put into the map only after the loop so it is not added twice.
 * While animating, act advances each node's frame, and reset moves the money reward when the
 * session is ads-free.
 */
package app.ui.chest2;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.chest.save.MatchGame;
import app.game.booster.BoosterUtil;
import app.ui.BounceWrapper;
import app.ui.action.ActionGroup;
import app.ui.action.ActionNode;
import app.ui.hud.widgets.AtlasImage;
import java.util.Map;

public class UpperPanel extends ActionGroup {

    public static float topMargin = 4f + 80f;
    public static float itemGap = 80f + 5f;

    public PlaceholderActor queue;
    public boolean animating;

    @Override
    public void act(float delta) {
        super.act(delta);
        if(animating) {
            int N = queue.index;
            for(int i = 0; i < N; i++){
                if(queue.nodes[i] != null) {
                    // Each node's weight holds its animation time and grows by delta. Negative
                    // times are clamped to zero, so a weight starting at -0.3 holds the first
                    // frame for 0.3 s.
                    float t = queue.weights[i] += delta;
                    queue.nodes[i].image.setDrawable(queue.actorCache.getKeyFrame(Math.max(t, 0f)));
                }
            }
        }
    }

    @Override
    public void reset() {
        super.reset();
        if(animating) {
            queue.reset();
            // elemenetek visszahelyezése
            ActionNode moneyReward = children.get("money_reward");
            ActionNode moneyCounter = children.get("money_item");

            // In ads-free sessions the remove-ads button is taken away and the money reward is
            // moved into the freed space.
            if (MatchGame.getSession().isAdsFree()) {
                ActionNode removeAds = children.get("ads_remove_btn");
                removeAds.remove();

                float W = getWidth();
                float ox = 480;
                float right = moneyCounter.getRight();

                // With width 560, right 300 and a reward 40 wide, this gives (480 - (300 - 40)) /
                // 2 + 300 - 20 = 390.
                float x = (ox - (moneyCounter.getRight() - (W - ox)/2f))/2f + right - moneyReward.getWidth()/2f;
                // The reward's top sits topMargin, 84 units, below the panel's top.
                float y = getHeight() - moneyReward.getHeight() - topMargin;
                moneyReward.setPosition(x, y);
            }
        }
    }

    public UpperPanel() {
        setTransform(false);

        animating = false;

        String atlasName = "meta_atlas";
        // háttér
        AtlasImage panel = new AtlasImage(atlasName, "upper_panel");
        setSize(panel.getWidth(), panel.getHeight());

        LivesWidget lives = new LivesWidget();
        BounceWrapper livesAnimator = new BounceWrapper(lives, 0.1, -0.1);
        CoinCounter money = new CoinCounter();

        ((Map) children).put("lives_item", livesAnimator);
        children.put("money_item", money);

        if(MatchGame.getSession().hasFlag("flag.animated.background")) {
            TicketCounter tickets = new TicketCounter();
            float innerWidth = 458f;

            float leftbarWidth = livesAnimator.getWidth();
            // The spare width is split into two equal gaps: 458 - 100 - 150 - 120 = 88 leaves 44
            // units between each pair of widgets.
            float leftSpace = innerWidth - leftbarWidth - money.getWidth() - tickets.getWidth();
            float position = 71.4f;
            // The shared vertical centre is 3 units plus half the tallest widget's height; each
            // widget is then placed at that centre minus half its own height.
            float maxHeight = 3f + Math.max(Math.max(livesAnimator.getHeight(), money.getHeight()), tickets.getHeight())/2f;

            livesAnimator.setPosition(position, maxHeight - livesAnimator.getHeight()/2f);

            money.setPosition(livesAnimator.getRight() + leftSpace/2f, maxHeight - money.getHeight()/2f);

            tickets.setPosition(money.getRight() + leftSpace/2f, maxHeight - tickets.getHeight()/2f);
            ((Map) children).put("ticket_item", tickets);

            if(BoosterUtil.isPvpActive()) {
                // Removing the lives entry means it is never added; the avatar takes its centre as
                // its first position.
                children.remove("lives_item");
                AvatarButton avatar = new AvatarButton();
                avatar.setPosition(livesAnimator.getX(1), livesAnimator.getY(1), 1);
                ((Map) children).put("avatar_item", avatar);
                // The counter is rebuilt at the new bar width, with old children and listeners
                // cleared first so buildLayout does not add them twice.
                money.barWidth = 200;
                money.clearChildren();
                money.clearListeners();
                money.buildLayout();

                // Widths are measured again after the rebuild. Align 8 sets each widget's left
                // edge at the given x and its vertical centre at maxHeight. There is a quarter of
                // the spare width before each widget, which leaves a quarter after the last one.
                leftSpace = innerWidth - money.getWidth() - tickets.getWidth() - avatar.getWidth();
                maxHeight = 3f + Math.max(Math.max(avatar.getHeight(), money.getHeight()), tickets.getHeight())/2f;

                // This offset centres the 458-unit strip inside the panel.
                float originX = (panel.getWidth() - innerWidth)/2f;

                avatar.setPosition(originX + leftSpace/4f, maxHeight, 8);
                money.setPosition(avatar.getRight() + leftSpace/4f, maxHeight, 8);
                tickets.setPosition(money.getRight() + leftSpace/4f, maxHeight, 8);
            }
        } else {

            // money width + 66.5
            // lives width + 66.5
            money.setWidth(money.getWidth() + 66f + 0.5f);
            lives.setWidth(lives.getWidth() + 66f + 0.5f);
            float innerWidth = 458f;

            float leftbarWidth = livesAnimator.getWidth();
            float leftSpace = innerWidth - leftbarWidth - money.getWidth();
            float position = 71.4f;
            float maxHeight = 3f + Math.max(livesAnimator.getHeight(),money.getHeight())/2f;

            livesAnimator.setPosition(position, maxHeight - livesAnimator.getHeight()/2f);
            // Moving the money counter by the whole spare width puts its right edge at 71.4 + 458
            // = 529.4, the strip's right end.
            money.setPosition(livesAnimator.getRight() + leftSpace, maxHeight - money.getHeight()/2f);
        }

        // The background is added before the loop so it stays behind every widget.
        addActor(panel);

        for(Actor actor : children.values()) {
            addActor(actor);
        }

        ((Map) children).put("upper_panel", panel);
    }

}
