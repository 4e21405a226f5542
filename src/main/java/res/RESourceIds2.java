/*
 * Re-exposes a fixed set of R string resource ids as static constants for callers to reference
 * here.
 */
package res;

import via.driver.R;

/**
 * Resource ids taken from R: the string resource ids that callers read through this class, one
 * field per name.
 */
public final class RESourceIds2 {

    /**
     * Private and empty so this constants-only class cannot be instantiated.
     */
    private RESourceIds2() {
    }

    /**
     * Each field copies the R.string id of the same name; removing or renaming that resource
     * breaks compilation here.
     */
    public static final int attestation_cancel_format = R.string.attestation_cancel_format;
    public static final int attestation_location = R.string.attestation_location;
    public static final int attestation_price = R.string.attestation_price;
    public static final int attestation_status = R.string.attestation_status;
    public static final int attestation_title = R.string.attestation_title;
    public static final int attestation_toolbar_subtitle = R.string.attestation_toolbar_subtitle;
    /**
     * Rental fields mirror the attestation ones, minus the toolbar subtitle.
     */
    public static final int rental_cancel_format = R.string.rental_cancel_format;
    public static final int rental_location = R.string.rental_location;
    public static final int rental_price = R.string.rental_price;
    public static final int rental_status = R.string.rental_status;
    public static final int rental_title = R.string.rental_title;
    public static final int timer_text_format = R.string.timer_text_format;
}
