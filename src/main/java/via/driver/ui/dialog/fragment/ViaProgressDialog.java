/*
 * Shows a dialog made up only of an indeterminate spinner, with no title and a transparent window
 * background. onCreateView creates the ProgressBar in code and gives it drawable S6. The drawable
 * is tinted only when the arguments hold a non-zero "PROGRESS_COLOR_ID". newInstance sets no
 * arguments, so the spinner stays untinted unless a caller adds them.
 */
package via.driver.ui.dialog.fragment;

import app.storage.DrawableUtils;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;

import app.res.DrawableIds;
import app.res.ResourceIds;

import app.common.ResourceUtils;

public class ViaProgressDialog extends BaseDialogFragment
{
    public static ViaProgressDialog newInstance()
    {
        return new ViaProgressDialog();
    }

    ///region BaseDialogFragment lifecycle
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // The no-title feature is requested before any content is set, since window features must
        // be requested before that.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (dialog.getWindow() != null)
        {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ProgressBar pb = new ProgressBar(getActivity());
        // Gives the code-built ProgressBar a fixed id, which it lacks because it is not inflated
        // from a layout.
        pb.setId(ResourceIds.Q6);

        pb.setIndeterminate(true);

        Drawable drawable = ResourceUtils.loadDrawable(DrawableIds.S6);

        if (getArguments() != null)
        {
            // 0 is the default when the key is absent, and 0 means no tint is applied.
            int colorResId = getArguments().getInt("PROGRESS_COLOR_ID", 0);

            if(colorResId != 0)
            {
                DrawableUtils.tintDrawable(drawable, colorResId);
            }
        }

        pb.setIndeterminateDrawable(drawable);
        return pb;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Dialog dialog = getDialog();

        if (dialog != null && dialog.getWindow() != null)
        {
            // Set in onStart because the dialog and its window exist by then, so only the spinner
            // is visible over the screen.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
    ///endregion
}
