/*
 * Maps integer payment codes to named payment methods, with UNKNOWN as the fallback for any code
 * that no constant carries.
 */
package via.driver.model.route;

public enum PaymentMethod {
    UNKNOWN(-100),
    CREDIT_CARD(0),
    GOOGLE_PAY(1),
    APPLE_PAY(2),
    PAY_PAL(3),
    WIRE_TRANSFER(4),
    OPAL_PAY(5),
    CASH(6);

    private final int value;

    PaymentMethod(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Scans the constants in order and returns the first match, so 7 matches none and returns
     * UNKNOWN rather than null.
     */
    public static PaymentMethod fromValue(int value) {
        for (PaymentMethod method : values()) {
            if (method.getValue() == value) {
                return method;
            }
        }
        return UNKNOWN;
    }
}
