/*
 * Street address model that can join street and house number into one display string.
 */
package via.driver.model.location;

import via.driver.model.BaseModel;

public class Address extends BaseModel {
    private String number;
    private String street;

    /**
     * Puts the street first, so "Main" and "12" give "Main 12"; with a null number only the street
     * is returned.
     */
    public String getFullAddress() {
        return street + (number != null ? (" " + number) : "");
    }

    public String getNumber() {
        return number;
    }

    public String getStreet() {
        return street;
    }
}
