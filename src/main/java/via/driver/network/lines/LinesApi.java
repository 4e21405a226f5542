/*
 * Retrofit POST endpoints for the lines service; the read calls return typed responses, while set
 * and end return the generic base response.
 */
package via.driver.network.lines;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

import via.driver.network.ViaBaseResponse;
import via.driver.network.response.linesService.GetCurrentLineResponse;
import via.driver.network.response.linesService.GetLinesResponse;
import via.driver.network.response.linesService.GetLinesStopsResponse;
import via.driver.network.response.linesService.GetLinesTripsResponse;

public interface LinesApi {
    /**
     * Relative paths, resolved against the client's base URL.
     */
    String GET_LINES_TRIPS = "trips/get";
    String GET_LINES_STOPS = "stops/get";
    String GET_CURRENT_LINE = "current/get";
    String SET_LINE = "set";
    String END_LINE = "end";

    /**
     * The relative path comes from the caller's argument instead of a constant, so the get-lines
     * endpoint is chosen at run time; Retrofit URL-encodes the value by default.
     */
    @POST("{path}")
    Call<GetLinesResponse> getLines(@Path("path") String path, @Body BaseLinesRequestBody linesRequestBody);

    @POST(GET_LINES_TRIPS)
    Call<GetLinesTripsResponse> getLinesTrips(@Body GetLinesTripsRequestBody getLinesTripsRequestBody);

    @POST(GET_LINES_STOPS)
    Call<GetLinesStopsResponse> getLinesStops(@Body GetLinesStopsRequestBody getLinesStopsRequestBody);

    @POST(GET_CURRENT_LINE)
    Call<GetCurrentLineResponse> getCurrentLine(@Body BaseLinesRequestBody baseLinesRequestBody);

    @POST(SET_LINE)
    Call<ViaBaseResponse> setLine(@Body SetLineRequestBody setLineRequestBody);

    @POST(END_LINE)
    Call<ViaBaseResponse> endLine(@Body BaseLinesRequestBody baseLinesRequestBody);
}
