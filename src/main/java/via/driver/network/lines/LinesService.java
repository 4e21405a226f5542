/*
 * Network client for the fixed-line service. Each method asks the LinesApi Retrofit service for a
 * call, wraps it with the caller's callback in a request object for that endpoint, and passes it
 * to sendRequest, so results arrive only through the callback. Get-lines differs from the others
 * because its path is read from the app's city config at call time instead of a fixed constant.
 */
package via.driver.network.lines;

import via.driver.general.ViaDriverApp;
import via.driver.network.BaseNetworkClient;
import via.driver.network.ViaBaseResponse;
import via.driver.network.ViaCallback;
import via.driver.network.response.linesService.GetCurrentLineResponse;
import via.driver.network.response.linesService.GetLinesResponse;
import via.driver.network.response.linesService.GetLinesStopsResponse;
import via.driver.network.response.linesService.GetLinesTripsResponse;

public class LinesService extends BaseNetworkClient<LinesApi> implements ILinesApi {

    public LinesService(String baseUrl) {
        super(baseUrl);
    }

    @Override
    public void getLinesRequest(BaseLinesRequestBody baseLinesRequestBody, ViaCallback<GetLinesResponse> callback) {
        // The path is read on every call, so a config change applies to the next request; the
        // config, its features and fixedLineSelection must all be present here, because each is
        // dereferenced directly.
        String getLinesCallPath = ViaDriverApp.getConfigStore().getConfig().features.fixedLineSelection.getLinesCallPath;

        GetLinesRequest getLinesRequest = new GetLinesRequest(getService().getLines(getLinesCallPath, baseLinesRequestBody), callback);
        sendRequest(getLinesRequest);
    }

    @Override
    public void getCurrentLineRequest(BaseLinesRequestBody baseLinesRequestBody, ViaCallback<GetCurrentLineResponse> callback) {
        // Unlike getLinesRequest, this one always posts to the fixed current/get path.
        GetCurrentLineRequest getCurrentLineRequest = new GetCurrentLineRequest(getService().getCurrentLine(baseLinesRequestBody), callback);
        sendRequest(getCurrentLineRequest);
    }

    @Override
    public void getLinesTripsRequest(GetLinesTripsRequestBody getLinesTripsRequestBody, ViaCallback<GetLinesTripsResponse> callback) {
        GetLinesTripsRequest getLinesTripsRequest = new GetLinesTripsRequest(getService().getLinesTrips(getLinesTripsRequestBody), callback);
        sendRequest(getLinesTripsRequest);
    }

    @Override
    public void getLinesStopsRequest(GetLinesStopsRequestBody getLinesStopsRequestBody, ViaCallback<GetLinesStopsResponse> callback) {
        GetLinesStopsRequest getLinesStopsRequest = new GetLinesStopsRequest(getService().getLinesStops(getLinesStopsRequestBody), callback);
        sendRequest(getLinesStopsRequest);
    }

    @Override
    public void setLineRequest(SetLineRequestBody setLineRequestBody, ViaCallback<ViaBaseResponse> callback) {
        SetLineRequest setLineRequest = new SetLineRequest(getService().setLine(setLineRequestBody), callback);
        sendRequest(setLineRequest);
    }

    @Override
    public void endLineRequest(BaseLinesRequestBody baseLinesRequestBody, ViaCallback<ViaBaseResponse> callback) {
        EndLineRequest endLineRequest = new EndLineRequest(getService().endLine(baseLinesRequestBody), callback);
        sendRequest(endLineRequest);
    }
}
