/*
 * Static helpers for the board, of four kinds. The first kind is a set of rules on gem type codes
 * that decide connecting, selecting, dragging and blocking. The second is two animations that fly
 * a hint label or a gem from a board square to its goal icon in the upper panel's TARGETS bar. The
 * third is a parser for byte command records, and the fourth is bit-field accessors for a packed
 * int value. canBeMoved, canSwap and isMovable fall back to the shared TouchRule objects from
 * getStrategy for any code they don't list. playIntroEffect reads static effect state
 * (targetArray, easeIn, easeOut, two actor pools), and reset clears that state only while
 * swapPending is true.
 */
package app.game.board.effect;

import app.ui.effects.SpringRotateAction;

import app.ui.PathActor;

import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Pools;
import app.chest.save.ChestConstants;
import app.bonus.chest.TutorialScreen;
import app.game.booster.BoosterUtil;
import app.game.booster.ClearIfLinkedTask;
import app.game.booster.FadeOverlay;
import app.game.booster.HidePopupTask;
import app.game.booster.HintLabelGroup;
import app.game.booster.PulseScaleAction;
import app.game.booster.ShowLabelTask;
import app.game.booster.ShowScreenTask;
import app.game.GameConstants;
import app.board.GameBoard;
import app.board.PlayScreen;
import app.board.view.GameState;
import app.board.view.Square;
import app.actors.PlaneActor;
import app.actors.PyramidRingActor;
import app.actors.RocketActor;
import app.actors.StoneGemActor;
import app.game.animation.listener.AnimationFactory;
import app.tile.anim.PulseAnimator;
import app.input.rules.AllowAllRule;
import app.input.rules.DenyAllRule;
import app.input.rules.SameTypeRule;
import app.input.rules.TouchRule;
import app.input.rules.TypeOneRule;
import app.effects.particle.ParticleAssets;
import app.game.play.level.LevelState;
import app.data.primitives.ByteBlockData;
import app.data.primitives.DataMarker;
import app.data.primitives.ShortData;
import app.data.primitives.ShortListData;
import app.board.view.Square;
import app.ui.action.ActionGroup;
import app.ui.hud.widgets.BoosterBar;
import app.ui.hud.widgets.GoalItem;

public class BoardEffects {
    /**
     * Rule objects handed out by getStrategy; all four are created together on its first call, and
     * initialized records that this has happened.
     */
    public static TouchRule defaultStrategy;
    public static SameTypeRule firstStrategy;
    public static AllowAllRule secondStrategy;
    public static TypeOneRule thirdStrategy;
    public static boolean initialized;

    public static PyramidRingActor pyramidRing;
    public static RocketActor rocket;
    public static PlaneActor plane;
    public static StoneGemActor stoneGem;

    public static TextureRegion blockRegion;
    public static TextureRegion glowRegion;
    /**
     * Path points given to PathActor.create for the hint label's flight in playIntroEffect; reset
     * sets it back to null.
     */
    public static Vector2[] targetArray;
    public static TextureRegion flashRegion;
    // Wall sprites WallGridActor draws between cells.
    public static TextureRegion horizontalWall, verticalWall;
    /**
     * Gate for reset: only while this is true are the two pools cleared and the effect fields
     * nulled, and reset then sets it back to false.
     */
    public static boolean swapPending;
    /**
     * easeIn shapes the label's path flight and easeOut its closing pulse-scale in
     * playIntroEffect.
     */
    public static Interpolation easeIn;
    public static Interpolation easeOut;

    /**
     * True when both gems are types 1-3 in any mix, both are type 4, or one is type 4 and the
     * other is basic (0-3, 8, 9). E.g. types 2 and 3 connect, 4 and 8 connect, 0 and 0 do not.
     * Neither gem may be null, since gemType is read directly.
     */
    public static boolean canConnect(Gem first, Gem second) {
        boolean sameSpecial = isSpecialType(first) && isSpecialType(second)
                || first.gemType == 4 && second.gemType == 4;
        boolean specialFirst = first.gemType == 4 && isBasicType(second);
        boolean specialSecond = second.gemType == 4 && isBasicType(first);
        return sameSpecial || specialSecond || specialFirst;
    }

    /**
     * Plays two pooled effects from the square: a fade overlay rising above the cell, and a hint
     * label that flies along targetArray toward goal item 16 of the TARGETS bar, spins upright and
     * then pulse-scales before ShowScreenTask runs.
     */
    public static void playIntroEffect(Square square) {
        // Squares in any state other than 16 get no effect at all.
        if (square.state == 16) {
            AnimationFactory.selectListener().onMove(null, 16, 0);
            // The overlay comes from a pool keeping at most 100 free objects, and the final run
            // action returns it there once the 0.6 s of moves has finished.
            final FadeOverlay overlay = Pools.get(FadeOverlay.class, 100).obtain();
            overlay.setPosition(0.0f, 0.0f);
            float width = 480;
            float height = 800;
            overlay.setSize(width, height);
            // The culling rectangle covers the fixed 480x800 area from cellSize - 15 above the
            // square's bottom edge upward.
            overlay.setCullingBounds(0.0f, square.getY() + GameConstants.cellSize - 15.0f, width, height);
            Actor overlayImage = overlay.image;
            // Centres the overlay image on the cell's bottom edge. It then rises one cell while
            // fading to 0.5 over 0.2 s, then half a cell more while stretching to 1.6x1.1 and
            // fading out over 0.4 s.
            overlayImage.setPosition(square.getX() + GameConstants.cellSize / 2.0f - overlayImage.getWidth() / 2.0f, square.getY());
            overlayImage.addAction(Actions.sequence(
                    Actions.parallel(
                            Actions.alpha(0.5f, 0.2f),
                            Actions.moveBy(0.0f, GameConstants.cellSize, 0.2f)
                    ),
                    Actions.parallel(
                            Actions.moveBy(0.0f, GameConstants.cellSize / 2.0f, 0.4f),
                            Actions.scaleTo(1.6f, 1.1f, 0.4f),
                            Actions.alpha(0.0f, 0.4f)
                    ),
                    Actions.run(() -> Pools.free(overlay))
            ));

            ActionGroup actionGroup = TutorialScreen.current.getTutorialData().getUpperPanel();
            BoosterBar boosterBar = (BoosterBar) actionGroup.children.get("TARGETS");
            GoalItem goalItem = boosterBar.cellActors.get(16);

            Actor goalIcon = goalItem.icon;
            final HintLabelGroup hintLabel = Pools.get(HintLabelGroup.class, 100).obtain();
            Actor labelActor = hintLabel.label;
            // Converts the goal icon's centre to board coordinates by adding every parent offset
            // from the upper panel down to the icon. It subtracts the play screen and board
            // offsets, then half the label size so the label's centre lands on the icon.
            float startX = -PlayScreen.instance.getX() + actionGroup.getX() + boosterBar.getX() + goalItem.getX() + goalIcon.getX(1) - labelActor.getWidth() / 2.0f - GameBoard.getInstance().getX();
            float startY = -PlayScreen.instance.getY() + actionGroup.getY() + boosterBar.getY() + goalItem.getY() + goalIcon.getY(1) - labelActor.getHeight() / 2.0f - GameBoard.getInstance().getY();
            hintLabel.setPosition(0.0f, 0.0f);
            hintLabel.setSize(width, height);

            hintLabel.setCullingBounds(-GameBoard.getInstance().getX(), square.getY() + GameConstants.cellSize - 15.0f, width, height);
            // A new offset is drawn each play. E.g. 15 gives curvePhase 0.1 and spline duration 1.15,
            // while -15 gives curvePhase -0.1 and spline duration 0.85.
            int randomOffset = MathUtils.random(30) - 15;
            float curvePhase = (float) randomOffset / 150.0f;
            TemporalAction spline = PathActor.create(targetArray, false);
            spline.setDuration(0.85f + ((float) (randomOffset + 15) / 100.0f));
            spline.setInterpolation(easeIn);
            labelActor.setPosition(square.getX() + GameConstants.cellSize / 2.0f - labelActor.getWidth() / 2.0f, square.getY());
            // The label starts upside down. After 0.08 s the spring rotation runs for 1 s with an
            // angular velocity of 345 to 375. rotateTo 360 then brings it upright in 0.2 +
            // curvePhase s, which is 0.1 to 0.3 s.
            labelActor.setRotation(180.0f);
            SpringRotateAction spring = Actions.action(SpringRotateAction.class);
            spring.duration = 1.0f;
            spring.started = true;
            spring.angularVelocity = randomOffset + 360;
            DelayAction delayAction = Actions.delay(0.08f, Actions.sequence(spring, Actions.rotateTo(360.0f, 0.2f + curvePhase, null)));
            Interpolation finalEase = easeOut;
            PulseScaleAction pulseScale = Actions.action(PulseScaleAction.class);
            pulseScale.setPosition(startX, startY);
            pulseScale.setDuration(1.0f);
            pulseScale.setInterpolation(finalEase);
            // The pulse-scale starts after 0.6 + curvePhase s (0.5 to 0.7) and lasts 1 s.
            // ShowScreenTask runs only when the longest of the three parallel branches has ended.
            labelActor.addAction(Actions.sequence(
                    Actions.parallel(spline, delayAction, Actions.delay(curvePhase + 0.6f, pulseScale)),
                    Actions.run(new ShowScreenTask(hintLabel))
            ));

            // The fast emitter is placed on the label's centre and restarted before
            // addAttachedEffect pairs it with the label actor.
            ParticleEffectPool.PooledEffect particleEmitter = ParticleAssets.obtainFastEmitter();
            particleEmitter.setPosition(labelActor.getX(1), labelActor.getY(1));
            particleEmitter.reset(true);

            GameBoard.getInstance().effects.addAttachedEffect(particleEmitter, labelActor);
            GameBoard.getInstance().effects.effectLayer.addActor(overlay);
            GameBoard.getInstance().effects.addActor(hintLabel);
        }
    }

    /**
     * Flies a gem to its goal icon along a quadratic Bezier. The curve starts at the gem, bends
     * toward a control point at the grid's horizontal middle at the gem's height, and ends on the
     * icon.
     */
    public static void playMoveAnimation(Gem gem) {
        gem.markRemoved();
        // retain is paired with the releaseRef run action that ends the sequence, so the reference
        // spans the whole animation.
        gem.retain();
        Vector2 startPos = new Vector2(gem.getX(), gem.getY());
        Vector2 endPos = new Vector2(GameConstants.gridSize / 2.0f, gem.getY());
        ActionGroup actionGroup = TutorialScreen.current.getTutorialData().getUpperPanel();
        BoosterBar boosterBar = (BoosterBar) actionGroup.children.get("TARGETS");
        GoalItem goalItem = boosterBar.getBooster(gem.gemType);
        Actor goalIcon = goalItem.icon;
        // The same parent-offset conversion as in playIntroEffect, centred with the gem's size and
        // nudged 2 right and 1 down.
        float endX = -PlayScreen.instance.getX() + actionGroup.getX() - GameBoard.getInstance().getX() + boosterBar.getX() + goalItem.getX() + goalIcon.getX(1) - gem.getWidth() / 2.0f + 2.0f;
        float endY = -PlayScreen.instance.getY() + actionGroup.getY() - GameBoard.getInstance().getY() + boosterBar.getY() + goalItem.getY() + goalIcon.getY(1) - gem.getHeight() / 2.0f - 1.0f;
        Vector2 controlPos = new Vector2(endX, endY);
        Bezier bezierPath = new Bezier<>();
        Vector2[] points = {startPos, endPos, controlPos};
        bezierPath.set(points, 0, 3);
        // Chain order: add to stage, pop to 1.3x in 0.15 s, run ClearIfLinkedTask, then the 0.7 s
        // flight with scaling. ShowLabelTask with the emitter follows, then HidePopupTask, and
        // last releaseRef.
        ScaleToAction scaleAction = Actions.scaleTo(1.3f, 1.3f, 0.15f, Interpolation.pow3Out);
        ParticleEffectPool.PooledEffect emitter = ParticleAssets.obtainEmitter();
        emitter.reset(true);
        Interpolation.PowIn interpolation = Interpolation.pow2In;
        c.b.a.w.a.r.BezierMoveAction bezierAction = Actions.action(c.b.a.w.a.r.BezierMoveAction.class);
        bezierAction.curve = bezierPath;
        bezierAction.setDuration(0.7f);
        bezierAction.setInterpolation(interpolation);
        // getDuration supplies a scale factor here, not a time, so the gem shrinks or grows toward
        // the goal icon's size during the flight.
        SequenceAction sequenceAction = Actions.sequence(
                Actions.parallel(
                        bezierAction,
                        Actions.scaleTo(getDuration(gem), getDuration(gem), 0.7f, interpolation)
                ),
                Actions.run(new ShowLabelTask(emitter, gem))
        );
        gem.addAction(Actions.sequence(
                Actions.run(() -> gem.addToStage()),
                scaleAction,
                Actions.run(new ClearIfLinkedTask(gem)),
                sequenceAction,
                Actions.run(new HidePopupTask(gem)),
                Actions.run(gem::releaseRef)
        ));
    }

    public static void reset() {
        if (swapPending) {
            // clear drops only the overlays and labels waiting free in each pool; any still out in
            // an animation are not touched.
            Pools.get(FadeOverlay.class, 100).clear();
            Pools.get(HintLabelGroup.class, 100).clear();
            flashRegion = null;
            targetArray = null;
            easeIn = null;
            easeOut = null;
            swapPending = false;
        }
    }

    /**
     * Star count for a score: 3 at or above threeStarScore, else 2 at or above twoStarScore, else
     * 1. E.g. with thresholds 1000 and 500, a score of 700 gives 2 and 1000 gives 3.
     */
    public static int getLevel(int score) {
        LevelState state = LevelState.INSTANCE;
        if (score >= state.threeStarScore) {
            return 3;
        }
        return score >= state.twoStarScore ? 2 : 1;
    }

    /**
     * Returns the goal item's size divided by ChestConstants.cellSize, found through the TARGETS
     * bar entry for the gem's type.
     */
    public static float getDuration(Gem gem) {
        ActionGroup actionGroup = TutorialScreen.current.getTutorialData().getUpperPanel();
        BoosterBar boosterBar = (BoosterBar) actionGroup.children.get("TARGETS");
        GoalItem item = boosterBar.getBooster(gem.gemType);
        return item.size / ChestConstants.cellSize;
    }

    /**
     * Maps type 21 to SameTypeRule, 22 to AllowAllRule and 23 to TypeOneRule. Every other type
     * gets DenyAllRule, and the same four instances are shared by all callers.
     */
    public static TouchRule getStrategy(Gem gem) {
        int kind = gem.gemType;
        if (!initialized) {
            firstStrategy = new SameTypeRule();
            defaultStrategy = new DenyAllRule();
            secondStrategy = new AllowAllRule();
            thirdStrategy = new TypeOneRule();
            initialized = true;
        }
        switch (kind) {
            case 21:
                return firstStrategy;
            case 22:
                return secondStrategy;
            case 23:
                return thirdStrategy;
            default:
                return defaultStrategy;
        }
    }

    // The byte after the offset selects the record layout; unknown types yield null.
    public static DataMarker parseCommand(byte[] raw, int offset) {
        // Every field below is read relative to pos, so raw must hold the whole record past pos.
        int pos = offset + 1;
        byte commandType = raw[pos];
        DataMarker marker;
        switch (commandType) {
            case 0: {
                ByteBlockData blockData = new ByteBlockData();
                // Layout 0 skips pos+1 and reads three single bytes at pos+2 to pos+4. The third
                // is the payload length, and that many bytes are copied from pos+5.
                blockData.first = raw[pos + 2];
                blockData.second = raw[pos + 3];
                blockData.third = raw[pos + 4];
                blockData.data = new byte[blockData.third];
                for (int i = 0; i < blockData.third; i++) {
                    blockData.data[i] = raw[pos + 5 + i];
                }
                marker = blockData;
                break;
            }
            case 1: {
                // Layout 1 reads two 2-byte shorts at pos+1 and pos+3, then a 4-byte int at pos+5,
                // each decoded by BoosterUtil.
                ShortData shortData = new ShortData();
                byte[] pair = new byte[2];
                pair[0] = raw[pos + 1];
                pair[1] = raw[pos + 2];
                shortData.columnMask = BoosterUtil.readShort(pair);
                byte[] pair2 = new byte[2];
                pair2[0] = raw[pos + 3];
                pair2[1] = raw[pos + 4];
                shortData.weight = BoosterUtil.readShort(pair2);
                byte[] quad = new byte[4];
                quad[0] = raw[pos + 5];
                quad[1] = raw[pos + 6];
                quad[2] = raw[pos + 7];
                quad[3] = raw[pos + 8];
                shortData.gemId = BoosterUtil.readInt(quad);
                marker = shortData;
                break;
            }
            case 2: {
                // Layout 2 reads a column byte, a count byte, then count shorts of two bytes each
                // from pos+3. E.g. a count of 3 reads bytes pos+3 to pos+8.
                ShortListData listData = new ShortListData();
                listData.column = raw[pos + 1];
                listData.second = raw[pos + 2];
                int consumed = 0;
                for (int i = 0; i < listData.second; i++) {
                    byte[] two = new byte[2];
                    two[0] = raw[pos + 3 + consumed];
                    consumed++;
                    two[1] = raw[pos + 3 + consumed];
                    consumed++;
                    short value = BoosterUtil.readShort(two);
                    listData.values.add(value);
                }
                marker = listData;
                break;
            }
            default:
                marker = null;
                break;
        }
        return marker;
    }

    /**
     * The rocket or plane tile on the board that still takes gems of this gem's colour, or null.
     * Full (locked) collectors are skipped.
     */
    public static GameState findCollector(Gem gem) {
        // Returns the first unlocked collector in scan order whose score equals the gem's colour,
        // so earlier tiles win over later ones.
        for (Square[] column : GameBoard.getInstance().grid.tiles) {
            for (Square square : column) {
                if (square.behavior instanceof GameState) {
                    GameState collector = (GameState) square.behavior;
                    if (!collector.isLocked() && collector.getScore() == gem.color) {
                        return collector;
                    }
                }
            }
        }
        return null;
    }

    public static boolean hasCollector(Gem gem) {
        return findCollector(gem) != null;
    }

    /**
     * Types 0-3, 8, 9 and 17 are always selectable; any other type asks its touch rule's
     * canSelect.
     */
    public static boolean canBeMoved(Gem gem) {
        int typeId = gem.gemType;
        switch (typeId) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 8:
            case 9:
            case 17:
                return true;
            default:
                return getStrategy(gem).canSelect(gem);
        }
    }

    /**
     * Type 18 always drags. Type 20 drags unless its PulseAnimator behavior is pulsing, so its
     * behavior must be a PulseAnimator. Any other type asks canDrag.
     */
    public static boolean canSwap(Gem gem) {
        int typeId = gem.gemType;
        switch (typeId) {
            case 18:
                return true;
            case 20:
                return !((PulseAnimator) gem.behavior).pulsing;
            default:
                return getStrategy(gem).canDrag(gem);
        }
    }

    /**
     * False only for types 14 and 15, exactly the codes isSpecialGem accepts, so this is its
     * negation.
     */
    public static boolean isNotBlocking(Gem gem) {
        int typeId = gem.gemType;
        return typeId != 14 && typeId != 15;
    }

    public static boolean isSpecialType(Gem gem) {
        int typeId = gem.gemType;
        return typeId == 1 || typeId == 2 || typeId == 3;
    }

    /**
     * Null gives false here, so isNotBasicType returns true for null.
     */
    public static boolean isBasicType(Gem gem) {
        if (gem == null) {
            return false;
        }
        int typeId = gem.gemType;
        return typeId == 0 || typeId == 1 || typeId == 2 || typeId == 3 || typeId == 8 || typeId == 9;
    }

    public static boolean isSpecialGem(Gem gem) {
        int typeId = gem.gemType;
        return typeId == 14 || typeId == 15;
    }

    public static boolean isNotBasicType(Gem gem) {
        return !isBasicType(gem);
    }

    /**
     * Types 1-4, 8, 9 and 18-20 return true; every other type returns what its touch rule's
     * isLocked reports.
     */
    public static boolean isMovable(Gem gem) {
        int typeId = gem.gemType;
        switch (typeId) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 8:
            case 9:
            case 18:
            case 19:
            case 20:
                return true;
            default:
                return getStrategy(gem).isLocked(gem);
        }
    }

    public static boolean isFreeTile(Gem gem) {
        // Null gives false; otherwise the gem must be a basic type with none of the flags in mask
        // 141 (bits 0, 2, 3 and 7).
        return gem != null && !gem.hasAnyFlag(141) && isBasicType(gem);
    }

    public static int readInt(byte[] arr, int offset) {
        // Copies four bytes from offset and lets BoosterUtil.readInt decode them in that method's
        // byte order.
        byte[] segment = new byte[4];
        segment[0] = arr[offset];
        segment[1] = arr[offset + 1];
        segment[2] = arr[offset + 2];
        segment[3] = arr[offset + 3];
        return BoosterUtil.readInt(segment);
    }

    // Bit layout: bits 0-7 level, 8-15 subtype, 18-20 kind, 21-25 color.
    public static int setKind(int value, int scale, int kind) {
        // Sets the colour first, then clears bits 18-20 and ORs in kind. E.g. setKind(0, 30, 7)
        // gives (30 << 21) | (7 << 18) = 0x03DC0000.
        int cleared = setColor(value, scale);
        cleared &= 0xFFE3FFFF;
        int result = cleared | (kind << 18);
        return result;
    }

    public static int setSubtype(int value, int type) {
        // Clears bits 8-15 and writes type there.
        value &= 0xFFFF00FF;
        value |= type << 8;
        // When Square.holdsGem rejects the subtype, the value also gets color 30 and kind 7.
        if (!Square.holdsGem(type)) {
            return setKind(value, 30, 7);
        }
        return value;
    }

    public static int getKind(int value) {
        // Takes 3 bits, so the result is 0-7; e.g. 0x03DC0000 gives 7.
        return (value & 0x001C0000) >> 18;
    }

    public static int getColor(int value) {
        // Takes 5 bits, so the result is 0-31; e.g. 0x03DC0000 gives 30.
        return (value & 0x03E00000) >> 21;
    }

    public static int getSubtype(int value) {
        return (value & 0x0000FF00) >> 8;
    }

    public static boolean isValidKind(int value) {
        return value == 1 || value == 2 || value == 3 || value == 4 || value == 9;
    }

    public static int setColor(int value, int scale) {
        // The mask 0xFC1FFFFF clears bits 21-25 before the new colour is ORed in.
        value &= 0xFC1FFFFF;
        int result = value | (scale << 21);
        return result;
    }

    // Overwrites only the low-byte bit groups (0-1 and 2-6) that are set in level.
    public static int setLevel(int value, int level) {
        int low = value & 0xFF;
        int lowBits = level & 3;
        // A zero group in level leaves that group alone, so level 0 changes nothing, and bits 7
        // and up of level are ignored. E.g. value 0x13 with level 0x08 keeps bits 0-1 and replaces
        // 0x10 with 0x08, giving 0x0B.
        if (lowBits != 0) {
            low = low & ~3 | lowBits;
        }
        int highBits = level & 0x7C;
        if (highBits != 0) {
            low = low & ~0x7C | highBits;
        }
        return value & ~0xFF | low;
    }
}
