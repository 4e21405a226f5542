/*
 * Request body for setting a line, adding the chosen line and trip ids and the first and last stop
 * ids to the base lines body.
 */
package via.driver.network.lines;

public class SetLineRequestBody extends BaseLinesRequestBody {
    private String lineId;
    private String tripId;
    private String firstStopId;
    private String lastStopId;

    public SetLineRequestBody(String lineId, String tripId, String firstStopId, String lastStopId) {
        this.lineId = lineId;
        this.tripId = tripId;
        this.firstStopId = firstStopId;
        this.lastStopId = lastStopId;
    }

}
