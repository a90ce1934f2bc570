/*
 * Holds one purchase's token, SKU id and SKU type and writes them as JSON fields through
 * JsonBuilder.
 */
package com.zentafen.three.game.shop;

import app.network2.JsonBuilder;

public class PurchaseDataModel implements JsonBuilder.JsonWritable
{
    public static String IN_APP = "in_app";
    public static String SUBS = "subs";

    public String purchaseToken;
    public String skuId;
    public String skuType;

    public PurchaseDataModel(String purchaseToken, String skuId, String skuType)
    {
        this.purchaseToken = purchaseToken;
        this.skuId = skuId;
        this.skuType = skuType;
    }

    @Override
    public void fillFields(JsonBuilder builder)
    {
        if (purchaseToken != null) {
            builder.writeValue("purchaseToken", purchaseToken);
        }

        if (skuId != null) {
            builder.writeValue("skuId", skuId);
        }

        if (skuType != null) {
            builder.writeValue("skuType", skuType);
        }
    }
}
