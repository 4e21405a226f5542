package app.shift;

/**
 * The driver's current state as the heartbeat reports it: what the route holds, the shift and
 * mode, a pending offer, and whether the heartbeat service is running. Stop cards read the
 * terminal and leave states from it.
 */
public class DriverStateManager {
    private boolean hasVelveRen;
    private boolean hasTerminalTask;
    private boolean heartbeatServiceRunning;
    private boolean flexMode;
    private boolean shiftOn;
    private boolean hasRideOffer;
    private boolean plateChanging;

    public void setHasVelveRen(boolean hasVelveRen) {
        this.hasVelveRen = hasVelveRen;
    }

    public void setHasTerminalTask(boolean hasTerminalTask) {
        this.hasTerminalTask = hasTerminalTask;
    }

    public void setHeartbeatServiceRunning(boolean running) {
        this.heartbeatServiceRunning = running;
    }

    /** Whether the driver's plate is being set on the server (the heartbeats wait for its answer). */
    public boolean isPlateChanging() {
        return plateChanging;
    }

    public void setPlateChanging(boolean plateChanging) {
        this.plateChanging = plateChanging;
    }

    public void updateDriverState(boolean flexMode, boolean shiftOn, boolean hasRideOffer) {
        this.flexMode = flexMode;
        this.shiftOn = shiftOn;
        this.hasRideOffer = hasRideOffer;
    }

    /**
     * The terminal unlocks once the route holds no stops other than terminals, or no terminal is
     * left to reach.
     */
    public boolean isTerminalUnlocked() {
        return !hasVelveRen || !hasTerminalTask;
    }

    /**
     * Leaving a terminal applies to a running heartbeat on an active, non-flex shift while no ride
     * offer is pending.
     */
    public boolean isLeaveStateSupported() {
        return heartbeatServiceRunning && shiftOn && !flexMode && !hasRideOffer;
    }
}
