/*
 * Guides the player through using a booster during the tutorial. showGuide lifts the chosen
 * booster card out of its panel into the tutorial root group, places it above a dimming blocker,
 * shows a hint bubble and records all of this in the shared singleton. While the guide is active,
 * a cell passed to apply on the EffectHandlerHolder.noOpHandler built in resetState spends the
 * item and runs that item's CellAction. hideGuide then fades the blocker, and resetState returns
 * the card to its parent. The handler is installed only by resetState, so resetState must run once
 * before a cell can reach apply.
 */
package app.boost.guide;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.bonus.chest.TutorialScreen;
import app.board.GameBoard;
import app.board.PlayScreen;
import app.chest.save.ChestConstants;
import app.chest.save.ItemWallet;
import app.chest.save.MatchGame;
import app.chest.save.RoundAnalytics;
import app.game.MatchThreeGame;
import app.game.booster.BoosterUtil;
import game.board.effects.ArrowSpawner;
import game.board.effects.BeamSpawner;
import game.board.effects.CellAction;
import game.board.effects.CellHighlighter;
import game.board.effects.EffectHandlerHolder;
import game.board.effects.TurnEndHandler;
import app.ui.bar.ScaledButton;
import app.ui.hud.widgets.PvpItemButton;
import app.ui.pvp.panel.boost.BoostBase;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.HashMap;
import java.util.Map;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class BoostGuide {

    public static BoostGuide instance;
    /**
     * Maps each booster id to the board action run on the chosen cell; apply looks up activeItemId
     * here, so only these four ids have an action.
     */
    public Map<String, CellAction> itemHandlers = new HashMap<>();

    /**
     * Original parent of the lifted card, kept so resetState can put the card back.
     */
    public Group stage;
    public Group overlay;
    public Actor blocker;

    public BoostBase guideCard;
    public String activeItemId;

    public boolean active;

    /**
     * Does nothing unless a guide is showing; the hint is removed at once, while the blocker fades
     * over 0.1 s before resetState restores the card.
     */
    public static void hideGuide() {
        if(getInstance().active) {
            getInstance().overlay.remove();
            getInstance().blocker.addAction(Actions.sequence(Actions.alpha(0, .1f), Actions.run(BoostGuide::resetState)));

            TutorialScreen.current.getTutorialLayer().fadeOut();
            TutorialScreen.current.getTutorialLayer().clear();
        }
    }

    public static BoostGuide getInstance() {
        if(instance == null) {
            instance = new BoostGuide();
        }

        return instance;
    }

    public static boolean isActive() {
        return getInstance().active;
    }

    public BoostGuide() {
        itemHandlers.put("SHUFFLE_ID", new TurnEndHandler());
        itemHandlers.put("HAMMER_ID", new CellHighlighter());
        itemHandlers.put("ROCKET_ID", new BeamSpawner());
        itemHandlers.put("ARROW_ID", new ArrowSpawner());
    }

    /**
     * Restores the card to its panel and clears every guide field, then rebuilds noOpHandler,
     * which happens even when no guide was active.
     */
    public static void resetState() {
        if (getInstance().active) {
            getInstance().blocker.remove();
            getInstance().guideCard.setItemVisible(true);
            getInstance().stage.addActor(getInstance().guideCard);
            // Undoes the parent offset added in showGuide: a panel at (20, 40) moved the card from
            // (5, 0) to (25, 40), and this brings it back to (5, 0).
            getInstance().guideCard.moveBy(-(getInstance().stage.getX()), -(getInstance().stage.getY()));
            getInstance().overlay.remove();

            getInstance().active = false;

            getInstance().blocker = null;
            getInstance().guideCard = null;
            getInstance().stage = null;
            getInstance().overlay = null;
            getInstance().activeItemId = null;
        }

        EffectHandlerHolder.noOpHandler = new EffectHandlerHolder.EffectHandler() {
            @Override
            public boolean isActive() {
                return BoostGuide.isActive();
            }

            @Override
            public void apply(int x, int y) {
                // activeItemId is cleared before the item is spent, so a second call arriving
                // before hideGuide finishes fails this check and spends nothing.
                if (getInstance().active && getInstance().activeItemId != null) {
                    String id = getInstance().activeItemId;
                    getInstance().activeItemId = null;
                    ItemWallet.addItemAmount(id, -1);
                    TutorialScreen.current.getTutorialData().getBottomPanel().findItem(id).reset();
                    RoundAnalytics.boostsCoins += PvpItemButton.costFor(id);
                    RoundAnalytics.boostsUsed++;
                    // Runs the booster's own effect at the chosen cell after the wallet and
                    // analytics have been updated.
                    getInstance().itemHandlers.get(id).onCell(x, y);
                    hideGuide();
                }
            }

            @Override
            public void reset() {
                resetState();
            }
        };
    }

    public static void showGuide(String itemId, boolean ignoreBoardState) {

        GameBoard board = GameBoard.getInstance();

        // Proceeds when ignoreBoardState is set, or when the tutorial screen is active and the
        // board is stable; && binds tighter than ||.
        if(ignoreBoardState || TutorialScreen.current.isActive() && board.isStable()) {
            BoostBase boost = BoosterUtil.targetCache.getBottomPanel().findItem(itemId);
            boost.setItemVisible(false);

            Group stage = boost.getParent();
            // Shifts the card by its parent's position so it keeps its on-screen spot after it
            // moves into the tutorial root group.
            boost.moveBy(stage.getX(), stage.getY());

            MatchGame game = MatchGame.instance;

            TextureAtlas.AtlasRegion whiteQuad = MatchThreeGame.findRegion("common", "white-quad");

            Actor blocker = new Image(whiteQuad);
            // Makes the blocker three design sizes wide and tall, starting one design size below
            // and to the left, so it reaches a full screen past every edge.
            blocker.setSize(ChestConstants.designWidth * 3f, ChestConstants.designHeight * 3f);
            blocker.setPosition(-ChestConstants.designWidth, -ChestConstants.designHeight);
            blocker.setColor(0, 0, 0, 0);
            blocker.addAction(Actions.alpha(.6f, .15f, Interpolation.smoother));

            Group overlay;
            {
                overlay = new Group();
            }

            String key = null;

            // Any id outside these four cases leaves key null.
            switch (itemId) {
                case "HAMMER_ID":
                    key = "hammer_guide";
                    break;
                case "ROCKET_ID":
                    key = "rocket_guide";
                    break;
                case "SHUFFLE_ID":
                    key = "shuffle_guide";
                    break;
                case "ARROW_ID":
                    key = "arrow_guide";
                    break;
            }

            Label label = MatchGame.createLabel(MatchGame.getDisplayText(key), MatchGame.getText("guide_font"));
            label.setAlignment(1);

            // Sizes the bubble 100 wider and 73 taller than the label, since -18 / (1 / 1.5) is
            // -27; a 200 x 40 label gives a 300 x 113 bubble.
            Actor background = new ScaledButton(new NinePatch(MatchThreeGame.findAtlasData("density_in_game_ui_atlas").findRegion("boost_guide_bg"), 88, 88, 65, 65), label.getWidth() + 100, -18 / (1 / 1.5f) + label.getHeight() + 100);

            label.setPosition(50, 50);


            overlay.addActor(background);
            overlay.addActor(label);

            overlay.setOrigin(1);
            overlay.setSize(background.getWidth(), background.getHeight());
            overlay.setPosition(240 - overlay.getWidth() / 2, PlayScreen.instance.getY() + GameBoard.getInstance().getTop() + 0);

            overlay.setColor(1, 1, 1, 0);
            // The hint fades in over 0.3 s, stays for 5 s, fades out over 0.5 s and removes
            // itself, while the guide itself stays active.
            overlay.addAction(Actions.sequence(Actions.parallel(Actions.alpha(1, .3f, Interpolation.smoother)), Actions.delay(5), Actions.parallel(Actions.alpha(0, 0.5f, Interpolation.smoother)), Actions.removeActor()));

            // Adds the blocker before the card so that the card draws above the dimmed layer.
            TutorialScreen.current.getRootGroup().addActor(blocker);
            TutorialScreen.current.getRootGroup().addActor(boost);
            TutorialScreen.current.getOverlay().addActor(overlay);

            getInstance().active = true;
            getInstance().guideCard = boost;
            getInstance().stage = stage;
            getInstance().blocker = blocker;
            getInstance().overlay = overlay;
            getInstance().activeItemId = itemId;
        }
    }
}
