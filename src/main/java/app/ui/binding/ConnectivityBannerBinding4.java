/*
 * Binds an authentication screen layout to a connectivity banner model, a sign-in model, a sign-up
 * model and a click listener for the sign-in text. Setters and LiveData change callbacks only set
 * bits in two dirty-flag words and request a rebind. executeBindings then snapshots and clears
 * those bits, re-reads only the LiveData whose bits are set, derives visibilities, texts,
 * elevations and a drawable, and writes them into the views. Most visibility rules combine a
 * view-model flag with "not processing", and processing is read lazily through extra branch bits
 * the pass sets on its local copy. Click objects created in the constructor call back through
 * onClick and onLongClick to the current view models, and both included layouts are rebound at the
 * end of each pass.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.utils.widget.MotionLabel;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import adapters.BindingAdapters;
import app.auth.CognitoTimerViewModel;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.StringIds;
import app.ui.decoration.DebouncedClickListener;
import callback.ClickHandler;
import callback.LongClickCallback;
import via.driver.model.network.ConnectivityStatus;
import via.driver.network.ConnectivityBannerViewModel;
import via.driver.ui.fragment.auth.AuthViewModel;
import via.driver.ui.fragment.auth.BaseLoginViewModel;
import via.driver.ui.fragment.auth.LoginScreenUiData;

/**
 * Implements both callback listener interfaces so the ClickHandler and LongClickCallback objects
 * built in the constructor can call back into this instance with their source ids.
 */
public class ConnectivityBannerBinding4 extends AuthScreenBinding2 implements ClickHandler.Listener, LongClickCallback.Listener {

    /**
     * Size 21 matches the bindings array that the public constructor asks mapBindings to fill.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(21);
    private static final SparseIntArray sViewsWithIds;

    static {
        // The root (index 0) includes two layouts, the success view in binding slot 14 and the
        // loading background in slot 15; the constructor casts those slots to the included binding
        // types.
        sIncludes.setIncludes(0,
                new String[] {"success_view", "loading_background_layout"},
                new int[] {14, 15},
                new int[] {LayoutRes.success_view, LayoutRes.loading_background_layout});

        // These views have ids but no expressions; mapBindings stores each in the slot given here
        // (16 to 20), which is where the constructor reads the guideline, space and three
        // barriers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.guideline, 16);
        sViewsWithIds.put(ResourceIds.space, 17);
        sViewsWithIds.put(ResourceIds.barrier, 18);
        sViewsWithIds.put(ResourceIds.top_barrier, 19);
        sViewsWithIds.put(ResourceIds.bottom_barrier, 20);
    }

    /**
     * Built once in the constructor with fixed source ids (4, 1, 2, 3) that onClick and
     * onLongClick switch on, so every pass reattaches the same instances.
     */
    private final View.OnClickListener clickListener1;
    private final View.OnLongClickListener longClickListener;
    private final View.OnClickListener mCallback32;
    private final View.OnClickListener clickListener2;

    /**
     * Pending-work bits. Bits 0 to 14 match the registration slots handled in onFieldChange, bits
     * 15 and 17 to 19 are set by the view-model setters, and bit 20 (1048576) is set by
     * invalidateAll. Higher bits are set only on the local copy inside executeBindings, to record
     * which branch a derived boolean took. The constructor's invalidateAll call replaces the -1
     * initial value.
     */
    private long dirtyFlags = -1;
    /**
     * The stored word is only ever reset, by invalidateAll and at the start of each pass;
     * executeBindings sets values 1, 2 and 4 on its local copy when the derived bits overflow the
     * first word.
     */
    private long dirtyFlags2 = -1;

    /**
     * Created on first need and re-pointed at the current connectivityModel each pass, so the
     * sign-in text keeps a single listener object.
     */
    private OnClickListenerImpl presenterListener;

    /**
     * mapBindings walks the inflated root and fills a 21-slot array using sIncludes and
     * sViewsWithIds; the private constructor then passes those slots to the parent.
     */
    public ConnectivityBannerBinding4(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 21, sIncludes, sViewsWithIds));
    }

    /**
     * 15 is the count of local observable slots, matching registration ids 0 to 14 used by
     * updateLiveDataRegistration and onFieldChange. Null arguments leave those parent fields
     * without a view.
     */
    private ConnectivityBannerBinding4(DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 15,
                (ImageView) bindings[5], (ImageView) bindings[1], null,
                (View) bindings[10], (View) bindings[8], (Barrier) bindings[20],
                (Barrier) bindings[19], null, null, null,
                (TextView) bindings[9], (LoadingBinding) bindings[15], (MotionLayout) bindings[0],
                (View) bindings[2], (FragmentContainerView) bindings[11], (ToggleImageBinding) bindings[14],
                null, (TextView) bindings[7], (TextView) bindings[6],
                (TextView) bindings[13], (TextView) bindings[4], (MotionLabel) bindings[3],
                (TextView) bindings[12], (Barrier) bindings[18], (Space) bindings[17],
                (Guideline) bindings[16]);

        // mapBindings found these views by their layout tags; clearing the tags leaves each mapped
        // view with no binding tag, while the two included layouts are attached with
        // setContainedBinding instead.
        appButtonComplete.setTag(null);
        backButtonComplete.setTag(null);
        fragmentContainerCompleted.setTag(null);
        headerSection.setTag(null);
        languageButtonComplete.setTag(null);
        setContainedBinding(motionGroup);
        motionLayoutCompleted.setTag(null);
        passwordField.setTag(null);
        passwordVisibilityButtonComplete.setTag(null);
        setContainedBinding(progressLayout);
        signUpInputSection.setTag(null);
        signUpSection.setTag(null);
        switchServiceRequiredBanner.setTag(null);
        textFieldSubtitle.setTag(null);
        textFieldTitle.setTag(null);
        textSignIn.setTag(null);

        // The callback objects must exist before the first pass, because full refresh (bit 20) is
        // what attaches them to the language button, input section and sign-up section.
        setRootTag(root);
        clickListener1 = new ClickHandler(this, 4);
        this.mCallback32 = new ClickHandler(this, 1);
        longClickListener = new LongClickCallback(this, 2);
        clickListener2 = new ClickHandler(this, 3);
        // Sets bit 20 so the first pass evaluates every expression, and invalidates both included
        // bindings too.
        invalidateAll();
    }

    /**
     * One binding pass: it copies the pending bits, each block re-reads a value only when a mask
     * of the bits it depends on is set, and each view setter at the end is guarded by the mask of
     * the value it writes, so a default such as 0 or null from a clean block is never applied to a
     * view.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        long dirtyFlags2;

        // Copy and reset under the lock, so a change that arrives during the pass sets fresh bits
        // on the fields and leads to another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
            dirtyFlags2 = this.dirtyFlags2;
            this.dirtyFlags2 = 0;
        }

        // The pass works on local copies of the view models, so all its reads use one consistent
        // set even if a setter runs meanwhile.
        ConnectivityBannerViewModel connectivityBannerViewModel = this.connectivityBannerViewModel;
        AuthViewModel signInState = this.signInState;
        DebouncedClickListener connectivityModel = this.connectivityModel;
        BaseLoginViewModel signUpState = this.signUpState;

        // Each bit of dirtyFlags / dirtyFlags2 marks an observed field or a derived expression to re-evaluate.
        long connectivityDirty = dirtyFlags & 0x108800L;
        int noInternetVisibility;
        // Mask 0x108800 is bit 11 (status LiveData changed), bit 15 (banner model set) and bit 20
        // (full refresh).
        if (connectivityDirty != 0L) {
            LiveData<ConnectivityStatus> connectivityStatusLiveData;
            if (connectivityBannerViewModel != null) {
                // read connectivityBannerViewModel.getConnectivityStatusLiveData()
                connectivityStatusLiveData = connectivityBannerViewModel.getConnectivityStatusLiveData();
            } else {
                connectivityStatusLiveData = null;
            }
            // Registering slot 11 routes later status changes to onChangeConnectivityStatus;
            // passing null drops the earlier registration, so a null banner model stops
            // observation.
            updateLiveDataRegistration(11, connectivityStatusLiveData);

            ConnectivityStatus connectivityStatus;
            if (connectivityStatusLiveData != null) {
                connectivityStatus = connectivityStatusLiveData.getValue();
            } else {
                connectivityStatus = null;
            }

            // A null status object or a null current state compares unequal, so the banner counts
            // as connected. Example: NO_INTERNET_CONNECTION gives true, bit 44 and visibility 0
            // (VISIBLE); any other state gives bit 43 and 8 (GONE).
            boolean noInternet = (connectivityStatus != null ? connectivityStatus.getCurrentConnectivityStatus() : null)
                    == ConnectivityStatus.ConnectivityState.NO_INTERNET_CONNECTION;

            if (connectivityDirty != 0L) {
                dirtyFlags |= noInternet ? 17592186044416L : 8796093022208L;
            }

            if (!noInternet) {
                noInternetVisibility = 8;
            } else {
                noInternetVisibility = 0;
            }
        } else {
            noInternetVisibility = 0;
        }

        boolean hasSubTitle;
        boolean hasTitle;
        boolean forgotPasswordVisible;
        boolean buttonVisible;
        String titleText;
        String subTitleText;
        Boolean buttonVisibleValue;
        LiveData<Boolean> buttonVisibleLiveData;

        // Mask 0x1a1113 joins bits for toolbar state (0), forgot-password (1), password-required
        // (4), processing (8) and button-visible (12) with the sign-in (17), sign-up (19) and
        // full-refresh (20) bits, because the title, subtitle and section rules below use values
        // from both models.
        if ((dirtyFlags & 0x1a1113L) != 0L) {
            // 0x1a0111 includes password-required (4) and processing (8) since the subtitle rule
            // ends up depending on both.
            long toolbarDirty = dirtyFlags & 0x1a0111L;
            if (toolbarDirty != 0L) {
                LiveData<LoginScreenUiData> toolbarStateLiveData;
                if (signInState != null) {
                    // read signInState.getToolbarState()
                    toolbarStateLiveData = signInState.getToolbarState();
                } else {
                    toolbarStateLiveData = null;
                }
                // Slot 0: a new toolbar state calls onChangeStateLiveData, which sets bit 0.
                updateLiveDataRegistration(0, toolbarStateLiveData);

                LoginScreenUiData toolbarState;
                if (toolbarStateLiveData != null) {
                    toolbarState = toolbarStateLiveData.getValue();
                } else {
                    toolbarState = null;
                }

                if (toolbarState != null) {
                    hasSubTitle = toolbarState.hasSubTitle();
                } else {
                    hasSubTitle = false;
                }

                if (toolbarDirty != 0L) {
                    if (hasSubTitle) {
                        // Bit 58 records that a subtitle exists; only then does the lazy block
                        // further down read password-required, since the subtitle can show only
                        // when no password is required.
                        dirtyFlags |= 0x400000000000000L;
                    } else {
                        dirtyFlags |= 0x200000000000000L;
                    }
                }

                // Title and subtitle texts depend only on toolbar state, the sign-in setter and
                // full refresh (0x120001), so a sign-up change leaves them unread and unwritten.
                if ((dirtyFlags & 0x120001L) != 0L && toolbarState != null) {
                    subTitleText = toolbarState.getSubTitle();
                    titleText = toolbarState.getTitle();
                } else {
                    subTitleText = null;
                    titleText = null;
                }

                long titleDirty = dirtyFlags & 0x1a0101L;
                if (titleDirty != 0L) {
                    if (toolbarState != null) {
                        hasTitle = toolbarState.hasTitle();
                    } else {
                        hasTitle = false;
                    }
                    if (titleDirty != 0L) {
                        // Bit 24 means hasTitle is true, which triggers a lazy read of processing
                        // because the title shows only when it exists and nothing is processing;
                        // bit 23 means the result is simply false.
                        dirtyFlags |= hasTitle ? 16777216L : 8388608L;
                    }
                } else {
                    hasTitle = false;
                }
            } else {
                hasTitle = false;
                hasSubTitle = false;
                subTitleText = null;
                titleText = null;
            }

            long forgotPasswordDirty = dirtyFlags & 0x1a0102L;
            if (forgotPasswordDirty != 0L) {
                LiveData<Boolean> forgotPasswordLiveData;
                if (signInState != null) {
                    // read signInState.getForgotPasswordVisible()
                    forgotPasswordLiveData = signInState.getForgotPasswordVisible();
                } else {
                    forgotPasswordLiveData = null;
                }
                updateLiveDataRegistration(1, forgotPasswordLiveData);
                // safeUnbox turns a null Boolean into false, so a LiveData with no value counts as
                // false.
                forgotPasswordVisible = ViewDataBinding.safeUnbox(forgotPasswordLiveData != null ? forgotPasswordLiveData.getValue() : null);
                if (forgotPasswordDirty != 0L) {
                    // Bit 56 (true) asks the lazy block to read processing for the sign-in text
                    // rule; bit 55 (false) needs no further read.
                    dirtyFlags |= forgotPasswordVisible ? 72057594037927936L : 36028797018963968L;
                }
            } else {
                forgotPasswordVisible = false;
            }

            long buttonDirty = dirtyFlags & 0x1a1100L;
            if (buttonDirty != 0L) {
                if (signInState != null) {
                    // read signInState.getButtonVisible()
                    buttonVisibleLiveData = signInState.getButtonVisible();
                } else {
                    buttonVisibleLiveData = null;
                }
                // Slot 12 is also re-registered further down when only input-enabled changed, so
                // both paths keep the same observer.
                updateLiveDataRegistration(12, buttonVisibleLiveData);
                if (buttonVisibleLiveData != null) {
                    buttonVisibleValue = buttonVisibleLiveData.getValue();
                } else {
                    buttonVisibleValue = null;
                }
                buttonVisible = ViewDataBinding.safeUnbox(buttonVisibleValue);
                if (buttonDirty != 0L) {
                    // Bit 36 (true) makes the processing read at mask 0x1040000000 happen for the
                    // sign-up section rule; bit 35 means the section is hidden without it.
                    dirtyFlags |= buttonVisible ? 68719476736L : 34359738368L;
                }
            } else {
                buttonVisibleLiveData = null;
                buttonVisibleValue = null;
                buttonVisible = false;
            }
        } else {
            subTitleText = null;
            buttonVisibleLiveData = null;
            buttonVisibleValue = null;
            titleText = null;
            forgotPasswordVisible = false;
            hasTitle = false;
            hasSubTitle = false;
            buttonVisible = false;
        }

        OnClickListenerImpl connectivityModelOnClick;
        // Rebuilt only when the listener model changes or on full refresh (0x140000); a null model
        // leaves the result null, which removes the sign-in text's click listener.
        if ((dirtyFlags & 0x140000L) != 0L && connectivityModel != null) {
            OnClickListenerImpl listenerImpl = this.presenterListener;
            if (listenerImpl == null) {
                listenerImpl = new OnClickListenerImpl();
                this.presenterListener = listenerImpl;
            }
            connectivityModelOnClick = listenerImpl.wrap(connectivityModel);
        } else {
            connectivityModelOnClick = null;
        }

        boolean loginMethodLoading;
        boolean inputEnabled;
        Boolean processingValue;
        boolean clickable;
        LiveData<Boolean> passwordRequiredLiveData;
        View.OnLongClickListener signUpLongClickListener;
        Boolean canSubmitValue;
        Drawable processingDrawable;
        String displayLanguageText;
        boolean canSubmit;
        Boolean passwordRequiredValue;
        int processingVisibility;
        boolean processing;
        boolean notProcessing;
        boolean cityNameVisible;
        String nameText;
        LiveData<Boolean> processingLiveData;
        boolean passwordRequired;

        // Each sub-block below re-reads one sign-up LiveData and registers it in its slot (2 to 8
        // and 10); 0x1a55fc is the union of those bits with the setter and full-refresh bits.
        if ((dirtyFlags & 0x1a55fcL) != 0L) {
            long loadingDirty = dirtyFlags & 0x180104L;
            if (loadingDirty != 0L) {
                LiveData<Boolean> loginMethodLoadingLiveData;
                if (signUpState != null) {
                    // read signUpState.isLoginMethodLoading()
                    loginMethodLoadingLiveData = signUpState.isLoginMethodLoading();
                } else {
                    loginMethodLoadingLiveData = null;
                }
                updateLiveDataRegistration(2, loginMethodLoadingLiveData);
                loginMethodLoading = ViewDataBinding.safeUnbox(loginMethodLoadingLiveData != null ? loginMethodLoadingLiveData.getValue() : null);
                if (loadingDirty != 0L) {
                    // Bit 54 (true) leads to a lazy read of processing, because the language
                    // button shows only while loading and not processing.
                    dirtyFlags |= loginMethodLoading ? 18014398509481984L : 9007199254740992L;
                }
            } else {
                loginMethodLoading = false;
            }

            if ((dirtyFlags & 0x180008L) != 0L) {
                LiveData<String> nameLiveData;
                if (signUpState != null) {
                    // read signUpState.getName()
                    nameLiveData = signUpState.getName();
                } else {
                    nameLiveData = null;
                }
                updateLiveDataRegistration(3, nameLiveData);
                if (nameLiveData != null) {
                    nameText = nameLiveData.getValue();
                } else {
                    nameText = null;
                }
            } else {
                nameText = null;
            }

            if ((dirtyFlags & 0x180010L) != 0L) {
                if (signUpState != null) {
                    // read signUpState.getPasswordRequired()
                    passwordRequiredLiveData = signUpState.getPasswordRequired();
                } else {
                    passwordRequiredLiveData = null;
                }
                updateLiveDataRegistration(4, passwordRequiredLiveData);
                if (passwordRequiredLiveData != null) {
                    passwordRequiredValue = passwordRequiredLiveData.getValue();
                } else {
                    passwordRequiredValue = null;
                }
                passwordRequired = ViewDataBinding.safeUnbox(passwordRequiredValue);
            } else {
                passwordRequiredValue = null;
                passwordRequiredLiveData = null;
                passwordRequired = false;
            }

            // 0x1a1120 also holds button-visible (12) and the sign-in bit (17) because
            // input-section visibility needs both input-enabled and button-visible.
            long inputDirty = dirtyFlags & 0x1a1120L;
            if (inputDirty != 0L) {
                LiveData<Boolean> inputEnabledLiveData;
                if (signUpState != null) {
                    // read signUpState.isInputEnabled()
                    inputEnabledLiveData = signUpState.isInputEnabled();
                } else {
                    inputEnabledLiveData = null;
                }
                updateLiveDataRegistration(5, inputEnabledLiveData);
                inputEnabled = ViewDataBinding.safeUnbox(inputEnabledLiveData != null ? inputEnabledLiveData.getValue() : null);
                if (inputDirty != 0L) {
                    // Bit 50 marks input-enabled as true; only then is button-visible read again
                    // further down, since the input section needs both flags.
                    dirtyFlags |= inputEnabled ? 1125899906842624L : 562949953421312L;
                }
            } else {
                inputEnabled = false;
            }

            long canSubmitDirty = dirtyFlags & 0x180140L;
            if (canSubmitDirty != 0L) {
                LiveData<Boolean> canSubmitLiveData;
                if (signUpState != null) {
                    // read signUpState.canSubmit()
                    canSubmitLiveData = signUpState.canSubmit();
                } else {
                    canSubmitLiveData = null;
                }
                updateLiveDataRegistration(6, canSubmitLiveData);
                if (canSubmitLiveData != null) {
                    canSubmitValue = canSubmitLiveData.getValue();
                } else {
                    canSubmitValue = null;
                }
                // Bit 42 records canSubmit true, bit 41 false; bit 41 later causes a lazy
                // processing read for the header and elevation rule.
                canSubmit = ViewDataBinding.safeUnbox(canSubmitValue);
                if (canSubmitDirty != 0L) {
                    dirtyFlags |= canSubmit ? 4398046511104L : 2199023255552L;
                }
                if ((dirtyFlags & 0x180040L) != 0L) {
                    // clickable is the inverse of canSubmit and goes to the app button together
                    // with its click callback.
                    clickable = ViewDataBinding.safeUnbox(!canSubmit);
                } else {
                    clickable = false;
                }
            } else {
                canSubmitValue = null;
                clickable = false;
                canSubmit = false;
            }

            // Slot 7: the display-language text ends up on the sign-up section.
            if ((dirtyFlags & 0x180080L) != 0L) {
                LiveData<String> displayLanguageLiveData;
                if (signUpState != null) {
                    // read signUpState.getDisplayLanguage2()
                    displayLanguageLiveData = signUpState.getDisplayLanguage2();
                } else {
                    displayLanguageLiveData = null;
                }
                updateLiveDataRegistration(7, displayLanguageLiveData);
                if (displayLanguageLiveData != null) {
                    displayLanguageText = displayLanguageLiveData.getValue();
                } else {
                    displayLanguageText = null;
                }
            } else {
                displayLanguageText = null;
            }

            // Processing is read here when its own bit, either view-model setter, the app-button
            // bit (14) or full refresh is set (0x1a4100); other paths read it lazily further down.
            if ((dirtyFlags & 0x1a4100L) != 0L) {
                if (signUpState != null) {
                    // read signUpState.isProcessing()
                    processingLiveData = signUpState.isProcessing();
                } else {
                    processingLiveData = null;
                }
                updateLiveDataRegistration(8, processingLiveData);
                if (processingLiveData != null) {
                    processingValue = processingLiveData.getValue();
                } else {
                    processingValue = null;
                }
                processing = ViewDataBinding.safeUnbox(processingValue);

                if ((dirtyFlags & 0x180100L) != 0L) {
                    if (processing) {
                        dirtyFlags |= 0x14000000000L;
                    } else {
                        dirtyFlags |= 0xa000000000L;
                    }
                }

                if ((dirtyFlags & 0x180100L) != 0L) {
                    // While processing, the password field and its visibility toggle get 8 (GONE)
                    // and the back button shows an up arrow; otherwise 0 (VISIBLE) and a down
                    // arrow, loaded with AppCompatResources from the back button's context.
                    processingVisibility = processing ? 8 : 0;
                    Context context;
                    int drawableId;
                    if (processing) {
                        context = backButtonComplete.getContext();
                        drawableId = DrawableIds.ic_arrow_drop_up_24;
                    } else {
                        context = backButtonComplete.getContext();
                        drawableId = DrawableIds.ic_arrow_drop_down_24;
                    }
                    processingDrawable = AppCompatResources.getDrawable(context, drawableId);
                } else {
                    processingDrawable = null;
                    processingVisibility = 0;
                }

                // Bit 32, set when not processing, is what allows the app-button LiveData to be
                // read further down; bit 31 leaves it hidden without a read.
                notProcessing = !processing;
                if ((dirtyFlags & 0x1a4100L) != 0L) {
                    if (notProcessing) {
                        dirtyFlags |= 0x100000000L;
                    } else {
                        dirtyFlags |= 0x80000000L;
                    }
                }
            } else {
                processingValue = null;
                processingDrawable = null;
                processingLiveData = null;
                notProcessing = false;
                processing = false;
                processingVisibility = 0;
            }

            // Slot 10: the value becomes progressLayout.setIsShown on the included loading layout.
            if ((dirtyFlags & 0x180400L) != 0L) {
                LiveData<Boolean> cityNameLiveData;
                if (signUpState != null) {
                    // read signUpState.getCityName()
                    cityNameLiveData = signUpState.getCityName();
                } else {
                    cityNameLiveData = null;
                }
                updateLiveDataRegistration(10, cityNameLiveData);
                cityNameVisible = ViewDataBinding.safeUnbox(cityNameLiveData != null ? cityNameLiveData.getValue() : null);
            } else {
                cityNameVisible = false;
            }

            // The long-click listener comes from a plain getter rather than LiveData, so it
            // refreshes only when the sign-up model is set or on full refresh.
            if ((dirtyFlags & 0x180000L) != 0L && signUpState != null) {
                // read signUpState.getLongClickListener()
                signUpLongClickListener = signUpState.getLongClickListener();
            } else {
                signUpLongClickListener = null;
            }
        } else {
            processingDrawable = null;
            canSubmitValue = null;
            signUpLongClickListener = null;
            nameText = null;
            passwordRequiredValue = null;
            passwordRequiredLiveData = null;
            displayLanguageText = null;
            processingValue = null;
            processingLiveData = null;
            clickable = false;
            cityNameVisible = false;
            processingVisibility = 0;
            inputEnabled = false;
            loginMethodLoading = false;
            canSubmit = false;
            passwordRequired = false;
            notProcessing = false;
            processing = false;
        }

        // Covers passes where only input-enabled changed: bit 5 alone skips the sign-in block, but
        // a true value sets bit 50 and button-visible is fetched here, falling back to the earlier
        // value when the LiveData is null.
        if ((dirtyFlags & 0x4000000000000L) != 0L) {
            if (signInState != null) {
                buttonVisibleLiveData = signInState.getButtonVisible();
            }
            updateLiveDataRegistration(12, buttonVisibleLiveData);
            buttonVisible = ViewDataBinding.safeUnbox(buttonVisibleLiveData != null ? buttonVisibleLiveData.getValue() : buttonVisibleValue);
            if ((dirtyFlags & 0x1a1100L) != 0L) {
                dirtyFlags |= buttonVisible ? 68719476736L : 34359738368L;
            }
        }

        boolean showSubTitle;
        // Lazy reads for conditional rules: bit 58 (has subtitle) needs password-required, and
        // bits 56, 54, 41 and 24 (sign-in text, language button, canSubmit false, has title) need
        // processing. Example: only forgot-password changes to true, so bit 1 sets bit 56 and
        // processing is read here although bit 8 is clean.
        if ((dirtyFlags & 0x540020001000000L) != 0L) {
            if ((dirtyFlags & 0x400000000000000L) != 0L) {
                LiveData<Boolean> requiredLiveData = signUpState != null ? signUpState.getPasswordRequired() : passwordRequiredLiveData;
                updateLiveDataRegistration(4, requiredLiveData);
                passwordRequired = ViewDataBinding.safeUnbox(requiredLiveData != null ? requiredLiveData.getValue() : passwordRequiredValue);
                // The subtitle can show only while no password is required.
                showSubTitle = !passwordRequired;
            } else {
                showSubTitle = false;
            }

            // Bit 58 is left out of this mask; the subtitle path reads processing later, under
            // mask 0x1040000000.
            if ((dirtyFlags & 0x140020001000000L) != 0L) {
                if (signUpState != null) {
                    processingLiveData = signUpState.isProcessing();
                }
                updateLiveDataRegistration(8, processingLiveData);
                if (processingLiveData != null) {
                    processingValue = processingLiveData.getValue();
                }
                processing = ViewDataBinding.safeUnbox(processingValue);
                if ((dirtyFlags & 0x180100L) != 0L) {
                    if (processing) {
                        dirtyFlags |= 0x14000000000L;
                    } else {
                        dirtyFlags |= 0xa000000000L;
                    }
                }
                // The elevation rule uses processing directly, so bit 41 is dropped from the mask
                // for notProcessing.
                if ((dirtyFlags & 0x140000001000000L) != 0L) {
                    notProcessing = !processing;
                    if ((dirtyFlags & 0x1a4100L) != 0L) {
                        if (notProcessing) {
                            dirtyFlags |= 0x100000000L;
                        } else {
                            dirtyFlags |= 0x80000000L;
                        }
                    }
                }
            }
        } else {
            showSubTitle = false;
        }

        // Title shows (0) only when the toolbar has a title and nothing is processing; otherwise 8
        // (GONE).
        long titleVisibilityDirty = dirtyFlags & 0x1a0101L;
        int titleVisibility;
        if (titleVisibilityDirty != 0L) {
            boolean showTitle;
            if (hasTitle) {
                showTitle = notProcessing;
            } else {
                showTitle = false;
            }
            if (titleVisibilityDirty != 0L) {
                dirtyFlags |= showTitle ? 67108864L : 33554432L;
            }
            if (!showTitle) {
                titleVisibility = 8;
            } else {
                titleVisibility = 0;
            }
        } else {
            titleVisibility = 0;
        }

        long elevationDirty = dirtyFlags & 0x180140L;
        float signUpSectionElevation;
        float signUpInputElevation;
        int headerVisibility;
        if (elevationDirty != 0L) {
            // The effective flag is canSubmit or processing, and processing is not read again
            // after this block. Example: canSubmit false with processing true gives header GONE
            // and elevation_active on both sections; both false gives VISIBLE and elevation_idle.
            if (canSubmit) {
                processing = true;
            }
            if (elevationDirty != 0L) {
                if (processing) {
                    dirtyFlags |= 0x10000000400000L;
                    dirtyFlags2 |= 1L;
                } else {
                    dirtyFlags |= 0x8008000000200000L;
                }
            }
            headerVisibility = processing ? 8 : 0;
            signUpInputElevation = signUpInputSection.getResources().getDimension(processing ? DimenIds.elevation_active : DimenIds.elevation_idle);
            if (processing) {
                signUpSectionElevation = signUpSection.getResources().getDimension(DimenIds.elevation_active);
            } else {
                signUpSectionElevation = signUpSection.getResources().getDimension(DimenIds.elevation_idle);
            }
        } else {
            headerVisibility = 0;
            signUpInputElevation = 0.0F;
            signUpSectionElevation = 0.0F;
        }

        // The input section needs both input-enabled and button-visible; value 4 in dirtyFlags2
        // (both true) triggers the processing read under mask 0x1040000000.
        long inputVisibilityDirty = dirtyFlags & 0x1a1120L;
        boolean inputAndButtonVisible;
        if (inputVisibilityDirty != 0L) {
            if (inputEnabled) {
                inputAndButtonVisible = buttonVisible;
            } else {
                inputAndButtonVisible = false;
            }
            if (inputVisibilityDirty != 0L) {
                dirtyFlags2 |= inputAndButtonVisible ? 4L : 2L;
            }
        } else {
            inputAndButtonVisible = false;
        }

        // The language button shows only while the login method is loading and nothing is
        // processing; otherwise 8 (GONE).
        long languageDirty = dirtyFlags & 0x180104L;
        int languageVisibility;
        if (languageDirty != 0L) {
            boolean showLanguage;
            if (loginMethodLoading) {
                showLanguage = notProcessing;
            } else {
                showLanguage = false;
            }
            if (languageDirty != 0L) {
                dirtyFlags |= showLanguage ? 70368744177664L : 35184372088832L;
            }
            languageVisibility = showLanguage ? 0 : 8;
        } else {
            languageVisibility = 0;
        }

        // The sign-in text shows only when forgot-password is visible and nothing is processing.
        long signInDirty = dirtyFlags & 0x1a0102L;
        int textSignInVisibility;
        if (signInDirty != 0L) {
            boolean showSignIn;
            if (forgotPasswordVisible) {
                showSignIn = notProcessing;
            } else {
                showSignIn = false;
            }
            if (signInDirty != 0L) {
                dirtyFlags |= showSignIn ? 281474976710656L : 140737488355328L;
            }
            if (!showSignIn) {
                textSignInVisibility = 8;
            } else {
                textSignInVisibility = 0;
            }
        } else {
            textSignInVisibility = 0;
        }

        // showSubTitle may already hold "no password required" from the lazy block; it is cleared
        // here when the toolbar has no subtitle, and bit 30 (true) requests the processing read
        // below.
        long subTitleDirty = dirtyFlags & 0x1a0111L;
        if (subTitleDirty != 0L) {
            if (!hasSubTitle) {
                showSubTitle = false;
            }
            if (subTitleDirty != 0L) {
                dirtyFlags |= showSubTitle ? 1073741824L : 536870912L;
            }
        } else {
            showSubTitle = false;
        }

        // Lazy processing read for the subtitle (bit 30), sign-up section (bit 36) and input
        // section (dirtyFlags2 value 4) rules, which all end in "and not processing".
        if ((dirtyFlags & 0x1040000000L) != 0L || (dirtyFlags2 & 4L) != 0L) {
            LiveData<Boolean> currentProcessingLiveData = signUpState != null ? signUpState.isProcessing() : processingLiveData;
            updateLiveDataRegistration(8, currentProcessingLiveData);
            boolean currentlyProcessing = ViewDataBinding.safeUnbox(currentProcessingLiveData != null ? currentProcessingLiveData.getValue() : processingValue);
            if ((dirtyFlags & 0x180100L) != 0L) {
                if (currentlyProcessing) {
                    dirtyFlags |= 0x14000000000L;
                } else {
                    dirtyFlags |= 0xa000000000L;
                }
            }
            notProcessing = !currentlyProcessing;
            if ((dirtyFlags & 0x1a4100L) != 0L) {
                if (notProcessing) {
                    dirtyFlags |= 0x100000000L;
                } else {
                    dirtyFlags |= 0x80000000L;
                }
            }
        }

        // Subtitle shows only when the toolbar has one, no password is required and nothing is
        // processing.
        long subTitleVisibilityDirty = dirtyFlags & 0x1a0111L;
        int subTitleVisibility;
        if (subTitleVisibilityDirty != 0L) {
            boolean subTitleShown;
            if (showSubTitle) {
                subTitleShown = notProcessing;
            } else {
                subTitleShown = false;
            }
            if (subTitleVisibilityDirty != 0L) {
                dirtyFlags |= subTitleShown ? 1152921504606846976L : 576460752303423488L;
            }
            if (!subTitleShown) {
                subTitleVisibility = 8;
            } else {
                subTitleVisibility = 0;
            }
        } else {
            subTitleVisibility = 0;
        }

        // The sign-up section shows when button-visible is true and nothing is processing.
        long signUpSectionDirty = dirtyFlags & 0x1a1100L;
        int signUpSectionVisibility;
        if (signUpSectionDirty != 0L) {
            boolean signUpSectionShown;
            if (buttonVisible) {
                signUpSectionShown = notProcessing;
            } else {
                signUpSectionShown = false;
            }
            if (signUpSectionDirty != 0L) {
                dirtyFlags |= signUpSectionShown ? 268435456L : 134217728L;
            }
            signUpSectionVisibility = signUpSectionShown ? 0 : 8;
        } else {
            signUpSectionVisibility = 0;
        }

        // The input section needs input-enabled, button-visible and not processing; otherwise 8
        // (GONE).
        long signUpInputDirty = dirtyFlags & 0x1a1120L;
        int signUpInputVisibility;
        if (signUpInputDirty != 0L) {
            boolean signUpInputShown;
            if (inputAndButtonVisible) {
                signUpInputShown = notProcessing;
            } else {
                signUpInputShown = false;
            }
            if (signUpInputDirty != 0L) {
                dirtyFlags |= signUpInputShown ? 17179869184L : 8589934592L;
            }
            signUpInputVisibility = signUpInputShown ? 0 : 8;
        } else {
            signUpInputVisibility = 0;
        }

        boolean appButtonVisible;
        // Bit 32 is set only where notProcessing came out true, so slot 14 is read only when the
        // app button could show.
        if ((dirtyFlags & 0x100000000L) != 0L) {
            LiveData<Boolean> appButtonLiveData;
            if (signInState != null) {
                // read signInState.getAppButtonVisible()
                appButtonLiveData = signInState.getAppButtonVisible();
            } else {
                appButtonLiveData = null;
            }
            updateLiveDataRegistration(14, appButtonLiveData);
            appButtonVisible = ViewDataBinding.safeUnbox(appButtonLiveData != null ? appButtonLiveData.getValue() : null);
        } else {
            appButtonVisible = false;
        }

        long appButtonDirty = dirtyFlags & 0x1a4100L;
        int appButtonVisibility;
        if (appButtonDirty != 0L) {
            if (!notProcessing) {
                appButtonVisible = false;
            }
            if (appButtonDirty != 0L) {
                dirtyFlags |= appButtonVisible ? 4611686018427387904L : 2305843009213693952L;
            }
            // Hidden uses 4 (INVISIBLE) rather than GONE, so the app button keeps its layout
            // space. Example: not processing with the flag true gives 0; processing gives 4
            // whatever the flag.
            appButtonVisibility = appButtonVisible ? 0 : 4;
        } else {
            appButtonVisibility = 0;
        }

        if ((dirtyFlags & 0x1a4100L) != 0L) {
            appButtonComplete.setVisibility(appButtonVisibility);
        }

        if ((dirtyFlags & 0x180040L) != 0L) {
            // setOnClick attaches the next-step callback (source id 1) and sets clickable;
            // motionGroup receives the raw canSubmit Boolean, which may be null.
            ViewBindingAdapter.setOnClick(appButtonComplete, mCallback32, clickable);
            motionGroup.setIsVisible(canSubmitValue);
        }

        if ((dirtyFlags & 0x180100L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(backButtonComplete, processingDrawable);
            passwordField.setVisibility(processingVisibility);
            passwordVisibilityButtonComplete.setVisibility(processingVisibility);
        }

        // Long clicks on the fragment container go straight to the sign-up model's listener, not
        // through onLongClick.
        if ((dirtyFlags & 0x180000L) != 0L) {
            fragmentContainerCompleted.setOnLongClickListener(signUpLongClickListener);
        }

        if ((dirtyFlags & 0x180140L) != 0L) {
            headerSection.setVisibility(headerVisibility);
            // View.setElevation exists only from API 21, so older devices keep the layout's
            // elevation.
            if (getBuildSdkInt() >= 21) {
                signUpInputSection.setElevation(signUpInputElevation);
                signUpSection.setElevation(signUpSectionElevation);
            }
        }

        // The sign-up model's name text is shown on the language button.
        if ((dirtyFlags & 0x180008L) != 0L) {
            TextViewBindingAdapter.setText(languageButtonComplete, nameText);
        }

        // Bit 20 alone: these listeners and the label from the content-description string never
        // change, so they are attached only on full refresh.
        if ((dirtyFlags & 0x100000L) != 0L) {
            languageButtonComplete.setOnClickListener(clickListener1);
            View languageButton = languageButtonComplete;
            BindingAdapters.setViewLabel(languageButton, languageButton.getResources().getString(StringIds.content_description_language_button));
            signUpInputSection.setOnClickListener(clickListener2);
            signUpSection.setOnLongClickListener(longClickListener);
        }

        if ((dirtyFlags & 0x180104L) != 0L) {
            languageButtonComplete.setVisibility(languageVisibility);
        }

        if ((dirtyFlags & 0x180010L) != 0L) {
            // Receives passwordRequired, which the lazy subtitle block may have updated this pass.
            BindingAdapters.setVisible(motionLayoutCompleted, passwordRequired);
        }

        if ((dirtyFlags & 0x180400L) != 0L) {
            progressLayout.setIsShown(cityNameVisible);
        }

        if ((dirtyFlags & 0x1a1120L) != 0L) {
            signUpInputSection.setVisibility(signUpInputVisibility);
        }

        if ((dirtyFlags & 0x180080L) != 0L) {
            TextViewBindingAdapter.setText(signUpSection, displayLanguageText);
        }

        if ((dirtyFlags & 0x1a1100L) != 0L) {
            signUpSection.setVisibility(signUpSectionVisibility);
        }

        // The banner is shown (0) only for NO_INTERNET_CONNECTION.
        if ((dirtyFlags & 0x108800L) != 0L) {
            switchServiceRequiredBanner.setVisibility(noInternetVisibility);
        }

        if ((dirtyFlags & 0x120001L) != 0L) {
            TextViewBindingAdapter.setText(textFieldSubtitle, subTitleText);
            textFieldTitle.setText(titleText);
        }

        if ((dirtyFlags & 0x1a0111L) != 0L) {
            textFieldSubtitle.setVisibility(subTitleVisibility);
        }

        if ((dirtyFlags & 0x1a0101L) != 0L) {
            textFieldTitle.setVisibility(titleVisibility);
        }

        // Mask 0x140000 matches where the wrapped listener was built, so a null listener model
        // clears the click listener.
        if ((dirtyFlags & 0x140000L) != 0L) {
            textSignIn.setOnClickListener(connectivityModelOnClick);
        }

        if ((dirtyFlags & 0x1a0102L) != 0L) {
            textSignIn.setVisibility(textSignInVisibility);
        }

        // Included bindings run after this binding's own views and use their own dirty state.
        executeBindingsOn(progressLayout);
        executeBindingsOn(motionGroup);
    }

    /**
     * Pending work exists if either dirty word is nonzero or either included binding has pending
     * work; the lock covers only this binding's own words.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0 || dirtyFlags2 != 0) {
                return true;
            }
        }
        if (progressLayout.hasPendingBindings())
            return true;
        if (motionGroup.hasPendingBindings())
            return true;
        return false;
    }

    /**
     * Sets only bit 20, which is part of every mask tested against observed and setter bits, so
     * the next pass recomputes and rewrites every view; dirtyFlags2 restarts at zero.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1048576;
            dirtyFlags2 = 0;
        }
        progressLayout.invalidateAll();
        motionGroup.invalidateAll();
        requestRebind();
    }

    /**
     * Routes a change from registration slot id to the handler that sets bit 1 << id, with the
     * cast matching what that slot holds; slots 9 and 13 carry the included binding types. Any
     * other id returns false.
     */
    @Override
    protected boolean onFieldChange(int id, Object object, int bid) {
        switch (id) {
            case 0: {
                return onChangeStateLiveData(((LiveData<LoginScreenUiData>) object), bid);
            }
            case 1: {
                return onChangeVisibleLiveData(((LiveData<Boolean>) object), bid);
            }
            case 2: {
                return onChangeBusyFlag(((androidx.lifecycle.MutableLiveData<Boolean>) object), bid);
            }
            case 3: {
                return onChangeMessageText(((LiveData<String>) object), bid);
            }
            case 4: {
                return onChangeLoadingLiveData(((LiveData<Boolean>) object), bid);
            }
            case 5: {
                return onChangeExpandedLiveData(((LiveData<Boolean>) object), bid);
            }
            case 6: {
                return onChangeEnabledLiveData(((LiveData<Boolean>) object), bid);
            }
            case 7: {
                return onChangeTitleText(((androidx.lifecycle.MutableLiveData<String>) object), bid);
            }
            case 8: {
                return onChangeActionLiveData(((LiveData<Boolean>) object), bid);
            }
            case 9: {
                return onChangeListModel(((ToggleImageBinding) object), bid);
            }
            case 10: {
                return onChangeRetryLiveData(((LiveData<Boolean>) object), bid);
            }
            case 11: {
                return onChangeConnectivityStatus(((LiveData<ConnectivityStatus>) object), bid);
            }
            case 12: {
                return onChangeBooleanField(((androidx.lifecycle.MutableLiveData<Boolean>) object), bid);
            }
            case 13: {
                return onChangeViewModelField(((LoadingBinding) object), bid);
            }
            case 14: {
                return onChangeFlagLiveData(((LiveData<Boolean>) object), bid);
            }
        }
        return false;
    }

    /**
     * Each handler below acts only on field id 0 and sets one bit under the lock; any other field
     * id returns false. Example: a new toolbar state sets bit 0, which lies in masks 0x1a0111 and
     * 0x120001, so title, subtitle and their visibilities are redone.
     */
    private boolean onChangeStateLiveData(LiveData<LoginScreenUiData> stateValue, int state) {
        if (state == 0) {
            synchronized (this) {
                dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVisibleLiveData(LiveData<Boolean> visibleLiveData, int state) {
        if (state == 0) {
            synchronized (this) {
                dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBusyFlag(androidx.lifecycle.MutableLiveData<Boolean> busyFlag, int state) {
        if (state == 0) {
            synchronized (this) {
                dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMessageText(LiveData<String> messageTextValue, int state) {
        if (state == 0) {
            synchronized (this) {
                dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoadingLiveData(LiveData<Boolean> loadingLiveData, int state) {
        if (state == 0) {
            synchronized (this) {
                dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeExpandedLiveData(LiveData<Boolean> expandedLiveData, int state) {
        if (state == 0) {
            synchronized (this) {
                dirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeEnabledLiveData(LiveData<Boolean> enabledLiveData, int state) {
        if (state == 0) {
            synchronized (this) {
                dirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitleText(androidx.lifecycle.MutableLiveData<String> titleTextValue, int state) {
        if (state == 0) {
            synchronized (this) {
                dirtyFlags |= 128;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 8 (processing) lies in most visibility masks, because most rules end in "and not
     * processing".
     */
    private boolean onChangeActionLiveData(LiveData<Boolean> actionLiveData, int state) {
        if (state == 0) {
            synchronized (this) {
                dirtyFlags |= 256;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeListModel(ToggleImageBinding listModel, int state) {
        if (state == 0) {
            synchronized (this) {
                dirtyFlags |= 512;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRetryLiveData(LiveData<Boolean> retryLiveData, int state) {
        if (state == 0) {
            synchronized (this) {
                dirtyFlags |= 1024;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 11 lies only in mask 0x108800, so a status change redoes just the banner.
     */
    private boolean onChangeConnectivityStatus(LiveData<ConnectivityStatus> connectivityStatus, int state) {
        if (state == 0) {
            synchronized (this) {
                dirtyFlags |= 2048;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 12 lies in 0x1a1100 and 0x1a1120, so the sign-up section and input section are redone.
     */
    private boolean onChangeBooleanField(androidx.lifecycle.MutableLiveData<Boolean> booleanField, int state) {
        if (state == 0) {
            synchronized (this) {
                dirtyFlags |= 4096;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelField(LoadingBinding loadingBinding, int state) {
        if (state == 0) {
            synchronized (this) {
                dirtyFlags |= 8192;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 14 lies only in 0x1a4100, so a change redoes just the app button.
     */
    private boolean onChangeFlagLiveData(LiveData<Boolean> flagLiveData, int state) {
        if (state == 0) {
            synchronized (this) {
                dirtyFlags |= 16384;
            }
            return true;
        }
        return false;
    }

    /**
     * Passes the owner to both included bindings so their LiveData observers follow the same
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner now) {
        super.setLifecycleOwner(now);
        progressLayout.setLifecycleOwner(now);
        motionGroup.setLifecycleOwner(now);
    }

    @Override
    public void setStateModel(CognitoTimerViewModel cognitoTimerViewModel) {
        this.stateModel = cognitoTimerViewModel;
    }

    /**
     * Bit 15 makes the next pass re-read the status LiveData and swap its slot-11 registration; 33
     * is the same id that setVariable accepts for this model.
     */
    @Override
    public void setConnectivityBannerViewModel(ConnectivityBannerViewModel connectivityBannerViewModel) {
        this.connectivityBannerViewModel = connectivityBannerViewModel;
        synchronized (this) {
            dirtyFlags |= 32768;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    /**
     * Bit 18 only re-wraps the sign-in text's click listener.
     */
    @Override
    public void setConnectivityModel(DebouncedClickListener connectivityModel) {
        this.connectivityModel = connectivityModel;
        synchronized (this) {
            dirtyFlags |= 262144;
        }
        super.requestRebind();
    }

    /**
     * Bit 17 lies in every sign-in mask, so title, subtitle, sign-in text, both sign-up sections
     * and the app button are recomputed.
     */
    @Override
    public void setSignInState(AuthViewModel signInState) {
        this.signInState = signInState;
        synchronized (this) {
            dirtyFlags |= 131072;
        }
        notifyPropertyChanged(207);
        super.requestRebind();
    }

    /**
     * Bit 19 re-reads every sign-up LiveData and the long-click listener, and re-registers their
     * slots.
     */
    @Override
    public void setSignUpState(BaseLoginViewModel signUpState) {
        this.signUpState = signUpState;
        synchronized (this) {
            dirtyFlags |= 524288;
        }
        notifyPropertyChanged(300);
        super.requestRebind();
    }

    // Source ids match the ClickHandler instances created in the constructor.
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Id 1 comes from the app button, 3 from the input section and 4 from the language button;
        // a null view model makes the click do nothing.
        switch (sourceId) {
            case 1: {
                AuthViewModel signInState1 = this.signInState;
                if (signInState1 != null) {
                    signInState1.onNextClicked();
                }
                break;
            }
            case 3: {
                BaseLoginViewModel signUpState1 = this.signUpState;
                if (signUpState1 != null) {
                    signUpState1.onSwitchServiceTapped();
                }
                break;
            }
            case 4: {
                BaseLoginViewModel signUpState1 = this.signUpState;
                if (signUpState1 != null) {
                    signUpState1.onLanguageButtonClicked();
                }
                break;
            }
        }
    }

    /**
     * Only one LongClickCallback exists (source id 2, on the sign-up section), so the id isn't
     * checked; the view model's result decides whether the long click is consumed, and with no
     * sign-up model it is not.
     */
    @Override
    public final boolean onLongClick(int sourceId, View callbackArg_0) {
        BaseLoginViewModel signUpState1 = this.signUpState;
        if (signUpState1 != null) {
            return signUpState1.onViewClicked(callbackArg_0);
        } else {
            return false;
        }
    }

    /**
     * Adapts a DebouncedClickListener to View.OnClickListener so it can be set on a view.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private DebouncedClickListener presenter;

        /**
         * Re-points the one cached instance and returns null for a null target, so
         * setOnClickListener then clears the listener.
         */
        public OnClickListenerImpl wrap(DebouncedClickListener tickListener) {
            this.presenter = tickListener;
            return tickListener == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.presenter.onClick(view);
        }
    }

    /**
     * Handles variable ids 33, 207 and 300 for the banner, sign-in and sign-up models; any other
     * id returns false so the caller knows the variable wasn't applied.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (33 == variableId) {
            setConnectivityBannerViewModel((ConnectivityBannerViewModel) variable);
        }
        else if (207 == variableId) {
            setSignInState((AuthViewModel) variable);
        }
        else if (300 == variableId) {
            setSignUpState((BaseLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
