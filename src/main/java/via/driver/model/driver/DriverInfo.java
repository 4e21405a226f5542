/*
 * Holds a driver's id, name, contact details and city id, with a deprecated contactDetails field
 * kept beside the current contact field.
 */
package via.driver.model.driver;

import via.driver.model.BaseModel;
import via.driver.model.person.ContactDetails;
import via.driver.model.person.PersonName;

/**
 * Description: {@link BaseModel} class for driver info
 */
public class DriverInfo extends BaseModel {
    private Long driverId;
    private PersonName name;

    @Deprecated
    private ContactDetails contactDetails;
    private ContactDetails contact;
    private Long cityId;

    /**
     * Builds the current contact from other's legacy contactDetails, not from other's contact; the
     * name object is shared by reference while the ids are copied.
     */
    @Deprecated
    public DriverInfo(DriverInfo other) {
        this.driverId = other.driverId;
        this.name = other.getName();
        this.contact = new ContactDetails(other.getContactDetailsLegacy());
        this.cityId = other.cityId;
    }

    public Long getCityId() {
    return cityId;
  }

    public ContactDetails getContactDetails() {
        return contact;
    }

    @Deprecated
    public ContactDetails getContactDetailsLegacy() {
        return contactDetails;
    }

    public Long getDriverId() {
        return driverId;
    }

    public PersonName getName() {
        return name;
    }

    /**
     * Concatenates name and id directly, so a null name or id prints as "null".
     */
    @Override
    public String toString() {
        return "Driver Name " + getName() + "Driver Id " + getDriverId();
    }
}
