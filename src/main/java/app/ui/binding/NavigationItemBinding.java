/*
 * Binds an item row whose enabled state, alpha, visibilities and two texts come from five values
 * held by the superclass: mHasAction, mSubtitleValue, mTitleValue, mHasSubtitle and mHasTitle.
 * executeBindings takes a snapshot of mDirtyFlags under the lock and clears it. It then works out
 * each view value from the dirty bits that concern it, and writes only the groups whose bits were
 * set. Nothing is observed and setVariable accepts no id, so invalidateAll is the only path shown
 * here that schedules a pass.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.res.ResourceIds;
import app.res.StringRes;

public class NavigationItemBinding extends ListItemBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout root;
    /**
     * mDirtyFlags is private, and only -1 here and 32 (bit 0x20) from invalidateAll make it
     * nonzero. Both fall inside every mask in executeBindings, so each pass recomputes every view.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.item_layout, 11);
        sViewsWithIds.put(ResourceIds.item_icon, 12);
        sViewsWithIds.put(ResourceIds.item_label, 13);
    }

    public NavigationItemBinding(DataBindingComponent bindingComponent, View root) {

        // mapBindings fills 14 slots, with slots 11 to 13 found through the resource ids in
        // sViewsWithIds and slot 0 holding the root.
        this(
                bindingComponent,
                root,
                mapBindings(bindingComponent,
                        root,
                        14,
                        sIncludes,
                        sViewsWithIds
                )
        );
    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {

            if (mDirtyFlags == 0L)
                return false;
        }

        return true;
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            mDirtyFlags = 32L;
        }

        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags;

        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        boolean hasAction = this.mHasAction;
        String subtitle = this.mSubtitleValue;
        String title = this.mTitleValue;
        boolean hasSubtitle = this.mHasSubtitle;
        boolean hasHeader = this.mHasTitle;

        // True only while the item is enabled and has no subtitle.
        boolean contentEnabled = true;
        float alphaTappable = 0.0F;
        boolean enabled;

        // Mask 0x21 drives alpha and mask 0x23 drives enabled. For example, hasAction true gives
        // alpha 0.4 and enabled false, while hasAction false gives alpha 1.0 and enabled true. The
        // high bits ORed in here are markers used only inside this pass.
        if ((dirtyFlags & 0x23L) != 0L) {

            if ((dirtyFlags & 0x21L) != 0L) {
                dirtyFlags |= hasAction ? 8192L : 4096L;
            }

            if ((dirtyFlags & 0x21L) != 0L) {
                alphaTappable = hasAction ? 0.4F : 1.0F;
            }

            enabled = !hasAction;

            // Marker 0x80000 records that enabled is true, and the contentEnabled test below reads
            // it.
            if ((dirtyFlags & 0x23L) != 0L) {
                if (enabled) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
        } else {
            enabled = false;
        }

        long subtitleDirty = dirtyFlags & 0x22L;
        int helpButtonVisibility;
        boolean subtitlePresent;

        if (subtitleDirty != 0L) {
            subtitlePresent = subtitle != null;

            if (subtitleDirty != 0L) {
                dirtyFlags |= subtitlePresent ? 33280L : 16640L;
            }

            // 0 and 8 are View.VISIBLE and View.GONE, so the help button shows only when the
            // subtitle string is non-null.
            helpButtonVisibility = subtitlePresent ? 0 : 8;
        } else {
            helpButtonVisibility = 0;
            subtitlePresent = false;
        }

        long titleDirty = dirtyFlags & 0x24L;
        boolean titlePresent;
        int backButtonVisibility;
        boolean titleMissing;

        if (titleDirty != 0L) {
            titleMissing = title == null;
            titlePresent = title != null;

            if (titleDirty != 0L) {
                dirtyFlags |= titlePresent ? 2228224L : 1114112L;
            }

            // The back button shows only for a non-null title, and headerLayout is enabled only
            // when the title is null.
            backButtonVisibility = titlePresent ? 0 : 8;
        } else {
            titlePresent = false;
            backButtonVisibility = 0;
            titleMissing = false;
        }

        long contentVisibilityDirty = dirtyFlags & 0x28L;
        int contentVisibility;

        if (contentVisibilityDirty != 0L) {

            if (contentVisibilityDirty != 0L) {
                dirtyFlags |= hasSubtitle ? 2048L : 1024L;
            }

            // contentVisibility is decided by mHasSubtitle, not by the subtitle string, and is
            // shared by contentLayout, hintText and actionText.
            if (!hasSubtitle) {
                contentVisibility = 8;
            } else {
                contentVisibility = 0;
            }
        } else {
            contentVisibility = 0;
        }

        long headerDirty = dirtyFlags & 0x30L;
        int headerVisibility;

        if (headerDirty != 0L) {

            if (headerDirty != 0L) {
                dirtyFlags |= hasHeader ? 128L : 64L;
            }

            // mHasTitle decides headerVisibility, which is shared by headerLayout, detailText and
            // valueText.
            headerVisibility = hasHeader ? 0 : 8;
        } else {
            headerVisibility = 0;
        }

        // contentEnabled stays true only if marker 0x80000 was set above and subtitle is null. For
        // example, hasAction false with a null subtitle keeps it true, and any subtitle text makes
        // it false.
        if ((dirtyFlags & 0x80200L) == 0L || (0x80000L & dirtyFlags) == 0L || subtitle != null) {
            contentEnabled = false;
        }

        long titleTextDirty = dirtyFlags & 0x24L;

        // A null title is replaced by the title_placeholder string, loaded through subtitleText's
        // resources, and the result is shown in subtitleText.
        if (titleTextDirty != 0L) {
            if (!titlePresent) {
                title = this.subtitleText.getResources().getString(StringRes.title_placeholder);
            }
        } else {
            // When the title bits are clean the value is dropped, and setText below runs under the
            // same mask, so the view keeps its text.
            title = null;
        }

        long subtitleTextDirty = dirtyFlags & 0x22L;

        // The subtitle follows the same rule: null becomes subtitle_placeholder, and the result is
        // shown in captionText.
        if (subtitleTextDirty != 0L) {
            if (!subtitlePresent) {
                subtitle = this.captionText.getResources().getString(StringRes.subtitle_placeholder);
            }
        } else {
            subtitle = null;
        }

        long enabledDirty = dirtyFlags & 0x23L;
        // contentLayout is enabled only when mask 0x23 is dirty, enabled is true and
        // contentEnabled held, so hasAction true always yields false here.
        boolean contentLayoutEnabled = enabledDirty != 0L && enabled ? contentEnabled : false;

        if (titleTextDirty != 0L) {
            this.backButton.setVisibility(backButtonVisibility);
            this.headerLayout.setEnabled(titleMissing);
            TextViewBindingAdapter.setText(this.subtitleText, title);
        }

        if (subtitleTextDirty != 0L) {
            this.helpButton.setVisibility(helpButtonVisibility);
            TextViewBindingAdapter.setText(this.captionText, subtitle);
        }

        if ((0x21L & dirtyFlags) != 0L) {

            this.helpButton.setEnabled(enabled);
            this.contentLayout.setClickable(enabled);
            // View.setAlpha exists from API 11, so the alpha step is skipped on older builds.
            if (getBuildSdkInt() >= 11) {
                this.contentLayout.setAlpha(alphaTappable);
            }
        }

        if ((dirtyFlags & 0x30L) != 0L) {
            this.headerLayout.setVisibility(headerVisibility);
            this.detailText.setVisibility(headerVisibility);
            this.valueText.setVisibility(headerVisibility);
        }

        if ((dirtyFlags & 0x28L) != 0L) {
            this.contentLayout.setVisibility(contentVisibility);
            this.hintText.setVisibility(contentVisibility);
            this.actionText.setVisibility(contentVisibility);
        }

        if (enabledDirty != 0L) {
            this.contentLayout.setEnabled(contentLayoutEnabled);
        }
    }

    private NavigationItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // Passes 0 local fields and takes 17 views from fixed slot indices, with slot 0 kept below
        // as the LinearLayout root.
        super(
                bindingComponent,
                root,
                0,
                (ImageView) bindings[12],
                (ImageView) bindings[4],
                (ImageView) bindings[9],
                (RelativeLayout) bindings[2],
                (RelativeLayout) bindings[7],
                (RelativeLayout) bindings[11],
                (TextView) bindings[13],
                (TextView) bindings[3],
                (TextView) bindings[5],
                (TextView) bindings[1],
                (TextView) bindings[8],
                (TextView) bindings[10],
                (TextView) bindings[6]
        );

        // Clearing the tags removes the markers mapBindings used to find these views; the
        // references themselves are already held.
        backButton.setTag(null);
        helpButton.setTag(null);

        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);

        headerLayout.setTag(null);
        contentLayout.setTag(null);
        subtitleText.setTag(null);
        detailText.setTag(null);
        valueText.setTag(null);
        captionText.setTag(null);
        hintText.setTag(null);
        actionText.setTag(null);
        setRootTag(root);

        // Sets bit 0x20 so the first pass binds every view.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = false;
        return variableSet;
    }
}
