/*
 * Provides KeyStorage over Android EncryptedSharedPreferences, with preference names encrypted by
 * AES256-SIV and values by AES256-GCM under a master key from the Android keystore. The
 * preferences file name is computed at construction by buildName, which XORs a character array
 * against evolving seed state. buildName reads and writes static counters, so every instance
 * shares that state.
 */
package com.solraria.kaas.core.security.provider.storage;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.inject.Singleton;

import util.Analytics;

/**
 * Storage implementation using Android Shared Preferences encrypted with Jetpack Security
 */
@Singleton
public final class EncryptedKeyStorage extends KeyStorage {
    /**
     * Static fields shared by all buildName calls; stepCounter and roundCounter are rewritten on
     * each call.
     */
    private static long xorLong = -7665619894740600891L;
    private static int stepCounter = 1;
    private static int roundCounter = 0;
    private static char xorChar = 0;
    private static int xorInt = 0;

    /**
     * Construction can fail with GeneralSecurityException or IOException if the master key or
     * preferences file cannot be created or opened.
     */
    public EncryptedKeyStorage(Context app) throws GeneralSecurityException, IOException {
        super(EncryptedSharedPreferences.create(buildName("", "", "", (ViewConfiguration.getDoubleTapTimeout() >> 16) + 1866326778, (char) TextUtils.getOffsetAfter("", 0)).intern(),

                MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
                app,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM));
    }

    // Decodes the obfuscated preferences file name
    private static String buildName(String seed, String mask, String data, int offset, char firstChar) {
        // A null argument leaves its array null, so the clone or length calls below throw
        // NullPointerException.
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] maskChars = mask != null ? mask.toCharArray() : null;
        char[] seedChars = seed != null ? seed.toCharArray() : null;
        char[] seedState = seedChars.clone();
        char[] maskState = maskChars.clone();

        seedState[0] = (char) (firstChar ^ seedChars[0]);
        // Requires the mask to have at least three characters and the seed at least four, since
        // the loop indexes seedState modulo 4.
        maskState[2] += (char) offset;

        int length = dataChars.length;
        char[] result = new char[length];
        stepCounter = ((roundCounter + 49) % 128);
        for (int i = 0; i < length; i++) {
            int next = i + 3;
            // Analytics.advance gets the seed state, mask state and index each round before that
            // character is produced.
            Analytics.advance(seedState, maskState, i);

            result[i] = ((char) (dataChars[i] ^ seedState[next % 4] ^ xorLong ^ xorInt ^ xorChar));
        }
        String decoded = new String(result);
        roundCounter = ((stepCounter + 119) % 128);

        if ((stepCounter + 119) % 2 != 0) {
            throw null;
        }
        return decoded;
    }
}
