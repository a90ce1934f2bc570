/*
 * Concrete OfferLayout with nothing added. OfferLayout's constructor casts itself to this type.
 */
package app.ui.popup;

import app.offers.PurchaseRecord;

public class DefaultOfferLayout extends OfferLayout {
    public DefaultOfferLayout(PurchaseRecord offer) {
        super(offer);
    }
}
