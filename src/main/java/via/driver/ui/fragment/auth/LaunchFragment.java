/*
 * Drives the launch screen, which obtains a device location and then hands over to sign-in. A
 * LaunchViewModel and a LocationViewModel, both scoped to the host activity, are bound to the
 * layout. The sign-up link event starts location updates, and a received location goes to
 * LaunchViewModel and stops the updates. The updating flag drives the progress indicator, and a
 * city-reset event navigates to the directions from SignInStateFactory.
 */
package via.driver.ui.fragment.auth;

import kotlin.jvm.functions.Function3;

import androidx.navigation.Navigation;
import androidx.navigation.NavDirections;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.res.ResourceIds;

import app.common.ViewModelFactoryKt;

import app.core.LaunchViewModel;

import app.ui.binding.LocationFragmentBinding;

import via.driver.v2.BaseFragment;
import via.driver.v2.location.LocationViewModel;

public class LaunchFragment extends BaseFragment<LocationFragmentBinding> {
    private LaunchViewModel launchViewModel;
    private LocationViewModel locationViewModel;

    private ViewModel createLaunchViewModel() {
        return new LaunchViewModel(requireActivity().getApplication(), new CityLookupViewModel());
    }

    @Override
    public Function3<LayoutInflater, ViewGroup, Boolean, LocationFragmentBinding> getBindingInflater() {
        return LocationFragmentBinding::inflate;
    }

    @Override
    public void setupViews(Bundle bundle) {
        ViewModelProvider.Factory factory = ViewModelFactoryKt.viewModelFactory(() -> createLaunchViewModel());
        // Activity scope means both view models are shared with other fragments of the same
        // activity. The factory is used only if no LaunchViewModel exists there yet.
        this.launchViewModel = (LaunchViewModel) new ViewModelProvider(requireActivity(), factory).get(LaunchViewModel.class);
        // No factory is given here, so LocationViewModel must be creatable by the default provider
        // factory.
        this.locationViewModel = (LocationViewModel) new ViewModelProvider(requireActivity()).get(LocationViewModel.class);
        observeLiveData();
        this.launchViewModel.cityResetEvent.observe(getViewLifecycleOwner(), v -> onNavigateEvent(v));
    }

    protected void observeLiveData() {
        // Without a lifecycle owner, the binding would not observe the LiveData it is given.
        getBinding().setLifecycleOwner(getViewLifecycleOwner());
        getBinding().setHandler(this.launchViewModel);
        getBinding().setViewModel(this.locationViewModel);
        this.launchViewModel.getSignupLinkEvent().observe(getViewLifecycleOwner(), v -> onLocationButton(v));
        this.locationViewModel.getLocation().observe(getViewLifecycleOwner(), location -> onLocationReceived(location));
        this.locationViewModel.getPermissionDenied().observe(getViewLifecycleOwner(), denied -> onLocationEnabled(denied));
        this.locationViewModel.getUpdatingState().observe(getViewLifecycleOwner(), updating -> onEnabledChanged(updating));
    }

    private void onNavigateEvent(Void navigate) {
        showPermissionDialog();
    }

    private void showPermissionDialog() {
        NavDirections directions = SignInStateFactory.create();
        Navigation.findNavController(requireActivity(), ResourceIds.navHostFragment).navigate(directions);
    }

    private void onLocationReceived(Location location) {
        this.launchViewModel.onLocationReceived(location);
        // Updates stop as soon as a location has been handed over, so getting another one needs a
        // new sign-up link event.
        this.locationViewModel.stopUpdates();
    }

    private void onEnabledChanged(boolean isEnabled) {
        this.launchViewModel.setProgressVisible(isEnabled);
    }

    private void onLocationButton(Void settings) {
        requestLocationUpdates();
    }

    private void requestLocationUpdates() {
        this.locationViewModel.startLocationUpdates();
    }

    private void onLocationEnabled(boolean isDisabled) {
        // Only a denial is acted on; a later false does not clear the error.
        if (isDisabled) {
            this.launchViewModel.showPermissionsError(true);
        }
    }
}
