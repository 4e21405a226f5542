/*
 * Request body for fetching a trip's stops, adding the trip id to the base lines body.
 */
package via.driver.network.lines;

public class GetLinesStopsRequestBody extends BaseLinesRequestBody {
    private String tripId;

    public GetLinesStopsRequestBody(String tripId) {
        this.tripId = tripId;
    }
}
