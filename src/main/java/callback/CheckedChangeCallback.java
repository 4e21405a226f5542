package callback;

import android.widget.CompoundButton;

/**
 * Checked-change listener that a binding installs on a compound button: it forwards each change to
 * the binding together with the id of the expression that the listener stands for.
 */
public final class CheckedChangeCallback implements CompoundButton.OnCheckedChangeListener {

    final Listener mListener;
    final int mSourceId;

    public CheckedChangeCallback(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(CompoundButton callbackArg_0, boolean callbackArg_1) {
        mListener.handleCheckedChange(mSourceId, callbackArg_0, callbackArg_1);
    }

    public interface Listener {
        void handleCheckedChange(int sourceId, CompoundButton callbackArg_0, boolean callbackArg_1);
    }
}
