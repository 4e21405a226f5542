/*
 * Adds a presenter-typed viewModel field for subclasses. onCreate detaches any viewModel the
 * instance still holds before subclass setup continues.
 */
package via.driver.ui.fragment;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import app.core.BasePresenter;

public abstract class BaseVMFragment<Binding extends ViewDataBinding, ViewModel extends BasePresenter> extends BaseFragment<Binding>
{
    protected ViewModel viewModel;

    ///region Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (viewModel != null)
        {
            viewModel.detach();
        }
    }
    ///endregion
}
