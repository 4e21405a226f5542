/*
 * Shows a dialog with a message, a title, OK and cancel buttons with optional icons and colors, an
 * optional close icon and a logo from a URL or resource, all read from the argument Bundle in
 * onCreateView. When the IS_ANIMATION_ENABLED argument is true, onResume plays an enter animation
 * on the window content once, and every close path plays an exit animation before dismissing;
 * otherwise closing dismisses at once. The three animation fields carry that state between
 * onCreateView, onResume and the click handlers.
 */
package via.driver.ui.dialog.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import res.AnimRes;
import app.res.ColorRes;
import app.res.LayoutRes;
import app.common.ResourceUtils;
import app.common.StringHelper;
import app.ui.binding.ContentLayoutBinding;

import com.squareup.picasso.Picasso;

import callback.DialogActionCallback;

import listener.AnimationEndListener;

public class HalfDialogTemplateFragment extends BaseDialogFragmentWithCallback<DialogActionCallback> {

    /**
     * The exit animation in progress; while non-null, startExitAnimation does nothing, so repeated
     * taps cannot start a second exit. onExitAnimationEnd resets it.
     */
    private Animation animation;
    /**
     * Set when the enter animation ends so a later onResume does not replay it; a resume before it
     * ends starts it again.
     */
    private boolean enterAnimationFinished;
    /**
     * Copied from the arguments in onCreateView and false when the key is absent; onResume and
     * startExitAnimation both read it.
     */
    private boolean animationEnabled;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ContentLayoutBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(getActivity()),
                LayoutRes.dialogHalf,
                (ViewGroup) getActivity().getWindow().getDecorView(),
                false);

        if (getArguments() != null) {
            bindStringArgument("DIALOG_MESSAGE", binding.mSubtitleView);
            bindStringArgument("DIALOG_TITLE", binding.mDescriptionView);

            boolean dismissButtonVisible = getArguments().getBoolean("IS_DISMISS_BUTTON_VISIBLE", true);
            if (dismissButtonVisible) {
                binding.mStartIcon.setVisibility(View.VISIBLE);
                binding.mStartIcon.setOnClickListener(view ->
                        onDismissClick(view));
            } else {
                binding.mStartIcon.setVisibility(View.GONE);
            }

            animationEnabled = getArguments().getBoolean("IS_ANIMATION_ENABLED");
            bindLogo(binding.mEndIcon);

            bindStringArgument("DIALOG_BUTTON_OK_TEXT", binding.mActionView);
            // -1 marks no icon; the OK icon is placed at the end of its label and the cancel icon
            // at the start of its label.
            int okImageResId = getArguments().getInt("DIALOG_BUTTON_OK_IMAGE", -1);
            if (okImageResId != -1) {
                binding.mActionView.setCompoundDrawablesWithIntrinsicBounds(null, null, ResourceUtils.loadDrawable(okImageResId), null);
            }
            // Both button colors default to colorPrimary when their key is absent.
            int okButtonDefaultColor = getArguments().getInt("DIALOG_BUTTON_OK_COLOR", ResourceUtils.getColor(ColorRes.colorPrimary));
            binding.mActionView.setTextColor(okButtonDefaultColor);

            binding.mActionView.setOnClickListener(view ->
                    onOkClick(view));

            bindStringArgument("DIALOG_BUTTON_CANCEL_TEXT", binding.mTitleView);
            int cancelImageResId = getArguments().getInt("DIALOG_BUTTON_CANCEL_IMAGE", -1);
            if (cancelImageResId != -1) {
                binding.mTitleView.setCompoundDrawablesWithIntrinsicBounds(ResourceUtils.loadDrawable(cancelImageResId), null, null, null);
            }
            // The cancel color is also applied to the description view showing the title, so title
            // and cancel label share one color.
            final int color = getArguments().getInt("DIALOG_BUTTON_CANCEL_COLOR", ResourceUtils.getColor(ColorRes.colorPrimary));
            binding.mTitleView.setTextColor(color);
            binding.mDescriptionView.setTextColor(color);
            binding.mTitleView.setOnClickListener(view ->
                    onCancelClick(view));
        }

        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.FILL_HORIZONTAL);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView has run by now, so animationEnabled already holds the argument value.
        if (animationEnabled && !enterAnimationFinished) {
            startEnterAnimation();
        }
    }

    private void dismissWithAnimation() {
        startExitAnimation(null);
    }

    /**
     * A null listener is replaced by one that dismisses when the exit ends. The animation targets
     * the decor view's first child, the window content, and with no dialog window the fragment is
     * dismissed at once.
     */
    private void startExitAnimation(AnimationEndListener listener) {
        if (!animationEnabled) {
            dismiss();
            return;
        }

        if (animation == null) {
            animation = AnimationUtils.loadAnimation(getActivity(), AnimRes.exitAnim);
            if (listener == null) {
                listener = new AnimationEndListener(() ->
                        onExitAnimationEnd());
            }

            animation.setAnimationListener(listener);
            if (getDialog() != null && getDialog().getWindow() != null) {
                ViewGroup rootView = (ViewGroup) getDialog().getWindow().getDecorView();
                View innerView = rootView.getChildAt(0);

                innerView.startAnimation(animation);
            } else {
                dismiss();
            }
        }
    }

    private void bindStringArgument(String key,
                                    TextView textView) {
        final String value = getArguments().getString(key, "");
        if (!StringHelper.isBlank(value)) {
            textView.setText(value);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Clearing the field lets a later exit start again.
     */
    private void onExitAnimationEnd() {
        dismiss();
        animation = null;
    }

    private void onDismissClick(final View view) {
        dismissWithAnimation();
    }

    /**
     * The receiver hears the result before the exit animation starts, not after the dialog is
     * gone.
     */
    private void onOkClick(final View view) {
        if (callbackReceiver != null) {
            callbackReceiver.onOkPressed();
        }

        dismissWithAnimation();
    }

    private void onCancelClick(final View view) {
        if (callbackReceiver != null) {
            callbackReceiver.onCancelPressed();
        }

        dismissWithAnimation();
    }

    private void onEnterAnimationEnd() {
        enterAnimationFinished = true;
    }

    /**
     * Same precedence as in the full dialog: a non-blank URL loaded by Picasso, else the resource
     * id, else hidden.
     */
    private void bindLogo(ImageView imageView) {
        final String logoUrl = getArguments().getString("TOP_LOGO_URL", "");
        final int logoResId = getArguments().getInt("TOP_LOGO_RES_ID", -1);

        if (StringHelper.isBlank(logoUrl)) {
            if (logoResId != -1) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(logoResId);
            } else {
                imageView.setVisibility(View.GONE);
            }
        } else {
            imageView.setVisibility(View.VISIBLE);
            Picasso.get().load(logoUrl).into(imageView);
        }
    }

    /**
     * Uses a local Animation, not the field, so an enter animation never blocks the null check in
     * startExitAnimation; with no dialog window nothing plays and enterAnimationFinished stays
     * false.
     */
    private void startEnterAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), AnimRes.enterAnim);
        animation.setAnimationListener(new AnimationEndListener(
                () ->
                        onEnterAnimationEnd()));
        if (getDialog() != null && getDialog().getWindow() != null) {
            ViewGroup rootView = (ViewGroup) getDialog().getWindow().getDecorView();
            View innerView = rootView.getChildAt(0);

            innerView.startAnimation(animation);
        }
    }
}
