package app.sound.playback;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import c.b.a.s.q.z;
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
    public static boolean initialized;
    public static z primaryAtlas;
    public static z secondaryAtlas;

    /**
     * Loads the in-game atlas that the board and its effects read through primaryAtlas, and the gem
     * frames taken from it, once until clearAllResources drops them again.
     */
    public static void init() {
        if (initialized) {
            return;
        }
        primaryAtlas = AssetLoader.instance.loadAtlas("in_game_atlas");
        GemTextures.load();
        initialized = true;
    }

    /**
     * The atlases are unloaded first. The static fields that point into them are cleared next, and
     * MatchGame.runGc is called only at the end.
     */
    public static void clearAllResources() {
        initialized = false;
        // unloadAtlas turns each name into a path such as "atlases/board.atlas" for the name
        // "board".
        for (String group : AssetNames.inGameGroups) {
            AssetLoader.instance.unloadAtlas(group);
        }

        for (String atlas : AssetNames.atlasNames) {
            MatchThreeGame.getRegistry().unloadAtlas(atlas);
        }

        // Clearing these fields means none of the atlases unloaded above stays reachable through
        // GameResetter.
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
        // The flag is cleared along with the fields above, so it matches their null state.
        GemTextures.loaded = false;

        TextureAtlas particleAtlas = ParticleTypes.atlas;

        // Indices 0 to rowCount - 2 are cleared. With rowCount 9, that is 8 entries per array.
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
        // Uses the same bound as the particle loop, 0 to rowCount - 2.
        for(int i = 0; i < GameConstants.rowCount - 1; ++i) {
            Textures.tileTextures[i] = null;
            Textures.gemRegions[i] = null;
        }

        Textures.sparkleRegion = null;
        Textures.flameRegion = null;
        Textures.keyTexture = null;
        Textures.dotTexture = null;
        // i runs from 1 to 3, which clears gemIcons[0] to gemIcons[2].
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

        // Whatever its earlier value, particlesEnabled ends up false.
        if(EffectSpawner.particlesEnabled) {
            EffectSpawner.particlesEnabled = false;
        }

        EffectSpawner.hitRegion = null;
        EffectSpawner.burstRegion = null;
        EffectSpawner.smokeRegion = null;
        EffectSpawner.flashRegion = null;
        // The board is cleared after every texture it could read.
        GameBoard.instance = null;
        MatchGame.runGc();
    }
}
