/*
 * Checks which strings NumberUtils.isNumericLiteral accepts, grouped by rule: empty input, hex
 * prefix, leading-zero octal, decimal point and exponent, and type suffix.
 */
package util.numeric;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The numeric-literal rule that decides whether a server's lockout seconds are reported: hex, octal,
 * decimal with point and exponent, and one trailing type suffix.
 */
public class NumberUtilsTest {

    @Test
    public void emptyOrSignOnlyIsNotANumber() {
        // Null and the empty string give false rather than an exception.
        assertFalse(NumberUtils.isNumericLiteral(null));
        assertFalse(NumberUtils.isNumericLiteral(""));
        // A sign with no digit after it is rejected.
        assertFalse(NumberUtils.isNumericLiteral("-"));
    }

    @Test
    public void hexNeedsDigitsAfterItsPrefix() {
        assertTrue(NumberUtils.isNumericLiteral("0x1F"));
        // A sign may come before the hex prefix, and the x may be either case.
        assertTrue(NumberUtils.isNumericLiteral("-0Xab"));
        assertFalse(NumberUtils.isNumericLiteral("0x"));
        // G is not a hex digit.
        assertFalse(NumberUtils.isNumericLiteral("0x1G"));
    }

    @Test
    public void leadingZeroMeansOctalUnlessThereIsAPoint() {
        assertTrue(NumberUtils.isNumericLiteral("017"));
        // 9 is not an octal digit.
        assertFalse(NumberUtils.isNumericLiteral("019"));
        // The point switches the number from octal to decimal.
        assertTrue(NumberUtils.isNumericLiteral("0.5"));
    }

    @Test
    public void decimalsTakeOnePointAndOneExponentWithASignedDigit() {
        assertTrue(NumberUtils.isNumericLiteral("120"));
        assertTrue(NumberUtils.isNumericLiteral("1.5e-3"));
        assertFalse(NumberUtils.isNumericLiteral("1.2.3"));
        // Only one exponent is allowed.
        assertFalse(NumberUtils.isNumericLiteral("1e5e2"));
        assertFalse(NumberUtils.isNumericLiteral("e5"));
        // The exponent needs a digit after it; a sign alone is not enough.
        assertFalse(NumberUtils.isNumericLiteral("1e"));
        assertFalse(NumberUtils.isNumericLiteral("1e-"));
        // A letter in the middle rejects the string, even though it is not at the end.
        assertFalse(NumberUtils.isNumericLiteral("12a4"));
    }

    @Test
    public void suffixesFollowTheKindOfNumber() {
        assertTrue(NumberUtils.isNumericLiteral("1.5f"));
        assertTrue(NumberUtils.isNumericLiteral("2D"));
        assertTrue(NumberUtils.isNumericLiteral("10L"));
        // L is accepted only on whole numbers; a point or an exponent rules it out.
        assertFalse(NumberUtils.isNumericLiteral("1.0L"));
        assertFalse(NumberUtils.isNumericLiteral("1e5L"));
        assertFalse(NumberUtils.isNumericLiteral("f"));
        // A trailing point counts as a decimal, but a second point does not.
        assertTrue(NumberUtils.isNumericLiteral("5."));
        assertFalse(NumberUtils.isNumericLiteral("5.."));
    }
}
