/*
 * Shows a caller-supplied web offer view in a bottom sheet dialog and reports analytics for it.
 * onCreateView adds the view to the container and, after layout, reports the offer as shown with
 * the container's size. onResume sets the peek height to the visible screen height and hooks the
 * sheet's state changes. Cancelling the dialog rejects the offer, reports a TAP action and clears
 * the offer from the view.
 */
package via.driver.offer.web.view;

import web.offer.WebOfferWebView;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.res.LayoutRes;
import app.res.StyleRes;

import app.storage.ScreenUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.ui.binding.LinearContentBinding;

import via.driver.model.offer.Offer;
import via.driver.offer.web.model.OfferAnalyticsAction;

import app.common.AnalyticsTracker;

/**
 * Bottom sheet hosting a web offer view. The view must be supplied through setInterstitialView
 * before onCreateView adds it to the container; without it the container stays empty.
 */
public class InterstitialViewDialogFragment extends BottomSheetDialogFragment {
    /**
     * Set in onCreateView; the parent of its root is the sheet view that getBottomSheetBehavior
     * reads.
     */
    private LinearContentBinding binding;
    private WebOfferWebView interstitialView;

    /**
     * Works only once the root is attached inside the dialog, which is why its first caller is
     * onResume.
     */
    private BottomSheetBehavior getBottomSheetBehavior() {
        return BottomSheetBehavior.from((View) this.binding.getRoot().getParent());
    }

    /**
     * Takes no arguments, so setInterstitialView must still be called before the sheet's view is
     * created.
     */
    public static InterstitialViewDialogFragment newInstance() {
        InterstitialViewDialogFragment fragment = new InterstitialViewDialogFragment();
        return fragment;
    }

    /**
     * Reports only when the view carries an offer, using the laid-out container's width and
     * height.
     */
    private void trackImpression() {
        if (this.interstitialView.getWebOffer() != null) {
            AnalyticsTracker.getInstance().getHelper().reportOfferShown(this.interstitialView.getWebOffer(), this.binding.container.getWidth(), this.binding.container.getHeight());
        }
    }

    /**
     * Whenever a drag starts, the sheet is set at once to state 3.
     */
    private void setupBottomSheetBehavior() {
        final BottomSheetBehavior behavior = getBottomSheetBehavior();
        getBottomSheetBehavior().setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View view, float v) {
            }

            @Override
            public void onStateChanged(View view, int i) {
                if (i == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.setState(3);
                }
            }
        });
    }

    /**
     * Must be called before onCreateView. The view must have no parent, because it is added to the
     * container there.
     */
    public void setInterstitialView(WebOfferWebView mWebOfferWebView) {
        this.interstitialView = mWebOfferWebView;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Applies the window animation style only when the dialog has a window.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().getAttributes().windowAnimations = StyleRes.animateInterstitialView;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (this.interstitialView != null) {
            Offer offer = this.interstitialView.getWebOffer();
            if (offer != null) {
                this.interstitialView.rejectWebOffer();
                AnalyticsTracker.getInstance().getHelper().reportOfferAction(offer, OfferAnalyticsAction.TAP);
                this.interstitialView.setWebOffer(null);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NORMAL, StyleRes.BottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Inflated without a parent; the returned root is what the dialog attaches.
        this.binding = (LinearContentBinding) DataBindingUtil.inflate(layoutInflater, LayoutRes.linear_content, null, false);
        // A sheet recreated by the system never had the view set, and stays empty until cancelled.
        if (this.interstitialView != null) {
            this.binding.container.addView(this.interstitialView);
            // Posted so the report runs after layout, when the container has its real width and
            // height instead of zero.
            this.binding.container.post(() -> trackImpression());
        }
        return this.binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // A peek height equal to the visible screen height makes even the collapsed sheet fill
            // the visible area.
            getBottomSheetBehavior().setPeekHeight(ScreenUtils.getVisibleHeight(getActivity()));
        }
        // Runs on every resume; setBottomSheetCallback replaces the earlier callback instead of
        // adding one.
        setupBottomSheetBehavior();
    }
}
