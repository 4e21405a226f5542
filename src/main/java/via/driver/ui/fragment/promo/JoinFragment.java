/*
 * Collects a phone number and sends it to CouponPresenter.giveCoupon, showing a spinner in the
 * submit button while the request runs. The presenter answers through onSuccess2, which opens a
 * success dialog whose button closes the keyboard and pops the back stack, or through onError3,
 * which hands the error to the error resolver. The keyboard is opened on start and hidden on
 * pause. adjustLayoutMargins shrinks the bottom margins when the back button would reach past the
 * visible window.
 */
package via.driver.ui.fragment.promo;

import app.storage.KeyboardUtils;

import android.content.Context;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.core.CouponPresenter;

import app.res.DimenIds;
import app.res.LayoutRes;
import app.res.ResourceIds2;

import app.ui.binding.LoginFormBinding7;

import dialogcallback.DialogActions;

import timber.log.Timber;

import via.driver.general.AppContext;
import via.driver.network.BaseError;
import via.driver.ui.fragment.BaseVMFragment;

public class JoinFragment extends BaseVMFragment<LoginFormBinding7, CouponPresenter> implements CouponPresenter.CouponCallback {

    /**
     * Compares the back button's bottom edge with the visible frame height. Any positive overlap
     * picks the shifted margins, and an overlap below the join_shift_small_threshold dimension
     * picks the small ones. For example, a bottom edge at 1900 px and a visible height of 1700 px
     * give a 200 px overlap, which selects the small margins if the threshold is 300 px.
     */
    public void adjustLayoutMargins(boolean hasFocus) {
        int windowOnNavigationTop = KeyboardUtils.getVisibleFrameHeight(getActivity());
        int[] location = new int[2];

        binding.backButton.getLocationOnScreen(location);
        // location[1] is the top y in screen pixels, so adding the height gives the bottom edge.
        int yBottomNavigation = location[1] + binding.backButton.getHeight();
        int heightToShiftUp = yBottomNavigation - windowOnNavigationTop;

        boolean shouldUpdateGaps = heightToShiftUp > 0 ;

        boolean shouldSmallUpdate = shouldUpdateGaps &&
                heightToShiftUp < getResources().getDimension(DimenIds.join_shift_small_threshold);

        Timber.d("shouldUpdateGaps: %b,\nshouldSmallUpdate: %b", shouldUpdateGaps, shouldSmallUpdate);

        int joinPromoMargin;
        int subtitleMargin;

        LinearLayout.LayoutParams joinPromoLayoutParams = (LinearLayout.LayoutParams) binding.joinPromo.getLayoutParams();
        // The small case is tested first because it implies shouldUpdateGaps as well.
        if (shouldSmallUpdate) {
            joinPromoMargin = DimenIds.join_promo_margin_small;
        } else if (shouldUpdateGaps) {
            joinPromoMargin = DimenIds.join_promo_margin_shifted;
        } else {
            joinPromoMargin = DimenIds.join_promo_margin_default;
        }

        // Only the bottom margin changes; getDimension returns float pixels, which are truncated
        // to int.
        joinPromoLayoutParams.setMargins(joinPromoLayoutParams.leftMargin, joinPromoLayoutParams.topMargin, joinPromoLayoutParams.rightMargin, (int) getResources().getDimension(joinPromoMargin));
        binding.joinPromo.setLayoutParams(joinPromoLayoutParams);

        LinearLayout.LayoutParams subtitleLayoutParams = (LinearLayout.LayoutParams) binding.subtitle.getLayoutParams();
        if (shouldSmallUpdate) {
            subtitleMargin = DimenIds.subtitle_margin_small;
        } else if (shouldUpdateGaps) {
            subtitleMargin = DimenIds.subtitle_margin_shifted;
        } else {
            subtitleMargin = DimenIds.subtitle_margin_default;
        }

        subtitleLayoutParams.setMargins(subtitleLayoutParams.leftMargin, subtitleLayoutParams.topMargin, subtitleLayoutParams.rightMargin, (int) getResources().getDimension(subtitleMargin));
        binding.subtitle.setLayoutParams(subtitleLayoutParams);
    }

    @Override
    public void onError3(BaseError error) {
        // The submit label is restored first; when no resolver is available, nothing else happens.
        showProgress(false);
        if (getErrorResolver() != null) {
            getErrorResolver().processError(error);
        }
    }

    @Override
    protected Integer getScreenId() {
        return ResourceIds2.screen_join;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // viewModel is assigned before super.onCreate, so the base class already sees it during
        // that call.
        viewModel = new CouponPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        KeyboardUtils.toggleKeyboard(getActivity());
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.fragment_join;
    }

    @Override
    protected void onSetupDialogs() {
        super.onSetupDialogs();
        // The success dialog's action; the same tag is used to look it up in
        // showJoinSuccessDialog.
        dialogs.put("JOIN_VIA_SUCCESS_DIALOG_TAG", new DialogActions(() -> closeKeyboardAndBack()));
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        binding.subtitle.setText(AppContext.getConfigAdapter().getResString(ResourceIds2.join_subtitle));
        // Keeps the platform's live phone formatting and enables submit once the text reaches five
        // characters, formatting characters included.
        binding.phoneInput.addTextChangedListener(new PhoneNumberFormattingTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                binding.submitButton.setEnabled(s.length() >= 5);
            }
        });
        binding.submitButton.setOnClickListener(JoinFragment.this::onSubmit);
        binding.backButton.setOnClickListener(JoinFragment.this::onBackClicked);
        binding.phoneInput.requestFocus();
    }

    @Override
    public void onSuccess2() {
        showProgress(false);
        showJoinSuccessDialog();
    }

    /**
     * Hides the soft keyboard for whichever view holds focus, then pops the back stack
     * immediately. getActivity() must be non-null when this runs.
     */
    private void closeKeyboardAndBack() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        if (getActivityListener() != null) {
            getActivityListener().getSupportFragmentManager().popBackStackImmediate();
        }
    }

    /**
     * The trimmed text goes to the presenter; the spinner stays until onSuccess2 or onError3 calls
     * showProgress(false).
     */
    private void onSubmit(View button) {
        showProgress(true);
        KeyboardUtils.hideKeyboardFromView(getActivityListener(), binding.phoneInput);
        viewModel.giveCoupon(binding.phoneInput.getText().toString().trim());
    }

    private void onBackClicked(View button) {
        closeKeyboardAndBack();
    }

    public static Fragment newInstance() {
        return new JoinFragment();
    }

    /**
     * INVISIBLE keeps the label's space, so the button does not resize while the spinner is
     * visible.
     */
    private void showProgress(boolean isStart) {
        if (isStart) {
            binding.submitText.setVisibility(View.INVISIBLE);
            binding.progress.setVisibility(View.VISIBLE);
        } else {
            binding.submitText.setVisibility(View.VISIBLE);
            binding.progress.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing is shown when no activity listener is attached.
     */
    private void showJoinSuccessDialog() {
        if (getActivityListener() != null) {
            getActivityListener().getDialogManager().showOrUpdate((DialogActions) dialogs.get("JOIN_VIA_SUCCESS_DIALOG_TAG"),
                    getString(ResourceIds2.join_success_title),
                    getString(ResourceIds2.join_success_message),
                    ResourceIds2.join_success_button,
                    "JOIN_VIA_SUCCESS_DIALOG_TAG");
        }
    }
}
