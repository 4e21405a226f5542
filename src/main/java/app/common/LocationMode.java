/*
 * Lists the three sources the app can take device locations from.
 */
package app.common;

public enum LocationMode {
    REAL,
    HB_SIMULATION,
    LOCAL_FAKE_LOCATION
}
