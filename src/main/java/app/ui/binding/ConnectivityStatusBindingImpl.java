/*
 * Binds a connectivity banner from four inputs, a ConnectivityStatus and three booleans, which
 * together set the visibility of the banner, title and divider and the text and colour of the
 * subtitle. Each setter stores its value, sets one dirty bit, notifies property listeners and
 * requests a rebind. executeBindings later takes and clears the bits under the lock and recomputes
 * only the view properties whose inputs changed. invalidateAll sets a bit that every guard mask in
 * executeBindings includes, so the call in the constructor makes the first pass update all four
 * bound views.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ColorRes;
import app.res.ResourceIds;
import res.StringIds;
import via.driver.model.network.ConnectivityStatus;

public class ConnectivityStatusBindingImpl extends ConnectivityBannerBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The banner content view fills slot 4 of the bindings array but has no expressions bound
        // to it.
        sViewsWithIds.put(ResourceIds.connectivity_banner_content, 4);
    }
    /**
     * Low bits: 0x1 the status, 0x2 the hasNetwork field, 0x4 the offline field, 0x8 the
     * showBanner field, 0x10 a full rebind; higher bits are scratch marks set only inside
     * executeBindings. The starting value of -1 marks everything dirty until invalidateAll in the
     * constructor replaces it with 0x10.
     */
    private long mDirtyFlags = -1L;
    
    private ConnectivityStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] b) {
        // The 0 means no observable fields are tracked; slots 0 to 4 filled by mapBindings are
        // cast to the view types the base constructor expects.
        super(bindingComponent, root, (int) 0
            , (ConstraintLayout) b[4]
            , (View) b[1]
            , (TextView) b[3]
            , (TextView) b[2]
            , (ConstraintLayout) b[0]
            );
        // Clears the tags the layout used to mark these views for mapBindings, now that the
        // references are held in fields.
        this.divider.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.bannerLayout.setTag(null);
        setRootTag(root);
        
        
        invalidateAll();
    }
    
    public ConnectivityStatusBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, (int) 5, includedLayouts, sViewsWithIds));
    }
    
    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that the setters and executeBindings use, so a bit
        // set on another thread is seen.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces the flags rather than ORing into them; 0x10 alone is enough because
                // every guard in executeBindings includes it.
                mDirtyFlags = 16L;
        }
        requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int index, Object localFieldObj, int fieldId) {
        // No observable fields are registered, so changes arrive only through the setters below.
        return false;
    }
    
    @Override
    public void setConnectivityStatus(ConnectivityStatus ConnectivityStatus) {
        this.connectivityStatus = ConnectivityStatus;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners with the same id that setVariable routes to this setter.
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setHasNetwork(boolean hasNetwork) {
        this.offline = hasNetwork;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(139);
        super.requestRebind();
    }
    @Override
    public void setShowBanner(boolean showBanner) {
        this.hasNetwork = showBanner;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(151);
        super.requestRebind();
    }
    @Override
    public void setOffline(boolean collapsed) {
        this.showBanner = collapsed;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(152);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock means a setter that runs during this pass
            // sets fresh bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConnectivityStatus connectivityStatus = this.connectivityStatus;
        boolean hasNetwork = this.hasNetwork;
        boolean offline = this.offline;
        boolean showBanner = this.showBanner;
        boolean subtitleShown = true;
        // Starts at 0, which equals View.VISIBLE, so only the hidden case needs an assignment
        // further down.
        int subtitleVisibility = 0;
        ConnectivityStatus.ConnectivityState currentState;
        boolean connected;
        boolean notConnected;
        boolean noInternet;

        // Low bits mark changed variables, higher bits mark derived expressions to evaluate.
        if ((dirtyFlags & 0x1dL) != 0L) {
            // A null status gives a null state, which counts as not connected below, so the banner
            // and the subtitle are both shown.
            if (connectivityStatus != null) {
                currentState = connectivityStatus.getCurrentConnectivityStatus();
            } else {
                currentState = null;
            }
            // connected is computed here only when the status or the offline field changed; a pass
            // driven only by showBanner recomputes it further down when showBanner is true.
            if ((dirtyFlags & 0x15L) != 0L) {
                connected = currentState == ConnectivityStatus.ConnectivityState.CONNECTED;
                if (connected) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            } else {
                connected = false;
            }
            // Mark 0x80, set only when connected, later gates the offline-without-banner case;
            // 0x40 and 0x100 are the not-connected counterparts.
            notConnected = currentState != ConnectivityStatus.ConnectivityState.CONNECTED;
            if (notConnected) {
                dirtyFlags |= 0x140L;
            } else {
                dirtyFlags |= 0xa0L;
            }
            if ((dirtyFlags & 0x11L) != 0L) {
                // Mark 0x8000000, set when the state is not NO_INTERNET_CONNECTION, tells the
                // offline subtitle block below to pick its string.
                noInternet = currentState == ConnectivityStatus.ConnectivityState.NO_INTERNET_CONNECTION;
                if (noInternet) {
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            } else {
                noInternet = false;
            }
        } else {
            currentState = null;
            noInternet = false;
            notConnected = false;
            connected = false;
        }
        int dividerVisibility;
        if ((dirtyFlags & 0x12L) != 0L) {
            // The divider follows the hasNetwork field: VISIBLE when true, GONE when false.
            dirtyFlags |= hasNetwork ? 0x40000000L : 0x20000000L;
            dividerVisibility = hasNetwork ? View.VISIBLE : View.GONE;
        } else {
            dividerVisibility = 0;
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            if (showBanner) {
                dirtyFlags |= 0x1000000L;
            } else {
                dirtyFlags |= 0x800000L;
            }
        }
        String offlineSubtitle;
        // Runs only when the status changed and the state is not NO_INTERNET_CONNECTION.
        // NO_VIA_SERVER_RESPONSE picks alert_banner_subtitle, and any other state, null included,
        // picks app_is_offline_text.
        if ((dirtyFlags & 0x8000000L) != 0L) {
            boolean noServerResponse = currentState == ConnectivityStatus.ConnectivityState.NO_VIA_SERVER_RESPONSE;
            dirtyFlags |= noServerResponse ? 0x400000L : 0x200000L;
            offlineSubtitle = this.subtitleText.getResources().getString(noServerResponse ? StringIds.alert_banner_subtitle : StringIds.app_is_offline_text);
        } else {
            offlineSubtitle = null;
        }
        if ((dirtyFlags & 0xa0L) != 0L && (dirtyFlags & 0x80L) != 0L) {
            if (offline) {
                dirtyFlags |= 0x1000L;
            } else {
                dirtyFlags |= 0x800L;
            }
        }
        boolean notConnectedOrOffline;
        if ((dirtyFlags & 0x1dL) != 0L) {
            // Example: state CONNECTED with the offline field false gives false here, so the
            // banner then shows only if showBanner is true.
            notConnectedOrOffline = notConnected || offline;
            if (notConnectedOrOffline) {
                dirtyFlags |= 0x4000L;
            } else {
                dirtyFlags |= 0x2000L;
            }
        } else {
            notConnectedOrOffline = false;
        }
        // The subtitle text depends only on the status: NO_INTERNET_CONNECTION gets its own
        // string, and every other state falls back to offlineSubtitle.
        String subtitle = (dirtyFlags & 0x11L) != 0L
                ? (noInternet ? this.subtitleText.getResources().getString(StringIds.no_internet_connection_banner_subtitle) : offlineSubtitle)
                : null;
        if ((dirtyFlags & 0x2000L) != 0L && (dirtyFlags & 0x19L) != 0L) {
            if (showBanner) {
                dirtyFlags |= 0x1000000L;
            } else {
                dirtyFlags |= 0x800000L;
            }
        }
        int bannerVisibility;
        if ((dirtyFlags & 0x1dL) != 0L) {
            // The banner is VISIBLE when not connected, when the offline field is true or when
            // showBanner is true, and GONE otherwise.
            boolean bannerShown = notConnectedOrOffline || showBanner;
            dirtyFlags |= bannerShown ? 0x40000L : 0x20000L;
            bannerVisibility = bannerShown ? View.VISIBLE : View.GONE;
        } else {
            bannerVisibility = 0;
        }
        // Mark 0x1000000 is set only when showBanner is true, so connected is refreshed here for
        // the title even in a pass where only showBanner changed.
        if ((dirtyFlags & 0x1000000L) != 0L) {
            connected = currentState == ConnectivityStatus.ConnectivityState.CONNECTED;
            if ((dirtyFlags & 0x15L) != 0L) {
                if (connected) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }
        }
        if ((dirtyFlags & 0x4000000L) != 0L && (dirtyFlags & 0x80L) != 0L) {
            if (offline) {
                dirtyFlags |= 0x1000L;
            } else {
                dirtyFlags |= 0x800L;
            }
        }
        int subtitleColor;
        if ((dirtyFlags & 0x15L) != 0L) {
            // Example: CONNECTED with the offline field true colours the subtitle primary_400;
            // every other combination uses grey_400.
            boolean connectedAndOffline = connected && offline;
            dirtyFlags |= connectedAndOffline ? 0x10000L : 0x8000L;
            subtitleColor = getColorFromResource(this.subtitleText, connectedAndOffline ? ColorRes.primary_400 : ColorRes.grey_400);
        } else {
            subtitleColor = 0;
        }
        boolean offlineWithoutBanner;
        // Mark 0x1000 is set only when connected and the offline field is true, so the value here
        // is true exactly when showBanner is false.
        if ((dirtyFlags & 0x1000L) != 0L) {
            if ((dirtyFlags & 0x19L) != 0L) {
                if (showBanner) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
            offlineWithoutBanner = !showBanner;
        } else {
            offlineWithoutBanner = false;
        }
        // Forces false unless mark 0x80 was set in this pass and offline is true, which covers
        // passes where the block above did not run.
        if ((dirtyFlags & 0x80L) == 0L || !offline) {
            offlineWithoutBanner = false;
        }
        int titleVisibility;
        if ((dirtyFlags & 0x19L) != 0L) {
            // The title shows only when showBanner is true and the state is CONNECTED.
            boolean titleShown = showBanner && connected;
            dirtyFlags |= titleShown ? 0x400L : 0x200L;
            titleVisibility = titleShown ? View.VISIBLE : View.GONE;
        } else {
            titleVisibility = 0;
        }
        if ((dirtyFlags & 0x1dL) != 0L) {
            // The subtitle is always shown when not connected; when connected it shows only for
            // offline true with showBanner false, and is GONE otherwise.
            if (!notConnected) {
                subtitleShown = offlineWithoutBanner;
            }
            dirtyFlags |= subtitleShown ? 0x100000L : 0x80000L;
            if (!subtitleShown) {
                subtitleVisibility = View.GONE;
            }
        }
        // Each view is touched only when one of its inputs is dirty, using the same mask that
        // guarded the computation of its value.
        if((dirtyFlags & (0x12L)) != 0) {
            this.divider.setVisibility(dividerVisibility);
        }
        if((dirtyFlags & (0x19L)) != 0) {
            this.titleText.setVisibility(titleVisibility);
        }
        if((dirtyFlags & (0x11L)) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
        if((dirtyFlags & (0x15L)) != 0) {
            this.subtitleText.setTextColor(subtitleColor);
        }
        if((dirtyFlags & (0x1dL)) != 0) {
            this.subtitleText.setVisibility(subtitleVisibility);
            this.bannerLayout.setVisibility(bannerVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unrecognised ids return false; a null value for one of the boolean ids throws
        // NullPointerException when it is unboxed.
        boolean variableSet = true;
        if (32 == variableId) {
            setConnectivityStatus((ConnectivityStatus) variable);
        }
        else if (139 == variableId) {
            setHasNetwork((boolean) variable);
        }
        else if (151 == variableId) {
            setShowBanner((boolean) variable);
        }
        else if (152 == variableId) {
            setOffline((boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
