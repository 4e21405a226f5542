package via.driver.util.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical list layout that never scrolls by itself, for a list nested in a scrolling card.
 */
public class NonScrollableLayoutManager extends LinearLayoutManager {
    public NonScrollableLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
