package via.driver.model.task;

import app.task.TaskChangedEvent;

import via.driver.general.AppContext;
import via.driver.model.person.PersonName;
import via.driver.model.rider.RiderInfo;
import via.driver.model.route.RideClass;
import via.driver.model.route.RideDetails;

import app.common.StringHelper;

/**
 * Task state for a single rider: rider and ride ids, passenger count, rider info, ride details,
 * appointed time and a call-committed flag. The ride class is derived from the ride details and
 * falls back to a default when the details or their class are absent; the express and private
 * checks build on it. The rider name helpers return an empty string when there is no rider info.
 */
public class VelveRen extends BaseTask {

    private RiderInfo riderInfo;
    private RideDetails rideDetails;
    private boolean isCallCommitted;
    protected Long rideId;
    protected Long riderId;
    int nPassengers;
    /**
     * Final, so only the constructor sets it, and it keeps the copied value.
     */
    private final double riderAppointedTs;

    /**
     * Copies the ids, status, passenger count, appointed time and the riderInfo reference.
     * rideDetails and isCallCommitted are not copied, so they start as null and false.
     */
    public VelveRen(VelveRen task) {
        super(task.taskId, task.status);
        this.riderId = task.riderId;
        this.rideId = task.rideId;
        this.nPassengers = task.nPassengers;
        this.riderInfo = task.riderInfo;
        this.riderAppointedTs = task.riderAppointedTs;
    }

    public int getNPassengers() {
        return nPassengers;
    }

    public RideClass getRideClass() {
        // Null details or a null class give RideClass.DEFAULT; otherwise the boxed number is
        // unboxed and mapped with RideClass.valueOf(int).
        return rideDetails == null || rideDetails.getRideClass() == null ? RideClass.DEFAULT : RideClass.valueOf(rideDetails.getRideClass().intValue());
    }

    public RideDetails getRideDetails() {
        return rideDetails;
    }

    public Long getRideId() {
        return rideId;
    }

    public double getRiderAppointedTs() {
        return riderAppointedTs;
    }

    public Long getRiderId() {
        return riderId;
    }

    public RiderInfo getRiderInfo() {
        return riderInfo;
    }

    /**
     * Removes every occurrence of the first name from the full name and then trims; e.g. the full
     * name "Ana Lopez" with the first name "Ana" gives " Lopez", then "Lopez".
     */
    public String getRiderLastName() {
        return (riderInfo != null) ?
                riderInfo.getName().getNameByType(PersonName.NameType.FULL)
                        .replace(
                                riderInfo.getName().getNameByType(PersonName.NameType.FIRST_NAME), "")
                        .trim() : "";
    }

    public String getRiderName(PersonName.NameType nameType) {
        return (riderInfo != null) ?
                riderInfo.getName().getNameByType(nameType) : "";
    }

    /**
     * Reads rideDetails directly, so the details must be set before this is called; blank or null
     * notes give false.
     */
    public boolean hasRiderNotes() {
        return !StringHelper.isBlankOrNull(rideDetails.getRiderNotes());
    }

    public boolean isCallCommitted() {
        return isCallCommitted;
    }

    public boolean isExpressRide() {
        return getRideClass() == RideClass.EXPRESS;
    }

    public boolean isPrivateRide() {
        return getRideClass() == RideClass.PRIVATE;
    }

    /**
     * Posts an event only on an actual change.
     */
    public void setCallCommitted(boolean callCommitted) {
        if (this.isCallCommitted != callCommitted) {
            this.isCallCommitted = callCommitted;
            AppContext.getAppAdapter().post(new TaskChangedEvent());
        }
    }

    /**
     * Returns the value just assigned, as the result of the assignment expression; no event is
     * posted.
     */
    public int setNPassengers(int nPassengers) {
        return this.nPassengers = nPassengers;
    }

    public void setRideDetails(RideDetails details) {
        rideDetails = details;
    }

    public void setRiderInfo(RiderInfo riderInfo) {
        this.riderInfo = riderInfo;
    }
}
