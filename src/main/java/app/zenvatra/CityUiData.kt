package app.zenvatra

/**
 * Row state for one city; equality compares the id, the name and the chosen flag.
 */
data class CityUiData(
    val cityId: String,
    val cityName: String,
    var isChosen: Boolean
)
