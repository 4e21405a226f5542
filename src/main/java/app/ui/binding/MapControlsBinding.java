/*
 * Binds a map-controls layout to its view models and listeners, and keeps its views in step with
 * changes. Setters and observable callbacks store values and OR bits into dirtyFlags under a lock,
 * then request a rebind. executeBindings later takes and clears those bits and updates each view
 * whose bit mask overlaps them. It covers zoom controls, a recenter button, a long-tap action, an
 * icon and a loading container. Clicks on the icon and the recenter button come back through
 * onClick by source id. The included image card is rebound and invalidated along with this
 * binding.
 */
package app.ui.binding;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import adapters.BindingAdapters2;
import app.res.ColorRes;
import app.res.DrawableIds;
import app.res.LayoutRes;
import app.ride.map.MapViewState;
import callback.ClickHandler;
import emergency.EmergencyButtonViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import via.driver.menu.v3.MenuBaseViewModel;
import via.driver.ui.viewmodel.MapSupportViewModel;
import via.driver.ui.viewmodel.SupportViewModel;
import via.driver.v2.analytics.events.RentalScreenAnalyticsName;

public class MapControlsBinding extends MapSupportBinding implements ClickHandler.Listener {
    /**
     * Dirty bits from the setters: 0x10 setSelected, 0x20 primary listener, 0x40 setLoading, 0x80
     * setExpanded, 0x100 menu model, 0x200 map view model, 0x400 secondary listener, 0x1000
     * enabled, 0x2000 setVisible, 0x4000 flagged, 0x2 state model. The LiveData sets 0x1, and
     * 0x20000 means a full invalidation.
     */
    private long dirtyFlags;

    /**
     * Each of these ClickHandlers calls back into onClick(int, View) with its own source id: 2 for
     * the recenter button and 1 for the icon.
     */
    private final View.OnClickListener mapClickListener;

    private final View.OnClickListener menuClickListener;

    private final ConstraintLayout rootLayout;
    /**
     * The wrappers are created on first use and then kept, so later passes only swap their
     * delegate.
     */
    private SecondaryClickDelegate secondaryClickWrapper;
    private PendingBindingsRunnable pendingBindingsAction = null;
    private PrimaryClickDelegate primaryClickWrapper = null;

    /**
     * Eight view slots are filled by mapBindings; slot 7 holds the included zoom-controls binding.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(8);

    private static final SparseIntArray SPARSE_INCLUDES;

    /**
     * Long-tap action handed to the button; running it calls checkPermissions on the stored model.
     */
    public static class PendingBindingsRunnable implements Function0<Unit> {
        private EmergencyButtonViewModel route;

        @Override
        public Unit invoke() {
            this.route.checkPermissions();
            return null;
        }

        /**
         * Returns null when given null, so a missing model yields no action instead of an empty
         * wrapper.
         */
        public PendingBindingsRunnable setRoute(EmergencyButtonViewModel route) {
            this.route = route;
            return route == null ? null : this;
        }
    }

    /**
     * The listener registered on the zoom-in view forwards each click to whatever delegate the
     * latest pass set.
     */
    public static class PrimaryClickDelegate implements View.OnClickListener {
        private View.OnClickListener delegate;

        @Override
        public void onClick(View view) {
            this.delegate.onClick(view);
        }

        public PrimaryClickDelegate setDelegate(View.OnClickListener delegate) {
            this.delegate = delegate;
            return delegate == null ? null : this;
        }
    }

    public static class SecondaryClickDelegate implements View.OnClickListener {
        private View.OnClickListener delegate;

        @Override
        public void onClick(View view) {
            this.delegate.onClick(view);
        }

        public SecondaryClickDelegate setDelegate(View.OnClickListener delegate) {
            this.delegate = delegate;
            return delegate == null ? null : this;
        }
    }

    static {
        // Registers the included zoom-controls layout in root slot 0, to be bound into slot 7.
        INCLUDES.setIncludes(0, new String[]{"map_zoom_controls_layout"}, new int[]{7}, new int[]{LayoutRes.map_zoom_controls_layout});
        SPARSE_INCLUDES = null;
    }

    public MapControlsBinding(DataBindingComponent bindingComponent, View root) {
        // Walks the view tree once and collects the tagged views into an array that is indexed by
        // slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, SPARSE_INCLUDES));
    }

    private MapControlsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 3 observable local fields: the support LiveData, the MapViewState and the
        // included card. These match ids 0, 1 and 2 in onFieldChange.
        super(bindingComponent, root, 3, (ImageButton) bindings[5], (ImageView) bindings[6], (TextView) bindings[2], (ConstraintLayout) bindings[1], (ImageCardBinding) bindings[7], (ConstraintLayout) bindings[4], (TextView) bindings[3]);
        this.dirtyFlags = -1L;
        this.imageView.setTag(null);
        this.button.setTag(null);
        this.textView.setTag(null);
        this.container.setTag(null);
        // Registers the included binding as a child so its lifecycle and pending state follow this
        // one.
        setContainedBinding(this.imageCard);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        this.layout.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        this.mapClickListener = new ClickHandler(this, 2);
        this.menuClickListener = new ClickHandler(this, 1);
        // Marks everything dirty, so the first pass sets every view and attaches the listeners.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing the bits under the lock means a setter running during this pass
        // adds its bit for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Fields are read once into locals, so one pass sees a consistent snapshot.
        boolean loading = this.loading;
        View.OnClickListener primaryClickListener = this.primaryClickListener;
        boolean expanded = this.expanded;
        boolean selected = this.selected;
        EmergencyButtonViewModel menuModel = this.menuModel;
        SupportViewModel mapViewModel = this.mapViewModel;
        View.OnClickListener secondaryClickListener = this.secondaryClickListener;
        MapViewState stateModel = this.stateModel;
        boolean enabled = this.enabled;
        boolean active = this.active;
        Boolean flagged = this.flagged;
        // Each bit of dirtyFlags marks a bound value that changed since the last pass.
        long loadingDirty = dirtyFlags & 0x20010L;
        // Android View.GONE; 0 below is VISIBLE and 4 is INVISIBLE.
        int goneVisibility = 8;
        int loadingVisibility;
        // Example: setSelected(true) stores loading=true, so the container becomes GONE; with
        // false it is VISIBLE.
        if (loadingDirty != 0L) {
            if (loadingDirty != 0L) {
                dirtyFlags |= loading ? 2199023255552L : 1099511627776L;
            }
            if (loading) {
                loadingVisibility = 8;
            } else {
                loadingVisibility = 0;
            }
        } else {
            loadingVisibility = 0;
        }
        PrimaryClickDelegate primaryClickDelegate;
        // With a null listener the zoom-in view gets a null listener instead of a wrapper with an
        // empty delegate.
        if ((dirtyFlags & 0x20020L) != 0L && primaryClickListener != null) {
            PrimaryClickDelegate primaryWrapper = primaryClickWrapper;
            if (primaryWrapper == null) {
                primaryWrapper = new PrimaryClickDelegate();
                primaryClickWrapper = primaryWrapper;
            }
            primaryClickDelegate = primaryWrapper.setDelegate(primaryClickListener);
        } else {
            primaryClickDelegate = null;
        }
        long expandedDirty = dirtyFlags & 0x300c2L;
        if (expandedDirty != 0L && expandedDirty != 0L) {
            dirtyFlags |= expanded ? 2147483648L : 1073741824L;
        }
        PendingBindingsRunnable longTapAction;
        long longClickDuration;
        // Duration and action both come from the menu model; with none, the button gets a null
        // action and a duration of 0.
        if ((dirtyFlags & 0x20100L) != 0L && menuModel != null) {
            longClickDuration = menuModel.getLongClickDurationMillis();
            PendingBindingsRunnable pendingAction = this.pendingBindingsAction;
            if (pendingAction == null) {
                pendingAction = new PendingBindingsRunnable();
                this.pendingBindingsAction = pendingAction;
            }
            longTapAction = pendingAction.setRoute(menuModel);
        } else {
            longTapAction = null;
            longClickDuration = 0L;
        }
        long supportDirty = dirtyFlags & 0x20201L;
        int recenterVisibility;
        if (supportDirty != 0L) {
            androidx.lifecycle.LiveData<Boolean> supportAvailable;
            if (mapViewModel != null) {
                supportAvailable = mapViewModel.getSupportAvailable();
            } else {
                supportAvailable = null;
            }
            // Moves the observer to the current LiveData so value changes reach onVisibleChanged;
            // a null LiveData just drops the old registration.
            updateLiveDataRegistration(0, supportAvailable);
            // safeUnbox treats a missing LiveData or a null value as false, so the recenter button
            // is GONE until it holds true.
            boolean isSupportAvailable = ViewDataBinding.safeUnbox(supportAvailable != null ? supportAvailable.getValue() : null);
            if (supportDirty != 0L) {
                dirtyFlags |= isSupportAvailable ? 8589934592L : 4294967296L;
            }
            if (!isSupportAvailable) {
                recenterVisibility = 8;
            } else {
                recenterVisibility = 0;
            }
        } else {
            recenterVisibility = 0;
        }
        SecondaryClickDelegate secondaryClickDelegate;
        if ((dirtyFlags & 0x20400L) != 0L && secondaryClickListener != null) {
            SecondaryClickDelegate secondaryWrapper = secondaryClickWrapper;
            if (secondaryWrapper == null) {
                secondaryWrapper = new SecondaryClickDelegate();
                secondaryClickWrapper = secondaryWrapper;
            }
            secondaryClickDelegate = secondaryWrapper.setDelegate(secondaryClickListener);
        } else {
            secondaryClickDelegate = null;
        }
        int pannedFlag = 1;
        int isPanned;
        MapViewState.ViewState viewState;
        int pannedContainerVisibility;
        int zoomInVisibility;
        boolean zoomEnabled;
        // 0x38002 joins the state-model bits (0x2, 0x8000, 0x10000) with full invalidation; each
        // sub-block then checks only the bits it needs.
        if ((dirtyFlags & 0x38002L) != 0L) {
            long zoomInDirty = dirtyFlags & 0x30002L;
            if (zoomInDirty != 0L) {
                if (stateModel != null) {
                    viewState = stateModel.getViewState();
                } else {
                    viewState = null;
                }
                // The zoom-in view is VISIBLE only while the view state is PANNED, and GONE
                // otherwise, including when there is no state model.
                if (viewState == MapViewState.ViewState.PANNED) {
                    isPanned = 1;
                } else {
                    isPanned = 0;
                }
                if (zoomInDirty != 0L) {
                    if (isPanned != 0) {
                        dirtyFlags |= 0x80000000000L;
                    } else {
                        dirtyFlags |= 0x40000000000L;
                    }
                }
                if (isPanned == 0) {
                    zoomInVisibility = 8;
                } else {
                    zoomInVisibility = 0;
                }
            } else {
                viewState = null;
                isPanned = 0;
                zoomInVisibility = 0;
            }
            long containerDirty = dirtyFlags & 0x20002L;
            if (containerDirty != 0L) {
                MapViewState.ViewState containerViewState;
                if (stateModel != null) {
                    containerViewState = stateModel.getViewState();
                } else {
                    containerViewState = null;
                }
                int containerPanned;
                // The layout does the opposite: it is INVISIBLE when PANNED, so it keeps its
                // space, and VISIBLE otherwise.
                if (containerViewState == MapViewState.ViewState.PANNED) {
                    containerPanned = 1;
                } else {
                    containerPanned = 0;
                }
                if (containerDirty != 0L) {
                    dirtyFlags |= containerPanned != 0 ? 33554432L : 16777216L;
                }
                if (containerPanned != 0) {
                    pannedContainerVisibility = 4;
                } else {
                    pannedContainerVisibility = 0;
                }
            } else {
                pannedContainerVisibility = 0;
            }
            if ((dirtyFlags & 0x28002L) != 0L) {
                // The zoom views are enabled unless the user is interacting with the map; a null
                // state model counts as not interacting, so they are enabled.
                zoomEnabled = !(stateModel != null ? stateModel.isUserInteracting() : false);
            } else {
                zoomEnabled = false;
            }
        } else {
            viewState = null;
            zoomInVisibility = 0;
            pannedContainerVisibility = 0;
            zoomEnabled = false;
            isPanned = 0;
        }
        long enabledDirty = dirtyFlags & 0x21000L;
        Drawable zoomOutBackground;
        int zoomInTextColor;
        float buttonAlpha;
        Drawable zoomInBackground;
        Drawable zoomInDrawable;
        int zoomOutTextColor;
        if (enabledDirty != 0L) {
            if (enabledDirty != 0L) {
                dirtyFlags |= enabled ? 172480266240L : 86240133120L;
            }
            // Zoom-in and zoom-out views both switch between the enabled and disabled background
            // and text color. Only the zoom-in view also changes its start drawable.
            zoomInBackground = AppCompatResources.getDrawable(this.textView.getContext(), enabled ? DrawableIds.bg_map_button_enabled : DrawableIds.bg_map_button_disabled);
            if (enabled) {
                zoomOutBackground = AppCompatResources.getDrawable(this.label.getContext(), DrawableIds.bg_map_button_enabled);
            } else {
                zoomOutBackground = AppCompatResources.getDrawable(this.label.getContext(), DrawableIds.bg_map_button_disabled);
            }
            if (enabled) {
                zoomOutTextColor = ViewDataBinding.getColorFromResource(this.label, ColorRes.map_button_text_enabled);
            } else {
                zoomOutTextColor = ViewDataBinding.getColorFromResource(this.label, ColorRes.map_button_text_disabled);
            }
            if (enabled) {
                zoomInDrawable = AppCompatResources.getDrawable(this.textView.getContext(), DrawableIds.ic_zoom_in_enabled);
            } else {
                zoomInDrawable = AppCompatResources.getDrawable(this.textView.getContext(), DrawableIds.ic_zoom_in_disabled);
            }
            if (enabled) {
                zoomInTextColor = ViewDataBinding.getColorFromResource(this.textView, ColorRes.map_button_text_enabled);
            } else {
                zoomInTextColor = ViewDataBinding.getColorFromResource(this.textView, ColorRes.map_button_text_disabled);
            }
            // Disabled zoom views stay slightly transparent at 0.9 instead of 1.0.
            buttonAlpha = enabled ? 1.0F : 0.9F;
        } else {
            zoomOutBackground = null;
            zoomInDrawable = null;
            zoomInBackground = null;
            buttonAlpha = 0.0F;
            zoomInTextColor = 0;
            zoomOutTextColor = 0;
        }
        long activeDirty = dirtyFlags & 0x22000L;
        Drawable iconDrawable;
        if (activeDirty != 0L) {
            if (activeDirty != 0L) {
                dirtyFlags |= active ? 549755813888L : 274877906944L;
            }
            // setVisible drives this choice between the active and inactive icon.
            if (active) {
                iconDrawable = AppCompatResources.getDrawable(this.imageView.getContext(), DrawableIds.ic_map_icon_active);
            } else {
                iconDrawable = AppCompatResources.getDrawable(this.imageView.getContext(), DrawableIds.ic_map_icon_inactive);
            }
        } else {
            iconDrawable = null;
        }
        long selectionDirty = dirtyFlags & 0x300c2L;
        if (selectionDirty != 0L) {
            // selected (set by setExpanded) only counts while expanded (set by setLoading) is
            // true.
            if (!expanded) {
                selected = false;
            }
            if (selectionDirty != 0L) {
                if (selected) {
                    // This bit is what lets the next block recompute the panned check for the
                    // label.
                    dirtyFlags |= 0x200000000000L;
                } else {
                    dirtyFlags |= 0x100000000000L;
                }
            }
        } else {
            selected = false;
        }
        if ((dirtyFlags & 0x200000000000L) != 0L) {
            // Reads the state again when it is present, because viewState is still null if the
            // zoom-in block did not run in this pass.
            if ((stateModel != null ? stateModel.getViewState() : viewState) != MapViewState.ViewState.PANNED) {
                pannedFlag = 0;
            }
            if ((dirtyFlags & 0x30002L) != 0L) {
                if (pannedFlag != 0) {
                    dirtyFlags |= 0x80000000000L;
                } else {
                    dirtyFlags |= 0x40000000000L;
                }
            }
            isPanned = pannedFlag;
        }
        long zoomOutVisibilityDirty = dirtyFlags & 0x300c2L;
        int zoomOutVisibility;
        if (zoomOutVisibilityDirty != 0L) {
            // The label is VISIBLE only when expanded, selected and PANNED are all true. Example:
            // expanded=true, selected=true, state PANNED gives 0. Any false gives GONE.
            if (!selected) {
                isPanned = 0;
            }
            if (zoomOutVisibilityDirty != 0L) {
                dirtyFlags |= isPanned != 0 ? 524288L : 262144L;
            }
            zoomOutVisibility = isPanned != 0 ? 0 : goneVisibility;
        } else {
            zoomOutVisibility = 0;
        }
        // Listeners are attached only on full invalidation, because the ClickHandlers are final
        // and never change.
        if ((dirtyFlags & 0x20000L) != 0L) {
            this.imageView.setOnClickListener(this.menuClickListener);
            this.button.setOnClickListener(this.mapClickListener);
        }
        if ((dirtyFlags & 0x22000L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.imageView, iconDrawable);
        }
        if ((dirtyFlags & 0x20201L) != 0L) {
            this.button.setVisibility(recenterVisibility);
        }
        if ((dirtyFlags & 0x20100L) != 0L) {
            // With a null action the button gets no long-tap behavior; the duration is 0 in that
            // case.
            BindingAdapters2.setLongTapListener(this.button, longTapAction, longClickDuration);
        }
        if ((dirtyFlags & 0x21000L) != 0L) {
            // setAlpha needs API 11 or later.
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                this.textView.setAlpha(buttonAlpha);
                this.label.setAlpha(buttonAlpha);
            }
            ViewBindingAdapter.setBackground(this.textView, zoomInBackground);
            TextViewBindingAdapter.setDrawableStart(this.textView, zoomInDrawable);
            this.textView.setTextColor(zoomInTextColor);
            // The included card shows its icons only while the controls are enabled.
            this.imageCard.setShowingIcons(enabled);
            ViewBindingAdapter.setBackground(this.label, zoomOutBackground);
            this.label.setTextColor(zoomOutTextColor);
        }
        if ((dirtyFlags & 0x28002L) != 0L) {
            this.textView.setEnabled(zoomEnabled);
            this.label.setEnabled(zoomEnabled);
        }
        if ((dirtyFlags & 0x20020L) != 0L) {
            this.textView.setOnClickListener(primaryClickDelegate);
        }
        if ((dirtyFlags & 0x30002L) != 0L) {
            this.textView.setVisibility(zoomInVisibility);
        }
        if ((dirtyFlags & 0x20010L) != 0L) {
            this.container.setVisibility(loadingVisibility);
        }
        if ((0x24000L & dirtyFlags) != 0L) {
            // The Boolean may be null and is passed to the card as is.
            this.imageCard.setFlagValue(flagged);
        }
        if ((dirtyFlags & 0x20002L) != 0L) {
            this.layout.setVisibility(pannedContainerVisibility);
        }
        if ((dirtyFlags & 0x20400L) != 0L) {
            this.label.setOnClickListener(secondaryClickDelegate);
        }
        if ((dirtyFlags & 0x300c2L) != 0L) {
            this.label.setVisibility(zoomOutVisibility);
        }
        // The included card is rebound at the end of every pass, whatever bits were dirty here.
        ViewDataBinding.executeBindingsOn(this.imageCard);
    }

    /**
     * fieldId 0 sets the same bit as setStateModel, so every state-dependent view refreshes. 99
     * sets 0x8000, which re-evaluates only the zoom enabled state. 199 sets 0x10000, which
     * refreshes the zoom-in and label visibility but not the layout.
     */
    private boolean onMapStateChanged(MapViewState stateModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        }
        if (fieldId == 99) {
            synchronized (this) {
                this.dirtyFlags |= 0x8000L;
                return true;
            }
        }
        if (fieldId == 199) {
            synchronized (this) {
                this.dirtyFlags |= 0x10000L;
                return true;
            }
        }
        return false;
    }

    /**
     * Any change of the support LiveData sets bit 0x1, which re-evaluates the recenter button
     * visibility.
     */
    private boolean onVisibleChanged(androidx.lifecycle.LiveData<Boolean> supportAvailable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Source 1 is the icon: it flushes the menu item tracker. Source 2 is the recenter button: it
     * reports the map rental screen. A null target model makes the click do nothing.
     */
    @Override
    public final void onClick(int sourceId, View view) {
        if (sourceId != 1) {
            if (sourceId == 2) {
                SupportViewModel mapViewModel = this.mapViewModel;
                if (mapViewModel != null) {
                    mapViewModel.setRentalScreen(RentalScreenAnalyticsName.MAP);
                }
            }
        } else {
            MenuBaseViewModel menuItem = this.menuItem;
            if (menuItem != null) {
                menuItem.flushTracker();
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.imageCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the bits. Every mask in executeBindings includes 0x20000,
            // so this alone refreshes every view.
            this.dirtyFlags = 131072L;
        }
        this.imageCard.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            return onVisibleChanged((androidx.lifecycle.LiveData) object, fieldId);
        }
        if (localFieldId == 1) {
            return onMapStateChanged((MapViewState) object, fieldId);
        }
        if (localFieldId != 2) {
            return false;
        }
        return onZoomControlsChanged((ImageCardBinding) object, fieldId);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The included card gets the same owner so its LiveData observers follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.imageCard.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setActive(boolean active) {
        // Unlike the other setters, this sets no dirty bit and requests no rebind.
        this.visible = active;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        synchronized (this) {
            this.dirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(146);
        super.requestRebind();
    }

    @Override
    public void setExpanded(boolean expanded) {
        // Writes the selected field; bit 0x80 feeds the label visibility mask 0x300c2.
        this.selected = expanded;
        synchronized (this) {
            this.dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Override
    public void setFlagged(@Nullable Boolean flagged) {
        // Bit 0x4000 only pushes the value to the included card.
        this.flagged = flagged;
        synchronized (this) {
            this.dirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(304);
        super.requestRebind();
    }

    @Override
    public void setLoading(boolean loading) {
        // Writes the expanded field; bit 0x40 gates whether selected counts for the label.
        this.expanded = loading;
        synchronized (this) {
            this.dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(103);
        super.requestRebind();
    }

    @Override
    public void setMapViewModel(@Nullable MapSupportViewModel mapViewModel) {
        // Bit 0x200 re-registers the support LiveData and recomputes the recenter button
        // visibility.
        this.mapViewModel = mapViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(279);
        super.requestRebind();
    }

    @Override
    public void setMenuItem(@Nullable MenuBaseViewModel menuItem) {
        // Bit 8 is in no view mask; menuItem is only read when the icon is clicked.
        this.menuItem = menuItem;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        notifyPropertyChanged(201);
        super.requestRebind();
    }

    @Override
    public void setMenuModel(@Nullable EmergencyButtonViewModel menuModel) {
        // Bit 0x100 recomputes the long-tap action and duration.
        this.menuModel = menuModel;
        synchronized (this) {
            this.dirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    public void setPrimaryClickListener(@Nullable View.OnClickListener primaryClickListener) {
        // Bit 0x20 re-wraps the listener for the zoom-in view.
        this.primaryClickListener = primaryClickListener;
        synchronized (this) {
            this.dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(215);
        super.requestRebind();
    }

    @Override
    public void setSecondaryClickListener(@Nullable View.OnClickListener secondaryClickListener) {
        // Bit 0x400 re-wraps the listener for the zoom-out label.
        this.secondaryClickListener = secondaryClickListener;
        synchronized (this) {
            this.dirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(218);
        super.requestRebind();
    }

    @Override
    public void setSelected(boolean selected) {
        // Writes the loading field; bit 0x10 toggles the container between GONE and VISIBLE.
        this.loading = selected;
        synchronized (this) {
            this.dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(153);
        super.requestRebind();
    }

    @Override
    public void setStateModel(@Nullable MapViewState stateModel) {
        // Registration comes first, so change callbacks from the new state model reach
        // onMapStateChanged and the previous model stops notifying.
        updateRegistration(1, stateModel);
        this.stateModel = stateModel;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(219);
        super.requestRebind();
    }

    @Override
    public void setVisible(boolean visible) {
        // Writes the active field; bit 0x2000 swaps the icon drawable.
        this.active = visible;
        synchronized (this) {
            this.dirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }

    private boolean onZoomControlsChanged(ImageCardBinding zoomControls, int fieldId) {
        // Records a change on the included card as bit 0x4.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (146 == variableId) {
            setEnabled((boolean) variable);
        }
        else if (81 == variableId) {
            setExpanded((boolean) variable);
        }
        else if (304 == variableId) {
            setFlagged((Boolean) variable);
        }
        else if (103 == variableId) {
            setLoading((boolean) variable);
        }
        else if (279 == variableId) {
            setMapViewModel((MapSupportViewModel) variable);
        }
        else if (201 == variableId) {
            setMenuItem((MenuBaseViewModel) variable);
        }
        else if (51 == variableId) {
            setMenuModel((EmergencyButtonViewModel) variable);
        }
        else if (215 == variableId) {
            setPrimaryClickListener((View.OnClickListener) variable);
        }
        else if (218 == variableId) {
            setSecondaryClickListener((View.OnClickListener) variable);
        }
        else if (153 == variableId) {
            setSelected((boolean) variable);
        }
        else if (219 == variableId) {
            setStateModel((MapViewState) variable);
        }
        else if (84 == variableId) {
            setVisible((boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
