/*
 * Returns a default UpcomingStopsViewModelConfig from each createDefault call.
 */
package via.driver.v2.stops

class StopPointUiDataFactory() {

    fun createDefault() = UpcomingStopsViewModelConfig()
}
