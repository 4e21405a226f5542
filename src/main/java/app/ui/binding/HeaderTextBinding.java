/*
 * Abstract binding for the header_text layout that holds its single title TextView and a protected
 * text value. inflate goes through ViewDataBinding.inflateInternal with that layout. setText is
 * left to a concrete subclass, and getText returns whatever text currently holds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import via.driver.R;

public abstract class HeaderTextBinding extends ViewDataBinding
{

    public final TextView titleView;
    protected String text;

    protected HeaderTextBinding(Object obj, View view, int i, TextView textview)
    {
        super(obj, view, i);
        titleView = textview;
    }

    public static HeaderTextBinding inflate(LayoutInflater layoutinflater, ViewGroup viewgroup, boolean flag)
    {
        return inflate(layoutinflater, viewgroup, flag, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HeaderTextBinding inflate(LayoutInflater layoutinflater, ViewGroup viewgroup, boolean flag, Object obj)
    {
        return ViewDataBinding.inflateInternal(layoutinflater, R.layout.header_text, viewgroup, flag, obj);
    }

    public abstract void setText(String s);

    public String getText() {
        return text;
    }
}
