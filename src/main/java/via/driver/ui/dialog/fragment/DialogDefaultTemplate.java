/*
 * Builds a small confirmation dialog whose title, message, OK and cancel labels and colors, close
 * icon, top emoji or image, and a Serializable payload all travel through the fragment's argument
 * Bundle. Builder collects the values, create and buildInstance write them under string keys,
 * build adds the cancelable flag and request code, and onCreateView reads the same keys back to
 * fill or hide views and wire the buttons. Each of the three buttons hands the stored payload to
 * the DialogResultCallback receiver, when one is set, and then dismisses. A key renamed on only
 * one side silently falls back to the reader's default.
 */
package via.driver.ui.dialog.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import app.res.LayoutRes;
import app.common.ResourceUtils;
import app.common.StringHelper;
import app.ui.binding.BaseItemBinding;

import java.io.Serializable;

import callback.DialogResultCallback;

public class DialogDefaultTemplate extends BaseDialogFragmentWithCallback<DialogResultCallback> {
    /**
     * Unset wrapper fields stay null, and buildInstance then omits their keys so onCreateView uses
     * its defaults; unset int fields stay 0, which onCreateView treats as none.
     */
    public static class Builder {

        private String title;
        private CharSequence message;
        private String okText;
        private String cancelText;
        private Serializable data;
        /**
         * Null omits the key, which onCreateView reads as true, so the close icon shows unless it
         * is explicitly turned off.
         */
        private Boolean dismissButtonVisible;
        /**
         * A Unicode code point shown as text at the top; 0 means none, and any non-zero value wins
         * over imageDrawableId.
         */
        private int emojiCode;
        private int imageDrawableId;
        /**
         * Null keeps the layout's text color; since onCreateView treats 0 as unset, a color int of
         * 0 has the same effect.
         */
        private Integer okColor;
        private Integer cancelColor;
        /**
         * Null leaves the base dialog's default (not cancelable by back or outside touch).
         */
        private Boolean cancelable;
        /**
         * Identifies the dialog's result; null leaves its key out of the bundle.
         */
        private Integer requestCode;

        public Builder() {
        }

        /**
         * Relies on buildInstance having attached a Bundle, which is why getArguments can be
         * written to here without a null check.
         */
        public DialogDefaultTemplate build() {
            DialogDefaultTemplate dialog = DialogDefaultTemplate.create(
                    this.title,
                    this.message,
                    this.dismissButtonVisible,
                    this.emojiCode,
                    this.imageDrawableId,
                    this.okText,
                    this.okColor,
                    this.cancelText,
                    this.cancelColor,
                    this.data);
            if (cancelable != null) {
                dialog.getArguments().putBoolean("IS_CANCELABLE", cancelable);
            }
            if (requestCode != null) {
                dialog.getArguments().putInt("DIALOG_REQUEST_CODE", requestCode);
            }
            return dialog;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setData(Serializable data) {
            this.data = data;
            return this;
        }

        /**
         * The code point goes through Character.toChars, so values above 0xFFFF become a two-char
         * surrogate pair and still render as one symbol.
         */
        public Builder setEmojiCode(int emojiCode) {
            this.emojiCode = emojiCode;
            return this;
        }

        public Builder setDismissButtonVisible(boolean dismissButtonVisible) {
            this.dismissButtonVisible = dismissButtonVisible;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setOkText(String okText) {
            this.okText = okText;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setImageDrawableId(int imageDrawableId) {
            this.imageDrawableId = imageDrawableId;
            return this;
        }
    }

    static DialogDefaultTemplate create(String title,
                                        CharSequence message,
                                        Boolean dismissButtonVisible,
                                        int emojiCode,
                                        int imageDrawableId,
                                        String okText,
                                        Integer okColor,
                                        String cancelText,
                                        Integer cancelColor,
                                        Serializable data) {
        return buildInstance(title, message, dismissButtonVisible, emojiCode, imageDrawableId, okText, okColor, cancelText, cancelColor, data);
    }

    /**
     * Reads a CharSequence rather than a String so a message passed to Builder.setMessage keeps
     * its type; a missing key or a null value yields the "" default, and when
     * StringHelper.isEmptyText accepts the value the view is hidden instead.
     */
    private void bindArgumentText(final String key,
                                  final TextView textView) {
        final CharSequence value = getArguments().getCharSequence(key, "");
        if (!StringHelper.isEmptyText(value)) {
            textView.setText(value);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when the text was shown, so the caller can hide views that belong with it;
     * a missing or null value reads as "", and a value StringHelper.isBlank accepts hides the
     * view.
     */
    private boolean bindStringArgument(final String key,
                                       final TextView textView) {
        final String value = getArguments().getString(key, "");
        if (!StringHelper.isBlank(value)) {
            textView.setText(value);
            return true;
        } else {
            textView.setVisibility(View.GONE);
        }

        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The decor view is passed only so the root's layout params resolve; attachToRoot is false
        // and the root is returned to the framework.
        final BaseItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(getActivity()),
                LayoutRes.dialogDefault,
                (ViewGroup) getActivity().getWindow().getDecorView(),
                false);


        // Without arguments the views keep their layout defaults and no button gets a click
        // listener.
        if (getArguments() != null) {
            bindArgumentText("DIALOG_MESSAGE", binding.valueText);
            bindStringArgument("DIALOG_TITLE", binding.captionText);

            // Read once and captured by all three click lambdas, so every callback receives the
            // same payload, which may be null.
            final Serializable data = getArguments().getSerializable("DIALOG_DATA");

            boolean dismissButtonVisible = getArguments().getBoolean("IS_DISMISS_BUTTON_VISIBLE", true);
            if (dismissButtonVisible) {
                binding.endIcon.setVisibility(View.VISIBLE);
                binding.endIcon.setOnClickListener(view ->
                        onDismissButtonClick(data, view));
            } else {
                binding.endIcon.setVisibility(View.GONE);
            }


            bindStringArgument("DIALOG_BUTTON_OK_TEXT", binding.badgeText);
            // 0 doubles as not set: buildInstance omits the key for a null color, and getInt then
            // returns this default.
            int okTextColor = getArguments().getInt("DIALOG_BUTTON_OK_COLOR", 0);
            if (okTextColor != 0) {
                binding.badgeText.setTextColor(okTextColor);
            }
            // The listener is attached even when bindStringArgument hid the OK text.
            binding.badgeText.setOnClickListener(view ->
                    onOkClick(data, view));

            final int emojiCode = getArguments().getInt("TOP_EMOJI_CODE", 0);
            final int imageDrawableId = getArguments().getInt("TOP_IMAGE_DRAWABLE_ID", 0);
            // Emoji beats image: when both are non-zero only subtitleText is filled and startIcon
            // keeps its layout drawable; with both 0 neither view is touched.
            if (emojiCode != 0) {
                char[] emoji = Character.toChars(emojiCode);
                binding.subtitleText.setText((new String(emoji)));
            } else if (imageDrawableId != 0) {
                binding.startIcon.setImageDrawable(ResourceUtils.loadDrawable(imageDrawableId));
            }

            // The return value ties dividerTop to the cancel label, so a blank cancel text hides
            // both.
            final boolean cancelTextVisible = bindStringArgument("DIALOG_BUTTON_CANCEL_TEXT", binding.titleText);
            if (!cancelTextVisible) {
                binding.dividerTop.setVisibility(View.GONE);
            }
            int cancelButtonCancelColor = getArguments().getInt("DIALOG_BUTTON_CANCEL_COLOR", 0);
            if (cancelButtonCancelColor != 0) {
                binding.titleText.setTextColor(cancelButtonCancelColor);
            }
            // As with OK, the click listener stays set even when the cancel label is hidden.
            binding.titleText.setOnClickListener(view ->
                    onCancelClick(data, view));
        }

        // The window is stretched horizontally and given a transparent background, so only the
        // inflated layout's own shape is drawn, without a title bar.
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

    /**
     * Reports the close with the payload and dismisses even when no receiver is set; unlike the OK
     * and cancel paths it leaves dismissCallbackEnabled unchanged.
     */
    private void onDismissButtonClick(final Serializable data,
                                      final View view) {
        if (callbackReceiver != null) {
            callbackReceiver.onCloseClicked(data);
        }
        dismiss();
    }

    /**
     * dismissCallbackEnabled is cleared before the receiver is called and before dismiss, and only
     * when a receiver exists.
     */
    private void onOkClick(final Serializable data,
                           final View view) {
        if (callbackReceiver != null) {
            dismissCallbackEnabled = false;
            callbackReceiver.onOkClicked(data);
        }
        dismiss();
    }

    private void onCancelClick(final Serializable data,
                               final View view) {

        if (callbackReceiver != null) {
            dismissCallbackEnabled = false;
            callbackReceiver.onCancelClicked(data);
        }
        dismiss();
    }

    /**
     * Nullable wrappers are written only when non-null so the reader's defaults apply; the
     * strings, message and data are written even when null, and both int fields are always
     * written, so 0 reaches onCreateView as none.
     */
    private static DialogDefaultTemplate buildInstance(String title,
                                                       CharSequence message,
                                                       Boolean dismissButtonVisible,
                                                       int emojiCode,
                                                       int imageDrawableId,
                                                       String okText,
                                                       Integer okColor,
                                                       String cancelText,
                                                       Integer cancelColor,
                                                       Serializable data) {
        DialogDefaultTemplate dialog = new DialogDefaultTemplate();
        Bundle bundle = new Bundle();
        bundle.putCharSequence("DIALOG_MESSAGE", message);
        bundle.putString("DIALOG_TITLE", title);
        if (dismissButtonVisible != null) {
            bundle.putBoolean("IS_DISMISS_BUTTON_VISIBLE", dismissButtonVisible);
        }

        bundle.putString("DIALOG_BUTTON_OK_TEXT", okText);
        if (okColor != null) {
            bundle.putInt("DIALOG_BUTTON_OK_COLOR", okColor);
        }

        bundle.putString("DIALOG_BUTTON_CANCEL_TEXT", cancelText);
        if (cancelColor != null) {
            bundle.putInt("DIALOG_BUTTON_CANCEL_COLOR", cancelColor);
        }
        bundle.putInt("TOP_EMOJI_CODE", emojiCode);
        bundle.putInt("TOP_IMAGE_DRAWABLE_ID", imageDrawableId);
        bundle.putSerializable("DIALOG_DATA", data);

        dialog.setArguments(bundle);

        return dialog;
    }
}
