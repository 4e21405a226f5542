package via.driver.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.databinding.BaseObservable;
import androidx.fragment.app.Fragment;

import animation.AnimatorCallbacks;
import app.common.AnalyticsTracker;
import app.common.EventParams;
import app.common.ResourceUtils;
import app.common.StringHelper;
import app.ui.binding.FlexOfferBinding;
import events.OfferClosedEvent;
import app.ride.map.RideView;
import offer.OfferScreen;
import res.AnimatorRes;
import app.res.ColorRes;
import app.res.DrawableIds;
import app.res.LayoutRes;
import app.res.ResourceIds2;
import app.settings.AppConfig;

import timber.log.Timber;

import via.driver.general.AppContext;
import via.driver.general.ViaDriverApp;
import via.driver.model.location.Locality;
import via.driver.network.response.offer.FetchOfferResponse;
import via.driver.ui.activity.map.MapActivity;

public class FlexOfferFragment extends BaseFragment<FlexOfferBinding> implements OfferScreen {
    private static final long LOW_TIME_THRESHOLD = 20000L; // 20 sec
    private Handler closeHandler = new Handler();
    private Handler expiryHandler = new Handler();
    private Runnable closeRunnable;
    private Runnable expiryRunnable;

    private FetchOfferResponse offer;
    private OfferActionListener listener;
    private ObjectAnimator progressAnimator;
    private CountDownTimer countDownTimer;
    private OfferDisplayState displayState;

    /**
     * Set by lockButtons and cleared only by onOfferResumed. While it is set, timeouts are
     * ignored.
     */
    private boolean offerLocked;
    private boolean closing;
    private boolean lowTimeWarningPending = true;

    /**
     * Both times are in seconds; setupViews multiplies them by 1000. The "duration" key stores
     * serverTime.
     */
    public static Fragment newInstance(FetchOfferResponse offer, double currentTime, double serverTime) {
        Bundle args = new Bundle();
        args.putSerializable("FLEX_OFFER_DATA", offer);
        args.putDouble("FLEX_CURRENT_SERVER_TS", currentTime);
        args.putDouble("FLEX_DURATION", serverTime);
        Fragment fragment = new FlexOfferFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Schedules the progress animation to start once the remaining time reaches the low-time threshold.
     */
    private void scheduleExpiry(long durationMillis) {
        if (expiryRunnable != null) {
            expiryHandler.removeCallbacks(expiryRunnable);
        }
        expiryRunnable = this::onExpiry;
        // The delay leaves exactly LOW_TIME_THRESHOLD for the animation. For example, 45000 ms
        // gives a 25000 ms delay. A duration at or below 20000 never reaches here, because
        // startProgressAnimation animates directly instead.
        expiryHandler.postDelayed(expiryRunnable, durationMillis - LOW_TIME_THRESHOLD);
    }

    /**
     * Cancels the scheduled progress animation start.
     */
    private void cancelExpiry() {
        if (expiryRunnable != null) {
            expiryHandler.removeCallbacks(expiryRunnable);
        }
    }

    /**
     * Locks the offer screen buttons to prevent further interaction.
     */
    private void lockButtons() {
        // This is set before the animator is cancelled. If the cancel reaches the animator's
        // listener, onTimeout sees the lock and returns instead of closing an offer that was just
        // accepted or declined.
        offerLocked = true;
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }

        binding.setChecked(false);
        binding.titleView.setEnabled(false);
        binding.setActive(false);
        binding.applyButton.setEnabled(false);
    }

    /**
     * Builds the analytics parameters for this offer.
     */
    private EventParams.ParamsBuilder buildAnalyticsParams() {
        EventParams.ParamsBuilder params = new EventParams.ParamsBuilder();
        params.putResource(ResourceIds2.analytics_ride_offer_id, String.valueOf(offer.getRideOfferId()));
        params.putResourceValue(ResourceIds2.analytics_offer_type, offer.getOfferTypeForAnalytics());

        return params;
    }

    /**
     * Returns the map controller provided by the parent activity.
     */
    private RideView getMapController() {
        return ((MapActivity) getActivityListener()).getMapFragment();
    }

    /**
     * Starts a simple countdown and triggers timeout when finished.
     */
    private void startCountdown(long countdownInMillis) {
        binding.setChecked(true);

        // Ticks are ignored and only onFinish acts. The offerLocked check in onTimeout keeps a
        // finish after accept or decline from closing the offer.
        countDownTimer = new CountDownTimer(countdownInMillis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                onTimeout();
            }
        };

        countDownTimer.start();
    }

    /**
     * Handles progress update events to change progress bar style when low time is reached.
     */
    private void onProgressUpdate(int currentStartValue, ValueAnimator animator) {
        int animatedValue = (int) animator.getAnimatedValue();
        double ratio = 1.0 * animatedValue / currentStartValue;

        // The ratio is measured against the start value, so the drawable switches once the bar
        // passes half of where it began. With a start of 10000 that happens at 4999. A start of 0
        // gives a ratio of NaN, so the drawable never switches. The flag is never reset, so this
        // fires at most once per fragment.
        if (lowTimeWarningPending && ratio < 0.5) {
            Drawable progressBarDrawableLow = ResourceUtils.loadDrawable(DrawableIds.progress_bar_low_time);
            binding.secondProgress.setProgressDrawable(progressBarDrawableLow);
            lowTimeWarningPending = false;
        }
    }

    /**
     * Handles accept button click by accepting the offer.
     */
    private void onAcceptClick(View view) {
        acceptOffer();
    }

    /**
     * Handles close button click by scheduling immediate close.
     */
    private void onCloseClick(View view) {
        long time = 0L;
        // Even a zero delay goes through the handler, so finishOffer runs on a later pass of the
        // message loop rather than inside this click.
        scheduleClose(time);
    }

    /**
     * Handles decline click by canceling and declining the offer.
     */
    private void onDeclineClick(View view) {
        declineOffer();
    }

    /**
     * Notifies the listener after the exit animation completes.
     */
    private void onExitAnimationEnd() {
        listener.onOfferDismissed();
    }

    /**
     * Updates the map, closes the offer screen and forgets the close callback.
     */
    private void finishOffer() {
        clearMapOffer();
        popOrClose();
        closeRunnable = null;
    }

    /**
     * Starts the progress animation for the last part of the offer time.
     */
    private void onExpiry() {
        // This starts the bar full and drains it over the last 20 s, then forgets the runnable so
        // cancelExpiry has nothing left to remove.
        startProgressAnimation(LOW_TIME_THRESHOLD, LOW_TIME_THRESHOLD);
        expiryRunnable = null;
    }

    /**
     * Accepts the current offer and updates UI and analytics.
     */
    private void acceptOffer() {
        lockButtons();
        binding.setCompleted(true);
        binding.applyButton.setText(AppContext.getResources().getString(Integer.valueOf(ResourceIds2.offer_status_accepted)));

        // The pending low-time start is removed so the bar does not begin animating after
        // acceptance.
        cancelExpiry();
        AnalyticsTracker.getInstance().sendEvent(ResourceIds2.analytics_offer_accepted, buildAnalyticsParams());
        listener.onOfferAccepted(offer.getRideOfferId());
    }

    /**
     * Declines the current offer and updates UI and listeners.
     */
    private void declineOffer() {
        lockButtons();
        binding.setCancelable(true);
        binding.iconImage.setVisibility(View.INVISIBLE);
        binding.fifthLabel.setVisibility(View.INVISIBLE);
        cancelExpiry();

        // In this class only onRejectEvent sets started to true. After a reject, declining just
        // closes the screen without telling the listener.
        if (!binding.isStarted()) {
            listener.onOfferDeclined(offer.getRideOfferId());
        } else {
            popOrClose();
        }
    }

    /**
     * Displays the pickup route on the map for the offered ride.
     */
    private void showPickupRoute() {
        Locality pickupLocation;
        if (getMapController() != null && !binding.isStarted()) {
            pickupLocation = offer.getPickupLocation();
            int border = binding.thirdContainer.getHeight();
            getMapController().onStopSelected(pickupLocation.getLatLng(), border);
        }
    }

    /**
     * Updates the map state when the offer screen goes away.
     */
    private void clearMapOffer() {
        MapActivity mapActvity = (MapActivity) getActivityListener();
        if (mapActvity != null) {
            getMapController().setMapVisible(binding.isAccepted());
        }
    }

    /**
     * Schedules auto close after delayInMils ms.
     */
    private void scheduleClose(long delayInMils) {
        // This is set first so isOfferBusy reports busy and closeOffer ignores further requests
        // while the close is pending. Only setupViews resets it.
        closing = true;
        binding.setChecked(false);

        if (getActivityListener() != null) {
            getActivityListener().getOfferAlert().dismiss();
        }
        // Only one close is ever pending. A later call replaces the earlier one, so its delay
        // wins. For example, a 1000 ms reject close replaces a 5000 ms one.
        if (closeRunnable != null) {
            closeHandler.removeCallbacks(closeRunnable);
        }

        closeRunnable = this::finishOffer;
        closeHandler.postDelayed(closeRunnable, delayInMils);
    }

    /**
     * Pops back stack or closes the fragment if not resumed.
     */
    private void popOrClose() {
        // A fragment that is not resumed cannot pop the back stack. It posts OfferClosedEvent and
        // asks the activity to close it by class name instead.
        if (!isResumed()) {
            AppContext.getAppAdapter().post(new OfferClosedEvent());
            if (getActivityListener() != null) {
                getActivityListener().closeFragment(getClass().getName());
            }
        } else if (getActivityListener() != null) {
            getActivityListener().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Releases the animator and pending close callback of this fragment.
     */
    public void releaseResources() {
        if (getActivityListener() != null) {
            getActivityListener().getOfferAlert().dismiss();
        }
        if (progressAnimator != null) {
            // Listeners are removed before cancel so the cancel cannot run onTimeout on a fragment
            // that is being torn down.
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
            progressAnimator = null;
        }
        if (closeRunnable != null) {
            closeHandler.removeCallbacks(closeRunnable);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        cancelExpiry();
    }

    /**
     * Returns the layout id for the flex offer screen.
     */
    @Override
    protected int getLayoutId() {
        return LayoutRes.fragment_flex_offer;
    }

    /**
     * Sets up views and reads offer data from arguments.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void setupViews() {
        double currentServerTime = 0;
        double serverTime = 0;

        super.setupViews();
        closing = false;
        long expirationMs = 0L;
        long startingMs = 0L;

        // Without arguments, offer stays null and all offer binding and analytics below are
        // skipped. Only the common button setup runs.
        if (getArguments() != null) {
            offer = (FetchOfferResponse) getArguments().getSerializable("FLEX_OFFER_DATA");
            currentServerTime = getArguments().getDouble("FLEX_CURRENT_SERVER_TS");
            serverTime = getArguments().getDouble("FLEX_DURATION");
        }

        displayState = new OfferDisplayState();
        if (offer != null) {
            // The duration argument is in seconds. For example, 45.5 becomes 45500 ms.
            expirationMs = (long) (serverTime * 1000.0);
            displayState.setPickupAddress(offer.getPickupAddress());
            binding.setOfferState(displayState);
            // The cast applies to the seconds difference before the multiply, so fractions are
            // dropped first. For example, 100.7 minus 60.2 gives 40.5, which becomes 40 and then
            // 40000 ms.
            startingMs = (long) (offer.getExpirationTimestamp() - currentServerTime) * 1000L;

            // Online, the animation uses the time actually left by the server clock. Offline, a
            // plain countdown runs for the full duration and ignores the elapsed time.
            if (AppConfig.getInstance().isNetworkAvailable()) {
                startProgressAnimation(startingMs, expirationMs);
            } else {
                startCountdown(expirationMs);
            }

            bindOfferTypeFlags();
            bindPickupEta();
            bindRideFlags();
            bindTripDuration();
            bindOfferDetails();
            bindZoneMultiplier(offer.getZoneMultiplier());

            String guaranteedFare = offer.getGuaranteedFare();
            if (guaranteedFare != null) {
                binding.setEnabled(true);
                binding.seventhLabel.setText(guaranteedFare);
            }

            int description;
            Drawable progressBarDrawable;
            Drawable acceptBtnDrawable;

            // Ride classes other than EXPRESS and PRIVATE keep the drawables from the layout and
            // only change the description.
            switch (offer.getRideClass()) {
                case EXPRESS:
                    description = ResourceIds2.offer_description_express;
                    progressBarDrawable = ResourceUtils.loadDrawable(DrawableIds.progress_bar_express);
                    acceptBtnDrawable = ResourceUtils.loadDrawable(DrawableIds.bg_accept_express);
                    binding.secondProgress.setProgressDrawable(progressBarDrawable);
                    binding.applyButton.setBackground(acceptBtnDrawable);
                    break;

                case PRIVATE:
                    description = ResourceIds2.offer_description_private;
                    progressBarDrawable = ResourceUtils.loadDrawable(DrawableIds.progress_bar_private);
                    acceptBtnDrawable = ResourceUtils.loadDrawable(DrawableIds.bg_accept_private);
                    binding.secondProgress.setProgressDrawable(progressBarDrawable);
                    binding.applyButton.setBackground(acceptBtnDrawable);
                    break;

                default:
                    description = ResourceIds2.offer_description_default;
                    break;
            }

            String descriptionStr = AppContext.getResources().getString(description);
            binding.setDescription(descriptionStr);

            String subTitleStr = AppContext.getResources().getString(ResourceIds2.offer_status_rejected);
            binding.setSubtitle(subTitleStr);
            AnalyticsTracker.getInstance().sendEvent(ResourceIds2.analytics_offer_shown, buildAnalyticsParams());
        }

        binding.setActive(true);
        String applyText = AppContext.getResources().getString(Integer.valueOf(ResourceIds2.offer_status_accepted));
        binding.secondLabel.setText(applyText);
        binding.thirdProgress.getIndeterminateDrawable().setColorFilter(
                ResourceUtils.getColor(ColorRes.progress_tint),
                PorterDuff.Mode.MULTIPLY
        );

        binding.firstProgress.getIndeterminateDrawable().setColorFilter(
                ResourceUtils.getColor(ColorRes.progress_tint_secondary),
                PorterDuff.Mode.MULTIPLY
        );

        binding.applyButton.setOnClickListener(view -> onAcceptClick(view));
        binding.cancelButton.setOnClickListener(view -> onCloseClick(view));
        binding.titleView.setOnClickListener(view -> onDeclineClick(view));
    }

    /**
     * Handles the end of the offer time: it shows the closed state and schedules the delayed
     * close. After accept or decline it does nothing.
     */
    public void onTimeout() {
        if (offerLocked) {
            return;
        }

        binding.setLoading(true);
        binding.setChecked(false);
        binding.fifthLabel.setVisibility(View.INVISIBLE);
        binding.iconImage.setVisibility(View.VISIBLE);
        closeOffer();
        clearMapOffer();
    }

    /**
     * Starts progress animation or triggers countdown/timeout based on time left.
     */
    public void startProgressAnimation(long timeToWaitOnAnimationInit, long originalTimeToShowOffer) {
        Timber.d("Offer ProgressBar Init :: timeToWait = %s, duration = %s", timeToWaitOnAnimationInit, originalTimeToShowOffer);

        // A second call while an animator exists, or a call with no time left, goes straight to
        // timeout instead of starting another animation.
        if (progressAnimator != null || timeToWaitOnAnimationInit <= 0L) {
            onTimeout();
            return;
        }
        binding.setChecked(true);

        // With more than 20 s left, only the last 20 s are animated. onExpiry later re-enters this
        // method with 20000 for both values.
        if (LOW_TIME_THRESHOLD < timeToWaitOnAnimationInit) {
            scheduleExpiry(timeToWaitOnAnimationInit);
        } else {

            binding.secondProgress.setVisibility(View.VISIBLE);

            int totalProgress = 10000;

            // This maps the remaining share of the full duration onto 0..10000. For example, 12000
            // of 45000 ms gives 2666. From onExpiry both values are 20000, so the bar starts full.
            // A duration of 0 makes this long division throw.
            int progressStart = (int) (totalProgress * timeToWaitOnAnimationInit / originalTimeToShowOffer);
            int progressGoal = 0;
            binding.secondProgress.setMax(totalProgress);
            progressAnimator = ObjectAnimator.ofInt(binding.secondProgress, "progress", progressStart, progressGoal);
            progressAnimator.setDuration(timeToWaitOnAnimationInit);

            progressAnimator.addListener(new AnimatorCallbacks(null, this::onTimeout, null, null));
            progressAnimator.addUpdateListener(value -> onProgressUpdate(progressStart, value));
            progressAnimator.setInterpolator(new LinearInterpolator());
            progressAnimator.start();
        }
    }

    /**
     * Handles a cancel event for this offer.
     */
    @Override
    public void onCancelEvent() {
        if (!isResumed()) {
            AppContext.getAppAdapter().post(new OfferClosedEvent());

            if (getActivityListener() != null) {
                getActivityListener().closeFragment(getClass().getName());
            }

            return;
        }

        binding.setChecked(false);
        // an offer that is already selected, completed or started ignores the cancel event
        if (binding.isSelectedOffer() || binding.isCompleted() || binding.isStarted()) {
            Timber.d("Ignore cancel offer event");
        } else if (closing) {
            return;
        } else {
            binding.setStarted(false);
            binding.setCompleted(false);
            binding.fifthLabel.setVisibility(View.INVISIBLE);
            binding.iconImage.setVisibility(View.VISIBLE);
            binding.setCancelable(false); // declining is no longer possible while the offer closes
            scheduleClose(5000);
            binding.setVisible(true);

            if (progressAnimator != null) {
                // Listeners are removed first so cancelling does not also run onTimeout, which
                // would schedule a second close.
                progressAnimator.removeAllListeners();
                progressAnimator.cancel();
            }

            binding.setActive(false);
            binding.applyButton.setEnabled(false);
        }
    }

    /**
     * Handles a reject event for this offer.
     */
    @Override
    public void onRejectEvent() {
        // This is set before the resumed check, so the offer counts as busy even when it is closed
        // through the activity path below.
        closing = true;

        if (!isResumed()) {
            AppContext.getAppAdapter().post(new OfferClosedEvent());

            if (getActivityListener() != null) {
                getActivityListener().closeFragment(getClass().getName());
            }

            return;
        }

        binding.setCompleted(false);
        binding.setChecked(false);
        binding.setStarted(true);
        String subTitleStr = AppContext.getResources().getString(Integer.valueOf(ResourceIds2.offer_status_rejected));
        binding.secondLabel.setText(subTitleStr);
        binding.titleView.setEnabled(false);
        binding.setActive(false);
        binding.applyButton.setEnabled(false);
        // A rejected offer closes after 1 s, while a cancel or timeout closes after 5 s.
        scheduleClose(1000);
    }

    /**
     * Restores the offer screen to its interactive state.
     */
    @Override
    public void onOfferResumed() {
        if (getActivityListener() != null) {
            getActivityListener().getOfferAlert().dismiss();
        }
        binding.setChecked(true);
        binding.setCompleted(false);
        binding.setCancelable(false);
        offerLocked = false;

        // An expanded offer returns here with the decline control and accept button left as they
        // were.
        if (binding.isExpanded()) {
            return;
        }

        // An animator that exists but is no longer running means the time ran out while paused, so
        // the offer times out on resume.
        if (progressAnimator != null && !progressAnimator.isRunning()) {
            onTimeout();
        }

        binding.titleView.setEnabled(true);

        if (!binding.isStarted()) {
            String offerSubtitle = offer.getMessage();

            // A blank server message falls back to a default message carrying the short brand
            // name.
            if (StringHelper.isBlank(offerSubtitle)) {
                String brandName = ViaDriverApp.getConfigStore().getConfig().strings.templates.brandNameShort;
                offerSubtitle = getString(ResourceIds2.offer_message_default, brandName);
            }

            displayState.setSubtitle(offerSubtitle);
            binding.setActive(true);
            binding.applyButton.setEnabled(true);
        }
    }

    /**
     * Ensures the context implements the required listener.
     */
    protected void attachListener(Context context) {
        // A host that does not implement OfferActionListener fails at attach time, not at the
        // first callback.
        try {
            listener = (OfferActionListener) context;
        } catch (ClassCastException e) {
            throw new IllegalAccessError("Context Must implement OfferDialogListener");
        }
    }

    /**
     * Called from the host activity to attach the fragment to the activity context.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Loads the enter and exit animators; the exit animator notifies the listener when it ends.
     */
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        Animator animation = null;

        if (nextAnim == AnimatorRes.offer_enter) {
            animation = AnimatorInflater.loadAnimator(getActivity(), nextAnim);
        } else if (nextAnim == AnimatorRes.offer_exit) {
            animation = AnimatorInflater.loadAnimator(getActivity(), nextAnim);
            // The dismissal callback is attached only to the exit animator when the fragment
            // leaves. The enter animation notifies nobody.
            if (animation != null && !enter) {
                animation.addListener(new AnimatorCallbacks(FlexOfferFragment.this::onExitAnimationEnd));
            }
        }
        return animation;
    }

    @Override
    public void onDestroy() {
        // Pending callbacks and the animator are released before the background session closes and
        // the fragment is destroyed.
        releaseResources();
        MapActivity mapActivity = (MapActivity) getActivityListener();

        if (mapActivity != null) {
            mapActivity.closeBackgroundSession();
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearMapOffer();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is posted so the route padding reads thirdContainer's height after the view has
        // been laid out rather than before.
        view.post(this::showPickupRoute);
    }

    /**
     * Marks the offer as selected and closes it after a delay.
     */
    @Override
    public void onHoldSuspended() {
        binding.setChecked(false);
        binding.setSelected(true);
        scheduleClose(1000);
    }

    /**
     * Indicates whether the offer is busy and should not be interrupted.
     */
    @Override
    public boolean isOfferBusy() {
        return binding.isSelectedOffer() || binding.isCompleted() || closing || binding.isStarted();
    }

    @Override
    @TargetApi(23)
    public void onAttach(Context context) {
        super.onAttach(context);
        attachListener(context);
    }

    /**
     * Sets title, subtitle, and extra rate details from the offer.
     */
    private void bindOfferDetails() {
        binding.thirdLabel.setText(offer.getOfferTitle());
        binding.eleventhLabel.setText(offer.getPrincipleRate());
        binding.twelfthLabel.setText(offer.getPrincipleRateEndTime());

        if (offer.getSecondaryRate() == null) {
            binding.fourteenthLabel.setVisibility(View.GONE);
        } else {
            binding.fourteenthLabel.setText(offer.getSecondaryRate());
        }

        if (offer.getRideInfo() == null) {
            binding.thirteenthLabel.setVisibility(View.GONE);
        } else {
            binding.thirteenthLabel.setText(offer.getRideInfo());
        }
    }

    /**
     * Highlights long rides when enabled and binds the minutes to drop-off.
     */
    private void bindRideFlags() {
        boolean highlightLongRide = AppContext.getConfigAdapter().getBooleanFlag(ResourceIds2.highlight_long_rides_enabled);
        boolean longRide = highlightLongRide && offer.isLongRide();

        binding.setHighlighted(longRide);
        binding.setCount(offer.getMinutesToDropoff());
    }

    /**
     * Shows remaining minutes to pickup ETA when enabled.
     */
    private void bindPickupEta() {
        Double pickupEta;
        long secondsToEta;
        long minutesToEta;
        String labelValue = "";

        boolean showPickupEta = AppContext.getConfigAdapter().getBooleanFlag(ResourceIds2.pickup_eta_enabled);

        if (showPickupEta && (pickupEta = offer.getPickupEtaTs()) != null) {
            // A zero server timestamp gives 0 seconds, which is shown as 1 minute.
            boolean isServerTimeZero = (offer.getCurrentServerTs().doubleValue() == 0);
            long serverTs = isServerTimeZero ? 0 : (long) (pickupEta.doubleValue() - offer.getCurrentServerTs().doubleValue());
            secondsToEta = serverTs;
            // Integer division truncates toward zero. 150 s gives 2 minutes. 45 s, or anything
            // from -59 to 59, gives 0, which is shown as 1. -90 s gives -1.
            minutesToEta = secondsToEta / 60L;

            if (minutesToEta == 0L) {
                minutesToEta = 1L;
            }

            labelValue = getString(ResourceIds2.pickup_eta_minutes, String.valueOf(minutesToEta));
        }

        binding.setLabel(labelValue);
    }

    /**
     * Binds the trip duration in minutes to the UI.
     */
    private void bindTripDuration() {
        Double tripDurationSec = offer.getTripDuration();

        if (tripDurationSec != null) {
            // This truncates. For example, 125 s gives 2 minutes.
            int tripDurationMinutes = (int) (tripDurationSec / 60.0);
            binding.setOfferMode(tripDurationMinutes);
        } else {
            binding.setOfferMode(0);
        }
    }

    /**
     * Shows recommended and blue offer flags in the UI.
     */
    private void bindOfferTypeFlags() {
        boolean isFlexOffer = offer.isFlexOffer();
        boolean isBlueOffer = offer.isBlueOffer();

        binding.setRecommended(isFlexOffer);
        binding.setExpanded(isBlueOffer);
    }

    /**
     * Binds zone multiplier UI elements and subtitle copy.
     */
    private void bindZoneMultiplier(Double zoneMultiplier) {
        // Only a multiplier strictly above 1 is a boost, so null or 1.0 is not. The accepted flag
        // set here is what clearMapOffer reads for map visibility.
        boolean boosterOffer = zoneMultiplier != null && zoneMultiplier > 1;
        binding.setAccepted(boosterOffer);
        String multiplierValue = "";
        String formattedMultiplier;
        String boostPrefix;
        int titleId;

        if (boosterOffer) {
            binding.iconImage.setImageResource(DrawableIds.ic_zone_multiplier);
            formattedMultiplier = StringHelper.formatDecimal(zoneMultiplier);
            binding.fifthLabel.setText(formattedMultiplier);
            String boostText = getString(ResourceIds2.zone_multiplier_boost, formattedMultiplier);
            binding.tenthLabel.setText(boostText);
            // This produces a prefix such as "1.5x " with a trailing space for the title. Without
            // a boost the title gets an empty string.
            boostPrefix = String.format("%1$sx ", formattedMultiplier);
            multiplierValue = boostPrefix;
        }

        switch (offer.getRideClass()) {
            case EXPRESS:
                titleId = ResourceIds2.offer_title_express;
                break;

            case PRIVATE:
                titleId = ResourceIds2.offer_title_private;
                break;

            default:
                titleId = ResourceIds2.offer_title_default;
                break;
        }

        String titleStr = getString(titleId, multiplierValue);
        displayState.setSubtitle(titleStr);
        // INVISIBLE rather than GONE keeps the badge's space in the layout.
        int visibility = boosterOffer ? View.VISIBLE : View.INVISIBLE;
        binding.iconImage.setVisibility(visibility);
        binding.fifthLabel.setVisibility(visibility);
    }

    @Override
    public void closeOffer() {
        // Once a close is pending, repeated timeouts or close requests do not restart its delay.
        if (closing) {
            return;
        }
        if (!isResumed()) {
            AppContext.getAppAdapter().post(new OfferClosedEvent());
            if (getActivityListener() != null) {
                getActivityListener().closeFragment(getClass().getName());
            }
            return;
        }

        long time = 5000L;
        binding.setChecked(false);
        binding.setStarted(false);
        binding.setCompleted(false);
        binding.fifthLabel.setVisibility(View.INVISIBLE);
        binding.iconImage.setVisibility(View.VISIBLE);
        scheduleClose(time);
        Timber.d("closeOfferWithDelay hide progressBarReject");
        binding.titleView.setEnabled(false);
    }

    /**
     * OfferDisplayState holds the offer data shown by the view.
     */
    public class OfferDisplayState extends BaseObservable {
        private String pickupAddress;
        private String subtitle;

        /**
         * A blank value is returned as null so the binding treats it the same as an absent one.
         */
        public String getSubtitle() {
            return StringHelper.isBlank(subtitle) ? null : subtitle;
        }

        public String getPickupAddress() {
            return StringHelper.isBlank(pickupAddress) ? null : pickupAddress;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            notifyPropertyChanged(202);
        }

        public void setPickupAddress(String pickupAddress) {
            this.pickupAddress = pickupAddress;
            notifyPropertyChanged(211);
        }
    }

    public interface OfferActionListener {
        void onOfferDismissed();

        void onOfferAccepted(Long rideOfferId);

        void onOfferDeclined(Long rideOfferId);
    }
}
