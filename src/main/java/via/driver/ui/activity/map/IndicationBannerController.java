/*
 * Shows and hides an indication banner by animating, over 500 ms, the top margin of the bottom
 * layout and the alpha of the top layout, and reports shown and hidden analytics events.
 * setIndication updates the text and icon and remembers the type. A type change while the banner
 * is visible counts as a new showing. Hiding clears the type, and events are only sent while a
 * type is set. Hiding also resets the layout to a fixed margin.
 */
package via.driver.ui.activity.map;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

import app.res.DimenIds;
import app.res.ResourceIds2;

import app.ui.binding.BaseItemBinding2;

import indication.IndicationType2;
import indication.IndicationView;

import via.driver.general.AppContext;
import via.driver.network.response.config.features.DataTrackingConsentType;

import app.common.AnalyticsTracker;
import app.common.EventParams;
import app.common.ResourceUtils;

class IndicationBannerController implements IndicationView {

    private BaseItemBinding2 binding;
    private IndicationType2 indicationType;

    IndicationBannerController(BaseItemBinding2 binding) {
        this.binding = binding;
    }

    /**
     * sizeFraction scales the margin shift: showing moves by the whole dimension and animated
     * hiding by half. The starting margin is captured once, so each frame offsets from it instead
     * of piling up.
     */
    private void animateBanner(final boolean show, float sizeFraction) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1).setDuration(500);
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.bottomLayout.getLayoutParams();
        final int topMarginAnimationSize = (int) (ResourceUtils.getDimensionSize(DimenIds.P) * sizeFraction);
        final int topMargin = layoutParams.topMargin;

        valueAnimator.addUpdateListener(animation -> updateBannerAnimation(topMarginAnimationSize, show, topMargin, layoutParams, animation));
        valueAnimator.start();
    }

    private EventParams.ParamsBuilder createTrackingEvent() {
        EventParams.ParamsBuilder paramsBuilder = new EventParams.ParamsBuilder();
        paramsBuilder.putValue(AppContext.getResources().getString(ResourceIds2.Z1), indicationType.getIndicationType());
        paramsBuilder.putValue(AppContext.getResources().getString(ResourceIds2.Y1), binding.textView.getText().toString());
        paramsBuilder.putResource(ResourceIds2.t1, DataTrackingConsentType.ANALYTICS.toString());
        return paramsBuilder;
    }

    private boolean isBannerVisible() {
        return binding.topLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Maps the animated value v in 0..1 to a margin and an alpha. When showing, the top layout
     * becomes visible on the first frame, max*v is added to the margin and alpha is v. When
     * hiding, max*v is subtracted, alpha is 1-v, and the last frame calls hideBanner instead. For
     * example, with max 100, v 0.25 and hiding, the margin is topMargin-25 and alpha 0.75.
     */
    private void updateBannerAnimation(int maxTopMarginSize, boolean show, int topMargin, RelativeLayout.LayoutParams layoutParams, ValueAnimator animation) {
        int setMarginTop;
        float value = (float) animation.getAnimatedValue();
        int animationSize = (int) (maxTopMarginSize * value);
        if (show) {
            if (value == 0f) {
                binding.topLayout.setVisibility(View.VISIBLE);
            }

            setMarginTop = topMargin + animationSize;
        }
        else {
            if (value == 1f) {
                hideBanner();
                return;
            }

            value = (1f - value);
            setMarginTop = topMargin - animationSize;
        }

        binding.topLayout.setAlpha(value);
        layoutParams.setMargins(0, setMarginTop, 0, layoutParams.bottomMargin);
        binding.bottomLayout.requestLayout();
    }

    @Override
    public void hideIndication(boolean withAnimation) {
        // Sent before hiding, because hideBanner clears the type that the event reads.
        trackBannerHidden();
        if (withAnimation) {
            animateBanner(false, 0.5f);
        } else {
            hideBanner();
        }
    }

    /**
     * Jumps straight to the resting state and also serves as the last frame of the hide animation.
     * Clearing the type stops events until setIndication sets a new one.
     */
    private void hideBanner() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.bottomLayout.getLayoutParams();
        binding.topLayout.setVisibility(View.GONE);
        layoutParams.setMargins(0, ResourceUtils.getDimensionSize(DimenIds.A), 0, layoutParams.bottomMargin);
        binding.bottomLayout.requestLayout();
        indicationType = null;
    }

    @Override
    public void setIndication(IndicationType2 indicationType, String indicationText, int indicationIconId) {
        // Text and icon always update. Tracking fires only on a real type change while the banner
        // is already visible, so repeating the same type sends nothing.
        binding.textView.setText(indicationText);
        binding.imageView.setImageResource(indicationIconId);
        if (this.indicationType != indicationType) {
            this.indicationType = indicationType;
            if (isBannerVisible()) {
                trackBannerShown();
            }
        }
    }

    @Override
    public void showIndication() {
        animateBanner(true, 1.0f);
        // Sent as the animation starts; nothing is sent if no type has been set yet.
        trackBannerShown();
    }

    private void trackBannerShown() {
        if (indicationType != null) {
            AnalyticsTracker.getInstance().sendEvent(ResourceIds2.E0, createTrackingEvent());
        }
    }

    private void trackBannerHidden() {
        if (indicationType != null) {
            AnalyticsTracker.getInstance().sendEvent(ResourceIds2.F0, createTrackingEvent());
        }
    }
}
