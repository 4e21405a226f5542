/*
 * Shows a full-screen AlertDialog with a title, message, single action button, optional close
 * icon, background image and a logo taken from a URL or a drawable resource. Builder collects
 * values, create and buildInstance store them in the argument Bundle, and onCreateDialog builds
 * the content through createContentView, which reads the keys back. When auto-closing is requested
 * the dialog dismisses itself after ten seconds: with network available a countdown animation on
 * the progress bar ends it, otherwise a delayed Handler post does. The handler and animator fields
 * hold that pending work and are released in onDestroy and onDestroyView.
 */
package via.driver.ui.dialog.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import app.res.ColorRes;
import app.res.LayoutRes;
import app.res.StyleRes;
import app.common.ResourceUtils;
import app.common.StringHelper;
import app.settings.AppConfig;
import app.ui.binding.ProgressRowBinding;

import com.squareup.picasso.Picasso;

import callback.DialogActionCallback;

import listener.AnimatorEndListener;

public class FullDialogTemplateFragment extends BaseDialogFragmentWithCallback<DialogActionCallback> {

    /**
     * Created only by scheduleAutoDismiss, so a non-null value means a dismiss is already pending;
     * onDestroy clears its queue and nulls it.
     */
    private Handler handler;
    /**
     * The countdown started by startProgressAnimation; being non-null blocks a second start, and
     * onDestroyView cancels it.
     */
    private Animator animator;


    public static class Builder {

        private String title;
        private String message;
        private String buttonText;
        /**
         * Each nullable field left null omits its key: the close icon then shows, auto-closing
         * stays off, background and logo resources count as absent and the button uses
         * colorPrimary.
         */
        private Boolean dismissButtonVisible;
        private Boolean autoClosing;
        private Integer backgroundResId;
        private Integer logoResId;
        private Integer buttonColor;
        /**
         * A non-blank URL takes precedence over logoResId in bindLogo.
         */
        private String logoUrl;
        /**
         * Null leaves the base dialog's default (not cancelable by back or outside touch).
         */
        private Boolean cancelable;

        public Builder() {
        }

        public FullDialogTemplateFragment build() {
            FullDialogTemplateFragment dialog = FullDialogTemplateFragment.create(
                    this.title,
                    this.message,
                    this.buttonText,
                    this.dismissButtonVisible,
                    this.autoClosing,
                    this.backgroundResId,
                    this.logoResId,
                    this.logoUrl,
                    this.buttonColor);
            if (cancelable != null) {
                dialog.getArguments().putBoolean("IS_CANCELABLE", cancelable);
            }
            return dialog;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Takes an Integer, so passing null restores the colorPrimary default.
         */
        public Builder setButtonColor(Integer color) {
            this.buttonColor = color;
            return this;
        }

        public Builder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public Builder setAutoClosing(boolean autoClosing) {
            this.autoClosing = autoClosing;
            return this;
        }

        public Builder setDismissButtonVisible(boolean dismissButtonVisible) {
            this.dismissButtonVisible = dismissButtonVisible;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * The reader uses -1 as its absent marker, so an id of -1 hides the background image.
         */
        public Builder setBackgroundResId(int backgroundResId) {
            this.backgroundResId = backgroundResId;
            return this;
        }

        public Builder setLogoResId(int logoResId) {
            this.logoResId = logoResId;
            return this;
        }
    }

    static FullDialogTemplateFragment create(String title,
                                             String message,
                                             String buttonText,
                                             Boolean dismissButtonVisible,
                                             Boolean autoClosing,
                                             Integer backgroundResId,
                                             Integer logoResId,
                                             String logoUrl,
                                             Integer buttonColor) {
        return buildInstance(title, message, buttonText, dismissButtonVisible, autoClosing, backgroundResId, logoResId, logoUrl, buttonColor);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The content view is built here and handed to the AlertDialog, so it exists as soon as
        // the dialog does and is themed by dialogFullStyle.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleRes.dialogFullStyle);
        View view = createContentView();
        if (view != null) {
            builder.setView(view);
        }

        return builder.create();
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending runnable, so the delayed dismiss cannot fire on a
        // destroyed fragment.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown before the view hierarchy goes away, so the animator no longer
        // drives the progress bar.
        if (animator != null) {
            animator.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private View createContentView() {
        ProgressRowBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(getActivity()),
                LayoutRes.dialogFull,
                (ViewGroup) getActivity().getWindow().getDecorView(),
                false);

        // Without arguments no text, icon, color or auto-close is applied, yet the OK listener
        // below is still attached.
        if (getArguments() != null) {
            bindStringArgument("DIALOG_MESSAGE", binding.subtitle);
            // Title text goes to binding.action and button text to binding.title, which is the
            // clickable OK view; here a blank value keeps the layout's own text and visibility,
            // unlike the sibling dialogs.
            bindStringArgument("DIALOG_TITLE", binding.action);
            bindStringArgument("DIALOG_BUTTON", binding.title);

            boolean dismissButtonVisible = getArguments().getBoolean("IS_DISMISS_BUTTON_VISIBLE", true);
            if (dismissButtonVisible) {
                binding.icon.setVisibility(View.VISIBLE);
                binding.icon.setOnClickListener(view ->
                        onDismissClick(view));
            } else {
                binding.icon.setVisibility(View.GONE);
            }

            bindLogo(binding.image);
            bindImageResource("TOP_BG_RES_ID", binding.badge);

            // The same color also tints the progress bar when auto-closing.
            final int buttonColor = getArguments().getInt("DIALOG_BUTTON_COLOR", ResourceUtils.getColor(ColorRes.colorPrimary));
            binding.title.setTextColor(buttonColor);

            // A missing key reads as false, so auto-closing is opt-in.
            final boolean autoClose = getArguments().getBoolean("IS_AUTO_CLOSING");
            if (autoClose) {
                // Both branches close after ten seconds; only the network check decides whether
                // the remaining time is shown as a draining bar.
                if (AppConfig.getInstance().isNetworkAvailable()) {
                    startProgressAnimation(binding.progress, buttonColor);
                } else {
                    scheduleAutoDismiss();
                }
            }
        }
        binding.title.setOnClickListener(view ->
                onOkClick(view));
        return binding.getRoot();
    }

    /**
     * The null check keeps repeated calls from posting more than one dismiss. The no-argument
     * Handler binds to the calling thread's Looper, here the one running onCreateDialog, and
     * dismissAllowingStateLoss lets the dismiss run even after state has been saved.
     */
    private void scheduleAutoDismiss() {
        if (handler == null) {
            handler = new Handler();
            final Runnable runnable = () ->
                    dismissAllowingStateLoss();
            handler.postDelayed(runnable, 10 * 1000);
        }
    }

    private void bindImageResource(String key,
                                   ImageView imageView) {
        // -1 means absent because buildInstance omits the key when the id is null.
        final int resId = getArguments().getInt(key, -1);
        if (resId != -1) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(resId);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Tints only the progress layer of the bar's LayerDrawable with SRC_IN, so its shape stays and
     * its color becomes progressColor. Max and start value are both 10000 and the duration is
     * 10000 ms, so the bar drains from full to empty in ten seconds, one unit per millisecond on
     * average; DecelerateInterpolator makes it drop fast at first and slowly near the end.
     */
    private void startProgressAnimation(final ProgressBar progressBar,
                                        final int progressColor) {
        if (animator == null) {
            final LayerDrawable progressDrawable = (LayerDrawable) progressBar.getProgressDrawable();
            final Drawable drawable = progressDrawable.findDrawableByLayerId(android.R.id.progress);
            drawable.setColorFilter(progressColor, PorterDuff.Mode.SRC_IN);
            progressBar.setMax(10 * 1000);
            animator = ObjectAnimator.ofInt(progressBar, "progress", 10 * 1000, 0);
            animator.setDuration(10 * 1000);
            animator.setInterpolator(new DecelerateInterpolator());
            // When the countdown ends the dialog dismisses itself through dismissIfAttached.
            animator.addListener(new AnimatorEndListener(null, () ->
                    dismissIfAttached()));
            animator.start();
        }
    }

    private void bindStringArgument(String key,
                                    TextView textView) {
        final String value = getArguments().getString(key, "");
        if (!StringHelper.isBlank(value)) {
            textView.setText(value);
        }
    }

    /**
     * Closes without notifying the receiver, unlike onOkClick.
     */
    private void onDismissClick(final View view) {
        dismissAllowingStateLoss();
    }

    /**
     * The receiver is told before dismissal; without one the dialog still closes.
     */
    private void onOkClick(final View view) {
        if (callbackReceiver != null) {
            callbackReceiver.onOkPressed();
        }

        dismissAllowingStateLoss();
    }

    /**
     * The animation end can arrive after the activity is gone or finishing, and dismissing is
     * skipped then.
     */
    private void dismissIfAttached() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * A non-blank logoUrl wins and Picasso loads it into the view asynchronously; otherwise the
     * resource id is used, and with neither the view is hidden. Example: URL "" and id -1 give
     * GONE.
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
     * Strings are written even when null and read back as "" by getString(key, ""); every other
     * value is written only when non-null, so its reader default applies.
     */
    private static FullDialogTemplateFragment buildInstance(String title,
                                                            String message,
                                                            String buttonText,
                                                            Boolean dismissButtonVisible,
                                                            Boolean autoClosing,
                                                            Integer backgroundResId,
                                                            Integer logoResId,
                                                            String logoUrl,
                                                            Integer buttonColor) {
        FullDialogTemplateFragment dialog = new FullDialogTemplateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("DIALOG_MESSAGE", message);
        bundle.putString("DIALOG_TITLE", title);
        bundle.putString("DIALOG_BUTTON", buttonText);

        if (dismissButtonVisible != null) {
            bundle.putBoolean("IS_DISMISS_BUTTON_VISIBLE", dismissButtonVisible);
        }

        if (backgroundResId != null) {
            bundle.putInt("TOP_BG_RES_ID", backgroundResId);
        }

        if (buttonColor != null) {
            bundle.putInt("DIALOG_BUTTON_COLOR", buttonColor);
        }

        if (autoClosing != null) {
            bundle.putBoolean("IS_AUTO_CLOSING", autoClosing);
        }

        bundle.putString("TOP_LOGO_URL", logoUrl);
        if (logoResId != null) {
            bundle.putInt("TOP_LOGO_RES_ID", logoResId);
        }

        dialog.setArguments(bundle);

        return dialog;
    }
}
