/*
 * Binds one list row for a BreakResult. It shows the result's number and its type's title string,
 * styles two image buttons by whether plus and minus are allowed and whether the result is a
 * pickup, and colors an indicator by the expanded flag. The three setters each set a low dirty bit
 * and request a rebind. executeBindings reads and clears those bits, derives branch bits, and
 * writes only the views whose masks are dirty. The badge and icon clicks come back through
 * ClickHandler into onClick, which sends an increment or decrement with the pickup flag and type
 * to the BreakResultListener.
 */
package app.ui.binding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.Converters;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import ridercount.BreakResult;
import ridercount.BreakResultListener;
import ridercount.BreakType;
import callback.ClickHandler;
import app.res.ColorRes;

public class ResultItemBinding extends ItemRowBinding implements ClickHandler.Listener {

    /**
     * There are no included layouts and no id-only views, so all six mapBindings slots hold bound
     * views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewIds = null;
    // View Instances
    private final ConstraintLayout rootLayout;
    private final View indicatorView;
    /**
     * Bits: 0x1 expanded, 0x2 secondaryModel, 0x4 primaryModel, 0x8 full invalidation. Higher bits
     * are branch flags set inside executeBindings. The field starts as -1 until the constructor's
     * invalidateAll sets it.
     */
    private long dirtyFlags = -1L;
    // Click Handlers
    private final View.OnClickListener secondClickListener;
    private final View.OnClickListener firstClickListener;

    public ResultItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewIds));
    }

    private ResultItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing is observed, so onFieldChange has nothing to report and
        // returns false.
        super(bindingComponent, root, 0, (ImageView) bindings[4], (ImageView) bindings[2],
                (TextView) bindings[3], (TextView) bindings[1]);
        this.iconView.setTag(null);
        this.badgeView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.indicatorView = (View) bindings[5];
        this.indicatorView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);

        setRootTag(root);
        // Click Handlers
        this.secondClickListener = new ClickHandler(this, 2);
        // The ids 1 and 2 given to ClickHandler come back as the type in onClick: 1 increments and
        // 2 decrements.
        this.firstClickListener = new ClickHandler(this, 1);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {

                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is in the 0x9 and 0xa masks and is the only bit that attaches the click
            // listeners.
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        synchronized (this) {
            // Bit 0x1 affects only the indicator color, through mask 0x9.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(135);
        super.requestRebind();
    }

    @Override
    public void setSecondaryModel(BreakResult model) {
        this.secondaryModel = model;
        synchronized (this) {
            // Bit 0x2 drives all button, tint and text work through mask 0xa.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    public void setPrimaryModel(BreakResultListener listener) {
        this.primaryModel = listener;
        synchronized (this) {
            // Bit 0x4 is in no mask. The listener is read only at click time in onClick, so no
            // view needs rebinding.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(194);
        super.requestRebind();
    }

    @Override
    public final void onClick(int type, View view) {
        switch (type) {
            case 1: {
                BreakResult secondaryModel = this.secondaryModel;
                BreakResultListener primaryModel = this.primaryModel;
                // Both models must be set, or the click is ignored. The fields are read when the
                // click happens, so the latest setter values apply.
                boolean primaryModelSecondaryModel = (secondaryModel != null) && (primaryModel != null);
                if (primaryModelSecondaryModel) {

                    // Type 1 comes from the badge view's listener.
                    primaryModel.onIncrement(secondaryModel.isPickup(), secondaryModel.getType());
                }
                break;
            }
            case 2: {
                BreakResult secondaryModel = this.secondaryModel;
                BreakResultListener primaryModel = this.primaryModel;
                boolean primaryModelSecondaryModel = (secondaryModel != null) && (primaryModel != null);
                if (primaryModelSecondaryModel) {

                    // Type 2 comes from the icon view's listener.
                    primaryModel.onDecrement(secondaryModel.isPickup(), secondaryModel.getType());
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        boolean expanded = this.expanded;
        BreakResult secondaryModel = this.secondaryModel;
        long expandedFlags = dirtyFlags & 0x9L;
        int indicatorViewColor;
        if (expandedFlags != 0L) {
            if (expandedFlags != 0L) {
                dirtyFlags |= expanded ? 0x2000L : 0x1000L;
            }
            // The indicator uses the accent color when expanded and indicator_collapsed otherwise.
            if (expanded) {
                indicatorViewColor = ViewDataBinding.getColorFromResource(indicatorView, ColorRes.accent);
            } else {
                indicatorViewColor = ViewDataBinding.getColorFromResource(indicatorView, ColorRes.indicator_collapsed);
            }
        } else {
            indicatorViewColor = 0;
        }
        long modelFlags = dirtyFlags & 0xaL;
        String textNumber = null;
        boolean badgeDisabled;
        int iconForeground;
        int badgeForeground;
        boolean iconDisabled;
        int textTypeTitleStringId;
        if (modelFlags != 0L) {
            boolean badgeEnabled;
            boolean iconEnabled;
            BreakType secondaryModelType;
            int secondaryModelNumber;
            // A null model disables both buttons, shows the text "0" and leaves the subtitle
            // empty.
            if (secondaryModel != null) {
                // getCanPlus enables the badge view and getCanMinus enables the icon view.
                badgeEnabled = secondaryModel.getCanPlus();
                iconEnabled = secondaryModel.getCanMinus();
                secondaryModelType = secondaryModel.getType();
                secondaryModelNumber = secondaryModel.getNumber();
            } else {
                secondaryModelType = null;
                badgeEnabled = false;
                iconEnabled = false;
                secondaryModelNumber = 0;
            }
            if (modelFlags != 0L) {
                dirtyFlags |= badgeEnabled ? 0x20000L : 0x10000L;
            }
            if ((dirtyFlags & 0xaL) != 0L) {
                dirtyFlags |= iconEnabled ? 0x20L : 0x10L;
            }
            badgeDisabled = !badgeEnabled;
            // Enabled buttons get the ripple attribute, disabled ones a plain overlay color
            iconForeground = android.R.attr.selectableItemBackground;
            // The same int holds an attribute id when the button is enabled and a resolved color
            // when it is disabled; the disabled flags decide later which way it is read.
            badgeForeground = badgeEnabled ? android.R.attr.selectableItemBackground
                    : ViewDataBinding.getColorFromResource(badgeView, ColorRes.accent);
            if (!iconEnabled) {
                iconForeground = ViewDataBinding.getColorFromResource(iconView, ColorRes.accent);
            }
            iconDisabled = !iconEnabled;
            textNumber = String.valueOf(secondaryModelNumber);
            if ((dirtyFlags & 0xaL) != 0L) {
                dirtyFlags |= badgeDisabled ? 0x800L : 0x400L;
            }
            if ((dirtyFlags & 0xaL) != 0L) {
                dirtyFlags |= iconDisabled ? 0x8000L : 0x4000L;
            }
            textTypeTitleStringId = secondaryModelType != null ? secondaryModelType.getTitleStringId() : 0;
        } else {
            iconDisabled = false;
            textTypeTitleStringId = 0;
            badgeDisabled = false;
            badgeForeground = 0;
            iconForeground = 0;
        }
        int iconSelectionColor;
        int badgeTint;
        // Selection colors are needed only for an enabled button: bit 0x4000 marks the icon
        // enabled and 0x400 the badge enabled.
        if ((dirtyFlags & 0x4400L) != 0L) {
            boolean selected;
            if (secondaryModel != null) {
                selected = secondaryModel.isPickup();
            } else {
                selected = false;
            }
            if ((dirtyFlags & 0x4000L) != 0L) {
                dirtyFlags |= selected ? 0x80L : 0x40L;
            }
            if ((dirtyFlags & 0x400L) != 0L) {
                dirtyFlags |= selected ? 0x200L : 0x100L;
            }
            // isPickup picks icon_selected over icon_unselected. For example, an enabled icon on a
            // pickup result gets icon_selected.
            iconSelectionColor = (dirtyFlags & 0x4000L) != 0L
                    ? ViewDataBinding.getColorFromResource(iconView,
                            selected ? ColorRes.icon_selected : ColorRes.icon_unselected)
                    : 0;
            if ((dirtyFlags & 0x400L) != 0L) {
                if (selected) {
                    badgeTint = ViewDataBinding.getColorFromResource(badgeView, ColorRes.icon_selected);
                } else {
                    badgeTint = ViewDataBinding.getColorFromResource(badgeView, ColorRes.icon_unselected);
                }
            } else {
                badgeTint = 0;
            }
        } else {
            badgeTint = 0;
            iconSelectionColor = 0;
        }
        long bindFlags = dirtyFlags & 0xaL;
        int iconTint;
        if (bindFlags != 0L) {
            // Within this branch a disabled button gets icon_disabled, replacing the selection
            // color.
            if (badgeDisabled) {
                badgeTint = ViewDataBinding.getColorFromResource(badgeView, ColorRes.icon_disabled);
            }
            iconTint = iconDisabled
                    ? ViewDataBinding.getColorFromResource(iconView, ColorRes.icon_disabled)
                    : iconSelectionColor;
        } else {
            badgeTint = 0;
            iconTint = 0;
        }
        if (bindFlags != 0L) {
            // View.setForeground exists from API 23, so older devices skip the foreground and get
            // only the tints and text.
            if (ViewDataBinding.getBuildSdkInt() >= 23) {
                // Disabled gives a ColorDrawable of the accent color; enabled gives the theme's
                // drawable for selectableItemBackground.
                this.iconView.setForeground(iconDisabled
                        ? Converters.convertColorToDrawable(iconForeground)
                        : drawableFromAttr(iconView, iconForeground));
                this.badgeView.setForeground(badgeDisabled
                        ? Converters.convertColorToDrawable(badgeForeground)
                        : drawableFromAttr(badgeView, badgeForeground));
            }
            BindingAdapters.setImageTint(iconView, iconTint);
            BindingAdapters.setImageTint(badgeView, badgeTint);
            TextViewBindingAdapter.setText(titleView, textNumber);
            // A zero string id, meaning no type, clears the subtitle instead of looking up
            // resource 0.
            subtitleView.setText(textTypeTitleStringId != 0 ? subtitleView.getResources().getString(textTypeTitleStringId) : null);
        }
        // Listeners are attached only on full invalidation, which the constructor triggers.
        // Because they read the models at click time, model changes need no reattaching.
        if ((dirtyFlags & 0x8L) != 0) {

            this.iconView.setOnClickListener(secondClickListener);

            this.badgeView.setOnClickListener(firstClickListener);

        }
        if ((dirtyFlags & 0x9L) != 0) {
            ViewBindingAdapter.setBackground(indicatorView, Converters.convertColorToDrawable(indicatorViewColor));
        }
    }

    /**
     * Resolves one theme attribute from the view's context to a Drawable, then recycles the
     * TypedArray after reading index 0.
     */
    private static Drawable drawableFromAttr(View view, int attr) {
        TypedArray a = view.getContext().obtainStyledAttributes(new int[] {attr});
        Drawable drawable = a.getDrawable(0);
        a.recycle();
        return drawable;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Maps each variable id to its setter and returns false for unknown ids. A null passed for
        // id 135 throws NullPointerException on unboxing.
        boolean variableSet = true;
        if (135 == variableId) {
            setExpanded((boolean) variable);
        }
        else if (189 == variableId) {
            setSecondaryModel((BreakResult) variable);
        }
        else if (194 == variableId) {
            setPrimaryModel((BreakResultListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
