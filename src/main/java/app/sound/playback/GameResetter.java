/*
 * Builds and tears down the static texture state a level draws from. init loads the in-game atlas
 * once, then loadBoardTextures spreads its regions and animations over static fields of Textures,
 * GemTextures, ParticleTypes, TileTextures, EffectAssets, EffectSpawner and TextureHolder. Many of
 * those fields get the very same object, such as one sparks array or one flash region, so a change
 * made through one field shows in all the others. clearAllResources resets the initialized flag
 * along with the rest, so the next init fills the fields again from a freshly loaded atlas.
 */
package app.sound.playback;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import app.board.effect.t.FlyingEffect;
import c.b.a.s.q.GameTextureAtlas;
import app.chest.save.MatchGame;
import app.game.AssetNames;
import app.game.GameConstants;
import app.game.MatchThreeGame;
import app.board.GameBoard;
import app.board.view.Textures;
import app.board2.TileTextures;
import app.game.board.effect.BoardEffects;
import app.game.board.effect.GemTextures;
import app.effects.TextureHolder;
import app.effects.particle.ParticleAssets;
import app.effects.particles.ParticleTypes;
import game.board.effects.EffectAssets;
import game.ui.effects.EffectSpawner;

/**
 * Holds the static atlas state of a level. init reads the in-game atlas; clearAllResources drops
 * the atlases and every texture reference taken from them.
 */
public class GameResetter {
    /**
     * True between a finished init and the next clearAllResources, and it stops init from loading
     * twice.
     */
    public static boolean initialized;
    public static GameTextureAtlas primaryAtlas;
    public static GameTextureAtlas secondaryAtlas;

    /**
     * Loads the in-game atlas that the board and its effects read through primaryAtlas, and the gem
     * frames taken from it, once until clearAllResources drops them again.
     */
    public static void init() {
        if (initialized) {
            return;
        }
        // Blocks until atlases/in_game_atlas.atlas is loaded; a load failure leaves init as the
        // GdxRuntimeException from loadAtlasFile.
        primaryAtlas = AssetLoader.instance.loadAtlas("in_game_atlas");
        // GemTextures.load runs before loadBoardTextures, which reads gem frames through
        // GemTextures.getGemFrame.
        GemTextures.load();
        loadBoardTextures();
        // Set only after both steps return, so if either one throws the flag stays false and the
        // next call tries again.
        initialized = true;
    }

    /**
     * Fills the board's static texture tables that clearAllResources drops, from primaryAtlas: covers
     * and props under their goal-icon names, gem frames for colour particles, and plain effect regions.
     */
    private static void loadBoardTextures() {
        GameTextureAtlas atlas = primaryAtlas;
        // Appended to the prop and cell region names below, never to the effect names.
        String suffix = AssetNames.getScaleSuffix();
        // Copied into arrays typed TextureRegion so the same two arrays can be assigned to the
        // many fields below.
        Array<TextureRegion> sparks = new Array<>(atlas.findRegions("spark"));
        Array<TextureRegion> shards = new Array<>(atlas.findRegions("shard"));
        TextureRegion flash = atlas.findRegion("flash");
        TextureRegion glow = atlas.findRegion("glowing_circle");
        // Holds the same frames as the single flash region above, but as an animation; it also
        // sets EffectAssets.arrowDuration.
        Animation<TextureRegion> flashes = frames(atlas, "flash");

        GemTextures.glowTexture = frames(atlas, "bomb_overlay");
        GemTextures.frameTexture = frames(atlas, "line_overlay");
        GemTextures.maskTexture = frames(atlas, "gem_mask");
        GemTextures.shadowTexture = frames(atlas, "crack_overlay");
        GemTextures.spareFrame = atlas.findRegion("spawn_frame");
        GemTextures.spareFrameB = atlas.findRegion("hint_frame");
        GemTextures.spareFrameC = atlas.findRegion("selection_frame");

        // Square states 1 to 14 draw the props that BoosterUtil.getPropTypeName names for them.
        Textures.rockTexture = atlas.findRegion("prop_chain" + suffix);
        Textures.lightTexture = atlas.findRegion("prop_ice" + suffix);
        Textures.lightningTexture = atlas.findRegion("prop_box" + suffix);
        Textures.starTexture = atlas.findRegion("prop_box2" + suffix);
        Textures.flameTexture = atlas.findRegion("prop_box3" + suffix);
        Textures.iceTexture = atlas.findRegion("prop_chest" + suffix);
        Textures.crateTexture = atlas.findRegion("prop_metal_bars" + suffix);
        // With rowCount r this fills slots 0 to r-2, for example 0 to 6 when rowCount is 8. Each
        // gemRegions slot is a one-frame array of that colour's gem frame, and findRegion(name, i)
        // picks the region with atlas index i.
        for (int i = 0; i < GameConstants.rowCount - 1; i++) {
            Textures.tileTextures[i] = atlas.findRegion("prop_colored_box" + suffix, i);
            Textures.gemRegions[i] = Array.with(GemTextures.getGemFrame(i));
        }
        // Protection layers 1 to 3 are the cell types 1 to 3 of BoosterUtil.getCellTypeName.
        for (int i = 0; i < 3; i++) {
            Textures.gemIcons[i] = atlas.findRegion("cell" + suffix, i + 1);
            // Two frames of 0.12 seconds each, cell icon then flash, for 0.24 seconds in all.
            Textures.flashSprites[i] = new Animation<TextureRegion>(0.12f, Textures.gemIcons[i], flash);
            // All three slots point at the spawn_frame region.
            Textures.gemTextures[i] = GemTextures.spareFrame;
        }
        // The fields below share the sparks, shards, flash and glow objects rather than getting
        // copies.
        Textures.rockParticles = shards;
        Textures.lightParticles = shards;
        Textures.layerParticles = shards;
        Textures.crateParticles = shards;
        Textures.iceRegion = shards;
        Textures.bombTexture = atlas.findRegion("white");
        Textures.hitTexture = flash;
        Textures.shineTexture = flash;
        Textures.glowTexture = glow;
        Textures.coinTexture = glow;
        Textures.keyTexture = glow;
        Textures.dotTexture = glow;
        Textures.flashSprite = flashes;
        Textures.shineRegion = sparks;
        Textures.sparkRegion = sparks;
        Textures.glowRegion = sparks;
        Textures.starRegion = sparks;
        Textures.coinRegion = sparks;
        Textures.keyRegion = sparks;

        // colorRegions, colorBursts and stageRegions must have at least as many slots as regions.
        // The first three tables share one one-frame array per colour, and every stageRegions slot
        // holds the sparks array.
        for (int i = 0; i < ParticleTypes.regions.length; i++) {
            Array<TextureRegion> colour = Array.with(GemTextures.getGemFrame(i));
            ParticleTypes.regions[i] = colour;
            ParticleTypes.colorRegions[i] = colour;
            ParticleTypes.colorBursts[i] = colour;
            ParticleTypes.stageRegions[i] = sparks;
        }
        ParticleTypes.neutralRegions = sparks;
        ParticleTypes.shatterRegions = shards;
        ParticleTypes.lightRegions = sparks;
        ParticleTypes.glowRegions = sparks;
        ParticleTypes.rayRegions = sparks;
        ParticleTypes.sparkRegions = sparks;
        ParticleTypes.TYPE_4 = sparks;
        ParticleTypes.TYPE_16 = sparks;

        // The first three TileTextures slots, the same three that clearAllResources nulls, all get
        // the flash animation.
        for (int i = 0; i < 3; i++) {
            TileTextures.textures[i] = flashes;
        }

        EffectAssets.mainAtlas = flashes;
        EffectAssets.arrowAtlas = frames(atlas, "arrow");
        EffectAssets.regionPool = sparks;
        EffectAssets.baseRegion = atlas.findRegion("beam");
        // Needs mainAtlas set on the line above. The value is the flash frame count times 0.1, so
        // 4 frames give 0.4 seconds.
        EffectAssets.arrowDuration = EffectAssets.mainAtlas.getAnimationDuration();

        // Slot types 0 to 7, type 7 standing for every type.
        EffectSpawner.regionArray = new TextureRegion[8];
        EffectSpawner.regionArrayByType = new Animation[8];
        // GemTextures.getGemFrame is called for every slot type from 0 to 7, and each frame is
        // also wrapped in a one-frame animation.
        for (int i = 0; i < 8; i++) {
            EffectSpawner.regionArray[i] = GemTextures.getGemFrame(i);
            EffectSpawner.regionArrayByType[i] = new Animation<TextureRegion>(0.1f, GemTextures.getGemFrame(i));
        }
        EffectSpawner.glowRegion = glow;
        EffectSpawner.flashRegion = flash;
        EffectSpawner.hitRegion = flash;
        EffectSpawner.burstRegion = flash;
        EffectSpawner.smokeRegion = glow;
        EffectSpawner.dustRegion = atlas.findRegion("spark");
        EffectSpawner.bloodRegion = atlas.findRegion("shard");
        // Gets the cached sparkle.p entry, or the null default when the cache has none.
        EffectSpawner.sparkRegion = ParticleAssets.cache.get("sparkle.p", null);
        EffectSpawner.fireAnimation = flashes;
        EffectSpawner.smokeAnimation = flashes;
        EffectSpawner.ringAnimation = flashes;
        EffectSpawner.wispAnimation = flashes;
        EffectSpawner.sparkAnimation = frames(atlas, "spark");
        EffectSpawner.regionPool = sparks;

        TextureHolder.texture = glow;
        // Loaded as its own file, textures/star_particle.png, through loadTexture rather than from
        // primaryAtlas.
        FlyingEffect.texture = AssetLoader.instance.loadTexture("star_particle");
    }

    /**
     * Every region the atlas has under the name, in the order findRegions returns them, at 0.1
     * seconds per frame.
     */
    private static Animation<TextureRegion> frames(GameTextureAtlas atlas, String name) {
        return new Animation<TextureRegion>(0.1f, new Array<TextureRegion>(atlas.findRegions(name)));
    }

    /**
     * The atlases are unloaded first. The static fields that point into them are cleared next, and
     * MatchGame.runGc is called only at the end.
     */
    public static void clearAllResources() {
        // Cleared first so a later init loads again even if a step below throws.
        initialized = false;
        // unloadAtlas skips names that are not loaded, so groups never loaded for this level cost
        // nothing.
        for (String group : AssetNames.inGameGroups) {
            AssetLoader.instance.unloadAtlas(group);
        }

        // The same unload through the registry's AssetLoader, for the names in
        // AssetNames.atlasNames.
        for (String atlas : AssetNames.atlasNames) {
            MatchThreeGame.getRegistry().unloadAtlas(atlas);
        }

        primaryAtlas = null;
        secondaryAtlas = null;

        GemTextures.shadowTexture = null;
        GemTextures.glowTexture = null;
        GemTextures.frameTexture = null;
        GemTextures.maskTexture = null;
        GemTextures.spareFrame = null;
        GemTextures.spareFrameB = null;
        GemTextures.spareFrameC = null;
        GemTextures.gemFrame0 = null;
        GemTextures.gemFrame1 = null;
        GemTextures.gemFrame2 = null;
        GemTextures.gemFrame3 = null;
        GemTextures.gemFrame4 = null;
        GemTextures.gemFrame5 = null;
        GemTextures.gemFrame6 = null;
        GemTextures.gemFrameDefault = null;
        GemTextures.coralFrame0 = null;
        GemTextures.coralFrame1 = null;
        GemTextures.coralFrame2 = null;
        GemTextures.coralFrame3 = null;
        GemTextures.coralFrame4 = null;
        GemTextures.coralFrame5 = null;
        GemTextures.coralFrame6 = null;
        GemTextures.coralSingleFrame = null;
        GemTextures.bubbleExplodeFrames = null;
        GemTextures.loaded = false;

        TextureAtlas particleAtlas = ParticleTypes.atlas;

        // Uses the same rowCount-1 bound as the gem loop in loadBoardTextures.
        for(int i = 0; i < GameConstants.rowCount - 1; ++i) {
            ParticleTypes.typeTwo[i] = null;
            ParticleTypes.typeArray[i] = null;
        }

        ParticleTypes.typeMap = null;
        ParticleTypes.typeNames = null;
        ParticleTypes.typeBuffer = null;
        ParticleTypes.typeCache = null;
        ParticleTypes.typeIndex = null;
        ParticleTypes.typeCount = null;
        for(int i = 0; i < 3; ++i) {
            TileTextures.textures[i] = null;
        }

        EffectAssets.mainAtlas = null;
        EffectAssets.arrowAtlas = null;
        EffectAssets.regionPool = null;

        EffectSpawner.smokeAnimation = null;
        EffectSpawner.sparkAnimation = null;
        EffectSpawner.bloodRegion = null;
        EffectSpawner.dustRegion = null;
        EffectSpawner.ringAnimation = null;
        EffectSpawner.wispAnimation = null;

        // The shared Spine actors are built from primaryAtlas, so they go with it.
        BoardEffects.pyramidRing = null;
        BoardEffects.rocket = null;
        BoardEffects.plane = null;
        BoardEffects.stoneGem = null;

        Textures.lightningTexture = null;
        Textures.starTexture = null;
        Textures.flameTexture = null;
        Textures.iceTexture = null;
        Textures.bombTexture = null;
        Textures.gemTextures[0] = null;
        Textures.gemTextures[1] = null;
        Textures.gemTextures[2] = null;
        // Nulls the same slots that the gem loop in loadBoardTextures filled.
        for(int i = 0; i < GameConstants.rowCount - 1; ++i) {
            Textures.tileTextures[i] = null;
            Textures.gemRegions[i] = null;
        }

        Textures.sparkleRegion = null;
        Textures.flameRegion = null;
        Textures.keyTexture = null;
        Textures.dotTexture = null;
        // Indices 0 to 2, the three cell icons loaded for protection layers 1 to 3.
        for(int i = 1; i <= 3; ++i) {
            Textures.gemIcons[i - 1] = null;
        }

        Textures.rockTexture = null;
        Textures.bombRegion = null;
        Textures.crateTexture = null;
        Textures.iceRegion = null;
        for(int i = 0; i < 3; ++i) {
            Textures.flashSprites[i] = null;
        }

        Textures.lightTexture = null;
        Textures.lightningRegion = null;
        Textures.coinTexture = null;
        Textures.starRegion = null;
        Textures.flashSprite = null;
        Textures.coinRegion = null;
        Textures.keyRegion = null;
        TextureHolder.texture = null;

        ParticleAssets.clearEffects();

        if(EffectSpawner.particlesEnabled) {
            EffectSpawner.particlesEnabled = false;
        }

        EffectSpawner.hitRegion = null;
        EffectSpawner.burstRegion = null;
        EffectSpawner.smokeRegion = null;
        EffectSpawner.flashRegion = null;
        // With the board reference dropped too, runGc comes after every field here points at null.
        GameBoard.instance = null;
        MatchGame.runGc();
    }
}
