/*
 * Asks for a plate in one text field and submits it through a shared PlateViewModel, then follows
 * the returned network state. The positive button is enabled only for non-blank text and gets its
 * own click listener after show, so taps do not close the dialog by default. On success the dialog
 * dismisses. On failure it shows the error message, hides the negative button and turns the
 * positive button into a retry that returns to input mode. A missing-van error is also reported to
 * analytics with the typed plate.
 */
package via.driver.ui.dialog.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import app.res.LayoutRes;
import app.res.ResourceIds2;
import app.res.StyleRes;

import app.storage.SimpleTextWatcher;

import app.ui.binding.SearchInputBinding2;

import app.core.PlateViewModel;

import app.common.AnalyticsTracker;
import app.common.EventParams;
import app.common.StringHelper;
import app.common.ViewModelFactoryKt;

import via.driver.model.error.ErrorType;
import via.driver.network.BaseError;
import via.driver.network.NetworkCallState;
import via.driver.network.response.config.features.DataTrackingConsentType;

public class ChangePlateDialog extends BaseDialogFragment {

    private SearchInputBinding2 binding;
    private PlateViewModel viewModel;

    public static ChangePlateDialog newInstance() {
        return new ChangePlateDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The activity's plate view model, shared with the screens that set the plate before.
        viewModel = ViewModelProviders.of(getActivity(), ViewModelFactoryKt.viewModelFactory(() -> new PlateViewModel(getClass().getSimpleName())))
                .get(PlateViewModel.class);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleRes.e);
        // The decor view is passed only to supply layout params; with attach set to false, setView
        // is what places the layout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), LayoutRes.E2, (ViewGroup) getActivity().getWindow().getDecorView(), false);
        binding.counterText.setText(ResourceIds2.F7);
        binding.inputField.requestFocus();
        binding.inputField.setInputType(InputType.TYPE_CLASS_TEXT);
        binding.inputField.setHint(ResourceIds2.H7);
        // Re-validates on every edit so the positive button tracks whether the text is blank.
        binding.inputField.addTextChangedListener(new SimpleTextWatcher(this::validatePlate));

        builder.setView(binding.getRoot());
        // The null listeners are replaced in onDialogShown, and that replacement bypasses the
        // builder's click-then-dismiss behaviour.
        builder.setPositiveButton(ResourceIds2.Qa, null);
        builder.setNegativeButton(ResourceIds2.Ma, null);

        Dialog dialog = builder.create();
        // Requests the soft keyboard along with the dialog, since the field already has focus.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.setOnShowListener(this::onDialogShown);
        dialog.show();

        return dialog;
    }

    /**
     * Runs for each state the submit stream emits. SUCCESS dismisses, FAILURE shows the error, and
     * other states only update editability.
     */
    private void onStateChanged(NetworkCallState networkCallState) {
        binding.setEditable(networkCallState.getState() == NetworkCallState.State.PENDING);
        switch (networkCallState.getState()) {
            case SUCCESS:
                dismiss();
                break;
            case FAILURE:
                showError(networkCallState.getNetworkError());
                break;
        }
    }

    /**
     * Only the NoSuchVan type is tracked, with the typed plate and the error type. The counter
     * text is replaced by the error message, and the positive button now returns to input rather
     * than resubmitting.
     */
    private void showError(BaseError error) {
        if (error.getErrorType() == ErrorType.NoSuchVan) {
            AnalyticsTracker.getInstance().sendEvent(ResourceIds2.a0, new EventParams.ParamsBuilder().putResource(ResourceIds2.r3, getPlateText())
                    .putResource(ResourceIds2.M1, error.getErrorType().toString())
                    .putResource(ResourceIds2.t1, DataTrackingConsentType.ANALYTICS.toString()));
        }
        binding.counterText.setText(error.getMessage());
        getPositiveButton().setText(ResourceIds2.Ue);
        getPositiveButton().setOnClickListener(this::onErrorRetryClick);
        getNegativeButton().setVisibility(View.GONE);
        binding.setLoading(true);
    }

    /**
     * Restores the input labels and shows the negative button again. The positive button now
     * resubmits through onRetryClick, which does the same as onSubmitClick.
     */
    private void resetToInput() {
        binding.setLoading(false);
        binding.counterText.setText(ResourceIds2.F7);
        getPositiveButton().setText(ResourceIds2.Qa);
        getPositiveButton().setOnClickListener(this::onRetryClick);
        getNegativeButton().setVisibility(View.VISIBLE);
    }

    private void onErrorRetryClick(View v) {
        resetToInput();
    }

    private void onRetryClick(View v) {
        submitPlate();
    }

    private void onSubmitClick(View v) {
        submitPlate();
    }

    /**
     * Each submit observes the stream returned by setPlate, tied to this fragment's lifecycle.
     */
    private void submitPlate() {
        viewModel.setPlate(getPlateText())
                .observe(this, this::onStateChanged);
    }

    /**
     * AlertDialog.getButton returns null until the dialog has been shown, so these helpers rely on
     * being called after show.
     */
    private Button getPositiveButton() {
        return ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
    }

    private Button getNegativeButton() {
        return ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE);
    }

    /**
     * Sets the initial enabled state from any text already present and installs the submit
     * listener in place of the default one.
     */
    private void onDialogShown(DialogInterface dialogInterface) {
        getPositiveButton().setEnabled(!StringHelper.isBlank(getPlateText()));
        getPositiveButton().setOnClickListener(this::onSubmitClick);
    }

    private String getPlateText() {
        return binding.inputField.getText().toString();
    }

    /**
     * Only the text is used; the position arguments come from the text watcher's signature.
     */
    private void validatePlate(CharSequence text, int start, int before, int count) {
        getPositiveButton().setEnabled(!StringHelper.isBlank(text.toString()));
    }
}
