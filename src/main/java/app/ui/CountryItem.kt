package app.ui

import options.OptionModel

/**
 * One row of the country-code list: the country's name and dialling code; the code is the row's id.
 */
data class CountryItem(
    val name: String,
    val code: String,
    override val isSelected: Boolean,
    val contentDescription: String,
) : OptionModel {
    override val id: String
        get() = code

    override val label: String
        get() = "$name ($code)"
}
