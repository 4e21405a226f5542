/*
 * Abstract data-binding base for a row layout. Its constructor passes the component, root and
 * local field count to the parent binding and keeps final references to a title, an icon, a
 * container and a subtitle. Subclasses implement setItem, which takes a TaskInfoBasicItemUiData;
 * the protected item field is there for them to hold it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.dismissal.TaskInfoBasicItemUiData;

public abstract class BaseRowBinding extends androidx.databinding.ViewDataBinding {

    protected TaskInfoBasicItemUiData item;
    public final TextView mTitle;
    public final ImageView mIcon;
    public final ConstraintLayout mContainer;
    public final TextView mSubtitle;

    protected BaseRowBinding(Object bindingComponent, View root, int localFieldCount,
                             TextView title,
                             ImageView icon,
                             ConstraintLayout container,
                             TextView subtitle) {
        super(bindingComponent, root, localFieldCount);

        mTitle = title;
        mIcon = icon;
        mContainer = container;
        mSubtitle = subtitle;
    }

    public abstract void setItem(TaskInfoBasicItemUiData item);
}
