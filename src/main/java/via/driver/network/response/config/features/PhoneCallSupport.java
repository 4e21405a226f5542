package via.driver.network.response.config.features;

public class PhoneCallSupport extends BaseFeatureToggle {
    public enum CALL_SUPPORT_DISPLAY_MODE {
        DURING_A_RIDE,
        DURING_ALL_THE_SHIFT
    }

    public String phoneNumber = "";
    /**
     * Stored as a string, so server values must exactly match DURING_A_RIDE or
     * DURING_ALL_THE_SHIFT.
     */
    public String displayMode = CALL_SUPPORT_DISPLAY_MODE.DURING_ALL_THE_SHIFT.name();

    public PhoneCallSupport() {
        // Phone call support is enabled by default; the server configuration may turn it off.
        enabled = true;
    }
}
