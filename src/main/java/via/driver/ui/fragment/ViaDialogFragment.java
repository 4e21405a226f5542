/*
 * Base for dialog fragments that build their view from a data binding supplied by the subclass and
 * style the dialog window. onCreateView takes the binding from createBinding, makes the fragment
 * its lifecycle owner and calls setupViews, so subclass views are configured there. onStart then
 * applies a full-screen size when asked and an inset background.
 */
package via.driver.ui.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;

import app.res.DrawableIds;

public abstract class ViaDialogFragment extends DialogFragment {
    private ViewDataBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = createBinding(inflater);
        binding.setLifecycleOwner(this);
        setupViews();
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isFullScreen()) {
            applyFullScreenLayout();
        }
        applyWindowBackground();
    }

    private void applyFullScreenLayout() {
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog, and then nothing is
        // changed.
        if (dialog == null || dialog.getWindow() == null) return;

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void applyWindowBackground() {
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) return;

        Drawable whiteBackground = new ColorDrawable(Color.WHITE);
        Drawable backgroundDrawable = usesRoundedBackground() ? getResources().getDrawable(DrawableIds.dialogBackground) :
                whiteBackground;
        // Insets 15 px on every side around either the rounded drawable or plain white.
        InsetDrawable insetDrawable = new InsetDrawable(backgroundDrawable, 15);
        dialog.getWindow().setBackgroundDrawable(insetDrawable);
    }

    protected abstract void setupViews();

    protected abstract boolean isFullScreen();

    protected abstract boolean usesRoundedBackground();

    protected abstract ViewDataBinding createBinding(LayoutInflater inflater);
}
