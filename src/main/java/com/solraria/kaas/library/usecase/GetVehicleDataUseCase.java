/*
 * Reads vehicle data for the selected virtual key. createSingle first checks the open-session
 * flag, then flatMaps the selected key into a GetVehicleDataFunction carrying the BLE client, both
 * synthesis services and the requested items. The static helpers toBits, lowBits, highBits and
 * setStatusField are called from that function to turn a 16-bit status value into per-door and
 * per-window states. Params carries the requested DataItem array into createSingle.
 */
package com.solraria.kaas.library.usecase;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.library.executor.SchedulerProvider;
import com.solraria.kaas.library.executor.ThreadExecutor;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.external.DataItem;
import com.solraria.kaas.library.external.VehicleDataResponse;
import com.solraria.kaas.library.internal.SelectedVirtualKeyProvider;
import com.solraria.kaas.library.internal.synthesis.SynthesisService;
import com.solraria.kaas.library.preferences.KaasPreferences;

import io.reactivex.Single;

import java.util.Arrays;

import javax.inject.Inject;
import javax.inject.Named;

public class GetVehicleDataUseCase extends UseCase {

    /**
     * Read here only for the SESSION_OPEN flag.
     */
    private final KaasPreferences sessionManager;
    private final SelectedVirtualKeyProvider keyProvider;
    private final KaasBleClient bleClient;
    private final SynthesisService rabbitController;
    private final SynthesisService mouseController;

    @Inject public GetVehicleDataUseCase(ThreadExecutor repository,
                        SchedulerProvider instanceState,
                        KaasPreferences sessionManager,
                        KaasBleClient bleClient,
                        SelectedVirtualKeyProvider keyProvider,
                        @Named("RabbitVehicleDataController") SynthesisService rabbitController,
                        @Named("MouseVehicleDataController") SynthesisService mouseController) {

        super(repository, instanceState);

        this.sessionManager = sessionManager;
        this.bleClient = bleClient;
        this.keyProvider = keyProvider;
        this.rabbitController = rabbitController;
        this.mouseController = mouseController;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected final Single createSingle(Object o) {
        // The argument must be a Params, or the cast throws ClassCastException.
        Params parameters = (Params) o;

        // Checked each time createSingle runs, before the key is read. A closed session yields an
        // error Single and never touches the device.
        if (!sessionManager.getBoolean(KaasPreferences.Key.SESSION_OPEN)) {
            return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }

        // Controllers are listed rabbit first, then mouse; GetVehicleDataFunction checks them in
        // that order.
        return keyProvider.getSelectedVirtualKey()
                .flatMap(new GetVehicleDataFunction(
                        bleClient,
                        Arrays.asList(
                                rabbitController,
                                mouseController),
                        parameters.items)
                );
    }

    @Override protected final String tag() {
        return "GetVehicleData";
    }

    /**
     * Sets one position of a door close, door lock or window status, chosen by the runtime types
     * of status and value. A pair that matches none of them, or an index outside 0–6 for doors or
     * 0–5 for windows, leaves status unchanged. Always returns the status object it received.
     */
    static Object setStatusField(Object status, Object value, int index) {
        switch (index) {
            // Door index map: 6 is the front lid, 5 the rear lid, 4 to 1 the rear right, rear
            // left, front right and front left doors, and 0 the one-door field.
            case 6:
                if (status instanceof VehicleDataResponse.DoorsCloseStatus && value instanceof VehicleDataResponse.DoorCloseState) {
                    ((VehicleDataResponse.DoorsCloseStatus) status).setFrontLid((VehicleDataResponse.DoorCloseState) value);
                }

                if (status instanceof VehicleDataResponse.DoorsLockStatus && value instanceof VehicleDataResponse.DoorLockState) {
                    ((VehicleDataResponse.DoorsLockStatus) status).setFrontLid((VehicleDataResponse.DoorLockState) value);
                }
                break;
            case 5:
                if (status instanceof VehicleDataResponse.DoorsCloseStatus && value instanceof VehicleDataResponse.DoorCloseState) {
                    ((VehicleDataResponse.DoorsCloseStatus) status).setRearLid((VehicleDataResponse.DoorCloseState) value);
                }

                if (status instanceof VehicleDataResponse.DoorsLockStatus && value instanceof VehicleDataResponse.DoorLockState) {
                    ((VehicleDataResponse.DoorsLockStatus) status).setRearLid((VehicleDataResponse.DoorLockState) value);
                }
                break;
            case 4:
                if (status instanceof VehicleDataResponse.DoorsCloseStatus && value instanceof VehicleDataResponse.DoorCloseState) {
                    ((VehicleDataResponse.DoorsCloseStatus) status).setDoorRearRight((VehicleDataResponse.DoorCloseState) value);
                }

                if (status instanceof VehicleDataResponse.DoorsLockStatus && value instanceof VehicleDataResponse.DoorLockState) {
                    ((VehicleDataResponse.DoorsLockStatus) status).setDoorRearRight((VehicleDataResponse.DoorLockState) value);
                }
                break;
            case 3:
                if (status instanceof VehicleDataResponse.DoorsCloseStatus && value instanceof VehicleDataResponse.DoorCloseState) {
                    ((VehicleDataResponse.DoorsCloseStatus) status).setDoorRearLeft((VehicleDataResponse.DoorCloseState) value);
                }

                if (status instanceof VehicleDataResponse.DoorsLockStatus && value instanceof VehicleDataResponse.DoorLockState) {
                    ((VehicleDataResponse.DoorsLockStatus) status).setDoorRearLeft((VehicleDataResponse.DoorLockState) value);
                }
                break;
            case 2:
                if (status instanceof VehicleDataResponse.DoorsCloseStatus && value instanceof VehicleDataResponse.DoorCloseState) {
                    ((VehicleDataResponse.DoorsCloseStatus) status).setDoorFrontRight((VehicleDataResponse.DoorCloseState) value);
                }

                if (status instanceof VehicleDataResponse.DoorsLockStatus && value instanceof VehicleDataResponse.DoorLockState) {
                    ((VehicleDataResponse.DoorsLockStatus) status).setDoorFrontRight((VehicleDataResponse.DoorLockState) value);
                }
                break;
            case 1:
                if (status instanceof VehicleDataResponse.DoorsCloseStatus && value instanceof VehicleDataResponse.DoorCloseState) {
                    ((VehicleDataResponse.DoorsCloseStatus) status).setDoorFrontLeft((VehicleDataResponse.DoorCloseState) value);
                }

                if (status instanceof VehicleDataResponse.DoorsLockStatus && value instanceof VehicleDataResponse.DoorLockState) {
                    ((VehicleDataResponse.DoorsLockStatus) status).setDoorFrontLeft((VehicleDataResponse.DoorLockState) value);
                }
                break;
            case 0:
                if (status instanceof VehicleDataResponse.DoorsCloseStatus && value instanceof VehicleDataResponse.DoorCloseState) {
                    ((VehicleDataResponse.DoorsCloseStatus) status).setOneDoor((VehicleDataResponse.DoorCloseState) value);
                }

                if (status instanceof VehicleDataResponse.DoorsLockStatus && value instanceof VehicleDataResponse.DoorLockState) {
                    ((VehicleDataResponse.DoorsLockStatus) status).setOneDoor((VehicleDataResponse.DoorLockState) value);
                }
                break;
        }

        // Windows use their own switch: index 5 is the roof, and there is no index 6.
        if (status instanceof VehicleDataResponse.WindowsCloseStatus && value instanceof VehicleDataResponse.WindowCloseState) {
            switch (index) {
                case 5:
                    ((VehicleDataResponse.WindowsCloseStatus) status).setRoofOpen((VehicleDataResponse.WindowCloseState) value);
                    break;
                case 4:
                    ((VehicleDataResponse.WindowsCloseStatus) status).setWindowRearRight((VehicleDataResponse.WindowCloseState) value);
                    break;
                case 3:
                    ((VehicleDataResponse.WindowsCloseStatus) status).setWindowRearLeft((VehicleDataResponse.WindowCloseState) value);
                    break;
                case 2:
                    ((VehicleDataResponse.WindowsCloseStatus) status).setWindowFrontRight((VehicleDataResponse.WindowCloseState) value);
                    break;
                case 1:
                    ((VehicleDataResponse.WindowsCloseStatus) status).setWindowFrontLeft((VehicleDataResponse.WindowCloseState) value);
                    break;
                case 0:
                    ((VehicleDataResponse.WindowsCloseStatus) status).setOneWindow((VehicleDataResponse.WindowCloseState) value);
                    break;
            }
        }

        return status;
    }

    // Upper byte: state flag per position.
    static char[] highBits(char[] bits) {
        // Keeps positions 8–15 only. A value with more than 16 binary digits loses everything
        // above position 15.
        return Arrays.copyOfRange(bits, 8, 16);
    }

    // Lower byte: availability flag per position.
    static char[] lowBits(char[] bits) {
        return Arrays.copyOfRange(bits, 0, 8);
    }

    // Binary digits of the value, least significant first, padded with '0' to 16.
    static char[] toBits(VehicleDataResponse.BaseItem baseItem) {
        int i;

        // A Float is truncated toward zero, so 3.9 gives 3. Any other value is cast to Integer, so
        // a Long, String or Boolean throws ClassCastException.
        if (baseItem.getValue() instanceof Float) {
            i = ((Float) baseItem.getValue()).intValue();
        } else {
            i = (Integer) baseItem.getValue();
        }

        // Example: 6 gives "110", which reverses to "011" and pads to "0110000000000000". A
        // negative int gives 32 digits, which %-16s does not shorten.
        StringBuilder bb = new StringBuilder(Integer.toBinaryString(i));
        bb.reverse();
        // Left-aligned padding puts the spaces on the high-position end, and replacing them with
        // '0' marks those positions as unset.
        return String.format("%-16s", bb.toString()).replace(' ', '0').toCharArray();
    }

    /**
     * Carries the requested items into createSingle. Calling of() with no arguments gives an empty
     * array, which GetVehicleDataFunction answers with an empty VehicleDataResponse and no BLE
     * request.
     */
    public static final class Params {

        private final DataItem[] items;

        private Params(DataItem[] items) {

            this.items = items;
        }

        public static Params of(DataItem... items) {

            return new Params(items);
        }

        @Override public String toString() {
            return "Params{" +
                    "dataItems=" + Arrays.asList(items).toString() +
                    '}';
        }
    }
}
