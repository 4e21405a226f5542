/*
 * Observable model that the payroll indicator's views bind to. Each setter stores its value and
 * raises a data-binding change id so bound views refresh. isAvailable combines the indicator state
 * with the offline-allowed flag. setState raises a second id alongside its own, the same one the
 * constructor raises.
 */
package via.driver.payrollIndicator;

import androidx.databinding.BaseObservable;

public class PayrollIndicatorState extends BaseObservable {
    private String shiftLabel;
    private String statusTitle;
    private String statusSubtitle;
    private String periodLabel;
    private String amountText;
    private String statusMessage;
    /**
     * Starts closed; the view model opens it when the sheet is shown and closes it on a close
     * click.
     */
    private boolean closed = true;
    /**
     * Starts uninitialised, which keeps isAvailable false until another state is set.
     */
    private PayrollIndicatorState.IndicatorState state = IndicatorState.NOT_INITIALIZE;
    /**
     * Assigned only in the constructor; there is no setter.
     */
    private boolean offlineAllowed;

    public PayrollIndicatorState(boolean offlineAllowed) {
        this.offlineAllowed = offlineAllowed;
        notifyPropertyChanged(301);
    }


    public String getPeriodLabel() {
        return periodLabel;
    }

    public String getAmountText() {
        return amountText;
    }

    public String getShiftLabel() {
        return shiftLabel;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getStatusSubtitle() {
        return statusSubtitle;
    }

    public String getStatusTitle() {
        return statusTitle;
    }

    public PayrollIndicatorState.IndicatorState getState() {
        return state;
    }

    public boolean isOfflineAllowed() {
        return offlineAllowed;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * NOT_INITIALIZE gives false and OFFLINE gives offlineAllowed. ONLINE_OFF_RIDE, ONLINE_IN_RIDE
     * and ERROR give true. For example, OFFLINE with offline not allowed is unavailable.
     */
    public boolean isAvailable() {
        if (state == IndicatorState.NOT_INITIALIZE) {
            return false;
        }

        if (state == IndicatorState.OFFLINE) {
            return isOfflineAllowed();
        }

        return true;
    }

    public void setPeriodLabel(String periodLabel) {
        this.periodLabel = periodLabel;
        notifyPropertyChanged(49);
    }

    public void setAmountText(String amountText) {
        this.amountText = amountText;
        notifyPropertyChanged(50);
    }

    public void setShiftLabel(String shiftLabel) {
        this.shiftLabel = shiftLabel;
        notifyPropertyChanged(88);
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
        notifyPropertyChanged(203);
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
        notifyPropertyChanged(204);
    }

    public void setStatusSubtitle(String statusSubtitle) {
        this.statusSubtitle = statusSubtitle;
        notifyPropertyChanged(248);
    }

    public void setStatusTitle(String statusTitle) {
        this.statusTitle = statusTitle;
        notifyPropertyChanged(249);
    }

    public void setState(PayrollIndicatorState.IndicatorState state) {
        this.state = state;
        notifyPropertyChanged(264);
        notifyPropertyChanged(301);
    }

    public static enum IndicatorState {
        NOT_INITIALIZE,
        OFFLINE,
        ONLINE_OFF_RIDE,
        ONLINE_IN_RIDE,
        ERROR
    }
}
