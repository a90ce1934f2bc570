/*
 * Static holder for shared services plus helper routines. Attribution, the background executor,
 * layout defaults, the banner controller and the purchase service are each created with a default
 * on first access if nothing was assigned. The helpers queue background work, log install
 * attribution once, verify purchase signatures, build font-scaled labels, compute screen insets,
 * map prop ids, and place avatar pictures in Spine slots.
 */
package app.game2;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import app.ads.AdController;
import app.network2.Bundle2;
import app.ui.MaskedGroup;
import app.billing.purchase.MockPurchaseService;
import app.billing.purchase.PurchaseCallback;
import app.billing.purchase.PurchaseService;
import app.chest.save.AnalyticsHolder;
import app.chest.save.MatchGame;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Scaling;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.RegionAttachment;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class GameServices {
   /**
    * Set by AdjustTracker.init; otherwise getAttribution fills it with EmptyAttribution.
    */
   public static Attribution attribution;
   public static ExecutorService executor;
   public static LayoutDefaults layoutDefaults;
   public static AdController bannerController;
   /**
    * Holds the purchase service used by sendEvent and flushEvents; getAdController falls back to
    * MockPurchaseService.
    */
   public static PurchaseService adController;

   /**
    * Returns true both when no service is set and when only the mock default was created.
    */
   public static boolean isDefaultAdController() {
      PurchaseService service = GameServices.adController;
      return service == null || service.getClass() == MockPurchaseService.class;
   }

   /**
    * The executor is created on first use with a single thread, so tasks run one at a time in
    * submission order. Threads are named GameQueueBackgroundThread0, GameQueueBackgroundThread1
    * and so on.
    */
   public static void executeInBackground(Runnable runnable) {
      if(executor == null) {
         executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            public AtomicInteger counter = new AtomicInteger();

            @Override
            public Thread newThread(Runnable task) {
               Thread thread = new Thread(task, "GameQueueBackgroundThread" + this.counter.getAndIncrement());
               // Daemon threads do not keep the process alive once the other threads end.
               thread.setDaemon(true);
               return thread;
            }
         });
      }

      // Once the executor has terminated, the runnable is dropped without running.
      if(!executor.isTerminated()) {
         executor.submit(runnable);
      }

   }

   /**
    * Runs at most once: the flag is set only after the properties and the event are logged. If
    * attribution is not ready, or an exception is thrown, the flag stays unset and a later call
    * tries again.
    */
   public static void trackInstallAttribution() {
      try {
         if(!MatchGame.getSession().hasFlag("flag.user.attributed") && getAttribution().isAttributed()) {
            // The user properties leave out the tracker name, which the install_attr event below
            // does include.
            String[][] properties = {{"network_attr", getAttribution().getNetwork()}, {"campaign_attr", getAttribution().getCampaign()}, {"tracker_token_attr", getAttribution().getTrackerToken()},
                  {"cost_amount_attr", getAttribution().getCostAmount()}, {"creative_attr", getAttribution().getCreative()}, {"adid_attr", getAttribution().getAdid()}};
            AnalyticsHolder.telemetry.setUserProperties(properties);
            Bundle2 event = Bundle2.obtain2();
            event.name = "install_attr";
            event.put("network", getAttribution().getNetwork());
            event.put("campaign", getAttribution().getCampaign());
            event.put("tracker_token", getAttribution().getTrackerToken());
            event.put("tracker_name", getAttribution().getTrackerName());
            event.put("creative", getAttribution().getCreative());
            event.put("adid", getAttribution().getAdid());
            event.put("cost_amount", getAttribution().getCostAmount());
            AnalyticsHolder.telemetry.logEvent(event);
            MatchGame.getSession().setFlag("flag.user.attributed", true);
         }
      } catch (Exception e) {
         String message = "failed attributing: " + e.getMessage();
         AnalyticsHolder.telemetry.log(message);
         AnalyticsHolder.telemetry.recordException(e);
      }
   }

   public static void sendEvent(String productId, PurchaseCallback callback) {
      getAdController().purchase(productId, callback);
   }

   public static void flushEvents() {
      getAdController().clearCallback();
   }

   /**
    * The banner is enabled only when the session is not ads-free and its gateOpen field is true;
    * otherwise it is disabled.
    */
   public static void refreshBanner() {
      if(!MatchGame.getSession().isAdsFree() && MatchGame.getSession().gateOpen) {
         getBannerController().setEnabled(true);
      } else {
         getBannerController().setEnabled(false);
      }
   }

   public static float getTopCutout() {
      return getLayoutDefaults().getDefaultSpacing();
   }

   public static MaskedGroup createSprite(String key, Color descriptor, String name) {
      return new MaskedGroup(MatchGame.getDisplayText(key), getFontStyle(key), descriptor, name);
   }

   public static AdController getBannerController() {
      if(bannerController == null) {
         bannerController = new AdController();
      }

      return bannerController;
   }

   /**
    * The EmptyAttribution fallback reports no attribution, so callers get empty strings.
    */
   public static Attribution getAttribution() {
      if(attribution == null) {
         attribution = new EmptyAttribution();
      }

      return attribution;
   }

   /**
    * The text found for the key is used as a font name and looked up in FontRegistry.
    */
   public static FontRegistry.FontLayout getFontStyle(String key) {
      String fontName = MatchGame.getText(key);
      return FontRegistry.instance.getFont(fontName);
   }

   public static float getBottomInset() {
      return getLayoutDefaults().getDefaultOffset();
   }

   /**
    * Decodes an X.509 RSA public key from Base64 and checks a SHA1withRSA signature over
    * signedData's bytes in the platform default charset. It returns false on missing input, an
    * undecodable signature, an invalid key or a mismatch. A malformed key spec throws IOException,
    * and a missing algorithm throws RuntimeException.
    */
   public static boolean verifySignature(String base64PublicKey, String signedData, String signature) throws IOException {
      boolean empty = TextUtils.isEmpty(signedData);
      boolean verified = false;
      if(!empty && !TextUtils.isEmpty(base64PublicKey) && !TextUtils.isEmpty(signature)) {
         PublicKey key;
         try {
            // Flag 0 is Base64.DEFAULT.
            byte[] decodedKey = Base64.decode(base64PublicKey, 0);
            key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodedKey));
         } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
         } catch (InvalidKeySpecException e) {
            String message = "Invalid key specification: " + e;
            Log.w("IABUtil/Security", message);
            throw new IOException(message);
         }

         byte[] signatureBytes;
         try {
            signatureBytes = Base64.decode(signature, 0);
         } catch (IllegalArgumentException e) {
            Log.w("IABUtil/Security", "Base64 decoding failed.");
            return verified;
         }

         try {
            // The verifier must be initialised with the key before the data is fed to update and
            // checked with verify.
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes());
            if(!verifier.verify(signatureBytes)) {
               Log.w("IABUtil/Security", "Signature verification failed.");
            } else {
               verified = true;
            }
         } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
         } catch (InvalidKeyException e) {
            Log.w("IABUtil/Security", "Invalid key specification.");
         } catch (SignatureException e) {
            Log.w("IABUtil/Security", "Signature exception.");
         }

         return verified;
      }

      Log.w("IABUtil/Security", "Purchase verification failed: missing data.");
      return false;
   }

   /**
    * Without an assigned provider, a LayoutDefaults with no overridden methods is used.
    */
   public static LayoutDefaults getLayoutDefaults() {
      if(layoutDefaults == null) {
         layoutDefaults = new LayoutDefaults() {
         };
      }

      return layoutDefaults;
   }

   /**
    * The text and the font both come from the key. pack runs after the scale is set, so the
    * label's size fits the scaled text.
    */
   public static Label createLocalizedLabel(String key) {
      Label.LabelStyle style = new Label.LabelStyle();
      FontRegistry.FontLayout layout = getFontStyle(key);
      style.font = layout.texture;
      Label label = new Label(MatchGame.getDisplayText(key), style);
      com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData fontData = style.font.getData();
      float padding = fontData.scaleX;
      float lineHeight = layout.lineHeight;
      // Both arguments add the layout line height to a font scale. For example, scale 4 and line
      // height 10 give 14.
      label.setFontScale(padding + lineHeight, fontData.scaleY + lineHeight);
      label.pack();
      return label;
   }

   /**
    * Only shrinks, never enlarges. For example, width 200 with a maximum of 150 gives a uniform
    * scale of 0.75 about the centre, so the height shrinks too.
    */
   public static void scaleToFit(Actor actor, float maxWidth) {
      if(maxWidth < actor.getWidth()) {
         float scale = maxWidth / actor.getWidth();
         actor.setOrigin(actor.getWidth() / 2.0F, actor.getHeight() / 2.0F);
         actor.setScale(scale);
      }

   }

   public static PurchaseService getAdController() {
      if(adController == null) {
         adController = new MockPurchaseService();
      }

      return adController;
   }

   /**
    * Works like createLocalizedLabel, but takes the text and font name directly.
    */
   public static Label createLabel(CharSequence text, String fontName) {
      Label.LabelStyle style = new Label.LabelStyle();
      FontRegistry.FontLayout layout = FontRegistry.instance.getFont(fontName);
      style.font = layout.texture;
      Label label = new Label(text, style);
      com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData fontData = style.font.getData();
      float padding = fontData.scaleX;
      float lineHeight = layout.lineHeight;
      label.setFontScale(padding + lineHeight, fontData.scaleY + lineHeight);
      label.pack();
      return label;
   }

   /**
    * The status bar part is added only for sessions that are not ads-free. For example, a bottom
    * of 30 plus a size of 150 at scale 3 gives 30 + 50 = 80.
    */
   public static float getTotalInset() {
      return getBottomInset() + (MatchGame.getSession().isAdsFree()?0.0F:getStatusBarInset());
   }

   /**
    * The coloured boxes (props 8 to 14, one texture in seven colours) also count toward the
    * collect-coloured-boxes goal (prop 15).
    */
   public static boolean hasBaseType(int propId) {
      return propId >= 8 && propId <= 14;
   }

   /**
    * Maps a coloured box to the goal id: 10 gives 15, while 7 and 15 come back unchanged.
    */
   public static int baseTypeOf(int propId) {
      return hasBaseType(propId) ? 15 : propId;
   }

   /**
    * Shows the avatar picture in the named slot: a region attachment in the place and size of the
    * slot's current attachment, with the picture fitted into that size by the scaling.
    */
   public static void setAvatar(Skeleton skeleton, String slotName, TextureRegion avatar, Scaling scaling) {
      Slot slot = skeleton.findSlot(slotName);
      // The slot must exist and currently hold a RegionAttachment; otherwise this throws.
      RegionAttachment frame = (RegionAttachment) slot.getAttachment();
      RegionAttachment picture = new RegionAttachment(slotName);
      picture.setRegion(avatar);
      // The picture is sized to fit the frame's size. For example, Scaling.fit puts 200x100 into
      // 50x50 as 50x25.
      Vector2 size = scaling.apply(avatar.getRegionWidth(), avatar.getRegionHeight(), frame.getWidth(), frame.getHeight());
      picture.setX(frame.getX());
      picture.setY(frame.getY());
      picture.setRotation(frame.getRotation());
      picture.setScaleX(frame.getScaleX());
      picture.setScaleY(frame.getScaleY());
      picture.setWidth(size.x);
      picture.setHeight(size.y);
      // updateOffset must run after position, scale and size are set so the vertices reflect them.
      picture.updateOffset();
      slot.setAttachment(picture);
   }

   /**
    * Converts the default size from pixels by dividing it by the screen scale.
    */
   public static float getStatusBarInset() {
      return getLayoutDefaults().getDefaultSize() / ScreenScale.scale();
   }

   /**
    * Fallback attribution whose every method delegates to AttributionDefaults.
    */
   public static class EmptyAttribution implements Attribution {
      @Override
      public String getCampaign() {
         return AttributionDefaults.getCampaign(this);
      }

      @Override
      public String getAdid() {
         return AttributionDefaults.getAdid(this);
      }

      @Override
      public String getTrackerName() {
         return AttributionDefaults.getTrackerName(this);
      }

      @Override
      public String getCreative() {
         return AttributionDefaults.getCreative(this);
      }

      @Override
      public String getCostAmount() {
         return AttributionDefaults.getCostAmount(this);
      }

      @Override
      public String getNetwork() {
         return AttributionDefaults.getNetwork(this);
      }

      @Override
      public boolean isAttributed() {
         return AttributionDefaults.isAttributed(this);
      }

      @Override
      public String getTrackerToken() {
         return AttributionDefaults.getTrackerToken(this);
      }
   }

   /**
    * Implemented by AdjustAttributionInfo and EmptyAttribution; every value, including the cost,
    * is returned as a string.
    */
   public interface Attribution {
      String getCampaign();

      String getAdid();

      String getTrackerName();

      String getCreative();

      String getCostAmount();

      String getNetwork();

      boolean isAttributed();

      String getTrackerToken();
   }
}
