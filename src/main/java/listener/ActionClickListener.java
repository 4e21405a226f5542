package listener;

import android.view.View;

import timber.log.Timber;

/**
 * Click listener of one action of a card: logs the action's tag, then hands the click on.
 */
public class ActionClickListener implements View.OnClickListener {
    private final String tag;
    private final View.OnClickListener onClick;

    public ActionClickListener(String tag, View.OnClickListener onClick) {
        this.tag = tag;
        this.onClick = onClick;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public void onClick(View view) {
        Timber.d("Action clicked: %s", tag);
        onClick.onClick(view);
    }
}
