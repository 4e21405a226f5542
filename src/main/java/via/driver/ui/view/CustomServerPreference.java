/*
 * A DialogPreference that holds a server URL string and opens LayoutRes.customServerDialog as its
 * dialog. CustomServerDialogFragmentCompat calls setValue on a confirmed close, which keeps the
 * value in memory and persists it.
 */
package via.driver.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import app.res.LayoutRes;

public class CustomServerPreference extends DialogPreference {

    private String value;
    private int dialogLayoutRes = LayoutRes.customServerDialog;

    @TargetApi(Build.VERSION_CODES.M)
    public CustomServerPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getDialogLayoutResource() {
        return dialogLayoutRes;
    }

    public void setValue(String value) {
        // The field is updated before the value is persisted.
        this.value = value;
        // persistString writes to the preference's SharedPreferences under its key only when the
        // preference is persistent; otherwise only the field changes.
        persistString(value);
    }

    public CustomServerPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomServerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomServerPreference(Context context) {
        super(context);
    }
}
