/*
 * Inbox screen: supplies the title, container and layout to its binding base class and shows the
 * inbox fragment once the views are set up.
 */
package via.driver.ui.activity;

import android.os.Bundle;

import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.ResourceIds2;

import via.driver.ui.fragment.AppInboxFragment;

public class InboxActivity extends BaseAuthenticatedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Integer getScreenNameRes() {
        return ResourceIds2.inbox_title;
    }

    @Override
    protected int getContainerId() {
        return ResourceIds.inbox_container;
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.activity_inbox;
    }

    @Override
    protected void initViews() {
        // super runs first so the base views exist before the fragment is placed into the
        // container.
        super.initViews();
        showFragment(
                AppInboxFragment.newInstance(),
                false); // Not added to the back stack
    }
}
