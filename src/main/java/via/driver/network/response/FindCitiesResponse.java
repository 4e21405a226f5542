/*
 * Carries a city list; getCities returns the stored list unchanged.
 */
package via.driver.network.response;

import java.util.List;

public class FindCitiesResponse {
    private List<City> cities;

    public List<City> getCities() {
        return cities;
    }
}
