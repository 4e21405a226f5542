/*
 * Copies keys found by a KeyLocator into KeyStorage when bootstrap is called. The FIRST located
 * value goes to the SECONDARY slot and, only if FIRST was present, the SECOND value goes to the
 * PRIMARY slot; the locator is then refreshed. Nothing is stored or refreshed when FIRST is empty.
 * decode produces log text and shares static counters with bootstrap.
 */
package com.solraria.kaas.core.security.provider.storage;

import android.graphics.PointF;
import android.widget.ExpandableListView;

import com.solraria.kaas.logging.Plop;

import javax.inject.Inject;

public final class KeyBootstrap {
    private static int stateCounter = 1;
    private static int stepCounter = 0;
    private static long xorKey = -2390285088104224976L;
    private final KeyLocator keyLocator;
    private final KeyStorage keyStorage;


    @Inject
    KeyBootstrap(KeyLocator keyLocator, KeyStorage keyStorage) {
        this.keyLocator = keyLocator;
        this.keyStorage = keyStorage;
    }

    // Decodes an obfuscated string literal
    private static String decode(String encoded, int shift) {
        // A null input leaves source null, so the length read below throws NullPointerException.
        char[] source;
        if (encoded != null) {
            stateCounter = (stepCounter + 113) % 128;
            source = encoded.toCharArray();
        } else {
            source = null;
        }
        int index = 0;
        char[] result = new char[source.length];
        while (index < source.length) {
            int step = stepCounter + 77;
            stateCounter = step % 128;
            // Even steps jump the index by 62, leaving skipped result positions as zero
            // characters; odd steps advance one at a time.
            if (step % 2 == 0) {
                result[index] = (char) ((source[index] & index << shift) - xorKey);
                index += 62;
            } else {
                result[index] = (char) (source[index] ^ index * shift ^ xorKey);
                index++;
            }
        }
        return new String(result);
    }

    // Moves the keys found by the locator into the key storage
    public final void bootstrap() {
        String located = keyLocator.locate(KeyLocator.KeyField.FIRST);
        // located must be non-null; the locator's value is checked only for emptiness.
        if (!located.isEmpty()) {
            float length = PointF.length(0.0F, 0.0F);
            Plop.d(decode("", 5653 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)).intern());
            // The FIRST field is written to SECONDARY before SECOND is looked up, so SECONDARY is
            // kept even if SECOND turns out empty.
            keyStorage.store(KeyStorage.Slot.SECONDARY, located);
            located = keyLocator.locate(KeyLocator.KeyField.SECOND);
            if (!located.isEmpty()) {
                stepCounter = (stateCounter + 95) % 128;

                keyStorage.store(KeyStorage.Slot.PRIMARY, located);
            }
            // Refresh runs whether or not SECOND was found, but only after FIRST was found.
            keyLocator.refresh();
            Plop.d(decode("", 26016 - ExpandableListView.getPackedPositionChild(0L)).intern());
            stepCounter = (stateCounter + 21) % 128;

        }
    }
}
