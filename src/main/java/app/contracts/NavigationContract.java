/*
 * Marker interface with no members of its own; it only inherits the SwitchShiftState contract.
 */
package app.contracts;

import app.shift.SwitchShiftState;

public interface NavigationContract extends SwitchShiftState {
}
