package city

/**
 * One service area (city) in the launch screen's list: isSelected marks the city that is chosen
 * (or configured), isChecked the row the driver ticked in the list.
 */
data class CityItem @JvmOverloads constructor(
    val name: String,
    val cityId: String,
    var isSelected: Boolean,
    var isChecked: Boolean = false
)
