/*
 * Holds one snapshot of vehicle readings as nullable public fields, each a typed wrapper that
 * pairs a value with its timestamp, unit and error code. Every wrapper extends BaseItem, whose
 * four fields are final. The single-value wrappers copy all four fields from a source BaseItem.
 * The door, window and tire-pressure wrappers copy only time, unit and error, start from a
 * fixed-size list of placeholders, and let callers fill it through index-based setters.
 * GpsLocation and TransmissionPosition add derived getters over the stored value, readings without
 * a dedicated field go into the generic list, and toString renders everything as indented
 * multi-line text.
 */
package com.solraria.kaas.library.external;

import androidx.annotation.Keep;

import com.solraria.kaas.library.Checks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;

@SuppressWarnings("unused")
@Keep
public class VehicleDataResponse {

    /**
     * Each field stays null until a caller assigns it, and toString then prints "null" for it.
     */
    public TirePressure tirePressure;

    /**
     * Each single-reading field below carries its own time, unit and error. Read the value through
     * getValue and check getError and getTime alongside it, because two readings in one response
     * may come from different moments.
     */
    public Odometer odometer;
    public FuelLevel fuelLevel;
    public GasLevel gasLevel;
    public StateOfCharge stateOfCharge;
    public BatteryVoltage batteryVoltage;
    public BatteryCapacity batteryCapacity;
    public RemainingEngineOilLife remainingEngineOilLife;
    public GpsLocation gpsLocation;
    public VehicleSpeed vehicleSpeed;
    public EngineSpeed engineSpeed;

    public CoolantTemperature coolantTemperature;

    public TransmissionPosition transmissionPosition;
    public IgnitionStatus ignitionStatus;

    public DoorsCloseStatus doorsCloseStatus;
    public DoorsLockStatus doorsLockStatus;
    public WindowsCloseStatus windowsStatus;

    /**
     * Starts as an empty list so callers can add to it directly. Elements are raw BaseItem, so the
     * value type of each element is not checked here.
     */
    public List<BaseItem> generic = new ArrayList<>();

    @Override
    public String toString() {
        // The windowsStatus field appears under the label windowsCloseStatus. Each item prints
        // through BaseItem.toString, which indents its lines one tab deeper than these.
        return "VehicleDataResponse{" +
                "\n\ttirePressure=" + tirePressure +
                "\n\todometer=" + odometer +
                "\n\tfuelLevel=" + fuelLevel +
                "\n\tgasLevel=" + gasLevel +
                "\n\tstateOfCharge=" + stateOfCharge +
                "\n\tbatteryVoltage=" + batteryVoltage +
                "\n\tbatteryCapacity=" + batteryCapacity +
                "\n\tremainingEngineOilLife=" + remainingEngineOilLife +
                "\n\tgpsLocation=" + gpsLocation +
                "\n\tvehicleSpeed=" + vehicleSpeed +
                "\n\tengineSpeed=" + engineSpeed +
                "\n\tcoolantTemperature=" + coolantTemperature +
                "\n\ttransmissionPosition=" + transmissionPosition +
                "\n\tignitionStatus=" + ignitionStatus +
                "\n\tdoorsCloseStatus=" + doorsCloseStatus +
                "\n\tdoorsLockStatus=" + doorsLockStatus +
                "\n\twindowsCloseStatus=" + windowsStatus +
                "\n\tgeneric=" + generic +
                "\n}";
    }

    /**
     * Six slots: index 0 is read by getOneWindow, indexes 1 to 4 are front left, front right, rear
     * left and rear right, and index 5 is the roof. Arrays.asList gives a fixed-size list, so set
     * works but add or remove throw UnsupportedOperationException, and the count stays six.
     */
    @Keep
    public static class WindowsCloseStatus extends WindowCloseArrayItem {
        // Every window starts as NOT_AVAILABLE; only time, unit and error are taken from the item.
        public WindowsCloseStatus(BaseItem item) {
            // Arrays.asList builds a new list on each call, so setters on one status object never
            // change another. The raw BaseItem parameter lets any item type be passed in.
            super(Arrays.asList(WindowCloseState.NOT_AVAILABLE, WindowCloseState.NOT_AVAILABLE, WindowCloseState.NOT_AVAILABLE, WindowCloseState.NOT_AVAILABLE, WindowCloseState.NOT_AVAILABLE, WindowCloseState.NOT_AVAILABLE), item.time, item.unit, item.error);
        }

        /**
         * A getter returns the slot as stored, which is NOT_AVAILABLE until the matching setter
         * writes it.
         */
        public WindowCloseState getOneWindow             () { return value.get(0); }
        public WindowCloseState getWindowFrontLeft       () { return value.get(1); }
        public WindowCloseState getWindowFrontRight      () { return value.get(2); }
        public WindowCloseState getWindowRearLeft        () { return value.get(3); }
        public WindowCloseState getWindowRearRight       () { return value.get(4); }
        public WindowCloseState getRoof                  () { return value.get(5); }

        public void             setOneWindow             (WindowCloseState state  ) { value.set(0, state); }
        public void             setWindowFrontLeft       (WindowCloseState state  ) { value.set(1, state); }
        public void             setWindowFrontRight      (WindowCloseState state  ) { value.set(2, state); }
        public void             setWindowRearLeft        (WindowCloseState state  ) { value.set(3, state); }
        public void             setWindowRearRight       (WindowCloseState state  ) { value.set(4, state); }
        /**
         * Writes index 5, the same slot getRoof reads.
         */
        public void             setRoofOpen              (WindowCloseState state  ) { value.set(5, state); }
    }

    @Keep
    public enum WindowCloseState {
        CLOSED(), OPEN(), NOT_AVAILABLE()
    }

    /**
     * Seven slots: index 0 is read by getOneDoor, indexes 1 to 4 are the four side doors in the
     * same order as the window list, 5 is the rear lid and 6 the front lid.
     */
    @Keep
    public static class DoorsLockStatus extends DoorLockArrayItem {
        // Every door starts as NOT_AVAILABLE; only time, unit and error are taken from the item.
        public DoorsLockStatus(BaseItem item) {
            super(Arrays.asList(DoorLockState.NOT_AVAILABLE, DoorLockState.NOT_AVAILABLE, DoorLockState.NOT_AVAILABLE, DoorLockState.NOT_AVAILABLE, DoorLockState.NOT_AVAILABLE, DoorLockState.NOT_AVAILABLE, DoorLockState.NOT_AVAILABLE), item.time, item.unit, item.error);
        }

        public DoorLockState getOneDoor        () { return value.get(0); }
        public DoorLockState getDoorFrontLeft  () { return value.get(1); }
        public DoorLockState getDoorFrontRight () { return value.get(2); }
        public DoorLockState getDoorRearLeft   () { return value.get(3); }
        public DoorLockState getDoorRearRight  () { return value.get(4); }
        /**
         * The lids follow the four side doors, so the rear lid sits at 5 before the front lid at
         * 6.
         */
        public DoorLockState getRearLid        () { return value.get(5); }
        public DoorLockState getFrontLid       () { return value.get(6); }

        /**
         * A setter stores whatever it receives, null included; nothing limits it to the enum
         * values.
         */
        public void          setOneDoor        (DoorLockState state   ) { value.set(0, state); }
        public void          setDoorFrontLeft  (DoorLockState state   ) { value.set(1, state); }
        public void          setDoorFrontRight (DoorLockState state   ) { value.set(2, state); }
        public void          setDoorRearLeft   (DoorLockState state   ) { value.set(3, state); }
        public void          setDoorRearRight  (DoorLockState state   ) { value.set(4, state); }
        public void          setRearLid        (DoorLockState state   ) { value.set(5, state); }
        public void          setFrontLid       (DoorLockState state   ) { value.set(6, state); }
    }

    @Keep
    public enum DoorLockState {
        LOCKED(), UNLOCKED(), NOT_AVAILABLE()
    }

    /**
     * Uses the same seven-slot layout as DoorsLockStatus, so one index names the same door in both
     * lists; for example index 3 is rear left in each.
     */
    @Keep
    public static class DoorsCloseStatus extends DoorCloseArrayItem {
        // Every door starts as NOT_AVAILABLE; only time, unit and error are taken from the item.
        public DoorsCloseStatus(BaseItem item) {
            super(Arrays.asList(DoorCloseState.NOT_AVAILABLE, DoorCloseState.NOT_AVAILABLE, DoorCloseState.NOT_AVAILABLE, DoorCloseState.NOT_AVAILABLE, DoorCloseState.NOT_AVAILABLE, DoorCloseState.NOT_AVAILABLE, DoorCloseState.NOT_AVAILABLE), item.time, item.unit, item.error);
        }

        public DoorCloseState getOneDoor         () { return value.get(0); }
        public DoorCloseState getDoorFrontLeft   () { return value.get(1); }
        public DoorCloseState getDoorFrontRight  () { return value.get(2); }
        public DoorCloseState getDoorRearLeft    () { return value.get(3); }
        public DoorCloseState getDoorRearRight   () { return value.get(4); }
        public DoorCloseState getRearLid         () { return value.get(5); }
        public DoorCloseState getFrontLid        () { return value.get(6); }

        public void           setOneDoor         (DoorCloseState state  ) { value.set(0, state); }
        public void           setDoorFrontLeft   (DoorCloseState state  ) { value.set(1, state); }
        public void           setDoorFrontRight  (DoorCloseState state  ) { value.set(2, state); }
        public void           setDoorRearLeft    (DoorCloseState state  ) { value.set(3, state); }
        public void           setDoorRearRight   (DoorCloseState state  ) { value.set(4, state); }
        public void           setRearLid         (DoorCloseState state  ) { value.set(5, state); }
        public void           setFrontLid        (DoorCloseState state  ) { value.set(6, state); }
    }

    @Keep
    public enum DoorCloseState {
        CLOSED(), OPEN(), NOT_AVAILABLE()
    }

    @Keep
    public static class BooleanItem extends BaseItem<Boolean> {
        public BooleanItem(Boolean value, DateTime time, Unit unit, int error) {
            super(value, time, unit, error);
        }
    }

    @Keep
    public static class StringItem extends BaseItem<String> {
        public StringItem(String value, DateTime time, Unit unit, Integer error) {
            super(value, time, unit, error);
        }
    }

    /**
     * This wrapper and the other single-value wrappers below add no logic of their own and only
     * give the reading a distinct type. The item passed in must not be null, because its fields
     * are read directly.
     */
    @Keep
    public static class StateOfCharge extends FloatItem {
        public StateOfCharge(BaseItem<Float> item) {
            super(item.value, item.time, item.unit, item.error);
        }
    }

    @Keep
    public static class GasLevel extends FloatItem {
        public GasLevel(BaseItem<Float> item) {
            super(item.value, item.time, item.unit, item.error);
        }
    }

    @Keep
    public static class FuelLevel extends FloatItem {
        public FuelLevel(BaseItem<Float> item) {
            super(item.value, item.time, item.unit, item.error);
        }
    }

    @Keep
    public static class BatteryCapacity extends FloatItem {
        public BatteryCapacity(BaseItem<Float> item) {
            super(item.value, item.time, item.unit, item.error);
        }
    }

    @Keep
    public static class BatteryVoltage extends FloatItem {
        public BatteryVoltage(BaseItem<Float> item) {
            super(item.value, item.time, item.unit, item.error);
        }
    }

    @Keep
    public static class RemainingEngineOilLife extends FloatItem {
        public RemainingEngineOilLife(BaseItem<Float> item) {
            super(item.value, item.time, item.unit, item.error);
        }
    }

    /**
     * Stores the source item's list itself rather than a copy, so setLatitude and setLongitude
     * change the list the source item holds as well.
     */
    @Keep
    public static class GpsLocation extends FloatArrayItem {
        public GpsLocation(BaseItem<List<Float>> item) {
            super(item.value, item.time, item.unit, item.error);
        }

        /**
         * Returns null unless Checks.isValid(value) is true and the list has exactly two entries.
         * Index 0 is latitude and index 1 is longitude.
         */
        public Float getLatitude()  { return Checks.isValid(value) && value.size() == 2 ? value.get(0) : null; }
        /**
         * The setters have no guard: setLatitude needs a non-null list with at least one entry and
         * setLongitude needs two, otherwise a NullPointerException or IndexOutOfBoundsException is
         * thrown.
         */
        public void  setLatitude(Float latitude) { value.set(0, latitude); }
        public Float getLongitude() { return Checks.isValid(value) && value.size() == 2 ? value.get(1) : null; }
        public void  setLongitude(Float longitude) { value.set(1, longitude); }
    }

    @Keep
    public static class Odometer extends FloatItem {
        public Odometer(BaseItem<Float> item) {
            super(item.value, item.time, item.unit, item.error);
        }
    }

    @Keep
    public static class VehicleSpeed extends FloatItem {
        public VehicleSpeed(BaseItem<Float> item) {
            super(item.value, item.time, item.unit, item.error);
        }
    }

    @Keep
    public static class EngineSpeed extends FloatItem {
        public EngineSpeed(BaseItem<Float> item) {
            super(item.value, item.time, item.unit, item.error);
        }
    }

    @Keep
    public static class CoolantTemperature extends FloatItem {
        public CoolantTemperature(BaseItem<Float> item) {
            super(item.value, item.time, item.unit, item.error);
        }
    }

    @Keep
    public static class TransmissionPosition extends IntegerItem {
        public TransmissionPosition(BaseItem<Integer> item) {
            super(item.value, item.time, item.unit, item.error);
        }

        /**
         * Maps code 0 to PARKED, 1 to REVERSE, 2 to NEUTRAL, 3 to DRIVE, 4 to SPORT and 5 to
         * LOW_GEAR. For example, 3 gives DRIVE, while 6 or -1 gives UNKNOWN. If
         * Checks.isValid(value) is false, the result is UNKNOWN whatever the code.
         */
        public TransmissionState getState() {
            if(Checks.isValid(value)) {
                // value is an Integer, so comparing it with an int literal unboxes it and compares
                // numbers, not references.
                if (value == 0) {
                    return TransmissionState.PARKED;
                } else if (value == 1) {
                    return TransmissionState.REVERSE;
                } else if (value == 2) {
                    return TransmissionState.NEUTRAL;
                } else if (value == 3) {
                    return TransmissionState.DRIVE;
                } else if (value == 4) {
                    return TransmissionState.SPORT;
                } else if (value == 5) {
                    return TransmissionState.LOW_GEAR;
                }
            }
            return TransmissionState.UNKNOWN;
        }
    }

    @Keep
    public static class IgnitionStatus extends IntegerItem {
        /**
         * Keeps the raw integer code; unlike TransmissionPosition, no mapping to named states is
         * done here.
         */
        public IgnitionStatus(BaseItem<Integer> item) {
            super(item.value, item.time, item.unit, item.error);
        }
    }

    /**
     * UNKNOWN is the fallback that getState returns.
     */
    @Keep
    public enum TransmissionState {
        PARKED(), REVERSE(), NEUTRAL(), DRIVE(), SPORT(), LOW_GEAR(), UNKNOWN()
    }

    /**
     * Index order puts right before left: 0 front right, 1 front left, 2 rear right, 3 rear left.
     * This differs from the door and window lists, where front left comes first at index 1.
     */
    @Keep
    public static class TirePressure extends FloatArrayItem {
        // All four pressures start at -1; only time, unit and error are taken from the item.
        public TirePressure(BaseItem item) {
            // Until a setter runs, the matching getter returns -1.0; for example, getRearLeft
            // reads index 3 and gives -1.0 on a fresh object.
            super(Arrays.asList(-1f, -1f, -1f, -1f), item.time, item.unit, item.error);
        }

        public Float getFrontRight() { return value.get(0); }
        public void  setFrontRight(Float pressure) { value.set(0, pressure); }
        public Float getFrontLeft() { return value.get(1); }
        public void  setFrontLeft(Float pressure) { value.set(1, pressure); }
        public Float getRearRight() { return value.get(2); }
        public void  setRearRight(Float pressure) { value.set(2, pressure); }
        public Float getRearLeft() { return value.get(3); }
        public void  setRearLeft(Float pressure) { value.set(3, pressure); }
    }

    /**
     * Base for GpsLocation and TirePressure. Its error parameter is a primitive int, so a null
     * cannot reach it.
     */
    @Keep
    public static class FloatArrayItem extends BaseItem<List<Float>> {
        public FloatArrayItem(List<Float> value, DateTime time, Unit unit, int error) {
            super(value, time, unit, error);
        }
    }

    @Keep
    public static class WindowCloseArrayItem extends BaseItem<List<WindowCloseState>> {
        public WindowCloseArrayItem(List<WindowCloseState> value, DateTime time, Unit unit, int error) {
            super(value, time, unit, error);
        }
    }

    @Keep
    public static class DoorLockArrayItem extends BaseItem<List<DoorLockState>> {
        public DoorLockArrayItem(List<DoorLockState> value, DateTime time, Unit unit, int error) {
            super(value, time, unit, error);
        }
    }

    @Keep
    public static class DoorCloseArrayItem extends BaseItem<List<DoorCloseState>> {
        public DoorCloseArrayItem(List<DoorCloseState> value, DateTime time, Unit unit, int error) {
            super(value, time, unit, error);
        }
    }

    /**
     * The Integer error parameter here, and in LongItem, FloatItem and StringItem, is unboxed when
     * passed to BaseItem's int parameter, so a null error throws NullPointerException at
     * construction.
     */
    @Keep
    public static class IntegerItem extends BaseItem<Integer> {
        public IntegerItem(Integer value, DateTime time, Unit unit, Integer error) {
            super(value, time, unit, error);
        }
        @Override
        public Integer getValue() { return super.getValue(); }
    }

    @Keep
    public static class LongItem extends BaseItem<Long> {
        public LongItem(Long value, DateTime time, Unit unit, Integer error) {
            super(value, time, unit, error);
        }
        @Override
        public Long getValue() { return super.getValue(); }
    }

    @Keep
    public static class FloatItem extends BaseItem<Float> {
        public FloatItem(Float value, DateTime time, Unit unit, Integer error) {
            super(value, time, unit, error);
        }
        @Override
        public Float getValue() { return super.getValue(); }
    }

    /**
     * The four fields are final and package-private, so they cannot be rebound after construction.
     * A list held in value stays mutable, and that is how the door, window and tire setters work.
     * The constructor does no null checks.
     */
    @Keep
    public static class BaseItem<T extends Object> {
        final                T value;
        final               int error;
        final          DateTime time;
        final              Unit unit;

        /**
         * Stores references as given; value, time and unit may be null, and toString then prints
         * "null" for them.
         */
        public BaseItem(T value, DateTime time, Unit unit, int error) {
            this.value = value;
            this.error = error;
            this.time  = time;
            this.unit  = unit;
        }

        public int getError() {
            return error;
        }

        public DateTime getTime() {
            return time;
        }

        public Unit getUnit() {
            return unit;
        }

        public T getValue() {
            return value;
        }

        @Override
        public String toString() {
            // The output ends with ",\n}", so the closing brace sits on its own line after a
            // trailing comma.
            return "{" +
                    "\n\t\tvalue=" + value +
                    ",\n\t\ttime=" + time +
                    ",\n\t\tunit=" + unit +
                    ",\n\t\terror=" + error +
                    ",\n}";
        }
    }

}
