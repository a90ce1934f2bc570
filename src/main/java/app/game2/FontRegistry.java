/*
 * Loads font descriptions from JSON files and hands out FontLayout values built from them. The
 * constructor reads the base file and then the file for the game locale into two maps: one from
 * family name to its font names, and one from font name to its parsed FontData. getFont joins a
 * FontData with the BitmapFont stored in fontTextures under its page key. createLabel looks up a
 * texture directly by name. Both return the shared EMPTY layout when a key is missing.
 */
package app.game2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.LinkedList;

public class FontRegistry implements Disposable {
   /**
    * Returned by both lookups when nothing matches; its texture is null and its line height 0, and
    * the same instance is shared.
    */
   public static final FontRegistry.FontLayout EMPTY = new FontRegistry.FontLayout(null, 0.0F);
   public static FontRegistry instance;
   public final FileHandleResolver resolver;
   public ArrayMap<String, LinkedList<String>> familyNames;
   public ArrayMap<String, FontRegistry.FontData> fontData;
   public ArrayMap<String, BitmapFont> fontTextures;

   /**
    * The localized pass reads Localization2.instance.getGameLocale(), so that instance must exist,
    * with its bundles loaded, before a registry is built.
    */
   public FontRegistry(FileHandleResolver resolver) {
      this.resolver = resolver;
      this.familyNames = new ArrayMap<>(false, 3, String.class, LinkedList.class);
      this.fontData = new ArrayMap<>(false, 128, String.class, FontRegistry.FontData.class);
      this.fontTextures = new ArrayMap<>(false, 128, String.class, BitmapFont.class);
      this.loadFontFile("fonts//fonts_data.json");
      this.loadLocalizedFonts();
   }

   public FontRegistry.FontLayout createLabel(String name, float size, String color, boolean distanceField) {
      BitmapFont texture = this.fontTextures.get(name, null);
      return texture == null ? EMPTY : new FontRegistry.FontLayout(texture, size, color, distanceField);
   }

   public FontRegistry.FontLayout getFont(String name) {
      FontRegistry.FontData data = this.fontData.get(name, null);
      if (data != null) {
         BitmapFont texture = this.fontTextures.get(data.page);
         if (texture != null) {
            return new FontRegistry.FontLayout(texture, data);
         }
      }

      return EMPTY;
   }

   public void loadFontFile(String path) {
      FileHandle file = this.resolver.resolve(path);

      try {
         JsonReader reader = new JsonReader();
         // The root object's children are families, and each family's children are fonts keyed by
         // font name. A font's value holds five positional values and optional named ones.
         JsonValue family = reader.parse(file).child;

         familyLoop:
         while(true) {
            if (family == null) {
               return;
            }

            // A family seen in an earlier file keeps its list, so the localized file appends its
            // font names to the base file's list.
            if (!this.familyNames.containsKey(family.name)) {
               LinkedList<String> newNames = new LinkedList<>();
               this.familyNames.put(family.name, newNames);
            }

            LinkedList<String> names = this.familyNames.get(family.name);
            JsonValue font = family.child;

            while(true) {
               if (font == null) {
                  family = family.next;
                  continue familyLoop;
               }

               names.add(font.name);
               FontRegistry.FontData data = FontRegistry.FontData.parse(font);
               // Putting an existing font name replaces its FontData, so a localized entry
               // overrides the base entry of the same name.
               this.fontData.put(font.name, data);
               font = font.next;
            }
         }
      } catch (Exception e) {
         // Any parse failure ends the file. Fonts read before it stay registered, later ones are
         // skipped, and the error is only logged.
         Gdx.app.error("FontsInitializer", "failed reading font data: " + file.path(), e);
      }
   }

   @Override
   public void dispose() {
      this.familyNames.clear();
      this.fontData.clear();
      this.familyNames = null;
      this.fontData = null;
      instance = null;
   }

   public void loadLocalizedFonts() {
      String locale = Localization2.instance.getGameLocale();
      // A null or empty locale, or "en" in any casing, keeps only the base fonts; "ru", for
      // example, also loads fonts_data_ru.json.
      if (locale != null && !locale.isEmpty() && !locale.equalsIgnoreCase("en")) {
         this.loadFontFile("fonts//fonts_data_" + locale + ".json");
      }

   }

   public static class FontData {
      public String name;
      public String image;
      public float size;
      public String page;
      public boolean bold;
      public String color;
      public boolean distanceField;

      /**
       * The first five values are read by position in the order name, image, size, page, bold. A
       * missing one throws, and loadFontFile catches it.
       */
      public static FontRegistry.FontData parse(JsonValue node) {
         FontRegistry.FontData data = new FontRegistry.FontData();
         data.name = node.get(0).asString();
         data.image = node.get(1).asString();
         data.size = node.get(2).asFloat();
         data.page = node.get(3).asString();
         data.bold = node.get(4).asBoolean();
         // optional entries beyond the five positional values
         if (node.size > 5) {
            // Without the extras, color stays null and distanceField false; with them, a missing
            // key gives the same defaults.
            data.color = node.getString("color", null);
            data.distanceField = node.getBoolean("distance_field", false);
         }

         return data;
      }
   }

   public static class FontLayout {
      public final BitmapFont texture;
      public final float lineHeight;
      public final String fontColor;
      public final boolean useDistanceField;

      public FontLayout(BitmapFont texture, FontRegistry.FontData data) {
         float size = data.size;
         String color = data.color;
         boolean distanceField = data.distanceField;
         this.texture = texture;
         this.lineHeight = size;
         this.fontColor = color;
         this.useDistanceField = distanceField;
      }

      public FontLayout(BitmapFont texture, float lineHeight) {
         this.texture = null;
         this.lineHeight = lineHeight;
         this.fontColor = null;
         this.useDistanceField = false;
      }

      public FontLayout(BitmapFont texture, float lineHeight, String fontColor, boolean useDistanceField) {
         this.texture = texture;
         this.lineHeight = lineHeight;
         this.fontColor = fontColor;
         this.useDistanceField = useDistanceField;
      }
   }
}
