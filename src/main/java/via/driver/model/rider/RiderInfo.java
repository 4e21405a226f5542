/*
 * Read-only rider record combining an id, contact details and a person name.
 */
package via.driver.model.rider;

import via.driver.model.BaseModel;
import via.driver.model.person.ContactDetails;
import via.driver.model.person.PersonName;

public class RiderInfo extends BaseModel {

    /**
     * Boxed Long, so the id can be null when absent.
     */
    private Long riderId;
    private ContactDetails contact;
    private PersonName name;

    public ContactDetails getContact() {
        return contact;
    }

    public PersonName getName() {
        return name;
    }

    public Long getRiderId() {
        return riderId;
    }
}
