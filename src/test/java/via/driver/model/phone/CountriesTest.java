/*
 * Checks how Countries, read by plain Gson from a map keyed by ISO code, becomes a list. Each
 * Country takes its iso from the map key, and the list is sorted by name regardless of case.
 */
package via.driver.model.phone;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import java.util.List;
import org.junit.Test;

public class CountriesTest {

    @Test
    public void toListTakesIsoFromTheKeyAndSortsByNameIgnoringCase() {
        String json = "{\"countries\":{"
                + "\"IL\":{\"name\":\"israel\",\"code\":\"972\"},"
                + "\"DE\":{\"name\":\"Germany\",\"code\":\"49\"},"
                + "\"US\":{\"name\":\"United States\",\"code\":\"1\"}}}";
        Countries countries = new Gson().fromJson(json, Countries.class);

        List<Country> list = countries.toList();

        assertEquals(3, countries.getSize());
        // Lower-case "israel" sorts between "Germany" and "United States". A case-sensitive order
        // would put it last.
        assertEquals("Germany", list.get(0).name);
        assertEquals("DE", list.get(0).iso);
        assertEquals("49", list.get(0).code);
        assertEquals("israel", list.get(1).name);
        assertEquals("IL", list.get(1).iso);
        assertEquals("US", list.get(2).iso);
    }
}
