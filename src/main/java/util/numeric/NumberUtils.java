/*
 * Shared boxed constants for common small values, and a check of whether a string has the form of
 * a Java numeric literal. The check handles an optional sign, hexadecimal with 0x, octal with a
 * leading zero, and decimal with a point, an exponent and a trailing type letter.
 */
package util.numeric;

import org.apache.commons.lang3.StringUtils;

public class NumberUtils {
	public static final Long LONG_ZERO = Long.valueOf(0L);
	public static final Long LONG_ONE = Long.valueOf(1L);
	public static final Long LONG_MINUS_ONE = Long.valueOf(-1L);
	public static final Integer INTEGER_ZERO = Integer.valueOf(0);
	public static final Integer INTEGER_ONE = Integer.valueOf(1);
	public static final Integer INTEGER_TWO = Integer.valueOf(2);
	public static final Integer INTEGER_MINUS_ONE = Integer.valueOf(-1);
	public static final Short SHORT_ZERO = Short.valueOf((short)0);
	public static final Short SHORT_ONE = Short.valueOf((short)1);
	public static final Short SHORT_MINUS_ONE = Short.valueOf((short)-1);
	public static final Byte BYTE_ZERO = Byte.valueOf((byte)0);
	public static final Byte BYTE_ONE = Byte.valueOf((byte)1);
	public static final Byte BYTE_MINUS_ONE = Byte.valueOf((byte)-1);
	public static final Double DOUBLE_ZERO = Double.valueOf(0.0);
	public static final Double DOUBLE_ONE = Double.valueOf(1.0);
	public static final Double DOUBLE_MINUS_ONE = Double.valueOf(-1.0);
	public static final Float FLOAT_ZERO = Float.valueOf(0.0f);
	public static final Float FLOAT_ONE = Float.valueOf(1.0f);
	public static final Float FLOAT_MINUS_ONE = Float.valueOf(-1.0f);

	/**
	 * Null and empty strings give false.
	 */
	public static boolean isNumericLiteral(String string) {
		if (StringUtils.isEmpty(string)) {
			return false;
		}
		char[] chars = string.toCharArray();
		int sz = chars.length;
		// skip a leading sign
		int i = chars[0] == '-' || chars[0] == '+' ? 1 : 0;
		// Hex and octal are tried only when at least two characters follow the sign, the first is
		// 0, and there is no '.' anywhere; "0.5" goes to the decimal scan.
		if (sz > i + 1 && chars[i] == '0' && !StringUtils.contains(string, '.')) {
			char next = chars[i + 1];
			if (next == 'x' || next == 'X') {
				// hexadecimal
				i += 2;
				// A bare "0x" has no digits and is rejected.
				if (i == sz) {
					return false;
				}
				for (; i < chars.length; i++) {
					char ch = chars[i];
					// "0x1F" passes; "0xG" fails on G.
					if ((ch < '0' || ch > '9') && (ch < 'a' || ch > 'f') && (ch < 'A' || ch > 'F')) {
						return false;
					}
				}
				return true;
			}
			// "017" passes and "018" fails on 8. A zero followed by something else, such as "0e5",
			// falls through to the decimal scan.
			if (Character.isDigit(next)) {
				// octal
				for (int j = i + 1; j < chars.length; j++) {
					char ch = chars[j];
					if (ch < '0' || ch > '7') {
						return false;
					}
				}
				return true;
			}
		}

		// the last char is checked afterwards for type qualifiers
		int last = sz - 1;
		boolean allowSigns = false;
		boolean foundDigit = false;
		boolean hasExp = false;
		boolean hasDecPoint = false;
		// Scans every character except the last, which is judged afterwards as a possible digit,
		// point or type letter.
		for (; i < last || i < sz && allowSigns && !foundDigit; i++) {
			char ch = chars[i];
			if (ch >= '0' && ch <= '9') {
				allowSigns = false;
				foundDigit = true;
			} else if (ch == '.') {
				if (hasDecPoint || hasExp) {
					return false;
				}
				hasDecPoint = true;
			} else if (ch == 'e' || ch == 'E') {
				if (hasExp) {
					return false;
				}
				// An exponent needs a digit before it, so "e5" fails.
				if (!foundDigit) {
					return false;
				}
				allowSigns = true;
				hasExp = true;
			} else if (ch == '+' || ch == '-') {
				// A sign is accepted only right after the exponent letter, so "1-2" fails while
				// "1e-2" passes.
				if (!allowSigns) {
					return false;
				}
				allowSigns = false;
				// a digit must follow the sign
				foundDigit = false;
			} else {
				return false;
			}
		}
		if (i < chars.length) {
			char ch = chars[i];
			// A final digit completes the literal, e.g. "1e5" scans 1 and e, then accepts 5.
			if (ch >= '0' && ch <= '9') {
				return true;
			}
			// A trailing exponent letter has no digits after it: "1e" fails.
			if (ch == 'e' || ch == 'E') {
				return false;
			}
			if (ch == '.') {
				// "1." passes, but "1.2." and "1e5." fail.
				return !hasDecPoint && !hasExp ? foundDigit : false;
			}
			// Float and double letters need a digit and cannot directly follow an exponent sign:
			// "1.5f" passes, "1e+f" fails.
			if (!allowSigns && (ch == 'd' || ch == 'D' || ch == 'f' || ch == 'F')) {
				return foundDigit;
			}
			if (ch == 'l' || ch == 'L') {
				// Long literals must be whole numbers: "12L" passes, "1.5L" fails.
				return foundDigit && !hasExp && !hasDecPoint;
			}
			return false;
		}
		// Reached when nothing is left for the final check, as with a lone "-", which gives false
		// because no digit was found.
		return !allowSigns && foundDigit;
	}

	@Deprecated
	public static boolean isNumeric(String cs) {
		return NumberUtils.isNumericLiteral(cs);
	}
}
