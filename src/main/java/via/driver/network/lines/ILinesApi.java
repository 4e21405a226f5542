/*
 * Callback contract for the fixed-line service: list lines, read the current line, list a line's
 * trips and a trip's stops, and set or end a line.
 */
package via.driver.network.lines;

import via.driver.network.ViaBaseResponse;
import via.driver.network.ViaCallback;
import via.driver.network.response.linesService.GetCurrentLineResponse;
import via.driver.network.response.linesService.GetLinesResponse;
import via.driver.network.response.linesService.GetLinesStopsResponse;
import via.driver.network.response.linesService.GetLinesTripsResponse;

public interface ILinesApi {
    void getLinesRequest(BaseLinesRequestBody baseLinesRequestBody, ViaCallback<GetLinesResponse> callback);

    void getCurrentLineRequest(BaseLinesRequestBody baseLinesRequestBody, ViaCallback<GetCurrentLineResponse> callback);

    void getLinesTripsRequest(GetLinesTripsRequestBody getLinesTripsRequestBody, ViaCallback<GetLinesTripsResponse> callback);

    void getLinesStopsRequest(GetLinesStopsRequestBody getLinesStopsRequestBody, ViaCallback<GetLinesStopsResponse> callback);

    /**
     * Only setting a line needs its own body with line, trip and stop ids; getting lines, getting
     * the current line and ending a line all share the base body.
     */
    void setLineRequest(SetLineRequestBody setLineRequestBody, ViaCallback<ViaBaseResponse> callback);

    void endLineRequest(BaseLinesRequestBody baseLinesRequestBody, ViaCallback<ViaBaseResponse> callback);
}
