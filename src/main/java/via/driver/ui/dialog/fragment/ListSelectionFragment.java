/*
 * Shows a list of City objects from the "KEY_DATA" argument in a RecyclerView through CityAdapter,
 * titled from "KEY_TITLE", and on confirm passes the adapter's selected city to the
 * DialogResultCallback receiver before dismissing. An optional argument flag is handed to the
 * adapter and also gates an analytics event on confirm. On devices with a navigation bar, onStart
 * resizes the window to fill the screen with an inset background.
 */
package via.driver.ui.dialog.fragment;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapters.CityAdapter;

import app.common.AnalyticsTracker;
import app.res.DrawableIds;
import app.res.StyleRes;
import app.storage.ScreenUtils;
import app.ui.binding.RetryListBinding;

import java.util.List;

import callback.DialogResultCallback;

import via.driver.analytics.event.SwitchServiceEventScreen;
import via.driver.analytics.event.SwitchServiceWarningPopupSwitchServiceTapped;
import via.driver.network.response.City;

public class ListSelectionFragment extends BaseDialogFragmentWithCallback<DialogResultCallback> {
    private CityAdapter adapter;

    /**
     * Created in onCreateDialog and read by setupList, so setupList must run after inflation.
     */
    private RetryListBinding binding;
    private boolean sendSwitchServiceAnalytics = false;

    private void loadAdapter() {
        // An unchecked cast of the serialized list; the adapter receives it as stored.
        final List<City> cities = (List<City>) getArguments().getSerializable("KEY_DATA");
        adapter = new CityAdapter(getActivity(), cities, sendSwitchServiceAnalytics);
        adapter.selectCurrentCity();
    }

    private void setupList() {
        binding.setMessage(getArguments().getString("KEY_TITLE"));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.retryButton.setOnClickListener(view ->
                onConfirmClick(view));
    }

    /**
     * The receiver gets the selection even when it is null; the analytics event is sent only with
     * the flag on and a city selected, using "login" as the screen name and the city id parsed as
     * an int, which throws for a non-numeric id.
     */
    private void onConfirmClick(View view) {
        if (callbackReceiver != null) {
            callbackReceiver.onOkClicked(adapter.getSelectedCity());
            if (sendSwitchServiceAnalytics && adapter.getSelectedCity() != null) {
                City cityChoice = adapter.getSelectedCity();
                AnalyticsTracker.getInstance().dispatchEvent(new SwitchServiceWarningPopupSwitchServiceTapped(SwitchServiceEventScreen.LOGIN.name().toLowerCase(), Integer.parseInt(cityChoice.getCityId())));
            }
        }

        dismiss();
    }

    private void adjustDialogWindow() {
        final Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Drawable background = getResources().getDrawable(DrawableIds.dialogListBackground);
            // Insets the background by 15 pixels on every side.
            InsetDrawable inset = new InsetDrawable(background, 15);
            dialog.getWindow().setBackgroundDrawable(inset);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleRes.dialogListStyle);
        binding = RetryListBinding.inflate(LayoutInflater.from(getActivity()), (ViewGroup) getActivity().getWindow().getDecorView(), false);
        builder.setView(binding.getRoot());

        // The flag is read before loadAdapter hands it to the adapter, and the adapter must exist
        // before setupList attaches it to the RecyclerView.
        sendSwitchServiceAnalytics = (getArguments() != null && getArguments().getBoolean("send_switch_service_analytics", false));
        loadAdapter();
        setupList();
        return builder.create();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (ScreenUtils.hasNavigationBar()) {
            adjustDialogWindow();
        }
    }
}
