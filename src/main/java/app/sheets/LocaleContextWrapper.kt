/*
 * Resolves the locale the app should display and writes it into resource Configurations. All state
 * lives in the companion: the device locales and the language tags supported by the city config.
 * getAppLocale prefers the stored user choice when language selection is enabled. Otherwise it
 * falls back to currentLocale, which matches device locales against the supported tags and saves
 * the result to the config adapter. applyLocale and createLocaleConfiguration both build on
 * getAppLocale, and the latter also applies the user's text-size font scale.
 */
package app.sheets

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat
import app.cityconfig.FeatureFlags
import app.common.LocaleUtils
import app.settings.DriverPrefs
import app.settings.UserSettings
import timber.log.Timber
import via.driver.general.AppContext
import via.driver.model.settings.TextSize
import java.util.Locale

/**
 * Only the companion holds behaviour; the wrapper itself has a null base context.
 */
class LocaleContextWrapper protected constructor() : ContextWrapper(null) {
    companion object {
        /**
         * Device locales in system priority order, cleared and refilled each time a locale is
         * resolved against the city config.
         */
        private val chosenLocales: MutableList<Locale> = ArrayList<Locale>()
        /**
         * Normalized tags from the city config's supported languages; isReady tests whether this
         * list is non-empty.
         */
        private val supportedLanguageTags: MutableList<String> = ArrayList<String>()

        /**
         * Sets the app locale as the default one and updates the context resources when the
         * configuration locale differs from it.
         */
        fun applyLocale(baseContext: Context) {
            val locale: Locale = getAppLocale(baseContext)
            val configuration: Configuration = baseContext.resources.configuration
            val configurationLocale: Locale = getConfigurationLocale(configuration)
            // The JVM default is set on every call, even when the resources need no update.
            Locale.setDefault(locale)
            // The strings are compared ignoring case, so "en_US" and "en_us" count as equal and
            // the configuration is left alone.
            if (!configurationLocale.toString().equals(locale.toString(), ignoreCase = true)) {
                val localeConfiguration: Configuration = createLocaleConfiguration(baseContext)
                baseContext.resources.updateConfiguration(localeConfiguration, baseContext.resources.displayMetrics)
            }
        }

        /**
         * Resolve the locale that the app should display in.
         *
         * @return locale to be used by the app
         */
        fun getAppLocale(context: Context): Locale {
            // When language selection is off, any stored user choice is ignored.
            if (!FeatureFlags.isLanguageSelectable()) {
                return currentLocale
            }

            return getStoredLocale(context) ?: currentLocale
        }

        private val currentLocale: Locale
            get() {
                val locale: Locale

                // Each read has side effects: it reloads both lists and saves the chosen locale
                // and its country to the config adapter.
                if (AppContext.getConfigAdapter().hasCityConfig()) {
                    initLocaleLists()

                    locale = this.chosenLocale

                    AppContext.getConfigAdapter().saveLocale(locale)
                    AppContext.getConfigAdapter().saveDeviceCountry(locale.country)
                } else {
                    // Without a city config it uses the JVM default, which an earlier applyLocale
                    // may already have set.
                    locale = Locale.getDefault()
                }

                return locale
            }

        private fun getStoredLocale(context: Context): Locale? {
            return DriverPrefs.loadLocale(context)
        }

        private fun getConfigurationLocale(configuration: Configuration): Locale {
            // From API 26 the first entry of the configuration's locale list is used; older
            // versions read the single locale field.
            return if (Build.VERSION.SDK_INT >= 26) {
                configuration.locales.get(0)
            } else {
                configuration.locale
            }
        }

        fun createLocaleConfiguration(context: Context): Configuration {
            val textSize: TextSize = UserSettings.getInstance().textSize
            val locale: Locale = getAppLocale(context)
            val configuration: Configuration = context.resources.configuration
            // Font scale is overridden only when the user picked a text size.
            if (textSize !== TextSize.UNDEFINED) configuration.fontScale =
                textSize.scale
            if (Build.VERSION.SDK_INT >= 26) {
                configuration.setLocale(locale)
                val localeList: LocaleList = LocaleList(locale)
                // This also replaces the process-wide default LocaleList.
                LocaleList.setDefault(localeList)
                configuration.setLocales(localeList)
            } else configuration.setLocale(locale)
            return configuration
        }

        /**
         * True once the supported languages of the city config have been loaded, which happens the
         * first time a locale is resolved against a city config.
         */
        fun isReady(): Boolean = supportedLanguageTags.isNotEmpty()

        /**
         * Returns false when no locale is saved. Otherwise it returns true if the saved locale's
         * tag equals a supported tag or has the same language according to LocaleUtils.
         */
        fun hasChosenLocale(): Boolean {
            val locale: Locale? = AppContext.getConfigAdapter().getLocale()
            if (locale != null) {
                loadSupportedLanguages()

                val tag: String = locale.toLanguageTag()
                for (supportedLanguageTag in supportedLanguageTags) {
                    if (tag == supportedLanguageTag || LocaleUtils.isSameLanguage(supportedLanguageTag, tag)) {
                        return true
                    }
                }
            }

            return false
        }

        /**
         * Resolves which locale to use based on the device locales and the supported languages,
         * falling back to en-us.
         */
        private val chosenLocale: Locale
            get() {
                // Device locales are tried in priority order, and the first one matching any
                // supported tag wins. A device en-GB matches a supported "en" through the language
                // check.
                for (deviceLocale in chosenLocales) {
                    for (supportedLanguage in supportedLanguageTags) {
                        Timber.d("getChosenLocale: device locale %s", deviceLocale)
                        Timber.d("getChosenLocale: city config locale %s", supportedLanguage)

                        val deviceLocaleTag: String = deviceLocale.toLanguageTag()

                        if (supportedLanguage == deviceLocaleTag
                            || deviceLocale.language == supportedLanguage
                            || LocaleUtils.isSameLanguage(supportedLanguage, deviceLocaleTag)
                        ) {
                            // The result keeps the supported language but the device's country, so
                            // a supported "fr" with device fr-CA gives fr_CA.
                            return Locale(Locale.forLanguageTag(supportedLanguage).language, deviceLocale.country)
                        }
                    }
                }

                // This is reached when nothing matches or either list is empty. The Locale
                // constructor uppercases the country, giving en_US.
                return Locale("en", "us")
            }

        private fun initLocaleLists() {
            loadSupportedLanguages()
            loadDeviceLocales()
        }

        private fun loadDeviceLocales() {
            // Reads the system Resources, so the app's own overridden configuration does not
            // affect which device locales are used.
            val localeList: LocaleListCompat = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration())
            val localeCount: Int = localeList.size()
            chosenLocales.clear()

            for (i in 0 until localeCount) {
                val deviceLocale: Locale? = localeList.get(i)

                if (deviceLocale != null) {
                    chosenLocales.add(deviceLocale)
                }
            }
        }

        private fun loadSupportedLanguages() {
            val languages: Array<String> = AppContext.getConfigAdapter().getSupportedLanguages()

            for (language in languages) {
                // Round-tripping through forLanguageTag normalizes case, so "EN-us" is stored as
                // "en-US".
                val code: String = Locale.forLanguageTag(language).toLanguageTag()
                supportedLanguageTags.add(code)
            }
        }
    }
}
