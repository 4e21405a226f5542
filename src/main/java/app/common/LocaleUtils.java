/*
 * Resolves the app's current locale, language tag, country and text direction from the stored
 * driver config, falling back to the device settings, and changes the app language. currentLocale
 * is the shared source: currentLanguageTag and isRightToLeft read from it, while currentCountry
 * feeds usesMetricUnits. changeLanguage saves the new locale, optionally sets the remote-strings
 * locale, then ends the process so the next start reads the saved value.
 */
package app.common;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.core.text.TextUtilsCompat;

import com.lokalise.sdk.Lokalise;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

import app.cityconfig.FeatureFlags;
import via.driver.general.AppContext;

public class LocaleUtils {
    /**
     * Maps a language code to the code returned in its place: "iw" becomes "he" and "in" becomes
     * "id".
     */
    private static HashMap<String, String> languageOverrides = new HashMap<String, String>() {{
        put("iw", "he");
        put("in", "id");
    }};

    /**
     * Returns the full tag unless its language code is in the override map, in which case only the
     * mapped code comes back, e.g. "iw-IL" gives "he" and "en-US" stays "en-US".
     */
    public static String currentLanguageTag() {
        String languageTag = currentLocale().toLanguageTag();
        String languageCode = languageCodeOf(languageTag);

        if (languageOverrides.containsKey(languageCode)) {
            return languageOverrides.get(languageCode);
        } else {
            return languageTag;
        }
    }

    /**
     * Parses strings such as "fr_FR" with Apache Commons; a parse failure, a null locale or a
     * missing country all give "".
     */
    public static String currencySymbol(String locale) {
        Locale localeObj;

        try {
            localeObj = org.apache.commons.lang3.LocaleUtils.toLocale(locale);
        } catch (IllegalArgumentException e) {
            Timber.e(e, "Invalid locale format");
            return "";
        }

        if (localeObj == null || StringHelper.isBlank(localeObj.getCountry())) {
            return "";
        }

        // Goes by country, not language: "en_US" gives "$", "fr_FR" and "de_DE" give the euro
        // sign, "en_GB" gives the pound sign, and other countries give "".
        switch (localeObj.getCountry()) {
            case "US":
                return "$";
            case "FR":
            case "DE":
                return "€";
            case "GB":
                return "£";
            default:
                return "";
        }
    }

    public static Locale currentLocale() {
        // A locale saved by applyLocale wins; only when none is stored does the device locale
        // apply.
        Locale currentLanguage = AppContext.getConfigAdapter().getLocale();

        if (currentLanguage == null) {
            currentLanguage = systemLocale();
        }
        return currentLanguage;
    }

    public static String currentCountry() {
        String country = AppContext.getConfigAdapter().getDeviceCountry();

        if (country == null) {
            // Defaults to "US" when no country code is stored.
            country = "US";
        }
        return country;
    }

    /**
     * Takes the first two characters of the tag, so callers must pass a tag of at least two
     * characters or substring throws.
     */
    private static String languageCodeOf(String languageTag) {
        return languageTag.substring(0, 2);
    }

    private static Locale systemLocale() {
        Configuration systemConfig = AppContext.getResources().getConfiguration();

        // From Android N the configuration holds a locale list, and its first entry is the primary
        // locale; older versions expose a single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return systemConfig.getLocales().get(0);
        } else {
            return systemConfig.locale;
        }
    }

    /**
     * Direction comes from the app's current locale, not the device's, so a stored Hebrew locale
     * gives right-to-left on an English device.
     */
    public static boolean isRightToLeft() {
        Locale currentLanguage = currentLocale();
        int textDirection = TextUtilsCompat.getLayoutDirectionFromLocale(currentLanguage);
        return textDirection == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean usesMetricUnits() {
        // The country is upper-cased before the exact match against these upper-case codes.
        List<String> nonMetricCountries = Arrays.asList("US", "UK", "LR", "MM", "PW", "MH", "FM", "WS");
        return !(nonMetricCountries.contains(currentCountry().toUpperCase(Locale.ROOT)));
    }

    /**
     * The length check stops languageCodeOf from throwing on short input; e.g. "he" against
     * "he_IL" gives true, and anything against "e" gives false.
     */
    public static boolean isSameLanguage(String comparedLangCode, String currentLocale) {
        return (currentLocale.length() >= 2
                && comparedLangCode.equals(languageCodeOf(currentLocale)));
    }

    /**
     * Closes every activity in the task, then ends the process, so no state from the old locale is
     * left in memory.
     */
    private static void restartProcess(Activity activity) {
        activity.finishAffinity();
        System.exit(0);
    }

    /**
     * The order matters: the locale and optional UTC offset must be saved before restartProcess
     * ends the process, or they would be lost.
     */
    public static void changeLanguage(Activity activity, Locale targetLanguage, String cityUtcOffset) {
        applyLocale(targetLanguage);

        if (!TextUtils.isEmpty(cityUtcOffset)) {
            AppContext.getConfigAdapter().setCityUtcOffset(cityUtcOffset);
        }
        restartProcess(activity);
    }

    private static void applyLocale(Locale locale) {
        // Remote strings get the locale's toString form, e.g. "fr_FR", and only when that feature
        // flag is on; the locale is saved in every case.
        if (FeatureFlags.isRemoteStringsEnabled()) Lokalise.setLocale(locale.toString());
        AppContext.getConfigAdapter().saveLocale(locale);
    }
}
