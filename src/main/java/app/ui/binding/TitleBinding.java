package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutRes;

/**
 * Binds a title string and a count to a single TextView. Both properties are boxed, so null is a
 * possible value.
 */
public abstract class TitleBinding extends ViewDataBinding {

    // region Elements

    public final TextView titleView;

    // endregion Elements

    // region ViewProperties

    protected String title;
    protected Integer count;

    // endregion ViewProperties

    // region LifeCycle

    protected TitleBinding(Object component, View root, int fieldId, TextView textView) {
        super(component, root, fieldId);
        this.titleView = textView;
    }

    // endregion LifeCycle

    // region Setters:

    public abstract void setTitle(String title);

    public abstract void setCount(Integer count);

    // endregion Setters

    /**
     * This method receives a LayoutInflater and return an inflated layout of this class
     *
     * @param layoutInflater to inflate the layout
     * @return inflated layout of this class
     */
    public static TitleBinding inflate(LayoutInflater layoutInflater) {
        // Uses the default data binding component.
        return inflateWithComponent(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives a LayoutInflater, a data binding component and return an inflated layout of this class
     *
     * @param layoutInflater to inflate the layout
     * @param component      Data Binding component for layout inflation
     * @return inflated layout of this class
     */
    @Deprecated
    public static TitleBinding inflateWithComponent(LayoutInflater layoutInflater, Object component) {
        // No parent is given and attachToRoot is false, so the caller must add the returned root
        // view to a hierarchy itself. The cast relies on view_title producing a TitleBinding.
        return (TitleBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutRes.view_title, null, false, component);
    }

    public Integer getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }
}
