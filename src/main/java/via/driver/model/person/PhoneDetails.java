/*
 * Stores a phone number's country dialing code, ISO country code and E.164 form, with deprecated
 * legacy fields that the copy constructor reads to move older data into the current fields.
 */
package via.driver.model.person;

import java.io.Serializable;

import via.driver.model.BaseModel;

public class PhoneDetails extends BaseModel implements Serializable {
    private String countryCode;
    private String countryIsoCode;
    private String e164Format;

    @Deprecated
    private String mCountyPhoneCode;
    @Deprecated
    private String mISOCountyCode;
    @Deprecated
    private String mE164Format;

    @Deprecated
    public PhoneDetails(PhoneDetails phoneDetails) {
        // A null source leaves all three current fields null; otherwise each legacy field is
        // copied to its current counterpart.
        if (phoneDetails != null) {
            countryIsoCode = phoneDetails.mISOCountyCode;
            e164Format = phoneDetails.mE164Format;
            countryCode = phoneDetails.mCountyPhoneCode;
        }
    }

    @Deprecated
    public String getCountyPhoneCodeLegacy() {
        return mCountyPhoneCode;
    }

    @Deprecated
    public String getE164FormatLegacy() {
        return mE164Format;
    }

    @Deprecated
    public String getISOCountyCodeLegacy() {
        return mISOCountyCode;
    }
}
