package options

/**
 * One row of a single-choice list (a city, a country code): its id, the text shown and whether it
 * is the current choice.
 */
interface OptionModel {
    val id: String
    val label: String
    val isSelected: Boolean
}
