/*
 * Wraps a List of Translator instances; not a data class, so equality is by identity.
 */
package app.translation

import app.translators.Translator

internal class TranslatorList(
        val translators: List<Translator>
)
