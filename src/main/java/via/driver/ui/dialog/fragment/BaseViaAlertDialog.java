/*
 * Builds an AlertDialog from values kept in the fragment arguments, so they survive recreation.
 * createArguments packs a title, a message, three button label resources and a linkify switch;
 * onCreate reads them back, and onCreateDialog turns them into the dialog. Each button click calls
 * its abstract hook on the subclass and then dismisses. The negative button is recoloured once
 * shown, and onStart makes message links tappable.
 */
package via.driver.ui.dialog.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.res.ColorRes;
import app.res.StyleRes;

import app.common.ResourceUtils;

import callback.DialogCallback;

public abstract class BaseViaAlertDialog<CallbackReceiver extends DialogCallback> extends BaseDialogFragmentWithCallback<CallbackReceiver> {

    private static final String KEY_TITLE = "KEY_TITLE";
    private static final String KEY_CONTENT = "KEY_CONTENT";
    private static final String KEY_POS_BUTTON = "KEY_POS_BUTTON";
    private static final String KEY_NEG_BUTTON = "KEY_NEG_BUTTON";
    private static final String KEY_NEU_BUTTON = "KEY_NEU_BUTTON";
    private static final String KEY_LINKIFY = "KEY_LINKIFY";

    protected String title;
    protected String content;
    protected int positiveButtonRes;
    protected int negativeButtonRes;
    protected int neutralButtonRes;
    protected boolean linkify;

    /**
     * A button resource of 0 leaves that button out of the dialog.
     */
    protected static Bundle createArguments(String title, String content, int positiveButtonRes,
                                            int negativeButtonRes, int neutralButtonRes,
                                            boolean linkify) {
        Bundle arguments = new Bundle();
        arguments.putString(KEY_TITLE, title);
        arguments.putString(KEY_CONTENT, content);
        arguments.putInt(KEY_POS_BUTTON, positiveButtonRes);
        arguments.putInt(KEY_NEG_BUTTON, negativeButtonRes);
        arguments.putInt(KEY_NEU_BUTTON, neutralButtonRes);
        arguments.putBoolean(KEY_LINKIFY, linkify);

        return arguments;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: null texts, no buttons and no linkify.
        if (getArguments() != null) {
            title = getArguments().getString(KEY_TITLE);
            content = getArguments().getString(KEY_CONTENT);
            positiveButtonRes = getArguments().getInt(KEY_POS_BUTTON);
            negativeButtonRes = getArguments().getInt(KEY_NEG_BUTTON);
            neutralButtonRes = getArguments().getInt(KEY_NEU_BUTTON);
            linkify = getArguments().getBoolean(KEY_LINKIFY);
        }
    }

    /**
     * The hook runs before dismiss, so the subclass acts while the dialog is still showing and
     * before any dismiss callback fires.
     */
    private void onPositiveClick(DialogInterface dialogInterface, int i) {
        onPositiveButtonClicked();
        dialogInterface.dismiss();
    }

    private void onNegativeClick(DialogInterface dialogInterface, int i) {
        onNegativeButtonClicked();
        dialogInterface.dismiss();
    }

    private void onNeutralClick(DialogInterface dialogInterface, int i) {
        onNeutralButtonClicked();
        dialogInterface.dismiss();
    }

    abstract void onPositiveButtonClicked();

    abstract void onNegativeButtonClicked();

    abstract void onNeutralButtonClicked();

    /**
     * Runs from the show listener because the buttons exist only once the dialog is shown; a
     * missing negative button is skipped.
     */
    private static void applyButtonColor(DialogInterface dialogInterface) {
        TextView textView = ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_NEGATIVE);
        if (textView != null) {
            textView.setTextColor(ResourceUtils.getColor(ColorRes.f0));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleRes.e);
        builder.setTitle(title);

        // A null message leaves the dialog with no message area. With linkify on, web, email,
        // phone and map-address patterns in the text become link spans.
        if (content != null) {
            SpannableString spannableString = new SpannableString(content);
            if (linkify) {
                Linkify.addLinks(spannableString, Linkify.ALL);
            }
            builder.setMessage(spannableString);
        }

        if (positiveButtonRes != 0) {
            builder.setPositiveButton(positiveButtonRes, this::onPositiveClick);
        }

        if (negativeButtonRes != 0) {
            builder.setNegativeButton(negativeButtonRes, this::onNegativeClick);
        }

        if (neutralButtonRes != 0) {
            builder.setNeutralButton(neutralButtonRes, this::onNeutralClick);
        }

        Dialog dialog = builder.create();
        dialog.setOnShowListener(BaseViaAlertDialog::applyButtonColor);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Links only respond to taps once the message view has a movement method, and that view
        // exists after the dialog starts. The method is set even when linkify is off.
        if (getDialog() != null) {
            TextView textView = getDialog().findViewById(android.R.id.message);
            if (textView != null) {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }
}
