package via.driver.network.response;

import java.io.Serializable;

/**
 * One service area (city) from the find-cities response: its id, as a decimal string, and its name.
 * Serializable, since a list of cities is passed to the city picker in its arguments.
 */
public class City implements Serializable {
    private String cityId;
    private String name;

    public String getCityId() {
        return cityId;
    }

    public String getName() {
        return name;
    }
}
