/*
 * Request body for fetching a line's trips, adding the line id to the base lines body.
 */
package via.driver.network.lines;

public class GetLinesTripsRequestBody extends BaseLinesRequestBody {
    private String lineId;

    public GetLinesTripsRequestBody(String lineId) {
        this.lineId = lineId;
    }
}
