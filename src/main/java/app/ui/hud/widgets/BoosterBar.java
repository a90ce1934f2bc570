/*
 * Builds and draws a row of goal items for the current level that takes no touch input. There is
 * one GoalItem per key across four id groups; each group is kept in its own map, and every item is
 * also kept in itemQueue in layout order. reset feeds populateItems from GameState's maps.
 * populateItems finishes and drops the previous items, then either shows only the score label
 * (when the level type maps to ActionType.Score) or lays the groups out left to right and sizes
 * the bar to fit them. draw paints every queued item's icon first and then the children, while
 * finish releases the items without rebuilding.
 */
package app.ui.hud.widgets;

import app.game2.GameServices;

import app.core.GlEnumSupport;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.board2.ActionType;
import app.game.board.effect.GemTextures;
import app.game.booster.BoosterUtil;
import app.game.play.level.LevelState;
import app.game.play.session.GameState;
import app.ui.action.ActionNode;
import com.badlogic.gdx.utils.Array;
import java.util.HashMap;
import java.util.Map;

public class BoosterBar extends ActionNode {
    public boolean hyperMode;
    public BestScoreLabel scoreView;
    /**
     * gemActors holds the first group and boosterActors the second, which getBooster reads by id;
     * each map is keyed by its group's id.
     */
    public Map<Integer, GoalItem> gemActors;
    public Map<Integer, GoalItem> boosterActors;
    public Map<Integer, GoalItem> propActors;
    public Map<Integer, GoalItem> cellActors;
    /**
     * Holds every item of the four maps in placement order; draw walks it to paint the icons. The
     * array is ordered and starts with capacity 4, growing as needed.
     */
    public Array<GoalItem> itemQueue;
    /**
     * Passed unchanged to every GoalItem constructor.
     */
    public String atlasName;

    /**
     * hyperMode sets the field, which picks the GoalItem constructor taking an extra 30.0f. reset()
     * runs here, so a subclass's reset override runs before the subclass constructor body.
     */
    public BoosterBar(boolean hyperMode, String name) {
        // The maps and queue must exist before reset runs at the end, because populateItems
        // finishes and clears them first.
        this.gemActors = new HashMap<>();
        this.boosterActors = new HashMap<>();
        this.propActors = new HashMap<>();
        this.cellActors = new HashMap<>();
        this.itemQueue = new Array<>(true, 4);
        this.hyperMode = hyperMode;
        this.atlasName = name;
        // With transform off, rotation and scale of this bar are not applied when its children are
        // drawn.
        setTransform(false);
        // Touch input reaches neither the bar nor any of its items.
        setTouchable(Touchable.disabled);
        // The label is created before reset, which adds it only on score levels.
        this.scoreView = new BestScoreLabel();
        this.scoreView.setY(1.0f);
        reset();
    }

    @Override
    public void draw(Batch batch, float f) {
        float x2 = getX();
        float y2 = getY();
        // Goal icons are drawn beneath the children, shifted into this bar's position.
        for (int i = 0; i < this.itemQueue.size; i++) {
            GoalItem goalItem2 = this.itemQueue.get(i);
            Image effectActor2 = goalItem2.icon;
            float x3 = x2 + goalItem2.getX();
            float y3 = y2 + goalItem2.getY();
            // The icon's position is local to its item, so it is shifted by the bar's and item's
            // offsets before drawing; a bar at (100, 20) with an item at x 50 moves it by (150,
            // 20).
            effectActor2.moveBy(x3, y3);
            effectActor2.draw(batch, f);
            // Undoing the shift leaves the icon's stored position unchanged, so offsets do not
            // pile up across frames.
            goalItem2.icon.moveBy(-x3, -y3);
        }
        // Children, each GoalItem included, draw after the icons and so appear on top of them.
        drawChildren(batch, f);
    }

    @Override
    public void reset() {
        // The limit is the total key count of the four GameState maps, for example sizes 2, 1, 0
        // and 3 give 6. A group is skipped only when the earlier groups already reach that total,
        // so with this limit only empty groups are ever skipped.
        int size = GameState.collectedCoins.size();
        int size2 = size + GameState.tapCounts.size();
        int size3 = size2 + GameState.achievements.size();
        int size4 = size3 + GameState.itemUses.size();
        // Group keys come from collectedCoins, tapCounts, itemUses and achievements, in layout
        // order, but counts are looked up in LevelState's maps, so each key must also be present
        // there.
        populateItems(GameState.collectedCoins, GameState.tapCounts, GameState.achievements, GameState.itemUses, GameState.rewardsByLevel, GameState.bestTimes, GameState.unlockedItems, GameState.pendingRewards, size4);
    }

    @Override
    public void finish() {
        // Every item is finished before the maps and queue are emptied; the items stay attached as
        // children, whereas populateItems also calls clear().
        for (GoalItem finish : this.gemActors.values()) {
            finish.finish();
        }
        for (GoalItem finish2 : this.boosterActors.values()) {
            finish2.finish();
        }
        for (GoalItem finish3 : this.cellActors.values()) {
            finish3.finish();
        }
        for (GoalItem finish4 : this.propActors.values()) {
            finish4.finish();
        }
        this.gemActors.clear();
        this.boosterActors.clear();
        this.cellActors.clear();
        this.propActors.clear();
        this.itemQueue.clear();
    }

    /**
     * Looks up an item of the second group by its id; returns null when that id was not placed,
     * which includes every id on score levels.
     */
    public GoalItem getBooster(int i) {
        return this.boosterActors.get(Integer.valueOf(i));
    }

    /**
     * Rebuilds the bar. map, map2, map4 and map3 supply, in that order, the keys of the four
     * groups; map5 to map8 go to the items' act callbacks. Items from map4 are kept in cellActors
     * and those from map3 in propActors. limit caps the item count and is checked only before a
     * group starts.
     */
    public void populateItems(Map<Integer, Integer> map, Map<Integer, Integer> map2, Map<Integer, Integer> map3, Map<Integer, Integer> map4, Map<Integer, Integer> map5, Map<Integer, Integer> map6, Map<Integer, Integer> map7, Map<Integer, Integer> map8, int limit) {
        int variant;
        String textureName;
        GoalItem goalItem;
        GoalItem goalItem2;
        GoalItem goalItem3;
        GoalItem goalItem4;
        // The score label is detached here and re-added only on the score path below.
        removeActor(this.scoreView);
        // The previous items are finished and forgotten before new ones are built, so no old entry
        // survives into the new maps.
        for (GoalItem finish : this.gemActors.values()) {
            finish.finish();
        }
        for (GoalItem finish2 : this.boosterActors.values()) {
            finish2.finish();
        }
        for (GoalItem finish3 : this.cellActors.values()) {
            finish3.finish();
        }
        for (GoalItem finish4 : this.propActors.values()) {
            finish4.finish();
        }
        this.gemActors.clear();
        this.boosterActors.clear();
        this.cellActors.clear();
        this.propActors.clear();
        this.itemQueue.clear();
        // Removes all children, the old items included.
        clear();
        // Score levels show only the label: no group is built and setSize is skipped, so the bar
        // keeps its earlier size.
        if (GlEnumSupport.toRewardType(LevelState.INSTANCE.levelType) == ActionType.Score) {
            this.scoreView.reset();
            addActor(this.scoreView);
            return;
        }
        // Items are laid out left to right, 50 apart; later groups are skipped once the limit is reached.
        int placed = 0;
        // nextX is the next item's x, placed the items placed so far, barWidth and barHeight the
        // bar's size.
        int nextX = 0;
        float barWidth = 0.0f;
        float barHeight = 0.0f;
        for (Integer next : map.keySet()) {
            int intValue = next.intValue();
            // Both branches build the same texture name; hyperMode only adds the 30.0f argument.
            // The second argument is the gem id itself.
            if (this.hyperMode) {
                StringBuilder sb = new StringBuilder();
                sb.append(GemTextures.namePrefix);
                sb.append("gem_x10");
                // Every key must be in LevelState.collectibleCounts, or unboxing the lookup throws.
                goalItem3 = new GoalItem(sb.toString(), intValue, LevelState.INSTANCE.collectibleCounts.get(Integer.valueOf(intValue)).intValue(), 30.0f, this.atlasName);
            } else {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(GemTextures.namePrefix);
                sb2.append("gem_x10");
                goalItem3 = new GoalItem(sb2.toString(), intValue, LevelState.INSTANCE.collectibleCounts.get(Integer.valueOf(intValue)).intValue(), this.atlasName);
            }
            goalItem3.actCallback = new StarCountUpdater(map5, intValue, goalItem3);
            // Gems enter the queue first, so draw paints their icons first.
            this.itemQueue.add(goalItem3);
            this.gemActors.put(Integer.valueOf(intValue), goalItem3);
            goalItem3.setX((float) nextX);
            goalItem3.setY(0.0f);
            addActor(goalItem3);
            barHeight = Math.max(barHeight, goalItem3.getHeight());
            // Width is the right edge of the latest item, not a running maximum; with 40-wide
            // items at x 0, 50 and 100 the bar ends up 140 wide.
            barWidth = goalItem3.getRight();
            nextX += 50;
            placed++;
        }
        // As an example of the cap, a limit of 3 with two gems lets the whole second group in,
        // even if it has four keys, giving six items.
        if (placed < limit) {
            for (Integer next2 : map2.keySet()) {
                int intValue2 = next2.intValue();
                // Ids 4 and 10 and the ranges 14 to 17 and 19 to 23 have textures; any other id,
                // 18 included, gets a null name.
                if (intValue2 == 4) {
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append(GemTextures.namePrefix);
                    sb3.append("hyper_x10");
                    textureName = sb3.toString();
                } else if (intValue2 != 10) {
                    switch (intValue2) {
                        case 14:
                            textureName = "object1_x10";
                            break;
                        case 15:
                            textureName = "object2_x10";
                            break;
                        case 16:
                            textureName = "shield_x10";
                            break;
                        case 17:
                            textureName = "affected_all_colors_x10";
                            break;
                        default:
                            switch (intValue2) {
                                case 19:
                                    textureName = "affected_x2_v2_x10";
                                    break;
                                case 20:
                                    textureName = "shell_open_x10";
                                    break;
                                case 21:
                                    textureName = "coral_collect_x10";
                                    break;
                                case 22:
                                    textureName = "destroy_3matches_C_x10";
                                    break;
                                case 23:
                                    textureName = "crystal_x10";
                                    break;
                                default:
                                    textureName = null;
                                    break;
                            }
                    }
                } else {
                    textureName = "affected_x10";
                }
                // The count comes from LevelState.blockerCounts, which must hold this id or
                // unboxing the lookup throws.
                int intValue3 = LevelState.INSTANCE.blockerCounts.get(Integer.valueOf(intValue2)).intValue();
                if (this.hyperMode) {
                    // Every item in this group gets -1 as the second GoalItem argument.
                    goalItem2 = new GoalItem(textureName, -1, intValue3, 30.0f, this.atlasName);
                } else {
                    goalItem2 = new GoalItem(textureName, -1, intValue3, this.atlasName);
                }
                goalItem2.actCallback = new StarCountUpdaterD(map6, intValue2, goalItem2);
                this.itemQueue.add(goalItem2);
                // Keyed by the booster id, which getBooster looks up.
                this.boosterActors.put(Integer.valueOf(intValue2), goalItem2);
                goalItem2.setY(0.0f);
                goalItem2.setX((float) nextX);
                addActor(goalItem2);
                barHeight = Math.max(barHeight, goalItem2.getHeight());
                barWidth = goalItem2.getRight();
                nextX += 50;
                placed++;
            }
        }
        if (placed < limit) {
            for (Integer next3 : map4.keySet()) {
                int intValue4 = next3.intValue();
                // Ids outside 1 to 17, 24, 28 to 31 and 33 get a null texture name.
                switch (intValue4) {
                    case 1:
                        textureName = "prop_chain_x10";
                        break;
                    case 2:
                        textureName = "prop_ice_x10";
                        break;
                    case 3:
                        textureName = "prop_box_x10";
                        break;
                    case 4:
                        textureName = "prop_box2_x10";
                        break;
                    case 5:
                        textureName = "prop_box3_x10";
                        break;
                    case 6:
                        textureName = "prop_chest_x10";
                        break;
                    case 7:
                        textureName = "prop_metal_bars_x10";
                        break;
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                        textureName = "prop_colored_box_x10";
                        break;
                    case 15:
                        textureName = "collect_colored_box_x10";
                        break;
                    case 16:
                        textureName = "goal_collected_x10";
                        break;
                    case 17:
                        textureName = "colorful_book_x10";
                        break;
                    default:
                        switch (intValue4) {
                            case 24:
                                textureName = "barrel_collect_x10";
                                break;
                            case 28:
                            case 33:
                                textureName = "hyper_safe_front_goal_x10";
                                break;
                            case 29:
                                textureName = "missile_triplex_x10";
                                break;
                            case 30:
                                textureName = "hanoi_full_x10";
                                break;
                            case 31:
                                textureName = "Rocket_Front_color_x10";
                                break;
                            default:
                                textureName = null;
                                break;
                        }
                }
                // The count comes from LevelState.scoreCounts; an id missing there makes the
                // unboxing throw.
                int intValue5 = LevelState.INSTANCE.scoreCounts.get(Integer.valueOf(intValue4)).intValue();
                // The second GoalItem argument is the colour variant of a coloured box (props 8 to
                // 14 share one region, variant id - 8); any other prop gets -1.
                if (GameServices.hasBaseType(intValue4)) {
                    // For example, id 11 gives variant 3.
                    variant = intValue4 - 8;
                } else {
                    variant = -1;
                }
                if (this.hyperMode) {
                    goalItem = new GoalItem(textureName, variant, intValue5, 30.0f, this.atlasName);
                } else {
                    goalItem = new GoalItem(textureName, variant, intValue5, this.atlasName);
                }
                goalItem.actCallback = new StarCountUpdaterB(map8, intValue4, goalItem);
                this.itemQueue.add(goalItem);
                this.cellActors.put(Integer.valueOf(intValue4), goalItem);
                goalItem.setY(0.0f);
                goalItem.setX((float) nextX);
                barHeight = Math.max(barHeight, goalItem.getHeight());
                barWidth = goalItem.getRight();
                addActor(goalItem);
                nextX += 50;
                placed++;
            }
        }
        if (placed < limit) {
            for (Integer next4 : map3.keySet()) {
                int intValue6 = next4.intValue();
                // Ids 1 to 3 share cell_x10 and differ only in the stage index passed as the
                // second argument; 16 has its own texture and every other id gets null.
                if (!(intValue6 == 1 || intValue6 == 2 || intValue6 == 3)) {
                    if (intValue6 != 16) {
                        textureName = null;
                    } else {
                        textureName = "under_object_collect_x10";
                    }
                } else {
                    textureName = "cell_x10";
                }
                int stageIndex = BoosterUtil.toStageIndex(intValue6);
                // The count comes from LevelState.goalCounts, which must hold the id.
                int intValue7 = LevelState.INSTANCE.goalCounts.get(Integer.valueOf(intValue6)).intValue();
                if (this.hyperMode) {
                    goalItem4 = new GoalItem(textureName, stageIndex, intValue7, 30.0f, this.atlasName);
                } else {
                    goalItem4 = new GoalItem(textureName, stageIndex, intValue7, this.atlasName);
                }
                goalItem4.actCallback = new StarCountUpdaterC(map7, intValue6, goalItem4);
                this.itemQueue.add(goalItem4);
                this.propActors.put(Integer.valueOf(intValue6), goalItem4);
                goalItem4.setY(0.0f);
                goalItem4.setX((float) nextX);
                addActor(goalItem4);
                barHeight = Math.max(barHeight, goalItem4.getHeight());
                barWidth = goalItem4.getRight();
                nextX += 50;
            }
        }
        // With no items placed, the bar becomes 0 by 0.
        setSize(barWidth, barHeight);
    }
}
