/*
 * Holds a person's email, phone and structured phone details, alongside a deprecated legacy phone
 * details field.
 */
package via.driver.model.person;

import via.driver.model.BaseModel;

public class ContactDetails extends BaseModel {
    private String email;
    private String phone;
    private PhoneDetails phoneDetails;

    @Deprecated
    private PhoneDetails mPhoneDetails;

    /**
     * Converts legacy data: the source's legacy phone details become the current phoneDetails, and
     * a null legacy field gives an empty PhoneDetails.
     */
    @Deprecated
    public ContactDetails(ContactDetails contactDetails) {
        email = contactDetails.getEmail();
        phone = contactDetails.getPhone();
        phoneDetails = new PhoneDetails(contactDetails.getPhoneDetailsLegacy());
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public PhoneDetails getPhoneDetails() {
        return phoneDetails;
    }

    @Deprecated
    public PhoneDetails getPhoneDetailsLegacy() {
        return mPhoneDetails;
    }
}
