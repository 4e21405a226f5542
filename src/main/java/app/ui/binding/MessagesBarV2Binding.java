package app.ui.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapters.BindingAdapters;
import app.res.ColorRes;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.ui.decoration.NotchDetector;
import via.driver.model.network.ConnectivityStatus;

/**
 * Binds connectivityStatus, retryCount, online and offlineMode onto the banner views. Setters only
 * set a dirty bit and request a rebind. executeBindings then updates just the views whose inputs
 * changed.
 */
public class MessagesBarV2Binding extends NetworkStatusDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // content_layout has no binding expression, so it is found by id into slot 4. Slots 0 to 3
        // come from binding tags. The slot count of 5 passed to mapBindings must exceed the
        // highest slot.
        sViewsWithIds.put(ResourceIds.content_layout, 4);
    }
    // dirty flags: 0x1 connectivityStatus, 0x2 retryCount, 0x4 online, 0x8 offlineMode, 0x10 full rebind
    private long mDirtyFlags = -1L;

    public MessagesBarV2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MessagesBarV2Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[4]
            , (View) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (ConstraintLayout) bindings[0]
            );
        // Binding tags are cleared once the views are mapped, so they don't stay on the inflated
        // views.
        this.divider.setTag(null);
        this.subtitleText.setTag(null);
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Schedules the first pass with every view dirty, so no view keeps its layout default
        // after binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not OR-ed. 0x10 is in every mask executeBindings tests (0x10, 0x11,
                // 0x12, 0x15, 0x19, 0x1d), so this bit alone forces every view to update.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setConnectivityStatus(@Nullable ConnectivityStatus ConnectivityStatus) {
        this.connectivityStatus = ConnectivityStatus;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    @Override
    public void setOfflineMode(boolean OfflineMode) {
        this.offlineMode = OfflineMode;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(152);
        super.requestRebind();
    }
    @Override
    public void setOnline(boolean Online) {
        this.online = Online;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(139);
        super.requestRebind();
    }
    @Override
    public void setRetryCount(@Nullable Integer RetryCount) {
        this.retryCount = RetryCount;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(210);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are taken and cleared under the lock. A setter running during this pass sets its
        // bit again and triggers a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ConnectivityStatus connectivityStatus = this.connectivityStatus;
        Integer retryCount = this.retryCount;
        boolean online = this.online;
        boolean offlineMode = this.offlineMode;
        boolean showSubtitle = true;
        ConnectivityStatus.ConnectivityState currentConnectivityStatus;
        boolean isConnected;
        boolean isNotConnected;
        boolean isNoInternet;
        // 0x1d covers status, online, offlineMode and full rebind, so a retryCount change alone
        // (0x2) skips the status reads. Bits above 0x10 are set only in the local copy, to record
        // which branch was taken.
        if ((dirtyFlags & 0x1dL) != 0L) {
            if (connectivityStatus != null) {
                // read connectivityStatus.currentConnectivityStatus
                currentConnectivityStatus = connectivityStatus.getCurrentConnectivityStatus();
            } else {
                // A null status counts as neither CONNECTED nor NO_INTERNET_CONNECTION, so the
                // banner and subtitle show as for a disconnected state.
                currentConnectivityStatus = null;
            }
            long colorDirtyFlags = dirtyFlags & 0x15L;
            if (colorDirtyFlags != 0L) {
                isConnected = currentConnectivityStatus == ConnectivityStatus.ConnectivityState.CONNECTED;
                if (colorDirtyFlags != 0L) {
                    if (isConnected) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
            } else {
                isConnected = false;
            }
            isNotConnected = currentConnectivityStatus != ConnectivityStatus.ConnectivityState.CONNECTED;
            if ((dirtyFlags & 0x1dL) != 0L) {
                if (isNotConnected) {
                    // 0x80 marks the state as CONNECTED for this pass. The online checks below
                    // read it, so the online state requires CONNECTED.
                    dirtyFlags |= 0x140L;
                } else {
                    dirtyFlags |= 0xa0L;
                }
            }
            long textDirtyFlags = dirtyFlags & 0x11L;
            if (textDirtyFlags != 0L) {
                isNoInternet = currentConnectivityStatus == ConnectivityStatus.ConnectivityState.NO_INTERNET_CONNECTION;
                if (textDirtyFlags != 0L) {
                    if (isNoInternet) {
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
            } else {
                isNoInternet = false;
            }
        } else {
            currentConnectivityStatus = null;
            isNoInternet = false;
            isNotConnected = false;
            isConnected = false;
        }
        // retryCount is passed as the title's text resource. Null unboxes to 0.
        int titleTextRes = (dirtyFlags & 0x12L) != 0L ? ViewDataBinding.safeUnbox(retryCount) : 0;
        long notchDirtyFlags = dirtyFlags & 0x10L;
        if (notchDirtyFlags != 0L && notchDirtyFlags != 0L) {
            dirtyFlags |= NotchDetector.isHuaweiNotch() ? 0x1000000L : 0x800000L;
        }
        long offlineDirtyFlags = dirtyFlags & 0x19L;
        if (offlineDirtyFlags != 0L && offlineDirtyFlags != 0L) {
            if (offlineMode) {
                dirtyFlags |= 0x4000000L;
            } else {
                dirtyFlags |= 0x2000000L;
            }
        }
        // 0x20000000 is set only when the subtitle text is dirty and the state is not
        // NO_INTERNET_CONNECTION, so the server message is looked up only then.
        long serverDirtyFlags = dirtyFlags & 0x20000000L;
        String serverErrorText;
        if (serverDirtyFlags != 0L) {
            boolean isNoServerResponse = currentConnectivityStatus == ConnectivityStatus.ConnectivityState.NO_VIA_SERVER_RESPONSE;
            if (serverDirtyFlags != 0L) {
                dirtyFlags |= isNoServerResponse ? 0x400000L : 0x200000L;
            }
            // Only NO_VIA_SERVER_RESPONSE picks the failure message. Every other state, CONNECTED
            // and null included, gets the error message.
            serverErrorText = subtitleText.getResources().getString(isNoServerResponse ? ResourceIds2.no_via_server_failure_mess : ResourceIds2.no_via_server_error_mess);
        } else {
            serverErrorText = null;
        }
        if ((dirtyFlags & 0xa0L) != 0L && (dirtyFlags & 0x80L) != 0L) {
            if (online) {
                dirtyFlags |= 0x1000L;
            } else {
                dirtyFlags |= 0x800L;
            }
        }
        // The status shows whenever the state is not CONNECTED. When CONNECTED, it follows online.
        long statusDirtyFlags = dirtyFlags & 0x1dL;
        boolean showStatus;
        if (statusDirtyFlags != 0L) {
            if (isNotConnected) {
                showStatus = true;
            } else {
                showStatus = online;
            }
            if (statusDirtyFlags != 0L) {
                if (showStatus) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
        } else {
            showStatus = false;
        }
        // NO_INTERNET_CONNECTION gets its own subtitle. All other states use the server text
        // chosen above.
        String subtitleTextText = (dirtyFlags & 0x11L) != 0L
                ? (isNoInternet ? subtitleText.getResources().getString(ResourceIds2.no_internet_connection_subtitle_text) : serverErrorText)
                : null;
        if ((dirtyFlags & 0x2000L) != 0L && (dirtyFlags & 0x19L) != 0L) {
            if (offlineMode) {
                dirtyFlags |= 0x4000000L;
            } else {
                dirtyFlags |= 0x2000000L;
            }
        }
        long layoutDirtyFlags = dirtyFlags & 0x1dL;
        int rootLayoutVisibility;
        if (layoutDirtyFlags != 0L) {
            boolean showLayout;
            // The banner shows if the status shows or offlineMode is on. Example: CONNECTED,
            // online false and offlineMode false gives GONE.
            if (showStatus) {
                showLayout = true;
            } else {
                showLayout = offlineMode;
            }
            if (layoutDirtyFlags != 0L) {
                dirtyFlags |= showLayout ? 0x40000L : 0x20000L;
            }
            rootLayoutVisibility = showLayout ? View.VISIBLE : View.GONE;
        } else {
            // This 0 is never applied, because root visibility is set only under the same 0x1d
            // mask.
            rootLayoutVisibility = 0;
        }
        // 0x4000000 means offlineMode is on. isConnected is re-read here because a change to
        // offlineMode alone left it false earlier, and the title visibility below needs the real
        // state.
        if ((dirtyFlags & 0x4000000L) != 0L) {
            isConnected = currentConnectivityStatus == ConnectivityStatus.ConnectivityState.CONNECTED;
            if ((dirtyFlags & 0x15L) != 0L) {
                if (isConnected) {
                    dirtyFlags |= 0x10000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                }
            }
        }
        if ((dirtyFlags & 0x10000000L) != 0L && (dirtyFlags & 0x80L) != 0L) {
            if (online) {
                dirtyFlags |= 0x1000L;
            } else {
                dirtyFlags |= 0x800L;
            }
        }
        long textColorDirtyFlags = dirtyFlags & 0x15L;
        int subtitleTextColor;
        if (textColorDirtyFlags != 0L) {
            boolean isOnline;
            // The subtitle is green only when CONNECTED and online. Any other combination is red.
            if (isConnected) {
                isOnline = online;
            } else {
                isOnline = false;
            }
            if (textColorDirtyFlags != 0L) {
                dirtyFlags |= isOnline ? 0x10000L : 0x8000L;
            }
            subtitleTextColor = ViewDataBinding.getColorFromResource(subtitleText, isOnline ? ColorRes.green_plugin : ColorRes.color_red_error);
        } else {
            subtitleTextColor = 0;
        }
        boolean showOnlineState;
        if ((dirtyFlags & 0x1000L) != 0L) {
            if ((dirtyFlags & 0x19L) != 0L) {
                if (offlineMode) {
                    dirtyFlags |= 0x4000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                }
            }
            showOnlineState = !offlineMode;
        } else {
            showOnlineState = false;
        }
        // Net result: true only when CONNECTED, online and not offlineMode. If any one fails, it
        // stays false.
        if ((dirtyFlags & 0x80L) == 0L || !online) {
            showOnlineState = false;
        }
        long titleDirtyFlags = dirtyFlags & 0x19L;
        int titleTextVisibility;
        if (titleDirtyFlags != 0L) {
            // From here on, isConnected means CONNECTED and offlineMode together, so the title
            // shows only in that case.
            if (!offlineMode) {
                isConnected = false;
            }
            if (titleDirtyFlags != 0L) {
                dirtyFlags |= isConnected ? 0x400L : 0x200L;
            }
            titleTextVisibility = isConnected ? View.VISIBLE : View.GONE;
        } else {
            titleTextVisibility = 0;
        }
        long subtitleDirtyFlags = dirtyFlags & 0x1dL;
        int subtitleTextVisibility;
        if (subtitleDirtyFlags != 0L) {
            // When not CONNECTED the subtitle always shows. Otherwise it shows only in the online
            // state.
            if (!isNotConnected) {
                showSubtitle = showOnlineState;
            }
            if (subtitleDirtyFlags != 0L) {
                dirtyFlags |= showSubtitle ? 0x100000L : 0x80000L;
            }
            subtitleTextVisibility = showSubtitle ? View.VISIBLE : View.GONE;
        } else {
            subtitleTextVisibility = 0;
        }
        // The notch check is not a bound variable, so the divider is re-evaluated only on a full
        // rebind.
        if ((dirtyFlags & 0x10L) != 0L) {
            this.divider.setVisibility(NotchDetector.isHuaweiNotch() ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x12L) != 0L) {
            BindingAdapters.setTextRes(this.titleText, titleTextRes);
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            this.titleText.setVisibility(titleTextVisibility);
        }
        if ((dirtyFlags & 0x11L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitleTextText);
        }
        if ((dirtyFlags & 0x15L) != 0L) {
            this.subtitleText.setTextColor(subtitleTextColor);
        }
        if ((dirtyFlags & 0x1dL) != 0L) {
            this.subtitleText.setVisibility(subtitleTextVisibility);
            this.rootLayout.setVisibility(rootLayoutVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (32 == variableId) {
            setConnectivityStatus((ConnectivityStatus) variable);
        }
        else if (152 == variableId) {
            setOfflineMode((boolean) variable);
        }
        else if (139 == variableId) {
            setOnline((boolean) variable);
        }
        else if (210 == variableId) {
            setRetryCount((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
