/*
 * Describes a country by name, ISO code and dialing code, and orders countries by name.
 */
package via.driver.model.phone;

import java.io.Serializable;
import java.util.Locale;

public class Country implements Serializable, Comparable<Country>{
    public String name;
    public String iso;
    public String code;

    public Country(String name, String isoCode, String countryCode) {
        this.name = name;
        this.iso = isoCode;
        this.code = countryCode;
    }

    public void setCountryCode(String isoCode) {
        iso = isoCode;
    }

    @Override
    public int compareTo(Country o) {
        // Lowercases with a fixed English locale so the order does not depend on the device
        // locale, e.g. "chile" sorts before "Denmark".
        return this.name.toLowerCase(Locale.ENGLISH).compareTo(o.name.toLowerCase(Locale.ENGLISH));
    }
}
