/*
 * Keeps countries keyed by ISO code and turns them into a list sorted by name.
 */
package via.driver.model.phone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Countries {
    HashMap<String, Country> countries;

    public int getSize() {
        return countries == null ? 0 : countries.size();
    }
    public List<Country> toList() {
        List<Country> countriesList = new ArrayList<>();

        // Each map key is written into its country's iso field before the country is added,
        // changing the stored Country objects in place.
        for (Map.Entry<String, Country> entry : countries.entrySet()) {
            entry.getValue().setCountryCode(entry.getKey());
            countriesList.add(entry.getValue());
        }

        Collections.sort(countriesList);

        return countriesList;
    }
}
