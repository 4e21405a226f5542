/*
 * Screen for entering a bus route, driven by a LineSelectionViewModel shared across the activity.
 * It observes that model's beep, error and navigation events: beeps are saved as sound actions,
 * errors go to the fragment's error resolver, and navigation events open RouteInfoSearchFragment
 * in a chosen search mode or reset the route. The KEY_END_BUS_ROUTE argument tells the model at
 * each start whether this is the end-of-route step, and onStop stops the beep cooldown.
 */
package via.driver.ui.fragment.auth;

import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import res.StringIds;
import app.storage.ImageUtils;
import app.storage.KeyboardUtils;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import audio.SoundAction;

import binding.BusRouteInputBinding;

import via.driver.general.ViaDriverApp;
import via.driver.network.BaseError;
import via.driver.network.callback.DialogErrorResolver;
import via.driver.ui.fragment.BaseFragment;
import via.driver.ui.fragment.RouteInfoSearchFragment;

public class BusRouteInputFragment extends BaseFragment<BusRouteInputBinding> {

    private LineSelectionViewModel routeModel;
    /**
     * Each beep event's sound action type is saved through the app's sound manager.
     */
    private Observer<SoundAction.SoundActionType> busSelectionObserver = (bus) ->
            onBusSelected(bus);

    private Observer<BaseError> errorObserver = (error) -> showRouteError(error);
    private Observer<LineSelectionViewModel.NavigationEvent> routeEventObserver = (navEvent) -> {
        handleRouteEvent(navEvent);
    };

    public BusRouteInputFragment() {
    }

    /**
     * The flag is read back in onStart; a fragment built without arguments is treated as not the
     * end step.
     */
    public static BusRouteInputFragment newInstance(boolean isEndBusRouteStep) {
        Bundle args = new Bundle();
        args.putBoolean("KEY_END_BUS_ROUTE", isEndBusRouteStep);
        BusRouteInputFragment fragment = new BusRouteInputFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.fragmentBusRouteInput;
    }

    @Override
    protected Integer getScreenId() {
        return StringIds.busRouteScreenName;
    }

    private void handleRouteEvent(LineSelectionViewModel.NavigationEvent navEvent) {
        // SubmitClicked hides the keyboard; Confirm, Retry and Skip open the search in FIRST_STOP,
        // LINES and TRIPS mode; Dismiss resets the route; other event types are ignored.
        if (navEvent instanceof LineSelectionViewModel.NavigationEvent.SubmitClickedEvent) {
            hideKeyboard();
        } else if (navEvent instanceof LineSelectionViewModel.NavigationEvent.ConfirmEvent) {
            openFirstStopSearch();
        } else if (navEvent instanceof LineSelectionViewModel.NavigationEvent.RetryEvent) {
            openLinesSearch();
        } else if (navEvent instanceof LineSelectionViewModel.NavigationEvent.SkipEvent) {
            openTripsSearch();
        } else if (navEvent instanceof LineSelectionViewModel.NavigationEvent.DismissEvent) {
            clearRoute();
        }
    }

    private void openFirstStopSearch() {
        openRouteSearch(LineSelectionViewModel.SearchItem.SearchItemType.FIRST_STOP);
    }

    private void openLinesSearch() {
        openRouteSearch(LineSelectionViewModel.SearchItem.SearchItemType.LINES);
    }

    private void openTripsSearch() {
        openRouteSearch(LineSelectionViewModel.SearchItem.SearchItemType.TRIPS);
    }

    private void onBusSelected(SoundAction.SoundActionType soundAction) {
        selectBus(soundAction);
    }

    private void selectBus(SoundAction.SoundActionType selectedBus) {
        ViaDriverApp.getSoundManager().saveSoundAction(selectedBus);
    }

    private void openRouteSearch(LineSelectionViewModel.SearchItem.SearchItemType selectedType) {
        // The search type is stored on the shared model before the search screen replaces the
        // container's content and goes on the back stack, so Back returns here.
        routeModel.setSelectedType(selectedType);
        getFragmentManager().beginTransaction()
                .addToBackStack(RouteInfoSearchFragment.class.getName())
                .replace(ResourceIds.routeSearchContainer, RouteInfoSearchFragment.Companion.newInstance())
                .commit();
    }

    private void showRouteError(BaseError error) {
        DialogErrorResolver resolver = getErrorResolver();
        // With no resolver available, the error is dropped without any message.
        if (resolver != null) {
            resolver.processError(error);
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        // routeModel is already set because onCreate runs before the views are set up, and all
        // three observers follow the view's lifecycle.
        binding.setRegisterState(routeModel);
        binding.setLoginState(routeModel.getSelectionState());
        ImageUtils.loadImageWithPlaceholder(getContext(),
                ViaDriverApp.getConfigStore().getConfig().features.login.getAssets().images.headerSkylineUrl,
                binding.headerImage,
                DrawableIds.headerPlaceholder);



        routeModel.getBeepEvent().observe(getViewLifecycleOwner(), busSelectionObserver);
        routeModel.getErrorEvent().observe(getViewLifecycleOwner(), errorObserver);
        routeModel.getNavigationEvent().observe(getViewLifecycleOwner(), routeEventObserver);
    }

    private void hideKeyboard() {
        KeyboardUtils.hideKeyboard(getContext());
    }

    public void clearRoute() {
        routeModel.resetRoute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity scoped, so any fragment of the same activity that asks for
        // LineSelectionViewModel gets this instance.
        routeModel = ViewModelProviders.of(getActivity()).get(LineSelectionViewModel.class);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Missing arguments or a missing key both give false.
        boolean isEndBusRouteStep = getArguments() != null && getArguments().getBoolean("KEY_END_BUS_ROUTE");
        routeModel.onScreenShown(isEndBusRouteStep);
    }

    @Override
    public void onStop() {
        super.onStop();

        routeModel.stopBeepCooldown();
    }
}
