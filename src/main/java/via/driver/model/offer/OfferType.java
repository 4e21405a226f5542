/*
 * Ranks offer types by priority: FLEX (4096) outranks the tied BLUE and TIMED_BLUE (256), and NONE
 * (-1) ranks below all.
 */
package via.driver.model.offer;

public enum OfferType {
    BLUE(256), TIMED_BLUE(256), FLEX(4096), NONE(-1);

    private int priority;

    OfferType(int priority) {
        this.priority = priority;
    }

    public boolean isMoreOrSameImportant(OfferType inputOffer) {
        return priority >= inputOffer.priority;
    }
}
