/*
 * Shows a slideshow of promo images from config, a frame-animated icon, and a button that opens
 * JoinFragment. onCreate splits the comma-separated image list, and setupViews loads the first
 * image and creates the Handler and the FrameAnimator. onStart and onStop start and stop both the
 * animator and the slideshow, so setupViews must have run before onStart. The slideshow runnable
 * reposts itself on that Handler, so it keeps cycling until onStop removes it.
 */
package via.driver.ui.fragment.promo;

import app.settings.AppConfig;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

import res.AnimRes;
import res.ArrayRes;
import app.res.LayoutRes;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import res.TransitionAnimRes;

import app.ui.binding.ButtonBarBinding;

import app.common.ResourceUtils;

import com.squareup.picasso.Picasso;

import dialogcallback.DialogActions;

import animation.FrameAnimator;

import via.driver.general.AppContext;
import via.driver.ui.activity.PromoActivity;
import via.driver.ui.fragment.BaseFragment;

public class PromotionFragment extends BaseFragment<ButtonBarBinding> {

    private FrameAnimator overlayEffect;
    private String[] imageUrls;
    private Handler handler;
    private Animation fadeAnimation;
    private int currentIndex = 0;
    private boolean started = false;
    // Swaps the promo image every 12 seconds
    Runnable slideshowRunnable = new Runnable() {
        @Override
        public void run() {
            Picasso.get().load(imageUrls[currentIndex]).into(binding.logo);

            if (currentIndex != imageUrls.length - 1) {
                currentIndex++;
            } else {
                currentIndex = 0;
            }

            handler.postDelayed(this, 12000L);
        }
    };

    @Override
    protected int getLayoutId() {
        return LayoutRes.fragment_promotion;
    }

    @Override
    protected Integer getScreenId() {
        return ResourceIds2.screen_promotion;
    }

    @Override
    protected void onSetupDialogs() {
        super.onSetupDialogs();
        dialogs.put("LOGIN_ERROR_DIALOG_TAG", new DialogActions(this::finishActivity));
    }

    @Override
    protected void setupViews() {

        super.setupViews();

        binding.actionButton.setText(AppContext.getConfigAdapter().getResString(ResourceIds2.promo_join_button));
        binding.actionButton.setOnClickListener(PromotionFragment.this::openJoinFragment);
        binding.closeButton.setOnClickListener(PromotionFragment.this::goBack);

       // started limits the initial post to one per fragment instance even if setupViews runs
       // again.
       if (!started) {
           started = true;
           handler = new Handler();
           handler.post(slideshowRunnable);
       }
       // The first image is loaded directly, so the logo is filled without waiting for the
       // runnable.
       Picasso.get().load(imageUrls[0]).into(binding.logo);
       overlayEffect = new FrameAnimator(getResources(), ResourceUtils.getResourceIdArray(ArrayRes.promo_icon_frames), binding.icon, 40);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing config value fails here, before any view exists. The array must have at least
        // one entry because setupViews reads imageUrls[0].
        final String url = AppContext.getConfigAdapter().getResString(ResourceIds2.promo_images);

        if (url == null) {
            throw new IllegalArgumentException("Found empty promo image");
        }

        imageUrls = url.split(",");

        if (imageUrls.length == 0) {
            throw new IllegalArgumentException("Found empty promo image");
        }

        // Loaded once and started in onResume only when the network is available.
        fadeAnimation = AnimationUtils.loadAnimation(getActivity(), AnimRes.fade);

    }

    @Override
    public void onPause() {
        // Stops any running fade before the fragment pauses.
        binding.logo.clearAnimation();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppConfig.getInstance().isNetworkAvailable()) {
            binding.logo.startAnimation(fadeAnimation);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        overlayEffect.start();
        // Removing before posting keeps only one chain of the runnable alive, for example when
        // setupViews has already posted it.
        handler.removeCallbacks(slideshowRunnable);
        handler.post(slideshowRunnable);
        ((PromoActivity)getActivity()).hideSystemUi();
    }

    @Override
    public void onStop() {
        super.onStop();
        overlayEffect.stop();
        handler.removeCallbacks(slideshowRunnable);
    }

    /**
     * Action of the login error dialog; it does nothing without an activity listener.
     */
    private void finishActivity() {
        if (getActivityListener() != null) {
            getActivityListener().finish();
        }
    }

    private void openJoinFragment(View button) {
        // The join screen replaces this one in the activity's container. The enter animation is
        // used only when isResumed2 reports true; 0 means no enter animation.
        getActivityListener().showFragmentAnimated(JoinFragment.newInstance(),
                true, ResourceIds.promo_container,
                getActivityListener().isResumed2() ? TransitionAnimRes.slide_in : 0,
                TransitionAnimRes.slide_out);
    }

    private void goBack(View button) {
        getActivityListener().onBackPressed();
    }

    public static Fragment newInstance(Bundle bundle) {
        PromotionFragment fragment =  new PromotionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
