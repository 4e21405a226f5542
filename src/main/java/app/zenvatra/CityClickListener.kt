/*
 * Forwards each selected city to the lambda given at construction.
 */
package app.zenvatra

class CityClickListener(private val onItemClickListener: (CityUiData) -> Unit) {
    
    fun selectCity(city: CityUiData) {
        onItemClickListener(city)
    }
}
