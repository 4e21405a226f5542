/*
 * Gives typed access to the six views of the day plan card layout and holds two bound variables: a
 * DayPlanCallbacks handler and the spontaneous-shift data shown on the card. The inflate methods
 * build the layout through the data binding library and cast the result to this type. Concrete
 * subclasses implement both setters, and the getters return the protected fields those setters are
 * meant to fill.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.dayplan2.DayPlanCallbacks;
import app.res.LayoutRes;
import via.driver.v2.dayplan.DayPlanUiData;

public abstract class DayPlanCardBinding extends ViewDataBinding {

	public final MaterialButton actionButton;
	public final ImageView icon;
	public final TextView title;
	public final CardView card;
	public final TextView subtitle;
	public final TextView duration;
	/**
	 * Both variables stay null until their setters run, so either getter may return null.
	 */
	protected DayPlanCallbacks dayPlanItem;
	protected DayPlanUiData.DayPlanSpontaneousShiftUiData dayPlan;

	protected DayPlanCardBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton actionButton, ImageView icon, TextView title, CardView card, TextView subtitle, TextView duration) {
		super(_bindingComponent, _root, _localFieldCount);
		this.actionButton = actionButton;
		this.icon = icon;
		this.title = title;
		this.card = card;
		this.subtitle = subtitle;
		this.duration = duration;
	}

	public static DayPlanCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Delegates with the default binding component, which is null unless one was set on
		// DataBindingUtil.
		return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static DayPlanCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
		return (DayPlanCardBinding)ViewDataBinding.inflateInternal(inflater, LayoutRes.day_plan_card, parent, attachToParent, bindingComponent);
	}

	public abstract void setDayPlanItem(DayPlanCallbacks dayPlanItem);

	public abstract void setDayPlan(DayPlanUiData.DayPlanSpontaneousShiftUiData dayPlan);

    public DayPlanUiData.DayPlanSpontaneousShiftUiData getDayPlan() {
        return dayPlan;
    }

    public DayPlanCallbacks getDayPlanItem() {
        return dayPlanItem;
    }
}
