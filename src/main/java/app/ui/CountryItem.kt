package app.ui

import options.OptionModel

/**
 * One row of the country code list: the country's name with its dialling code. The code is the
 * option's id, so picking a row selects that code.
 */
data class CountryItem(
    val name: String,
    val code: String,
    override val isSelected: Boolean,
    val contentDescription: String,
) : OptionModel {
    override val id: String get() = code
    override val label: String get() = "$name $code"
}
