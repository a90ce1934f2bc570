/*
 * Holds one global offer source. It starts as an empty source that reports itself unavailable and
 * returns no batch request for any fetch.
 */
package app.offers;

import app.network2.ValueCallback;
import app.batch.BatchRequest;

import java.util.List;

public class OfferRegistry {

	public static OfferSource provider;

	public static interface OfferSource {
		public boolean isAvailable();
		public BatchRequest fetchOffer(ValueCallback<List<ShopItem>> callback);
	}

	/**
	 * The chained assignment also sets provider during class initialization, so provider is this
	 * empty source until some other code replaces it.
	 */
	public static OfferSource EMPTY_SOURCE = provider = new OfferSource() {

		@Override public boolean isAvailable() { return false; }

		@Override public BatchRequest fetchOffer(ValueCallback<List<ShopItem>> callback) {
			return null;
		}
	};
}
