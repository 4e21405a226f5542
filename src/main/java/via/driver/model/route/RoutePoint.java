/*
 * Represents one point along a driven route, which may mark a stop (a non-zero stop point id) or a
 * turn (a parsed TurnInstruction). Turn data arrives as two strings and an exit number.
 * processTurnInstruction combines them into fullTurnInstruction, which isTurnPoint and
 * isTurnOrStopPoint then read. Points can also be built from a StopPoint or copied from another
 * point, and they carry a distance to the next stop that callers set.
 */
package via.driver.model.route;

import java.util.Objects;

import via.driver.model.BaseModel;
import via.driver.model.location.Locality;

public class RoutePoint extends BaseModel {

    public static long NOT_A_STOP_POINT_ID = 0;

    private long routePointId;
    private Locality latlng;
    private long stopPointId;
    private String turnInstruction;
    private String turnInstructionType;
    private int exitNumber;
    private double vanEtaTs;

    private TurnInstruction fullTurnInstruction;
    private float mDistanceToNextStopPointFeet;

    /**
     * Places the point at the stop's locality but gives it no stop id and no turn instruction, so
     * both isStopPoint and isTurnPoint return false for it.
     */
    public RoutePoint(StopPoint stopPoint) {
        latlng = stopPoint.getStopLocation().getLocality();
        routePointId = getRoutePointId();
        stopPointId = NOT_A_STOP_POINT_ID;
        fullTurnInstruction = null;
        vanEtaTs = stopPoint.getVanEtaTs();
    }

    /**
     * Copies the locality into a new Locality but shares the TurnInstruction object with the
     * source. The raw turn strings and the exit number are not copied.
     */
    public RoutePoint(RoutePoint point) {
        routePointId = point.routePointId;
        latlng = new Locality(point.latlng);
        stopPointId = point.stopPointId;
        fullTurnInstruction = point.fullTurnInstruction;
        mDistanceToNextStopPointFeet = point.getDistanceToNextStopPointFeet();
        vanEtaTs = point.getVanEtaTs();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RoutePoint that = (RoutePoint) o;

        // Equality covers the ids, exit number, locality, and both raw and parsed turn data,
        // matching hashCode. It ignores the ETA and the distance to the next stop.
        return routePointId == that.routePointId &&
                stopPointId == that.stopPointId &&
                exitNumber == that.exitNumber &&
                Objects.equals(latlng, that.latlng) &&
                Objects.equals(turnInstruction, that.turnInstruction) &&
                Objects.equals(turnInstructionType, that.turnInstructionType) &&
                Objects.equals(fullTurnInstruction, that.fullTurnInstruction);
    }

    @Override
    public int hashCode() {
        return Objects.hash(routePointId, latlng, stopPointId, turnInstruction, turnInstructionType, exitNumber, fullTurnInstruction);
    }

    public float getDistanceToNextStopPointFeet() {
        return mDistanceToNextStopPointFeet;
    }

    public int getExitNumber() {
        return exitNumber;
    }

    public TurnInstruction getFullTurnInstruction() {
        return fullTurnInstruction;
    }

    public Locality getLocality() {
        return latlng;
    }

    public long getRoutePointId() {
        return routePointId;
    }

    public long getStopPointId() {
        return stopPointId;
    }

    public TurnInstruction getTurnInstruction() {
        return fullTurnInstruction;
    }

    public String getTurnInstructionType() {
        return turnInstructionType;
    }

    public double getVanEtaTs() {
        return vanEtaTs;
    }

    /**
     * Zero is NOT_A_STOP_POINT_ID, so any non-zero id marks a stop.
     */
    public boolean isStopPoint() {
        return getStopPointId() != 0;
    }

    public boolean isTurnOrStopPoint() {
        return isStopPoint() || isTurnPoint();
    }

    public boolean isTurnPoint() {
        return fullTurnInstruction != null && fullTurnInstruction.isTurnInstructionType();
    }

    /**
     * Must run after the raw turn fields are filled. Until then fullTurnInstruction is null and
     * isTurnPoint stays false.
     */
    public void processTurnInstruction() {
        fullTurnInstruction = new TurnInstruction(turnInstruction, turnInstructionType, exitNumber);
    }

    /**
     * Afterwards both isStopPoint and isTurnPoint are false for this point.
     */
    public void removeStopPoint() {
        stopPointId = NOT_A_STOP_POINT_ID;
        fullTurnInstruction = null;
    }

    public void setDistanceToNextStopPointFeet(float distanceToNextStopPointFeet) {
        mDistanceToNextStopPointFeet = distanceToNextStopPointFeet;
    }

    public void setFullTurnInstruction(TurnInstruction fullTurnInstruction) {
        this.fullTurnInstruction = fullTurnInstruction;
    }

    public void setLocality(Locality locality) {
        this.latlng = locality;
    }
}
