package via.driver.model.person;

import via.driver.model.BaseModel;

import app.common.StringHelper;

/**
 * Holds a first and last name and formats them by NameType.
 */
public class PersonName extends BaseModel {

    private String firstName;
    private String lastName;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * For first "Test" and last "User": FULL gives "Test User", FIRST_NAME_CUT_SURNAME gives "Test
     * U.", and a blank last name leaves just "Test".
     */
    public String getNameByType(NameType type) {
        switch (type) {
            case FIRST_NAME:
                return firstName;
            case FULL:
                return firstName + " " + lastName;
            case FIRST_NAME_CUT_SURNAME:
                return firstName +
                        (!StringHelper.isBlank(lastName) ? " " + lastName.charAt(0) +
                                "." : "");
        }
        // Every current NameType returns inside the switch, so this is reached only for a constant
        // without a case.
        return "";
    }

    public enum NameType {
        FULL, FIRST_NAME, FIRST_NAME_CUT_SURNAME
    }
}
