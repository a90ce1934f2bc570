/*
 * Preloads and releases shared graphics for the game: loadCommon pulls textures, atlases, a font
 * group and an avatar pixmap through the game's loaders, while loadFontGroup and disposeFontGroup
 * build and tear down the bitmap fonts of one named family. Both font methods share the
 * FontRegistry held in MatchGame.instance.layoutManager, whose fontTextures cache is keyed by each
 * font's page, so a page is built at most once until it is disposed. The static name arrays list
 * what each loading step walks.
 */
package app.chest.save;

import app.bonus.chest.load.PlatformHolder;
import app.game.AssetNames;
import app.game.MatchThreeGame;
import app.game2.FontRegistry;
import app.race.RaceHandler;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.Pixmap;

public class AssetLoader {
    public static String[] characterPaths = new String[]{"characters/character1", "characters/character2", "characters/character3"};
    /**
     * Names loaded as textures at the start of loadCommon; characterPaths repeats its first three
     * entries.
     */
    public static final String[] preloadAssets = {"characters/character1", "characters/character2", "characters/character3", "confetti", "ceiling_flame1", "ceiling_flame2"};
    public static final String[] backgroundImages = {"main_bg.jpg"};

    public static final String[] noAssets = new String[0];
    
    public static final String[] fontFolders = {"fonts"};
    
    public static final String[] metaAtlases = {"meta_atlas", "tasks_popup_atlas"};
    
    public static final String[] popupAtlases = {"popups_atlas", "popups_cont_atlas", "popups_pvp_atlas", "lucky_spin_atlas", "shop_atlas", "tutorial_atlas", "loading_atlas", "piggy_bank_atlas", "contests_atlas"};
    
    public static void loadCommon() 
    {
        String[] assets = preloadAssets;
        for (int i = 0; i < assets.length; i++) 
        {
            String name = assets[i];
            Texture texture = MatchGame.loadTexture(name);
            
            // The filter is only set when the minification filter is not already Linear, so
            // repeated calls leave textures that were already switched untouched.
            if (texture.getMinFilter() != Texture.TextureFilter.Linear) 
                texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        
        assets = backgroundImages;
        for (int i = 0; i < assets.length; i++) 
        {
            String name = assets[i];
            Texture texture = MatchGame.loadTextureNullable(name);
            
            if (texture.getMinFilter() != Texture.TextureFilter.Linear) 
                texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        
        assets = fontFolders;
        for (int i = 0; i < assets.length; i++) 
        {
            String path = assets[i];
            // The results of these atlas lookups are discarded; only the calls themselves matter
            // here.
            MatchThreeGame.findAtlas(path);
        }
        
        assets = popupAtlases;
        for (int i = 0; i < assets.length; i++) 
        {
            String path = assets[i];
            MatchThreeGame.findAtlasData(path);
        }
        
        loadFontGroup("common");
        // The pixmap is only queued on the libGDX AssetManager and is not available until the
        // manager finishes loading.
        MatchThreeGame.getRegistry().assetManager.load("atlases/avatars.pixmap", Pixmap.class);
        
        // By Java precedence this reads (race active and not finished) or eligible, so an active
        // but finished race still builds the avatar atlas when RaceHandler.isEligible() is true.
        if (RaceHandler.isRaceActive() && !RaceHandler.getOrStartRace().isFinished() || RaceHandler.isEligible())
            RaceHandler.buildAvatarAtlas();
    }
    
    public static void loadFontGroup(String group) {
        FontRegistry assetLoader = MatchGame.instance.layoutManager;
        // familyNames.get(group, null) yields null for an unknown group, and the enhanced for then
        // throws NullPointerException, so the group must already be registered.
        for(String name : assetLoader.familyNames.get(group, null)) {
            FontRegistry.FontData fontData = assetLoader.fontData.get(name);
            // Fonts are cached by page, so two family members that share a page build only one
            // font.
            if (!assetLoader.fontTextures.containsKey(fontData.page)) {
                // Regular fonts read fonts/<page>.fnt and take their glyphs from a region found by
                // name and image; bold ones open a raw stream for the page through PlatformHolder
                // and take the region from the atlas named by fontData.name.
                if (!fontData.bold) {
                    BitmapFont font = new BitmapFont(assetLoader.resolver.resolve("fonts/" + fontData.page + ".fnt"), app.sound.playback.AssetLoader.instance.findRegion(fontData.name, fontData.image));
                    assetLoader.fontTextures.put(fontData.page, font);
                } else {
                    TextureAtlas.AtlasRegion fontTexture = app.sound.playback.AssetLoader.instance.loadAtlas(fontData.name).findRegion(fontData.image);
                    c.b.a.s.q.RawBitmapFont fontData1 = new c.b.a.s.q.RawBitmapFont(PlatformHolder.openRawStream(fontData.page), fontTexture, false, true);
                    assetLoader.fontTextures.put(fontData.page, fontData1);
                }
            }
        }
    }
    
    public static String withLocaleSuffix(String name) {
        return name + AssetNames.getScaleSuffix();
    }

    /**
     * Mirror of loadFontGroup: each cached page of the family is disposed and removed, so a later
     * load rebuilds it, and absent pages are skipped. A page shared with another family is
     * released for that family too.
     */
    public static void disposeFontGroup(String familyName) {
        FontRegistry assetLoader = MatchGame.instance.layoutManager;
        for(String name : assetLoader.familyNames.get(familyName, null)) {
            FontRegistry.FontData fontData = assetLoader.fontData.get(name);
            if (assetLoader.fontTextures.containsKey(fontData.page)) {
                assetLoader.fontTextures.get(fontData.page).dispose();
                assetLoader.fontTextures.removeKey(fontData.page);
            }
        }
    }

    public static float getUiScale() 
    {
        // Fixed factor of 1/1.5, about 0.667, independent of screen size.
        return 1f / 1.5f;
    }
}
