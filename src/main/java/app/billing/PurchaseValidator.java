/*
 * Keeps purchase tokens that still await server validation, persisted as a local JSON map of token
 * to product ID, and offers them to OfferRegistry as one batch check. fetchOffer sends the pending
 * tokens, plus the active subscription token while unsynced, to a single validate route. The
 * response grants valid in-app purchases, drops every answered token and returns the catalog items
 * that failed. synced records that the subscription was checked this session and, together with
 * pendingTokens, decides isAvailable.
 */
package app.billing;

import app.chest.save.ChestConstants;
import app.chest.save.ItemWallet;
import app.offers.OfferRegistry;
import app.offers.ShopCatalog;
import app.offers.ShopItem;
import app.offers.SubscriptionManager;
import app.network2.ValueCallback;
import app.network2.JsonBuilder;
import app.batch.BatchRequest;
import app.batch.BatchResponse;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter;
import com.zentafen.three.game.shop.PurchaseDataModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PurchaseValidator implements OfferRegistry.OfferSource {

    public static PurchaseValidator instance;
    public Map<String, String> pendingTokens;
    public boolean synced;

    /**
     * Lazily created singleton; synchronized so concurrent first calls build only one instance,
     * whose constructor loads the token file.
     */
    public static synchronized PurchaseValidator getInstance() {
        if (instance == null) {
            instance = new PurchaseValidator();
        }
        return instance;
    }

    public PurchaseValidator() {
        FileHandle tokenHandle = Gdx.files.local("Item_Supplier_Tokens_To_Validate.json");
        try {
            if (tokenHandle.exists()) {
                String data = tokenHandle.readString();
                pendingTokens = new Json(JsonWriter.OutputType.json).fromJson(HashMap.class, data);
            }
        } catch (GdxRuntimeException e) {
            e.printStackTrace();
        }

        // A missing file, a failed read or a null parse result leaves an empty map.
        if (pendingTokens == null) {
            pendingTokens = new HashMap<>();
        }
        synced = false;
    }

    @Override
    public boolean isAvailable() {
        // && binds tighter than ||: the source is available when any token is pending, or when the
        // subscription is active and not yet synced.
        return pendingTokens.size() > 0 || SubscriptionManager.getInstance().active && !synced;
    }

    @Override
    public BatchRequest fetchOffer(ValueCallback<List<ShopItem>> callback) {
        if (!isAvailable()) {
            return null;
        }
        final ArrayList<PurchaseDataModel> models = new ArrayList<>();
        for (String token : pendingTokens.keySet()) {
            models.add(new PurchaseDataModel(token, pendingTokens.get(token), PurchaseDataModel.IN_APP));
        }

        // The subscription token is sent under the product "daily.gift.subs" but is never added to
        // pendingTokens.
        if (SubscriptionManager.getInstance().active && !synced && SubscriptionManager.getInstance().token != null) {
            models.add(new PurchaseDataModel(SubscriptionManager.getInstance().token, "daily.gift.subs", PurchaseDataModel.SUBS));
        }
        return new BatchRequest() {
            @Override
            public void getRequestJson(JsonBuilder builder) {
                addHeader("client_platform", "android");
                writeHeaders(builder);
                setRoute(builder, "purchases/item/validate/many");
                setMethod(builder, "GET");
                setParams(builder, new JsonBuilder.JsonWritable() {
                    @Override
                    public void fillFields(JsonBuilder builder) {
                        builder.writeObjectList("tokens", models);
                        Color color = ChestConstants.colorDarkBrown;
                        builder.writeValue("packageName", "com.example.app");
                    }
                });
            }

            @Override
            public void handleResponse(BatchResponse response) {
                if (response.status == 200) {
                    // Each body child is named by a token and holds a boolean verdict. The first
                    // pass grants each valid pending token, skipping entries whose product is
                    // "daily.gift.subs".
                    for (JsonValue entry = response.body.child; entry != null; entry = entry.next) {
                        String token = entry.name;
                        if (entry.asBoolean() && pendingTokens.containsKey(token) && !pendingTokens.get(token).equals("daily.gift.subs")) {
                            ShopItem purchaseData = ShopCatalog.findItem(pendingTokens.get(token));
                            ItemWallet.trackPurchase(purchaseData, token);
                        }
                    }
                    LinkedList<ShopItem> resahresult = new LinkedList<>();
                    // Second pass: each invalid token adds its catalog item, unless it is the
                    // active subscription's token, in which case the subscription is cleared
                    // instead. Every answered token leaves pendingTokens, valid or not. For
                    // example, pending {t1: gems} with reply {t1: false} returns [gems item] and
                    // empties the map.
                    for (JsonValue entry = response.body.child; entry != null; entry = entry.next) {
                        String token = entry.name;
                        if (!entry.asBoolean()) {
                            // If its subscription object, we need to clear subscription state.
                            if (!SubscriptionManager.getInstance().active || !token.equals(SubscriptionManager.getInstance().token)) {
                                resahresult.add(ShopCatalog.findItem(pendingTokens.get(token)));
                            } else {
                                SubscriptionManager.getInstance().clear();
                            }
                        }
                        if (pendingTokens.containsKey(token)) {
                            pendingTokens.remove(token);
                        }
                    }
                    synced = true;
                    // Saving here keeps the file in step with the removals, so tokens already
                    // answered are not sent again after a restart.
                    savePendingTokens();
                    callback.invoke(resahresult);
                } else {
                    // On a non-200 reply the tokens stay pending and synced is unchanged, so the
                    // offer stays available for a later try.
                    callback.invoke(new LinkedList<ShopItem>());
                }
            }
        };
    }

    /**
     * Overwrites the token file with the whole current map. A write error is only printed, and the
     * map stays in memory.
     */
    public final void savePendingTokens() {
        Json json = new Json();
        json.setUsePrototypes(false);
        json.setQuoteLongValues(true);
        json.setOutputType(JsonWriter.OutputType.json);
        String data = json.toJson(pendingTokens);
        FileHandle tokenHandle = Gdx.files.local("Item_Supplier_Tokens_To_Validate.json");
        try {
            tokenHandle.writeString(data, false);
        } catch (GdxRuntimeException e) {
            e.printStackTrace();
        }
    }
}
