/*
 * Formats a phone number as the user types by replaying every character of the field through
 * libphonenumber's AsYouTypeFormatter after each edit and swapping the result into the Editable,
 * then putting the cursor where the formatter remembered it. The formatting flag blocks the nested
 * afterTextChanged that the swap fires, and suppressFormatting stops all formatting once the user
 * adds or removes a separator, until the field is emptied. setRegionCode swaps in a formatter for
 * a country calling code and reformats the last edited text.
 */
package app.storage;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import app.common.LocaleUtils;

public class PhoneNumberFormatter implements TextWatcher {

    private AsYouTypeFormatter formatter;
    private boolean formatting;
    private boolean suppressFormatting;
    private int regionCode;
    private Editable lastEditable;

    public PhoneNumberFormatter() {
        // Uses the current country as the region; a null country makes the other constructor
        // throw.
        this(LocaleUtils.currentCountry());
    }


    private String formatDigit(char nextDigit, boolean remember) {
        if (remember) {
            // Remembering marks this digit so getRememberedPosition can report where it ends up in
            // the formatted string.
            return formatter.inputDigitAndRememberPosition(nextDigit);
        } else {
            return formatter.inputDigit(nextDigit);
        }
    }

    private boolean hasSeparatorInRange(CharSequence input, int startOffset, int endOffset) {
        // endOffset is a count, not an end index: the loop checks endOffset characters starting at
        // startOffset.
        for (int i = startOffset; i < startOffset + endOffset; i++) {
            if (!PhoneNumberUtils.isNonSeparator(input.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    private String formatText(CharSequence input, int selectionStart) {
        // The position of the digit that is deleted/added, or entered.
        int lastNonSeparator = selectionStart - 1;

        // We need to reprocess the current string by adding the digits one by one.
        formatter.clear();

        String formatted = null;
        char lastDigitEntered = 0;
        boolean selectionUpdated = false;
        // Each character is fed one step behind, when the next one is found, so the one at or
        // before the cursor is fed with remember set; e.g. "123" with cursor 2 feeds '1' plain,
        // '2' remembered and '3' plain after the loop, and the cursor lands after the 2.
        for (int index = 0; index < input.length(); index++) {
            char nextChar = input.charAt(index);

            if (PhoneNumberUtils.isNonSeparator(nextChar)) {
                if (lastDigitEntered != 0) {
                    formatted = formatDigit(lastDigitEntered, selectionUpdated);
                    selectionUpdated = false;
                }
                lastDigitEntered = nextChar;
            }

            if (index == lastNonSeparator) {
                selectionUpdated = true;
            }
        }

        if (lastDigitEntered != 0) {
            formatted = formatDigit(lastDigitEntered, selectionUpdated);
        }
        // Null when the input has no non-separator characters, such as an empty field, and the
        // caller then leaves the text alone.
        return formatted;
    }

    private void reset() {
        // Formatting stays off until afterTextChanged sees an empty field.
        suppressFormatting = true;
        formatter.clear();
    }

    public PhoneNumberFormatter(String region) {
        formatting = false;
        if (region == null) {
            throw new IllegalArgumentException();
        }
        formatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(region);
    }

    @Override
    public synchronized void afterTextChanged(Editable s) {
        if (suppressFormatting) {
            // Stay suppressed until the field is cleared.
            suppressFormatting = s.length() != 0;
            return;
        }

        if (formatting) {
            // Recursive call from the replace() call.
            return;
        }

        // The selection end is the cursor anchor; formatText rebuilds from the start on each edit,
        // so its work grows with the number's length.
        String formatted = formatText(s, Selection.getSelectionEnd(s));

        if (formatted != null) {
            int position = formatter.getRememberedPosition();
            formatting = true;
            // Replacing the whole text fires this watcher again, and the formatting flag makes
            // that nested call return at once.
            s.replace(0, s.length(), formatted, 0, formatted.length());
            // The cursor is only moved when the text now equals the formatted string, since the
            // remembered position refers to that string.
            if (formatted.equals(s.toString())) {
                Selection.setSelection(s, position);
            }
            formatting = false;
        }

        // Kept so setRegionCode can reformat the same field.
        lastEditable = s;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Removing a separator, e.g. backspacing over a dash, turns formatting off so the user's
        // manual layout is not overwritten.
        if (!formatting && !suppressFormatting && count > 0 && hasSeparatorInRange(s, start, count)) {
            reset();
        }
    }

    public void setRegionCode(int code) {
        regionCode = code;
        // The local String shadows the int field; the library maps a calling code to its main
        // region, e.g. 1 to "US".
        String regionCode = PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(code);
        formatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(regionCode);

        if (lastEditable != null) {
            // Reformats at once for the new region, but while formatting is suppressed and the
            // field is not empty nothing is reformatted.
            afterTextChanged(lastEditable);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Typing or pasting a separator likewise turns formatting off.
        if (!formatting && !suppressFormatting && count > 0 && hasSeparatorInRange(s, start, count)) {
            reset();
        }
    }
}
