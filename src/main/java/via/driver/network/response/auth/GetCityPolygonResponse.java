/*
 * Carries the city's polygon list. getServicePolygons returns the field greaterAreaPolygons as
 * stored, so the accessor and field names differ.
 */
package via.driver.network.response.auth;

import java.util.List;

import via.driver.model.location.ServicePolygon;
import via.driver.network.ViaBaseResponse;

public class GetCityPolygonResponse extends ViaBaseResponse {
    private List<ServicePolygon> greaterAreaPolygons;

    public List<ServicePolygon> getServicePolygons() {
        return greaterAreaPolygons;
    }
}
