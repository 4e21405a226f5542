/*
 * Declares the view fields of a students scanning layout, namely two MaterialButtons, a search
 * EditText and an info TextView. It adds static inflate helpers and the abstract view model setter
 * that a concrete binding implements.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutRes;
import via.driver.v2.stops.StudentsScanningViewModel;

public abstract class StudentsScanningBinding extends ViewDataBinding {

    protected StudentsScanningViewModel mStudentsViewModel;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final EditText searchInput;
    public final TextView infoText;

    protected StudentsScanningBinding(Object root, View view, int localFieldCount, MaterialButton primaryButton, MaterialButton secondaryButton, EditText searchInput, TextView infoText) {
            super(
                    root,
                    view,
                    localFieldCount
            );
        this.primaryButton = primaryButton;

        this.secondaryButton = secondaryButton;

        this.searchInput = searchInput;

        this.infoText = infoText;
    }

    /**
     * Inflates with the default DataBindingComponent, which is null unless one has been set.
     */
    public static StudentsScanningBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StudentsScanningBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and attachToParent false, so the caller must add the returned
        // binding's root view to a hierarchy. The cast expects the layout to produce a
        // StudentsScanningBinding subclass.
        return (StudentsScanningBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.students_scanning,
                    null, false, component);
    }

    public abstract void setStudentsViewModel(
            StudentsScanningViewModel studentsViewModel);
}
