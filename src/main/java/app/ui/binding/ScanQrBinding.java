/*
 * Abstract binding for the scan_qr_item layout. It exposes the icon, logo, divider, title and
 * subtitle views and declares three variables for concrete subclasses to bind: a ScanItemActions
 * model, a SnackBarRowData scan state and a title resource id. inflate passes the layout id and
 * the default component to inflateInternal.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.calratia.ScanItemActions;
import app.res.LayoutRes;
import via.driver.v2.calraTia.SnackBarRowData;

public abstract class ScanQrBinding extends ViewDataBinding {

    public final ImageView icon;
    public final View divider;
    public final ImageView logo;
    public final TextView titleView;
    public final TextView subtitleView;

    protected ScanItemActions model;
    protected SnackBarRowData scanState;
    /**
     * A boxed Integer, so the title resource can be left unset as null.
     */
    protected Integer titleRes;


    protected ScanQrBinding(Object obj, View view, int i, ImageView imageView, View view2, ImageView imageView2, TextView textView, TextView textView2) {
        super(obj, view, i);
        this.icon = imageView;
        this.divider = view2;
        this.logo = imageView2;
        this.titleView = textView;
        this.subtitleView = textView2;
    }

    @Deprecated
    public static ScanQrBinding inflateWithComponent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        return (ScanQrBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutRes.scan_qr_item, viewGroup, z, obj);
    }

    /**
     * z controls whether the inflated root is attached to viewGroup.
     */
    public static ScanQrBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflateWithComponent(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setModel(ScanItemActions scanItemActions);

    public abstract void setScanState(SnackBarRowData snackBarRowData);

    public abstract void setTitleRes(Integer num);
}
