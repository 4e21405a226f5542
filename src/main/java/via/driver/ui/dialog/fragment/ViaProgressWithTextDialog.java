/*
 * Shows a dialog with a tinted indeterminate spinner and a text label. newInstance stores the text
 * both in a field and in the arguments under ARG_TEXT. onCreateDialog reloads the field from the
 * arguments, inflates the layout and calls bindViews. bindViews writes the label and installs
 * drawable S6, tinted with ColorRes.v, as the spinner drawable.
 */
package via.driver.ui.dialog.fragment;

import app.storage.DrawableUtils;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import app.res.ColorRes;
import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.StyleRes;

import app.ui.binding.ProgressLabelBinding;

import app.common.ResourceUtils;

public class ViaProgressWithTextDialog extends BaseDialogFragment
{
    private ProgressLabelBinding binding;
    private String text;
    private static final String ARG_TEXT = "text";

    private void bindViews()
    {
        binding.labelView.setText(text);
        binding.progressBar.setIndeterminate(true);

        // A freshly loaded drawable is tinted here and then set on the progress bar.
        Drawable drawable = ResourceUtils.loadDrawable(DrawableIds.S6);
        DrawableUtils.tintDrawable(drawable, ColorRes.v);
        binding.progressBar.setIndeterminateDrawable(drawable);
    }

    public static ViaProgressWithTextDialog newInstance(String text)
    {
        ViaProgressWithTextDialog dialog = new ViaProgressWithTextDialog();
        // The label text is also kept in the arguments so it survives recreation; bindViews reads the field.
        dialog.text = text;
        Bundle args = new Bundle();
        args.putString(ARG_TEXT, text);
        dialog.setArguments(args);
        return dialog;
    }

    ///region BaseDialogFragment lifecycle
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleRes.e);
        if (getArguments() != null)
        {
            // A recreated instance has no field value, because the framework builds it without
            // newInstance, so the text is read back from the arguments before bindViews uses it.
            text = getArguments().getString(ARG_TEXT);
        }

        binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), LayoutRes.r0,
                (ViewGroup) getActivity().getWindow().getDecorView(), false);

        builder.setView(binding.getRoot());
        // bindViews dereferences binding, so it must run after the inflate above.
        bindViews();
        return builder.create();
    }
    ///endregion
}
