/*
 * Fills a shift-mode card from pre-shift dialog data, a visibility flag, and a view model that
 * supplies touch listeners. Each setter marks its dirty bit and requests a rebind. executeBindings
 * snapshots the bits and derives texts and visibilities. It records the outcome of some decisions
 * as extra bits in its local copy, and later steps test those bits, so the steps must keep their
 * current order. The included loading layout is shown busy until the data reports modes, and it is
 * flushed at the end of the same pass.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;

import adapters.BindingAdapters;
import app.common.StringHelper;
import app.res.LayoutRes;
import app.shift.ShiftManager;
import app.shift.ShiftViewModel2;
import via.driver.model.driver.ShiftMode;

public class ShiftModeCardBinding extends LottieCardBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(11);
    private static final SparseIntArray VIEWS_WITH_IDS;

    private final RelativeLayout cardLayout;
    private final ProgressBar loadingProgress;
    private final ViewPairBinding shiftModeLoading;
    private final LinearLayout detailsLayout;

    /**
     * Bit 0x1 is the dialog data, 0x2 the visibility flag, 0x4 the view model and 0x8 a full
     * refresh. Masks 0x9, 0xa, 0xb and 0xc select the work that depends on those inputs.
     */
    private long mDirtyFlags = -1L;

    static {
        // The include inside the view at index 1 becomes binding 10, the loading layout kept by
        // the constructor.
        INCLUDES.setIncludes(1, new String[]{"layout_shift_mode_loading"}, new int[]{10}, new int[]{LayoutRes.layout_shift_mode_loading});
        VIEWS_WITH_IDS = null;
    }

    public ShiftModeCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, INCLUDES, VIEWS_WITH_IDS));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return shiftModeLoading.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full refresh sets only bit 0x8, and each mask tested in executeBindings includes
            // it, so every step reruns.
            mDirtyFlags = 8;
        }
        shiftModeLoading.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        shiftModeLoading.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(ShiftViewModel2 viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public void setVisible(boolean visible) {
        this.mIsVisible = visible;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(161);
        super.requestRebind();
    }

    @Override
    public void setDialogData(ShiftManager.LegacyPreShiftData dialogData) {
        this.mDialogData = dialogData;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(232);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ShiftManager.LegacyPreShiftData dialogData = this.mDialogData;
        boolean isVisible = this.mIsVisible;
        ShiftViewModel2 viewModel = this.mViewModel;
        CharSequence titleText = null;
        CharSequence secondModeText = null;
        Drawable icon = null;
        CharSequence message2Text = null;
        CharSequence message1Text = null;
        CharSequence buttonText = null;
        Integer iconRes = null;
        boolean hasFirstMode = false;
        boolean hasIconRes = false;
        boolean loadingBusy = false;
        int titleVisibility = 0;
        int detailsVisibility = 0;
        int message1Visibility = 0;


        if ((dirtyFlags & 0xbL) != 0) {


            // Text and mode fields are read only when the dialog data or a full refresh is
            // pending. With null data they stay null and the card counts as not loaded.
            if ((dirtyFlags & 0x9L) != 0) {
                boolean loaded = false;
                ShiftMode firstMode = null;

                if (dialogData != null) {
                    titleText = dialogData.getTitle();
                    loaded = dialogData.hasModes();
                    secondModeText = dialogData.getOtherOptionText();
                    icon = dialogData.getIconDrawable();
                    firstMode = dialogData.getFirstMode();
                    message2Text = dialogData.getSeparatorText();
                    message1Text = dialogData.getDescription();
                    buttonText = dialogData.getButtonText();
                }
                if ((dirtyFlags & 0x9L) != 0) {
                    // Branch bits such as 0x20 and 0x10 go only into the local copy, never into
                    // mDirtyFlags, so they last for this pass only.
                    if (loaded) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }


                // When StringHelper.isEmptyText reports the title empty, the title view is hidden.
                // The same test on the description drives message1Visibility.
                boolean titleEmpty = StringHelper.isEmptyText(titleText);
                // read dialogData.loaded ? View.VISIBLE : View.GONE
                detailsVisibility = ((loaded) ? (View.VISIBLE) : (View.GONE));
                // Not loaded means busy: with no modes the details are GONE and the included
                // loading layout is set busy.
                loadingBusy = !loaded;
                hasFirstMode = firstMode != null;
                boolean message1Empty = StringHelper.isEmptyText(message1Text);

                if ((dirtyFlags & 0x9L) != 0) {
                    if (titleEmpty) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                if ((dirtyFlags & 0x9L) != 0) {
                    if (hasFirstMode) {
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x4000000L;
                    }
                }
                if ((dirtyFlags & 0x9L) != 0) {
                    if (message1Empty) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }


                titleVisibility = ((titleEmpty) ? (View.GONE) : (View.VISIBLE));
                message1Visibility = ((message1Empty) ? (View.GONE) : (View.VISIBLE));
            }
            // The background resource is read whenever the outer mask matches, including a
            // visibility-only change, because the animation decision below needs it.
            if (dialogData != null) {
                iconRes = dialogData.getBackgroundColorRes();
            }
            hasIconRes = iconRes != null;
            if ((dirtyFlags & 0xbL) != 0) {
                if (hasIconRes) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        }
        int progressVisibility = 0;
        float detailsAlpha = 0.0f;
        if ((dirtyFlags & 0xaL) != 0) {

            if ((dirtyFlags & 0xaL) != 0) {
                // When isVisible is true, the details are dimmed to half alpha and the loading
                // progress shows. When false, the details are fully opaque and the progress is
                // hidden.
                if (isVisible) {
                    dirtyFlags |= 0x880L;
                } else {
                    dirtyFlags |= 0x440L;
                }
            }


            // read isVisible ? View.VISIBLE : View.GONE
            progressVisibility = ((isVisible) ? (View.VISIBLE) : (View.GONE));
            // read isVisible ? 0.5 : 1.0
            detailsAlpha = ((isVisible) ? (0.5f) : (1.0f));
        }
        View.OnTouchListener buttonTouchListener = null;
        View.OnTouchListener cardTouchListener = null;
        // With no view model, both listeners stay null and are passed on as null.
        if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
            cardTouchListener = viewModel.getTouchListener();
            buttonTouchListener = viewModel.getDefaultTouchListener();
        }
        boolean showAnimation = false;
        // Bit 0x200 was set above only when a background resource exists, so the animation can
        // show only then, and only while isVisible is false.
        if ((dirtyFlags & 0x200L) != 0) {
            if ((dirtyFlags & 0xaL) != 0) {
                if (isVisible) {
                    dirtyFlags |= 0x880L;
                } else {
                    dirtyFlags |= 0x440L;
                }
            }
            showAnimation = !isVisible;
        }
        // Bit 0x8000000 was set above only when the first mode exists, so both modes count only
        // when the second mode is also non-null.
        boolean hasBothModes = (dirtyFlags & 0x8000000L) != 0
                && dialogData != null && dialogData.getSecondMode() != null;
        int animationVisibility = 0;
        if ((dirtyFlags & 0xbL) != 0) {
            // Example: a present iconRes with isVisible false gives showAnimation true and
            // VISIBLE; isVisible true or a null iconRes gives GONE.
            if (!hasIconRes) {
                showAnimation = false;
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (showAnimation) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
            animationVisibility = ((showAnimation) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x9L) != 0) {
            if (!hasFirstMode) {
                hasBothModes = false;
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (hasBothModes) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
        } else {
            // Without the dialog-data bits the mode checks are not evaluated and count as false.
            // The message visibilities are not reapplied in that case anyway.
            hasBothModes = false;
        }
        boolean showMessage2 = false;
        // Bit 0x20000 marks that both modes are present; only then is the separator text tested.
        if ((dirtyFlags & 0x20000L) != 0) {
            showMessage2 = !StringHelper.isEmptyText(message2Text);
        }
        int message2Visibility = 0;
        // Example: with both modes present and non-empty separator text, message2 shows and the
        // other-option text is tested next. A missing second mode hides both.
        if ((dirtyFlags & 0x9L) != 0) {
            if (!hasBothModes) {
                showMessage2 = false;
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (showMessage2) {
                    dirtyFlags |= 0x880000L;
                } else {
                    dirtyFlags |= 0x440000L;
                }
            }
            message2Visibility = ((showMessage2) ? (View.VISIBLE) : (View.GONE));
        } else {
            showMessage2 = false;
        }
        boolean showSecondModeText = false;
        // Bit 0x80000 was set only when the separator message is shown. The second-mode text can
        // therefore show only if both modes exist and both texts are non-empty.
        if ((dirtyFlags & 0x80000L) != 0) {
            showSecondModeText = !StringHelper.isEmptyText(secondModeText);
        }
        int secondModeVisibility = 0;
        if ((dirtyFlags & 0x9L) != 0) {
            if (!showMessage2) {
                showSecondModeText = false;
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (showSecondModeText) {
                    dirtyFlags |= 0x2000000L;
                } else {
                    dirtyFlags |= 0x1000000L;
                }
            }
            secondModeVisibility = ((showSecondModeText) ? (View.VISIBLE) : (View.GONE));
        }
        // Texts and visibilities for the messages, title, button and details are applied together
        // whenever dialog data or a full refresh is pending, so the views all match one data
        // snapshot.
        if ((dirtyFlags & 0x9L) != 0) {

            TextViewBindingAdapter.setText(this.button, buttonText);
            // The button must be a MaterialButton for this cast. A null background resource
            // unboxes to 0.
            BindingAdapters.setIconRes((com.google.android.material.button.MaterialButton) this.button, ViewDataBinding.safeUnbox(iconRes));
            this.shiftModeLoading.setBusy(loadingBusy);
            this.detailsLayout.setVisibility(detailsVisibility);
            BindingAdapters.setAnimationDrawable(this.animationView, icon);
            TextViewBindingAdapter.setText(this.textView4, message1Text);
            this.textView4.setVisibility(message1Visibility);
            TextViewBindingAdapter.setText(this.textView, message2Text);
            this.textView.setVisibility(message2Visibility);
            TextViewBindingAdapter.setText(this.textView3, secondModeText);
            this.textView3.setVisibility(secondModeVisibility);
            TextViewBindingAdapter.setText(this.textView2, titleText);
            this.textView2.setVisibility(titleVisibility);
        }
        // The default listener goes to both the button and the separator message view, while the
        // card gets the view model's other listener.
        if ((dirtyFlags & 0xcL) != 0) {

            BindingAdapters.setTouch(this.button, buttonTouchListener);
            BindingAdapters.setTouch(this.cardView, cardTouchListener);
            BindingAdapters.setTouch(this.textView, buttonTouchListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // View.setAlpha exists only from API level 11, so older builds keep the layout's own
            // alpha.
            if (getBuildSdkInt() >= 11) {
                this.detailsLayout.setAlpha(detailsAlpha);
            }
            this.loadingProgress.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.animationView.setVisibility(animationVisibility);
        }
        // Flushes the included loading binding after setBusy, so its busy state is applied in this
        // same pass.
        ViewDataBinding.executeBindingsOn(shiftModeLoading);
    }

    private ShiftModeCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means nothing is observed; the card changes only through the setters
        // or setVariable.
        super(bindingComponent, root, 0
                , (Button) bindings[5]
                , (CardView) bindings[1]
                , (LottieAnimationView) bindings[8]
                , (TextView) bindings[4]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
                , (TextView) bindings[3]
        );
        this.button.setTag(null);
        this.cardView.setTag(null);
        this.cardLayout = (RelativeLayout) bindings[0];
        this.cardLayout.setTag(null);
        this.shiftModeLoading = (ViewPairBinding) bindings[10];
        setContainedBinding(this.shiftModeLoading);
        this.detailsLayout = (LinearLayout) bindings[2];
        this.detailsLayout.setTag(null);
        this.loadingProgress = (ProgressBar) bindings[9];
        this.loadingProgress.setTag(null);
        this.animationView.setTag(null);
        this.textView4.setTag(null);
        this.textView.setTag(null);
        this.textView3.setTag(null);
        this.textView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 58, 161 and 232 match the ids that the three setters notify, so either path marks
        // the same dirty bit.
        if (58 == variableId) {
            setViewModel((ShiftViewModel2) variable);
        }
        else if (161 == variableId) {
            // For id 161 the value must be a non-null Boolean, since the cast unboxes it.
            setVisible((boolean) variable);
        }
        else if (232 == variableId) {
            setDialogData((ShiftManager.LegacyPreShiftData) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
