package app.core;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.List;

import app.common.AnalyticsTracker;
import app.util4.SingleLiveEvent;
import app.util4.VoidSingleLiveEvent;
import timber.log.Timber;
import via.driver.analytics.event.BaseAnalyticsEvent;
import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.auth.Plate;
import via.driver.network.BaseError;
import via.driver.network.NetworkCallState;
import via.driver.network.ViaCallback;
import via.driver.network.response.auth.GetPlatesResponse;
import via.driver.network.response.auth.SetPlateResponse;
import via.driver.network.via.GetPlatesRequestBody;
import via.driver.network.via.SetPlateRequestBody;

/**
 * The vehicle plate of the driver (v1): the plates the server offers, the one picked from the list
 * or typed in, and setting it on the server. Activity-scoped, so the sign-in plate screen, its plate
 * sheet, the change-plate dialog and the rental screens share one instance.
 */
public class PlateViewModel extends ViewModel {

    public static class PlateResult {

        public enum Type {
            NO_PLATES,
            SINGLE_PLATE,
            MULTIPLE_PLATES
        }

        private final List<Plate> plates;

        PlateResult(List<Plate> plates) {
            this.plates = plates;
        }

        public Type getType() {
            if (plates.isEmpty()) {
                return Type.NO_PLATES;
            }
            return plates.size() == 1 ? Type.SINGLE_PLATE : Type.MULTIPLE_PLATES;
        }

        public List<Plate> getPlates() {
            return plates;
        }

        @Override
        public String toString() {
            return "PlateResult(" + getType() + ", " + plates + ")";
        }
    }

    /**
     * The outcome of the last plate change: successful, or the error the server gave.
     */
    public static class PlateChangeResult {
        private final BaseError error;

        PlateChangeResult(BaseError error) {
            this.error = error;
        }

        public boolean isSuccessful() {
            return error == null;
        }

        public BaseError getError() {
            return error;
        }
    }

    private final String screenSource;
    private final SingleLiveEvent<Plate> plateSelection = new SingleLiveEvent<>();
    private final VoidSingleLiveEvent manualEntry = new VoidSingleLiveEvent();
    private final MutableLiveData<PlateChangeResult> plateResult = new MutableLiveData<>();

    public PlateViewModel(String screenSource) {
        this.screenSource = screenSource;
    }

    public void logEvent(BaseAnalyticsEvent event) {
        AnalyticsTracker.getInstance().dispatchEvent(event);
    }

    /**
     * Fires with the plate that the driver picked from the list of plates.
     */
    public LiveData<Plate> getPlateSelection() {
        return plateSelection;
    }

    /**
     * Fires when the driver chooses to type the plate instead of picking one.
     */
    public LiveData<Void> getManualEntry() {
        return manualEntry;
    }

    public void selectPlate(Plate plate) {
        plateSelection.setValue(plate);
    }

    public void tapItMyself() {
        manualEntry.setNullValue();
    }

    /**
     * Asks the server for the plates this driver may use. A failed request gives no plates, so the
     * driver types the plate.
     */
    public LiveData<PlateResult> requestPlates() {
        MutableLiveData<PlateResult> result = new MutableLiveData<>();
        ViaDriverApp.getNetworkManager().via().getPlatesRequest(new GetPlatesRequestBody(), new ViaCallback<GetPlatesResponse>() {
            @Override
            public void onSuccess(GetPlatesResponse response) {
                List<Plate> plates = response.getPlates();
                result.setValue(new PlateResult(plates != null ? plates : Collections.emptyList()));
            }

            @Override
            public void onError(BaseError error) {
                Timber.e("requestPlates (%s): %s", screenSource, error);
                result.setValue(new PlateResult(Collections.emptyList()));
            }
        });
        return result;
    }

    /**
     * Sets the plate on the server. The returned state goes from PENDING to SUCCESS or FAILURE; on
     * success the vehicle (or, without vehicle data, the plate) is stored. Each outcome is also
     * published on getPlateResult until clearPlateResult. The heartbeats wait until the server answers,
     * as they name the van.
     */
    public LiveData<NetworkCallState> setPlate(String plateNumber) {
        MutableLiveData<NetworkCallState> state = new MutableLiveData<>(new NetworkCallState(true, false));
        ViaDriverApp.getDriverStateManager().setPlateChanging(true);
        ViaDriverApp.getNetworkManager().via().setPlateRequest(new SetPlateRequestBody(plateNumber), new ViaCallback<SetPlateResponse>() {
            @Override
            public void onSuccess(SetPlateResponse response) {
                ViaDriverApp.getDriverStateManager().setPlateChanging(false);
                if (response.getVanInfo() != null) {
                    AppContext.getConfigAdapter().saveVanInfo(response.getVanInfo());
                } else {
                    AppContext.getConfigAdapter().savePlateNumber(plateNumber);
                }
                state.setValue(new NetworkCallState(false, true));
                plateResult.setValue(new PlateChangeResult(null));
            }

            @Override
            public void onError(BaseError error) {
                ViaDriverApp.getDriverStateManager().setPlateChanging(false);
                state.setValue(new NetworkCallState(false, false, error));
                plateResult.setValue(new PlateChangeResult(error));
            }
        });
        return state;
    }

    public LiveData<PlateChangeResult> getPlateResult() {
        return plateResult;
    }

    public void clearPlateResult() {
        plateResult.setValue(null);
    }
}
