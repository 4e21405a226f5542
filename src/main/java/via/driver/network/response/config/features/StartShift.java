package via.driver.network.response.config.features;

import via.driver.model.BaseModel;

public class StartShift extends BaseModel {
    public boolean forceFlex;
    public boolean useStartShiftV2;
    public String startShiftButtonBackgroundColor = "";
    public String enabledDrivers = ""; // List of UIDs that will get the flex default shift type
    public String disabledDrivers = "";
    public AutoStartShift autoStartShift = new AutoStartShift();
    /**
     * A boxed Boolean, so an explicit JSON null leaves it null instead of true or false.
     */
    public Boolean requireConfirmationOfAssignedPlate = true;
}
