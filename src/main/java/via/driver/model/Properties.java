/*
 * Shared string keys declared in an interface, so each is implicitly public, static and final; all
 * but IS_EMERGENCY and SET_COOKIE are lowercase with underscores between words.
 */
package via.driver.model;

/**
 * Description: General property keys
 */
public interface Properties {
    String AUTH_TOKEN = "auth_token";
    String IS_EMERGENCY = "isEmergency";
    String DRIVER_VIA_ANNOUNCEMENT = "driver_via_announcement";
    String SET_COOKIE = "set-cookie";
    String CONNECTED = "connected";
    String REFER_DRIVER_CONFIG_JSON = "refer_driver_config_json";
    String OFF = "off";
    String TIMESTAMP = "timestamp";
    String REMAINING_KM = "remaining_km";
    String PASSWORD = "password";
    String PURPLE_FRAUD_WARNING = "purple_fraud_warning";
    String PURPLE_FRAUD_TERMINAL = "purple_fraud_go_to_terminal";
    String PURPLE_FRAUD_SWITCH_FLEX = "purple_fraud_switch_to_flex";
    String PLATE_NUMBER = "plate_number";
}
