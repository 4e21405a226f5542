package languages

import java.util.Locale

/**
 * One row of the language sheet: the locale, its name in its own language and in English, and
 * whether it is the app's current language.
 */
data class BottomSheetState(
    val locale: Locale,
    val displayName: String,
    val displayNameInEnglish: String,
    val isSelected: Boolean
)
