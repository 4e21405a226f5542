/*
 * Declares the payroll map screen binding: thirteen final view references, each set once in the
 * constructor, plus two protected fields of type PayrollIndicatorState and MapUiCallbacks beside
 * two abstract setters taking the same types.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import via.driver.payrollIndicator.PayrollIndicatorState;
import via.driver.ui.activity.map.MapUiCallbacks;

public abstract class PayrollMapBinding extends ViewDataBinding {

    protected PayrollIndicatorState mPayrollIndicatorViewModel;
    protected MapUiCallbacks mMapViewModel;
    public final ImageView backButton;
    public final CardView payrollCard;
    public final ImageView payrollIcon;
    public final ImageView mapIcon;
    public final RelativeLayout headerLayout;
    public final CardView mapCard;
    public final LinearLayout detailsLayout;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final ImageView closeIcon;
    public final AppCompatTextView amountText;
    public final AppCompatTextView statusText;
    public final LinearLayout footerLayout;

    /**
     * The view arguments come in the same order as the fields, and the first three parameters go
     * unchanged to ViewDataBinding.
     */
    protected PayrollMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView backButton, CardView payrollCard, ImageView payrollIcon, ImageView mapIcon,
        RelativeLayout headerLayout, CardView mapCard, LinearLayout detailsLayout,
        AppCompatTextView titleText, AppCompatTextView subtitleText, ImageView closeIcon,
        AppCompatTextView amountText, AppCompatTextView statusText, LinearLayout footerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.payrollCard = payrollCard;
        this.payrollIcon = payrollIcon;
        this.mapIcon = mapIcon;
        this.headerLayout = headerLayout;
        this.mapCard = mapCard;
        this.detailsLayout = detailsLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.closeIcon = closeIcon;
        this.amountText = amountText;
        this.statusText = statusText;
        this.footerLayout = footerLayout;
    }

    /**
     * Takes the PayrollIndicatorState that matches the protected mPayrollIndicatorViewModel field;
     * how it is stored and bound is left to the concrete binding.
     */
    public abstract void setPayrollIndicator(PayrollIndicatorState payrollIndicatorViewModel);

    /**
     * Takes the MapUiCallbacks that matches mMapViewModel; as with the other setter, the concrete
     * binding decides what it updates.
     */
    public abstract void setMapViewModel(MapUiCallbacks mapViewModel);
}
