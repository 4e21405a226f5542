/*
 * Shows a referral screen built around a horizontal carousel of van cards, with terms, link and
 * share actions. The cars come from the configured refer info, and setupViews builds all of this
 * only when there is at least one car. populateCarousel places the cards between two empty edge
 * views, records card centers on layout and cross-fades two price labels as the scroll view moves.
 * Auto-scroll bounces between cards using a Handler and an ObjectAnimator. Touch and onPause stop
 * it, and touch release and onResume restart it. selectedIndex, cardCenters and halfWidth are
 * shared by the scroll, snap and price code.
 */
package via.driver.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.core.app.ShareCompat;
import androidx.fragment.app.Fragment;

import app.intents.WebNavigator;
import viewmodels.ReferViewModel;
import app.common.AnalyticsTracker;
import app.common.EventParams;
import app.common.LocaleUtils;
import app.common.StringHelper;
import res.AnimatorIds;
import app.res.LayoutRes;
import app.res.ResourceIds2;
import app.ui.binding.AuthScreenBinding;
import app.webview.InvalidUrlException;
import util.numeric.NumberUtils;

import java.util.ArrayList;

import animation.AnimatorCallbacks;

import timber.log.Timber;

import via.driver.general.AppContext;
import via.driver.model.refer.ReferInfo;
import via.driver.model.van.CarouselVanInfo;
import via.driver.network.BaseError;
import via.driver.network.response.config.features.DataTrackingConsentType;
import via.driver.ui.activity.WebViewActivity;
import via.driver.ui.dialog.fragment.ViaProgressDialog;
import via.driver.ui.view.CarouselVanView;

public class ReferDriverFragment extends BaseVMFragment<AuthScreenBinding, ReferViewModel> implements ReferViewModel.Listener {

    /**
     * Content x of each card's center, in car order; index i matches car i and carousel child i +
     * 1, because the two edge views are skipped.
     */
    private ArrayList<Integer> cardCenters;
    /**
     * Half the display width in pixels, used to turn a card center into the scrollX that puts that
     * card at screen center.
     */
    private int halfWidth;
    private ReferInfo referInfo;
    private ObjectAnimator scrollAnimator;
    private Handler scrollHandler;
    private Handler autoScrollHandler;
    private Runnable autoScrollRunnable;
    /**
     * Holds the center position (scrollX + halfWidth) from the previous scroll callback, not a raw
     * scrollX; compared with the current one to tell scroll direction.
     */
    private int lastScrollX;
    /**
     * Index into cardCenters of the card whose price shows in the primary label; changes only when
     * a scroll reaches the next card's center.
     */
    private int selectedIndex;
    /**
     * Gate checked before each auto-scroll step; cleared by touch-down, stopAutoScroll and
     * disableAutoScroll.
     */
    private boolean autoScrollEnabled;
    /**
     * +1 moves auto-scroll toward later cards, -1 toward earlier ones.
     */
    private int scrollDirection;

    {
        // Both handlers use new Handler(), so they post to the looper of the thread creating the
        // fragment; the runnable is the auto-scroll step itself.
        scrollHandler = new Handler();
        cardCenters = new ArrayList<>();
        autoScrollHandler = new Handler();
        autoScrollRunnable = this::startAutoScroll;
        autoScrollEnabled = true;
        scrollDirection = 1;
    }

    /**
     * Packs the share flag and source into arguments that setupViews reads to log the open event
     * and optionally start sharing at once.
     */
    public static Fragment newInstance(boolean shouldInitiateShare, String source) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_SHOULD_INITIATE_SHARE", shouldInitiateShare);
        bundle.putString("KEY_SOURCE", source);
        Fragment fragment = new ReferDriverFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        binding.backButton.setOnClickListener(this::onBackClicked);
        // Without cars, the carousel, buttons and touch handling are never set up and only the
        // overlay flag is turned off.
        if (referInfo != null && referInfo.getCars() != null && !referInfo.getCars().isEmpty()) {
            binding.setShowingOverlay(true);
            setupTermsButton();
            setupLinkButton();
            setupShareButton();
            setupTouchListener();
            populateCarousel();
            if (getArguments() != null) {
                boolean shouldInitiateShare = getArguments().getBoolean("KEY_SHOULD_INITIATE_SHARE");
                trackShareEvent(shouldInitiateShare, getArguments().getString("KEY_SOURCE"));
                if (shouldInitiateShare) {
                    // Fires the same handler as a user tap, so an opening request to share also
                    // follows the referral-request setting.
                    binding.shareButton.callOnClick();
                }
            }
        } else {
            binding.setShowingOverlay(false);
        }
    }

    @Override
    protected void onReadArguments(Bundle bundle) {
        super.onReadArguments(bundle);
        // Refer info comes from the config adapter, not from the bundle.
        referInfo = AppContext.getConfigAdapter().getReferInfo();
    }

    @Override
    protected void inflateBinding(LayoutInflater inflater) {
        super.inflateBinding(inflater);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // viewModel is assigned before super.onCreate, so it is already set while the base class
        // creates the fragment.
        viewModel = new ReferViewModel(this);
        super.onCreate(bundle);
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // Only the two fragment animator ids are inflated; any other nextAnim gets null, meaning
        // no custom animator.
        return (nextAnim == AnimatorIds.fragmentEnter || nextAnim == AnimatorIds.fragmentExit) ?
                AnimatorInflater.loadAnimator(getActivity(), nextAnim) : null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the animator and any queued step so nothing scrolls while the screen is hidden.
        stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Snaps a half-scrolled position to a card and queues auto-scroll again after its 3 second
        // delay.
        scheduleScrollSnap();
        restartAutoScroll();
    }

    @Override
    public void showLoading(boolean loading) {
        if (getActivityListener() != null) {
            if (loading) {
                getActivityListener().getDialogManager().show(ViaProgressDialog.newInstance(), ViaProgressDialog.class.getName());
            } else {
                getActivityListener().hideLoading();
            }
        }
    }

    @Override
    public void onError(BaseError error) {
        if (getErrorResolver() != null) {
            getErrorResolver().processError(error);
        }
    }

    @Override
    public void showMessage(String message) {
        // Delegates to the two-argument form with an empty first argument.
        showMessage("", message);
    }

    @Override
    protected Integer getScreenId() {
        return ResourceIds2.screenReferDriver;
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.fragmentReferDriver;
    }

    private void trackShareEvent(boolean shouldInitiateShare, String source) {
        EventParams.ParamsBuilder builder = new EventParams.ParamsBuilder();
        // Source may be null when none was passed; the consent type parameter tags the event as
        // analytics.
        builder.putResource(ResourceIds2.paramShouldInitiateShare, String.valueOf(shouldInitiateShare));
        builder.putResource(ResourceIds2.paramSource, source);
        builder.putResource(ResourceIds2.paramConsentType, DataTrackingConsentType.ANALYTICS.toString());
        AnalyticsTracker.getInstance().logEventWithParams(ResourceIds2.eventReferDriverOpened, builder);
    }

    private void setupLinkButton() {
        String url = AppContext.getConfigAdapter().getResString(ResourceIds2.referLinkUrl);
        // The link button is only made visible and wired when the configured URL is not blank;
        // otherwise it keeps its layout visibility.
        if (!StringHelper.isBlankOrNull(url)) {
            binding.linkButton.setVisibility(View.VISIBLE);
            binding.linkButton.setOnClickListener((View v) -> openUrl(url, v));
        }
    }

    private void setupShareButton() {
        this.binding.shareButton.setOnClickListener((View v) -> onShareClicked(v));
    }

    private void setupTouchListener() {
        this.binding.touchOverlay.setOnTouchListener((View v, MotionEvent e) -> onCarouselTouch(v, e));
    }

    private void setupTermsButton() {
        // Same rule as the link button: the terms button appears only with non-blank terms text.
        if (!StringHelper.isBlankOrNull(this.referInfo.getTermsConditions())) {
            this.binding.termsButton.setVisibility(View.VISIBLE);
            this.binding.termsButton.setOnClickListener((View v) -> onTermsClicked(v));
        }
    }

    private void populateCarousel() {
        if (referInfo != null && !referInfo.getCars().isEmpty()) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            display.getMetrics(displayMetrics);
            // Integer half width; for example, 1080 px gives 540.
            this.halfWidth = displayMetrics.widthPixels / 2;
            // Empty views at both ends let the first and last card scroll to the screen center
            CarouselVanView startEdgeView = new CarouselVanView(getActivity());
            CarouselVanView endEdgeView = new CarouselVanView(getActivity());
            // Posted so sizing runs after layout, when the first card already has a measured
            // width.
            startEdgeView.post(() -> onStartEdgeLaidOut(displayMetrics, startEdgeView));
            endEdgeView.post(() -> onEndEdgeLaidOut(displayMetrics, endEdgeView));
            binding.carouselContainer.addView(startEdgeView);
            for (CarouselVanInfo info : referInfo.getCars()) {
                // Numeric prices get a currency symbol in originalPrice; the price labels below
                // still use getPrice.
                info.setOriginalPrice(formatPrice(info.getPrice(), referInfo.getCurrencyFormat()));
                CarouselVanView view = new CarouselVanView(getActivity(), info);
                binding.carouselContainer.addView(view);
            }
            binding.carouselContainer.addView(endEdgeView);
            ViewTreeObserver observer = binding.scrollView.getViewTreeObserver();
            // Centers are re-recorded on every global layout, so they follow any change in card
            // size.
            observer.addOnGlobalLayoutListener(() -> recordCardCenters());
            observer.addOnScrollChangedListener(() -> updatePriceFromScroll());
            // This listener only observes touches and returns false, letting the scroll view
            // handle the drag itself.
            binding.scrollView.setOnTouchListener((View v, MotionEvent e) -> onCarouselTouchPass(v, e));
            String primaryPrice = referInfo.getCars().get(0).getPrice();
            binding.primaryPriceText.setText(primaryPrice);
            // With a single car, both labels carry the same price.
            String secondaryPrice = referInfo.getCars().size() > 1 ? referInfo.getCars().get(1).getPrice() : primaryPrice;
            binding.secondaryPriceText.setText(secondaryPrice);
            binding.titleText.setText(referInfo.getTitle());
            // The secondary label starts invisible; updatePriceFromScroll raises its alpha as a
            // neighbouring card approaches.
            binding.secondaryPriceText.setAlpha(0f);
            binding.scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            restartAutoScroll();
        }
    }

    private void restartAutoScroll() {
        Timber.d("resetAnimation");
        stopAutoScroll();
        // Auto-scroll is only queued with two or more cars; stopAutoScroll has already cleared the
        // flag, so with one car it stays off.
        if (referInfo != null && referInfo.getCars() != null && referInfo.getCars().size() > 1) {
            autoScrollEnabled = true;
            autoScrollHandler.postDelayed(autoScrollRunnable, 3000L);
        }
    }

    private void startAutoScroll() {
        if (autoScrollEnabled) {
            Timber.d("start animation");
            // Drops queued steps so only one animation is driven at a time.
            autoScrollHandler.removeCallbacksAndMessages(null);
            int scrollX = binding.scrollView.getScrollX();
            // Bounce back and forth between the first and last card
            if (selectedIndex == referInfo.getCars().size() - 1) {
                scrollDirection = -1;
            } else if (selectedIndex == 0) {
                scrollDirection = 1;
            }
            // The target is the neighbour's center minus halfWidth, the scrollX that centers it.
            // Example: with 3 cards and selectedIndex 2, direction becomes -1 and the scroll
            // animates toward card 1; at index 1 the previous direction is kept. selectedIndex
            // itself is advanced by updatePriceFromScroll as the scroll reaches that card.
            scrollAnimator = ObjectAnimator.ofInt(binding.scrollView, "scrollX", scrollX, cardCenters.get(selectedIndex + scrollDirection) - halfWidth);
            // Among these callbacks, scheduleAutoScroll queues the next step 500 ms later and
            // disableAutoScroll ends the chain by clearing the flag.
            scrollAnimator.addListener(new AnimatorCallbacks(
                    () -> onAnimationStart(),
                    () -> scheduleAutoScroll(),
                    () -> disableAutoScroll(),
                    () -> onAnimationCancel()
            ));
            scrollAnimator.setDuration(DateUtils.SECOND_IN_MILLIS);
            scrollAnimator.start();
        }
    }

    private void scheduleAutoScroll() {
        if (autoScrollEnabled) {
            // The flag is checked again, so a step ending after a touch or pause queues nothing.
            autoScrollHandler.postDelayed(autoScrollRunnable, 500L);
        }
    }

    private void disableAutoScroll() {
        autoScrollEnabled = false;
    }

    private void stopAutoScroll() {
        // The flag is cleared before cancel, so any end or cancel callback from the animator finds
        // auto-scroll disabled and queues no further step.
        autoScrollEnabled = false;
        if (scrollAnimator != null) {
            scrollAnimator.cancel();
        }
        autoScrollHandler.removeCallbacksAndMessages(null);
    }

    private static void onAnimationStart() {
    }

    private static void onAnimationCancel() {
    }

    private String formatPrice(String price, String currencyFormat) {
        // Example: "25" becomes the currency's symbol followed by "25"; non-numeric text is
        // returned unchanged.
        if (NumberUtils.isNumeric(price)) {
            String symbol = LocaleUtils.currencySymbol(currencyFormat);
            return symbol + price;
        }
        return price;
    }

    private void recordCardCenters() {
        cardCenters.clear();
        // Starts at 1 and stops before the last child to skip the two edge views.
        for (int i = 1; i < binding.carouselContainer.getChildCount() - 1; i++) {
            CarouselVanView child = (CarouselVanView) binding.carouselContainer.getChildAt(i);
            cardCenters.add(child.getCX());
        }
    }

    // Returns {index of the card closest to the center, index of the closest card other than the selected one}
    private int[] findNearestCards() {
        // centerOffset is the content x under the screen center. Example: centers [300, 900,
        // 1500], halfWidth 540 and scrollX 200 give 740; selected card 0 is 440 away and card 1 is
        // 160 away, so the result is {1, 1}.
        int centerOffset = binding.scrollView.getScrollX() + halfWidth;
        int selectedDistance = Math.abs((cardCenters.get(selectedIndex) - centerOffset));
        // With a single card the loop skips it, smallestDistance stays at Integer.MAX_VALUE, and
        // both results are 0.
        int nearestIndex = cardCenters.size() - 1;
        int smallestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < cardCenters.size(); i++) {
            int distance = Math.abs((cardCenters.get(i) - centerOffset));
            if (i != selectedIndex && distance < smallestDistance) {
                nearestIndex = i;
                smallestDistance = distance;
            }
        }
        // On a tie the selected card is kept.
        return new int[]{selectedDistance > smallestDistance ? nearestIndex : selectedIndex, nearestIndex};
    }

    private void scheduleScrollSnap() {
        // No snap before the first layout has recorded centers; a new request replaces a pending
        // one, so only the last within 100 ms runs.
        if (!cardCenters.isEmpty()) {
            this.scrollHandler.removeCallbacksAndMessages(null);
            this.scrollHandler.postDelayed(() -> scrollToNearestCard(), 100L);
        }
    }

    private void handleScrollTouch(MotionEvent e) {
        // Release re-queues auto-scroll after its delay and snaps to the nearest card; press only
        // clears the flag, so no further step is queued.
        if (e.getAction() == MotionEvent.ACTION_UP) {
            restartAutoScroll();
            scheduleScrollSnap();
        } else if (e.getAction() == MotionEvent.ACTION_DOWN) {
            this.autoScrollEnabled = false;
        }
    }

    private void sizeEdgeView(DisplayMetrics metrics, CarouselVanView parent) {
        // Sizes the edge view's first child to half the space left beside one card, so that edge
        // plus half a card spans half the screen and an end card can sit centered.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) parent.getChildAt(0).getLayoutParams();
        if (params != null) {
            // Both edge views are sized from the first card's width.
            View firstCard = (CarouselVanView) binding.carouselContainer.getChildAt(1);
            // Example: a screen 1080 wide and a first card 600 wide give 240 px.
            params.width = (metrics.widthPixels - firstCard.getWidth()) / 2;
            parent.getChildAt(0).setLayoutParams(params);
        }
    }

    // Cross-fades the two price labels according to the scroll position between cards
    private void updatePriceFromScroll() {
        // Despite its name, contentWidth is the content x at the screen center.
        int contentWidth = binding.scrollView.getScrollX() + halfWidth;
        int[] nearest = findNearestCards();
        int secondaryIndex = nearest[1];
        boolean isScrollingRight = contentWidth > lastScrollX;
        int primary = cardCenters.get(selectedIndex);
        int secondary = cardCenters.get(secondaryIndex);
        // Example, scrolling right with primary center 300, secondary 900 and center at 600:
        // current 300, total 600, transition 0.5, so both labels sit half a label height down at
        // alpha 0.5.
        int currentDistance = isScrollingRight ? contentWidth - primary : primary - contentWidth;
        int totalDistance = isScrollingRight ? secondary - primary : primary - secondary;
        // totalDistance is 0 when the secondary is the selected card itself, as with one car, and
        // then the transition stays 0.
        float transitionAmount = totalDistance == 0 ? 0f : (float) Math.abs((double) currentDistance / totalDistance);
        float inverseTransition = 1 - transitionAmount;
        // Within 1 px of the secondary center, the selection moves to the nearest card, which
        // becomes the new primary.
        if ((isScrollingRight && contentWidth >= secondary - 1) || (!isScrollingRight && contentWidth <= secondary + 1)) {
            selectedIndex = nearest[0];
        }
        binding.secondaryPriceText.setText(((CarouselVanInfo) referInfo.getCars().get(secondaryIndex)).getPrice());
        binding.primaryPriceText.setText(((CarouselVanInfo) referInfo.getCars().get(selectedIndex)).getPrice());
        // The primary slides down and fades out as the transition grows, while the secondary rises
        // from one label height below and fades in; both offsets use the primary label's height.
        binding.primaryPriceText.setTranslationY((float) binding.primaryPriceText.getHeight() * transitionAmount);
        binding.secondaryPriceText.setTranslationY((float) binding.primaryPriceText.getHeight() * inverseTransition);
        binding.secondaryPriceText.setAlpha(1 - inverseTransition);
        binding.primaryPriceText.setAlpha(inverseTransition);
        lastScrollX = contentWidth;
    }

    private void openUrl(String url, View view) {
        try {
            WebNavigator.openReferrals(getActivity(), url);
        } catch (InvalidUrlException e) {
            Timber.d(e);
        }
    }

    private void onBackClicked(View view) {
        this.getActivity().onBackPressed();
    }

    private boolean onCarouselTouchPass(View v, MotionEvent event) {
        handleScrollTouch(event);
        // Returning false keeps the touch flowing to the scroll view.
        return false;
    }

    private void onEndEdgeLaidOut(DisplayMetrics metrics, CarouselVanView endEdgeView) {
        sizeEdgeView(metrics, endEdgeView);
    }

    private void onStartEdgeLaidOut(DisplayMetrics metrics, CarouselVanView startEdgeView) {
        sizeEdgeView(metrics, startEdgeView);
    }

    private void onTermsClicked(View view) {
        if (getActivityListener() != null) {
            WebNavigator.openWebView(getActivityListener(), referInfo.getTermsConditions(), WebViewActivity.WebViewCategory.REFER_DRIVER_TERMS);
        }
    }

    private boolean onCarouselTouch(View view, MotionEvent event) {
        stopAutoScroll();
        handleScrollTouch(event);
        // Stops auto-scroll, including a running animation, then forwards the overlay's touch to
        // the scroll view, so dragging on the overlay scrolls the carousel; the scroll view's
        // result is returned.
        return binding.scrollView.onTouchEvent(event);
    }

    private void onShareClicked(View view) {
        // When the referral-request setting is on, sharing goes through the view model instead of
        // opening the chooser here.
        if (AppContext.getConfigAdapter().isReferralRequestRequired()) {
            viewModel.requestReferral();
        } else {
            shareInvite();
        }
    }

    private void shareInvite() {
        String inviteMessageBody = referInfo.getInviteMessageBody();
        String riderReferCode = AppContext.getConfigAdapter().getRiderReferCode();
        String messageBodyWithCode = inviteMessageBody;
        // Every {{REF_CODE}} placeholder is replaced only when a body exists and the code is not
        // blank; otherwise the body is shared unchanged, possibly null.
        if (inviteMessageBody != null && !StringHelper.isBlank(riderReferCode)) {
            messageBodyWithCode = inviteMessageBody.replaceAll("\\{\\{REF_CODE\\}\\}", riderReferCode);
        }
        // Opens the system chooser for a plain-text share, with the invite title as both subject
        // and chooser title.
        ShareCompat.IntentBuilder.from(getActivity())
                .setType("text/plain")
                .setText(messageBodyWithCode)
                .setSubject(referInfo.getInviteTitle())
                .setChooserTitle(referInfo.getInviteTitle())
                .startChooser();
    }

    private void scrollToNearestCard() {
        int nearestIndex = findNearestCards()[0];
        // The + 1 skips the start edge view to reach the card's child position.
        CarouselVanView card = (CarouselVanView) binding.carouselContainer.getChildAt(nearestIndex + 1);
        this.binding.scrollView.smoothScrollTo(card.getCenterXOffset(halfWidth), 0);
    }
}
