/*
 * Maps enum-like constant names to 1-based int codes, and maps those codes to GL values, event and
 * goal names, reward types and localized text, with 0 kept free to mean no value. The *Of methods
 * turn an exact, case-sensitive name into its code, throwing IllegalArgumentException for unknown
 * names and NullPointerException for null, and the *ValueOf methods only delegate to them. Methods
 * that consume a code either switch on it directly or first pass it through toIndex, which shifts
 * it to 0-based and rejects 0. Ordinal tables for text, cell, modifier and power-up types are
 * built lazily under the class lock, and the copy methods hand out clones of them.
 */
package app.core;

import app.board2.ActionType;
import app.game2.Localization2;

import java.util.Objects;

public class GlEnumSupport {

    public static int[] glMinFilterCache;
    public static int[] glWrapModeCache;
    public static int[] toIndexCache;
    public static int[] goalTableA;
    public static int[] goalTableB;
    public static int[] goalTableC;
    /**
     * Backing table for getCellTypeValues; null until its first call, then {1..40}.
     */
    public static int[] cellTypeOrdinals;
    /**
     * Backing table for getModifierValues; null until its first call, then {1..16}.
     */
    public static int[] modifierOrdinals;
    /**
     * Backing table for getPowerUpValues; null until its first call, then {1..5}.
     */
    public static int[] powerUpOrdinals;
    public static int[] goalTableD;
    public static int[] goalTableE;
    public static int[] goalTableF;
    public static int[] goalTableG;
    public static int[] goalTableH;
    public static int[] goalTableI;
    public static int[] goalTableJ;
    public static int[] goalTableK;
    public static int[] goalTableL;
    public static int[] goalTableM;
    public static int[] goalTableN;
    public static int[] goalTableO;
    public static int[] goalTableP;
    public static int[] goalTableQ;
    public static int[] goalTableR;
    public static int[] goalTableS;
    public static int[] goalTableT;
    public static int[] goalTableU;
    public static int[] goalTableV;
    public static int[] goalTableW;
    /**
     * Backing table for getTextTypeValues; null until its first call, then {1, 2, 3}.
     */
    public static int[] textTypeOrdinals;
    public static int[] goalTableX;
    public static int[] goalTableY;
    public static int[] goalTableZ;
    public static int[] labelTextTypeCache;
    public static int[] texturePackerCompressionCache;

    /**
     * Gives the same result as textureFilterOf, e.g. "MipMap" gives 3.
     */
    public static int textureFilterValueOf(String name) {
        return textureFilterOf(name);
    }

    public static int spawnEllipseSideValueOf(String name) {
        return spawnEllipseSideOf(name);
    }

    public static int spawnShapeValueOf(String name) {
        return spawnShapeOf(name);
    }

    public static int spriteModeValueOf(String name) {
        return spriteModeOf(name);
    }

    public static int velnedexSpawnEllipseSideValueOf(String name) {
        return velnedexSpawnEllipseSideOf(name);
    }

    public static int velnedexSpawnShapeValueOf(String name) {
        return velnedexSpawnShapeOf(name);
    }

    public static int velnedexSpriteModeValueOf(String name) {
        return velnedexSpriteModeOf(name);
    }

    public static int labelTextTypeValueOf(String name) {
        return labelTextTypeOf(name);
    }

    public static int[] copyTextTypeValues() {
        // Cloned so callers cannot change the shared cached table that getTextTypeValues hands to
        // every caller; the other copy methods do the same for their tables.
        return (int[]) getTextTypeValues().clone();
    }

    public static int compactionValueOf(String name) {
        return compactionOf(name);
    }

    public static int[] copyCellTypeValues() {
        return (int[]) getCellTypeValues().clone();
    }

    public static int[] copyModifierValues() {
        return (int[]) getModifierValues().clone();
    }

    public static int[] copyPowerUpValues() {
        return (int[]) getPowerUpValues().clone();
    }

    public static boolean usesMipMapFilter(int index) {
        // Only codes 1 (Nearest) and 2 (Linear) yield 9728 or 9729, the two results counted as
        // non-mipmap. For example, code 3 (MipMap) yields 9987 and returns true, and codes outside
        // 1..7 throw inside glMinFilter.
        int filter = glMinFilter(index);
        return filter != 9728 && filter != 9729;
    }

    /**
     * Chooses how to resolve defaultValue by text-type code (raw 1, i18n 2, dynamic 3, as
     * labelTextTypeOf assigns them). Code 1 returns it unchanged, code 2 formats it with args
     * through Localization2, and code 3 looks it up. Any other nonzero code also returns it
     * unchanged, and 0 throws from toIndex.
     */
    public static String localizeText(int index, String defaultValue, String... args) {
        switch (toIndex(index)) {
            case 0:
            default:
                return defaultValue;
            case 1:
                return Localization2.instance.format(defaultValue, args);
            case 2: {
                Localization2 instance = Localization2.instance;
                Objects.requireNonNull(instance);
                try {
                    // A cache hit wins; on a miss the key is looked up in textBundle. Any
                    // exception from either lookup falls back to the key itself, and args are not
                    // applied in this branch.
                    String bundleValue = instance.cache.get(defaultValue, null);
                    return bundleValue == null ? instance.textBundle.get(defaultValue) : bundleValue;
                } catch (Exception e) {
                    return defaultValue;
                }
            }
        }
    }

    /**
     * Goal codes follow goalName: 1–4 are Moves goals and 5–8 the matching Time goals, so each
     * pair shares an action. For example, code 6 (TimeObject) becomes index 5 and returns Object.
     * Any other nonzero code gives Score, and 0 throws.
     */
    public static ActionType toRewardType(int index) {
        switch (toIndex(index)) {
            case 0:
            case 4:
                return ActionType.Flip;
            case 1:
            case 5:
                return ActionType.Object;
            case 2:
            case 6:
                return ActionType.Score;
            case 3:
            case 7:
                return ActionType.Multiple_Collect;
            default:
                return ActionType.Score;
        }
    }

    /**
     * Returns 1 for the Moves goal codes 1–4 and 2 for the Time goal codes 5–8; for example, code
     * 7 (TimeScore) becomes index 6 and gives 2. Any other nonzero code gives 1, and 0 throws from
     * toIndex.
     */
    public static int getItemSpan(int index) {
        switch (toIndex(index)) {
            case 0:
            case 1:
            case 2:
            case 3:
                return 1;
            case 4:
            case 5:
            case 6:
            case 7:
                return 2;
            default:
                return 1;
        }
    }

    /**
     * Builds {1, 2, 3}, one code per text type, on first use and returns that same array
     * afterwards. The method is synchronized, so concurrent first calls still build only one
     * table.
     */
    public static synchronized int[] getTextTypeValues() {
        int[] table = textTypeOrdinals;
        if (table == null) {
            textTypeOrdinals = buildOrdinalTable(3);
            table = textTypeOrdinals;
        }
        return table;
    }

    /**
     * Same lazy, synchronized pattern as getTextTypeValues, with codes 1..40.
     */
    public static synchronized int[] getCellTypeValues() {
        int[] table = cellTypeOrdinals;
        if (table == null) {
            cellTypeOrdinals = buildOrdinalTable(40);
            table = cellTypeOrdinals;
        }
        return table;
    }

    /**
     * Same lazy pattern, with codes 1..16.
     */
    public static synchronized int[] getModifierValues() {
        int[] table = modifierOrdinals;
        if (table == null) {
            modifierOrdinals = buildOrdinalTable(16);
            table = modifierOrdinals;
        }
        return table;
    }

    /**
     * Same lazy pattern, with codes 1..5.
     */
    public static synchronized int[] getPowerUpValues() {
        int[] table = powerUpOrdinals;
        if (table == null) {
            powerUpOrdinals = buildOrdinalTable(5);
            table = powerUpOrdinals;
        }
        return table;
    }

    /**
     * Turns a 1-based code into a 0-based switch index, where 0 stands for an absent value and
     * throw null raises NullPointerException. Other values pass through unchecked, e.g. 9 gives 8
     * and -1 gives -2, so callers' default branches must handle them.
     */
    public static int toIndex(int index) {
        if (index == 0) {
            throw null;
        }
        return index - 1;
    }

    /**
     * Returns {1, ..., count}, so index i holds the code i + 1. A count of 0 gives an empty array,
     * and a negative count throws NegativeArraySizeException.
     */
    public static int[] buildOrdinalTable(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    /**
     * Maps codes 1..10 to touch, mouse, scroll and key event names; any other code, including 0,
     * throws NullPointerException.
     */
    public static String touchEventName(int name) {
        switch (name) {
            case 1:
                return "touchDown";
            case 2:
                return "touchUp";
            case 3:
                return "touchDragged";
            case 4:
                return "mouseMoved";
            case 5:
                return "enter";
            case 6:
                return "exit";
            case 7:
                return "scrolled";
            case 8:
                return "keyDown";
            case 9:
                return "keyUp";
            case 10:
                return "keyTyped";
            default:
                throw null;
        }
    }

    /**
     * Codes 1..8 name the goal kinds that toRewardType and getItemSpan interpret; any other code
     * throws NullPointerException.
     */
    public static String goalName(int name) {
        switch (name) {
            case 1:
                return "MovesFlip";
            case 2:
                return "MovesObject";
            case 3:
                return "MovesScore";
            case 4:
                return "MovesMultipleCollect";
            case 5:
                return "TimeFlip";
            case 6:
                return "TimeObject";
            case 7:
                return "TimeScore";
            case 8:
                return "TimeMultipleCollect";
            default:
                throw null;
        }
    }

    /**
     * Takes a code from textureFilterOf. Codes 3 (MipMap) and 7 (MipMapLinearLinear) return the
     * same value, and codes outside 1..7 throw NullPointerException.
     */
    public static int glMinFilter(int index) {
        switch (index) {
            case 1:
                return 9728;
            case 2:
                return 9729;
            case 3:
                return 9987;
            case 4:
                return 9984;
            case 5:
                return 9985;
            case 6:
                return 9986;
            case 7:
                return 9987;
            default:
                throw null;
        }
    }

    /**
     * Accepts only codes 1..3; any other code throws NullPointerException.
     */
    public static int glWrapMode(int index) {
        switch (index) {
            case 1:
                return 33648;
            case 2:
                return 33071;
            case 3:
                return 10497;
            default:
                throw null;
        }
    }

    /**
     * Codes follow declaration order starting at 1, e.g. "Linear" gives 2; the exception message
     * names the requested enum type and constant.
     */
    public static int textureFilterOf(String name) {
        if (name != null) {
            if (name.equals("Nearest")) {
                return 1;
            } else if (name.equals("Linear")) {
                return 2;
            } else if (name.equals("MipMap")) {
                return 3;
            } else if (name.equals("MipMapNearestNearest")) {
                return 4;
            } else if (name.equals("MipMapLinearNearest")) {
                return 5;
            } else if (name.equals("MipMapNearestLinear")) {
                return 6;
            } else if (name.equals("MipMapLinearLinear")) {
                return 7;
            } else throw new IllegalArgumentException("No enum constant com.badlogic.gdx.graphics.Texture.TextureFilter." + name);
        } else throw new NullPointerException("Name is null");
    }

    /**
     * Maps both, top and bottom to 1, 2 and 3.
     */
    public static int spawnEllipseSideOf(String name) {
        if (name != null) {
            if (name.equals("both")) {
                return 1;
            } else if (name.equals("top")) {
                return 2;
            } else if (name.equals("bottom")) {
                return 3;
            } else throw new IllegalArgumentException("No enum constant com.badlogic.gdx.graphics.g2d.ParticleEmitter.SpawnEllipseSide." + name);
        } else throw new NullPointerException("Name is null");
    }

    /**
     * Maps point, line, square and ellipse to 1..4.
     */
    public static int spawnShapeOf(String name) {
        if (name != null) {
            if (name.equals("point")) {
                return 1;
            } else if (name.equals("line")) {
                return 2;
            } else if (name.equals("square")) {
                return 3;
            } else if (name.equals("ellipse")) {
                return 4;
            } else throw new IllegalArgumentException("No enum constant com.badlogic.gdx.graphics.g2d.ParticleEmitter.SpawnShape." + name);
        } else throw new NullPointerException("Name is null");
    }

    /**
     * Maps single, random and animated to 1..3.
     */
    public static int spriteModeOf(String name) {
        if (name != null) {
            if (name.equals("single")) {
                return 1;
            } else if (name.equals("random")) {
                return 2;
            } else if (name.equals("animated")) {
                return 3;
            } else throw new IllegalArgumentException("No enum constant com.badlogic.gdx.graphics.g2d.ParticleEmitter.SpriteMode." + name);
        } else throw new NullPointerException("Name is null");
    }

    /**
     * Gives the same names and codes as spawnEllipseSideOf; only the exception message differs.
     */
    public static int velnedexSpawnEllipseSideOf(String name) {
        if (name != null) {
            if (name.equals("both")) {
                return 1;
            } else if (name.equals("top")) {
                return 2;
            } else if (name.equals("bottom")) {
                return 3;
            } else throw new IllegalArgumentException("No enum constant com.badlogic.gdx.graphics.g2d.VelnedexParticleEmitter.SpawnEllipseSide." + name);
        } else throw new NullPointerException("Name is null");
    }

    /**
     * Gives the same names and codes as spawnShapeOf; only the exception message differs.
     */
    public static int velnedexSpawnShapeOf(String name) {
        if (name != null) {
            if (name.equals("point")) {
                return 1;
            } else if (name.equals("line")) {
                return 2;
            } else if (name.equals("square")) {
                return 3;
            } else if (name.equals("ellipse")) {
                return 4;
            } else throw new IllegalArgumentException("No enum constant com.badlogic.gdx.graphics.g2d.VelnedexParticleEmitter.SpawnShape." + name);
        } else throw new NullPointerException("Name is null");
    }

    /**
     * Gives the same names and codes as spriteModeOf; only the exception message differs.
     */
    public static int velnedexSpriteModeOf(String name) {
        if (name != null) {
            if (name.equals("single")) {
                return 1;
            } else if (name.equals("random")) {
                return 2;
            } else if (name.equals("animated")) {
                return 3;
            } else throw new IllegalArgumentException("No enum constant com.badlogic.gdx.graphics.g2d.VelnedexParticleEmitter.SpriteMode." + name);
        } else throw new NullPointerException("Name is null");
    }

    /**
     * The codes 1, 2 and 3 for raw, i18n and dynamic are the ones localizeText switches on.
     */
    public static int labelTextTypeOf(String name) {
        if (name != null) {
            if (name.equals("raw")) {
                return 1;
            } else if (name.equals("i18n")) {
                return 2;
            } else if (name.equals("dynamic")) {
                return 3;
            } else throw new IllegalArgumentException("No enum constant com.esotericsoftware.spine.attachments.LabelAttachment.TextType." + name);
        } else throw new NullPointerException("Name is null");
    }

    /**
     * Maps AUTO, TEXT, BYTE and NUMERIC to 1..4, with exact case-sensitive matching.
     */
    public static int compactionOf(String name) {
        if (name != null) {
            if (name.equals("AUTO")) {
                return 1;
            } else if (name.equals("TEXT")) {
                return 2;
            } else if (name.equals("BYTE")) {
                return 3;
            } else if (name.equals("NUMERIC")) {
                return 4;
            } else throw new IllegalArgumentException("No enum constant com.google.zxing.pdf417.encoder.Compaction." + name);
        } else throw new NullPointerException("Name is null");
    }
}
