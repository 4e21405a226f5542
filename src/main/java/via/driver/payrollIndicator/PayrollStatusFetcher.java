/*
 * Requests the driver's payroll status and turns the response into a PayrollData value for a
 * PayrollListener. fetchPayrollStatus starts the request, and a successful response goes through
 * sendPayrollData. The PayrollData constructor combines that response with the city
 * configuration's image base URL, a localized title and a parsed Currency. A network error is
 * passed on as its message, and a response the constructor rejects is reported through onError
 * instead of reaching onPayrollData, so each result reaches the listener through exactly one of
 * its two methods.
 */
package via.driver.payrollIndicator;

import java.util.Currency;

import timber.log.Timber;

import via.driver.general.ViaDriverApp;
import via.driver.network.BaseError;
import via.driver.network.ViaCallback;
import via.driver.network.response.PayrollResponse;

import app.common.StringHelper;

public class PayrollStatusFetcher {

    /**
     * Only IllegalArgumentException and NullPointerException thrown while building the data become
     * onError. onPayrollData is called after the try block, so an exception thrown by the listener
     * itself is not caught here.
     */
    private void sendPayrollData(PayrollResponse payrollResponse, PayrollListener listener) {
        PayrollData payrollData;
        try {
            payrollData = new PayrollData(payrollResponse);
        } catch (IllegalArgumentException | NullPointerException e) {
            Timber.e(e, "Invalid payroll status response");
            listener.onError("Invalid payroll status response");
            return;
        }
        listener.onPayrollData(payrollData);
    }

    public void fetchPayrollStatus(PayrollListener listener) {
        ViaDriverApp.getNetworkManager().payroll().getPayrollStatusRequest(new ViaCallback<PayrollResponse>() {
            @Override
            public void onSuccess(PayrollResponse payrollResponse) {
                sendPayrollData(payrollResponse, listener);
            }

            @Override
            public void onError(BaseError error) {
                Timber.e("onResponseError() called with: %s", error);
                // The listener receives only the error's message text, not the BaseError object.
                listener.onError(error.getMessage());
            }
        });
    }


    /**
     * Inner (non-static) class whose values are all fixed at construction. Its constructor is
     * package-private, so code outside this package only gets instances through sendPayrollData.
     */
    public class PayrollData {

        private final PayrollResponse.ShiftType mShiftType;
        private final String mIconUrl;
        private final String mTitle;
        private final float mEarnings;
        private final Currency mCurrency;
        private final boolean mHasBoardedRider;
        private final Integer mScheduledSwitchInSeconds;
        private final int mValidityInSeconds;

        PayrollData(PayrollResponse payrollResponse) {
            String iconBaseUrl = StringHelper.getBaseUrlWithPath(ViaDriverApp.getConfigStore().getCityConfig().features.payrollIndicator.imagesBaseUrl);
            String icon = payrollResponse.icon;
            String iconUrl = null;
            // The icon URL is plain concatenation with no separator added: a base of "img/" and an
            // icon of "cash.png" give "img/cash.png". If either part is null the URL stays null.
            if (icon != null && iconBaseUrl != null) {
                iconUrl = String.format("%s%s", iconBaseUrl, icon);
            }
            mShiftType = payrollResponse.shiftType;
            mIconUrl = iconUrl;
            // Earnings are taken from the response's message field.
            mEarnings = payrollResponse.message;
            mTitle = StringHelper.getStringByName(payrollResponse.lokaliseKeyForTitle, payrollResponse.messageTitle);
            // The currency code must be one Currency.getInstance accepts; otherwise it throws and
            // the listener receives an error.
            mCurrency = Currency.getInstance(payrollResponse.currency);
            mHasBoardedRider = payrollResponse.hasBoardedRider;
            mScheduledSwitchInSeconds = payrollResponse.scheduledSwitchInSeconds;
            mValidityInSeconds = payrollResponse.validityInSeconds;
        }

        public Currency getCurrency() {
            return mCurrency;
        }

        public float getEarnings() {
            return mEarnings;
        }

        public String getIconUrl() {
            return mIconUrl;
        }

        /**
         * Boxed Integer, so callers must allow for null.
         */
        public Integer getScheduledSwitchInSeconds() {
            return mScheduledSwitchInSeconds;
        }

        public PayrollResponse.ShiftType getShiftType() {
            return mShiftType;
        }

        public String getTitle() {
            return mTitle;
        }

        public int getValidityInSeconds() {
            return mValidityInSeconds;
        }

        public boolean hasBoardedRider() {
            return mHasBoardedRider;
        }

        @Override
        public String toString() {
            return "PayrollData{" +
                    "mShiftType=" + mShiftType +
                    ", mIconUrl='" + mIconUrl + '\'' +
                    ", mTitle='" + mTitle + '\'' +
                    ", mEarnings=" + mEarnings +
                    ", mCurrency=" + mCurrency +
                    ", mHasBoardedRider=" + mHasBoardedRider +
                    ", mScheduledSwitchInSeconds=" + mScheduledSwitchInSeconds +
                    ", mValidityInSeconds=" + mValidityInSeconds +
                    '}';
        }
    }

    /**
     * Receives the outcome of fetchPayrollStatus. onError gets either the network error's message
     * or a fixed text for a response that could not be converted.
     */
    public interface PayrollListener {
        void onPayrollData(PayrollData payrollData);
        void onError(String err);
    }

}
