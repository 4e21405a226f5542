package via.driver.model.driver;

import via.driver.model.BaseModel;

/**
 * Description: holds end shift messages that contains in current driver data
 */
public class EndShiftMessage extends BaseModel
{
    /**
     * No setters. Either message stays null unless deserialization fills it.
     */
    private String endShiftNoRidesMsg;
    private String endShiftWithRidesMsg;

    public String getEndShiftNoRidesMsg() {
        return endShiftNoRidesMsg;
    }

    public String getEndShiftWithRidesMsg() {
        return endShiftWithRidesMsg;
    }
}
