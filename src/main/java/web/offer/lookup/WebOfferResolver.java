/*
 * Declares a lookup that maps a promotion id to a WebOfferResult.
 */
package web.offer.lookup;

public interface WebOfferResolver {
    WebOfferResult resolve(String promotionId);
}
