/*
 * Holds three I18NBundles, for texts, fonts and misc, which load reads together for one language.
 * getText returns a raw text, getGameLocale reads the misc bundle's game_locale entry, and format
 * fills a text's placeholders the way the bundle's own formatting does. load must run before any
 * getter, since the bundle fields start null.
 */
package app.game2;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.I18NBundle;

import java.text.MessageFormat;
import java.util.Locale;

public class Localization2 {
   public static String[] supportedLanguages = new String[]{"ru"};
   public static Localization2 instance;
   public I18NBundle textBundle;
   public I18NBundle fontBundle;
   public I18NBundle miscBundle;
   public com.badlogic.gdx.utils.ObjectMap<String, String> cache;
   public FileHandleResolver resolver;

   public Localization2(FileHandleResolver resolver) {
      this.resolver = resolver;
   }

   public String getGameLocale() {
      return this.miscBundle.get("game_locale");
   }

   public String format(String key, Object... args) {
      I18NBundle bundle = this.textBundle;
      // The bundle's own formatter is private, so the same formatting runs here: on a
      // MessageFormat for the bundle's locale, or the simple one when I18NBundle is set to it.
      String pattern = bundle.get(key);
      MessageFormat messageFormat = I18NBundle.getSimpleFormatter() ? null : new MessageFormat("", bundle.getLocale());
      StringBuilder buffer = new StringBuilder();
      if (messageFormat != null) {
         // escape quotes and doubled braces before handing the pattern to MessageFormat
         buffer.setLength(0);
         boolean changed = false;
         int length = pattern.length();

         // A single quote becomes two, so "it's {0}" keeps its apostrophe instead of opening a
         // quoted section.
         for(int i = 0; i < length; ++i) {
            char ch = pattern.charAt(i);
            if (ch == '\'') {
               buffer.append("''");
               changed = true;
            } else if (ch == '{') {
               int end;
               for(end = i + 1; end < length && pattern.charAt(end) == '{'; ++end) {
               }

               // A run of n braces becomes n/2 quoted literal braces, plus one opening brace when
               // n is odd. For example, "{{{0}" turns into "'{'{0}", which prints "{" followed by
               // argument 0.
               int run = end - i;
               int pairs = run / 2;
               if (pairs > 0) {
                  buffer.append('\'');

                  do {
                     buffer.append('{');
                     --pairs;
                  } while(pairs > 0);

                  buffer.append('\'');
                  changed = true;
               }

               if (run % 2 != 0) {
                  buffer.append('{');
               }

               i = end - 1;
            } else {
               buffer.append(ch);
            }
         }

         if (changed) {
            pattern = buffer.toString();
         }

         // MessageFormat reads the escaped pattern, so "{{0}" becomes "'{'0}" and prints literally
         // as "{0}".
         messageFormat.applyPattern(pattern);
         pattern = messageFormat.format(args);
      } else {
         // simple replacement of {n} placeholders
         buffer.setLength(0);
         int length = pattern.length();
         int argIndex = -1;
         boolean changed = false;

         for(int i = 0; i < length; ++i) {
            char ch = pattern.charAt(i);
            // argIndex is -1 outside a placeholder, and inside one it holds the digits read so
            // far.
            if (argIndex < 0) {
               if (ch == '{') {
                  // A doubled opening brace writes one literal brace and skips the second; a
                  // single one starts a placeholder. Closing braces outside a placeholder are
                  // copied unchanged.
                  if (i + 1 < length && pattern.charAt(i + 1) == '{') {
                     buffer.append(ch);
                     ++i;
                  } else {
                     argIndex = 0;
                  }

                  changed = true;
               } else {
                  buffer.append(ch);
               }
            } else if (ch == '}') {
               // Each of these throws IllegalArgumentException: an index past the arguments, "{}"
               // with no digits, or a non-digit inside braces.
               if (argIndex >= args.length) {
                  throw new IllegalArgumentException("Argument index out of bounds: " + argIndex);
               }

               if (pattern.charAt(i - 1) == '{') {
                  throw new IllegalArgumentException("Missing argument index after a left curly brace");
               }

               if (args[argIndex] == null) {
                  buffer.append("null");
               } else {
                  buffer.append(args[argIndex].toString());
               }

               argIndex = -1;
            } else {
               if (ch < '0' || ch > '9') {
                  throw new IllegalArgumentException("Unexpected '" + ch + "' while parsing argument index");
               }

               // Digits accumulate in base 10, so "{12}" reads 1 and then 12. With the arguments
               // ("a", "b"), "x{1}" gives "xb".
               argIndex = (ch - 48) + argIndex * 10;
            }
         }

         // A placeholder still open at the end, as in "{0", throws.
         if (argIndex >= 0) {
            throw new IllegalArgumentException("Unmatched braces in the pattern.");
         }

         if (changed) {
            pattern = buffer.toString();
         }
      }

      return pattern;
   }

   public String getText(String key) {
      return this.textBundle.get(key);
   }

   public void load(String language) {
      FileHandle textsFile = this.resolver.resolve("i18n/texts");
      FileHandle fontsFile = this.resolver.resolve("i18n/fonts");
      FileHandle miscFile = this.resolver.resolve("i18n/misc");
      this.cache = new com.badlogic.gdx.utils.ObjectMap<>();
      Locale locale;
      // The player's chosen language, or the base bundles when none is chosen.
      if (language == null) {
         locale = new Locale("");
      } else {
         locale = new Locale(language);
      }

      // All three bundles use the same locale and read UTF-8 files under i18n.
      this.textBundle = I18NBundle.createBundle(textsFile, locale, "UTF-8");
      this.fontBundle = I18NBundle.createBundle(fontsFile, locale, "UTF-8");
      this.miscBundle = I18NBundle.createBundle(miscFile, locale, "UTF-8");
   }
}
