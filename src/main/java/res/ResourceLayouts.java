package res;

import via.driver.R;

/**
 * Resource ids taken from R: the layout resource ids that callers read through this class, one
 * field per name.
 */
public final class ResourceLayouts {

    private ResourceLayouts() {
    }

    public static final int stopless_task_item = R.layout.stopless_task_item;
    public static final int success_view = R.layout.success_view;
}
