/*
 * Base class for data-binding fragments. onAttach stores the host BaseBindingActivity as the
 * FragmentListener used by navigateBack, showMessage and onSessionLost. onCreateView runs a fixed
 * sequence: read arguments, create the DialogManager, inflate the layout from getLayoutId into
 * binding, pass the action bar to prepareActionBar, call setupViews, and then register the dialogs
 * map. Subclasses plug into this order through the empty hooks. onResume logs getScreenId with
 * AnalyticsTracker.
 */
package via.driver.ui.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import java.util.HashMap;

import callback.DialogCallback;

import dialogs.DialogManager;
import manager.FragmentListener;

import via.driver.network.callback.DialogErrorResolver;
import via.driver.ui.activity.BaseBindingActivity;

import app.common.AnalyticsTracker;

public abstract class BaseFragment<Binding extends ViewDataBinding> extends Fragment
{
    private DialogManager dialogManager;
    private ViewGroup inflateContainer;
    /**
     * Filled by subclasses in onSetupDialogs and handed to the DialogManager at the end of
     * onCreateView.
     */
    protected HashMap<String, DialogCallback> dialogs = new HashMap<>();
    protected Binding binding;
    protected FragmentListener fragmentListener;

    ///region BaseFragment
    @Override
    @TargetApi(23)
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The host context must be a BaseBindingActivity, or this cast throws ClassCastException.
        attachListener((BaseBindingActivity)context);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The fragment instance is retained across configuration changes, so fields such as
        // dialogs and subclass state outlive the activity that first hosted it.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Runs first so that arguments are read before any view or dialog setup uses them.
        onReadArguments(savedInstanceState);
        createDialogManager();
        // The container is held only for the duration of inflateBinding and cleared right after,
        // so the fragment keeps no reference to the parent view.
        inflateContainer = container;
        inflateBinding(inflater);
        inflateContainer = null;
        // The action bar is null when there is no host activity, so overrides of prepareActionBar
        // must accept null.
        prepareActionBar(getAlertDialog());
        setupViews();
        // Runs after setupViews, so the dialogs registered in onSetupDialogs can refer to views
        // that are already set up.
        bindDialogs();
        // binding is set by inflateBinding; an override of that method that leaves it null makes
        // this line throw.
        return binding.getRoot();
    }
    ///endregion

    ///region Lifecycle
    @Override
    public void onResume()
    {
        super.onResume();
        // The default screen id is null; subclasses override getScreenId to log a real one.
        AnalyticsTracker.getInstance().logMessage(getScreenId());
    }
    ///endregion

    /////////////////////////////////////////////////////////////////////////
    ////////////////////// ABSTRACT METHODS//////////////////////////////////
    /////////////////////////////////////////////////////////////////////////
    ///region Abstracts
    protected abstract int getLayoutId();
    ///endregion

    /////////////////////////////////////////////////////////////////////////
    ///////////// PROTECTED METHODS//////////////////////////////////
    ////////////////////////////////////////////////////////////////////////
    ///region Protected
    protected ActionBar getAlertDialog()
    {
        // Returns null when the fragment is not attached to an activity.
        if(getActivityListener() != null)
        {
            return getActivityListener().getActionBarCompat();
        }
        else
        {
            return null;
        }
    }

    protected BaseBindingActivity getActivityListener()
    {
        return (BaseBindingActivity) getActivity();
    }

    public DialogErrorResolver getErrorResolver()
    {
        // Null when the fragment is not attached to an activity.
        return getActivityListener() == null ? null : getActivityListener().getErrorResolver();
    }

    protected Integer getScreenId()
    {
        return null;
    }

    protected void navigateBack()
    {
        // fragmentListener is set in onAttach(Context), so this and the other forwarding helpers
        // only work after attach.
        fragmentListener.navigateBack();
    }

    protected void prepareActionBar(ActionBar actionBar)
    {
    }

    protected void inflateBinding(LayoutInflater layoutInflater)
    {
        // The container supplies layout params but the root is not attached; it is returned
        // from onCreateView and the framework adds it.
        binding = DataBindingUtil.inflate(layoutInflater, getLayoutId(), inflateContainer, false);
    }

    protected void onReadArguments(Bundle savedInstanceState)
    {
    }

    protected void onSetupDialogs()
    {
    }

    protected void createDialogManager()
    {
        // A new manager is built on every view creation, using the current FragmentManager.
        dialogManager = new DialogManager(getFragmentManager());
    }

    protected void setupViews()
    {
    }
    ///endregion

    /////////////////////////////////////////////////////////////////////////
    ///////////// HELPERS METHODS//////////////////////////////////
    ////////////////////////////////////////////////////////////////////////
    ///region Helpers
    private void bindDialogs()
    {
        onSetupDialogs();
        // The manager receives the map object itself, after onSetupDialogs has filled it.
        dialogManager.setDialogs(dialogs);
    }

    protected void attachListener(BaseBindingActivity activity)
    {
        try
        {
            fragmentListener = activity;
        }
        catch (ClassCastException ex)
        {
            throw new IllegalAccessError("Activity MUST implement IFragmentListener");
        }
    }

    protected void showMessage(String title, String msg)
    {
        fragmentListener.showMessage(title, msg);
    }

    protected void onSessionLost()
    {
        fragmentListener.onSessionLost();
    }
    ///endregion
}
