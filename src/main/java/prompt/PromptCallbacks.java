package prompt;

import java.io.Serializable;
import java.util.function.Consumer;

import dialogcallback.CallbackReceiver;

/**
 * Callbacks of a timed prompt dialog: the button callbacks by position as in CallbackReceiver
 * (ok, cancel, close), and a timeout that runs when the dialog goes away with no button pressed.
 */
public class PromptCallbacks extends CallbackReceiver {
    private final Runnable onTimeout;

    public PromptCallbacks(Consumer<Serializable> onOk, Consumer<Serializable> onCancel, Consumer<Serializable> onClose, Runnable onTimeout) {
        super(onOk, onCancel, null, onClose);
        this.onTimeout = onTimeout;
    }

    public PromptCallbacks(Consumer<Serializable> onOk, Runnable onTimeout) {
        super(onOk);
        this.onTimeout = onTimeout;
    }

    @Override
    public void onDismiss() {
        onTimeout.run();
    }
}
