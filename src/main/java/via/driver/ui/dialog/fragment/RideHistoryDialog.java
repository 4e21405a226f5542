/*
 * Shows a dialog that loads the driver's ride history through a RideHistoryPresenter and lists it.
 * onCreate creates and starts the presenter, and onDestroy stops it. onCreateDialog inflates the
 * layout, sets up the list and calls showLoadingState, which shows the progress container and asks
 * for the history. The presenter answers through onHistoryLoaded, which shows either the list or
 * an empty text, or through onError, which hands the error to the activity's resolver and closes
 * the dialog.
 */
package via.driver.ui.dialog.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.res.ColorRes;
import app.res.LayoutRes;
import res.StringRes;
import app.res.StyleRes;

import app.storage.DrawableUtils;

import app.ui.binding.ProgressListBinding;

import adapters.RideAdapter;

import core.RideHistoryPresenter;

import java.util.List;

import via.driver.model.history.Ride;
import via.driver.network.BaseError;

public class RideHistoryDialog extends BaseDialogFragment implements RideHistoryPresenter.Callbacks
{
    private ProgressListBinding binding;
    private RideHistoryPresenter presenter;
    private RideAdapter adapter;

    private void setupList()
    {
        adapter = new RideAdapter();
        // Marks the RecyclerView size as independent of adapter contents, so changes to the items
        // do not re-measure it.
        binding.itemList.setHasFixedSize(true);
        binding.itemList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.itemList.setAdapter(adapter);
        // Tints the spinner's indeterminate drawable with ColorRes.j.
        DrawableUtils.tintDrawable(binding.progressBar.getIndeterminateDrawable(), ColorRes.j);
    }

    private void onDialogButtonClicked(DialogInterface dialog, int id)
    {
        // The positive button only closes the dialog; dialog and id are ignored.
        dismiss();
    }

    public static RideHistoryDialog newInstance()
    {
        return new RideHistoryDialog();
    }

    public void showLoadingState()
    {
        // Hides the empty text and the list and shows the progress container before the request,
        // so stale content never shows during a load.
        binding.emptyText.setVisibility(View.GONE);
        binding.itemList.setVisibility(View.GONE);
        binding.container.setVisibility(View.VISIBLE);

        // The result arrives later through onHistoryLoaded or onError.
        presenter.loadHistory();
    }

    @Override
    public void onError(BaseError error)
    {
        // Errors are delegated to the activity's error resolver, and the dialog closes rather than
        // staying in its loading state.
        getViaActivity().getErrorResolver().processError(error);
        dismiss();
    }

    @Override
    public void onHistoryLoaded(List<Ride> rides)
    {
        // Makes the dialog cancelable by back press or outside tap once the history has arrived.
        setCancelable(true);

        binding.container.setVisibility(View.GONE);

        // An empty result shows only the empty text. Otherwise the list is shown and the rides go
        // to the adapter.
        if (rides.isEmpty())
        {
            binding.emptyText.setVisibility(View.VISIBLE);
        }
        else
        {
            binding.itemList.setVisibility(View.VISIBLE);
            adapter.setRides(rides);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The presenter must exist before onCreateDialog, because showLoadingState calls
        // presenter.loadHistory.
        presenter = new RideHistoryPresenter((RideHistoryPresenter.Callbacks) this);
        presenter.start();
    }

    @Override
    public void onDestroy()
    {
        // The dialog is gone: a history that arrives later must not reach it.
        presenter.stop();
        super.onDestroy();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleRes.e);

        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), LayoutRes.s0, (ViewGroup) getActivity().getWindow().getDecorView(), false);
        builder.setPositiveButton(StringRes.Qa, (dialog, which) -> onDialogButtonClicked(dialog, which));
        builder.setView(binding.getRoot());

        setupList();
        // Runs after setupList so that adapter exists when onHistoryLoaded calls setRides.
        showLoadingState();

        return builder.create();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The window can be null, so it is checked first. The dialog is then stretched to full
        // width with its height wrapping the content.
        if (getDialog().getWindow() != null)
        {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

}
