/*
 * Static setters that each take a view and one or more values and apply them: margins, padding,
 * texts, colours, images, animations, listeners, motion transitions and accessibility labels. They
 * share no state. Many treat a 0 resource id or a null value as leaving the view unchanged, while
 * others pass the value straight to the view. The margin and bias setters cast the view's layout
 * params to the type its parent must use, then set them back so the view is laid out again.
 */
package adapters;

import app.sheets.Transition;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.text.HtmlCompat;
import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.res.ColorRes;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.StyleRes;

import app.sheets.SnackbarHelper;
import app.storage.ImageUtils;
import app.storage.KeyboardUtils;
import app.common.LocaleUtils;
import app.common.ResourceUtils;
import app.common.StringHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.squareup.picasso.Picasso;

import ui.joystick.JoystickCallback;

import via.driver.model.eventbasedwebviews.EventBasedWebView;
import via.driver.model.eventbasedwebviews.EventBasedWebViewCallbackListener;
import via.driver.ui.joystick.Joystick;
import via.driver.ui.view.SwipeRevealLayout;

public class BindingAdapters {

    public static void setImageResourceId(ImageView imageView, int resourceId) {
        imageView.setImageResource(resourceId);
    }

    public static void setImageResourceAlt(ImageView imageView, int resourceId) {
        imageView.setImageResource(resourceId);
    }

    public static void setInputOptions(EditText view, boolean hasNext, boolean gainFocus) {
        // NO_EXTRACT_UI keeps the full-screen landscape editor from covering the layout. The
        // action key shows Next when another field follows and Done otherwise.
        if (hasNext)
            view.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_NEXT);
        else
            view.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);

        // Focus is requested first so the keyboard has a field to type into.
        if (gainFocus) {
            view.requestFocus();
            KeyboardUtils.toggleKeyboard(view.getContext());
        }
    }

    public static void setInputType(TextView view, Integer inputType) {
        // A null type leaves the current input type in place.
        if (inputType != null) {
            view.setInputType(inputType);
        }
    }

    public static void setJoystick(Joystick joystick, JoystickCallback listener, boolean draw) {
        // Hiding also detaches the listener, so a hidden joystick sends no callbacks; showing it
        // attaches the given one.
        joystick.setVisibility(draw ? View.VISIBLE : View.GONE);
        joystick.setJoystickListener(draw ? listener : null);
    }

    public static void setBottomMargin(View view, float bottomMargin) {
        // The parent must use margin layout params, or this cast throws. The float is cut to whole
        // pixels, so 12.7 becomes 12. Setting the params back makes the view lay out again.
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, (int) bottomMargin);
        view.setLayoutParams(params);
    }

    public static void setStartMargin(View view, float startMargin) {
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // setMarginStart follows layout direction, unlike setMargins, which takes left and right.
        params.setMarginStart((int) startMargin);
        view.setLayoutParams(params);
    }

    public static void setEndMargin(View view, float endMargin) {
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Only the end margin is changed, and it follows layout direction.
        params.setMarginEnd((int) endMargin);
        view.setLayoutParams(params);
    }

    public static void setTopMargin(View view, float topMargin) {
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Only the top margin changes; the other three keep their current values.
        params.setMargins(params.leftMargin, (int) topMargin, params.rightMargin, params.bottomMargin);
        view.setLayoutParams(params);
    }

    public static void setBottomPadding(View view, float bottomPadding) {
        // Only the bottom padding changes, cut to whole pixels.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                (int) bottomPadding);
    }

    public static void setCenterInParent(View view, boolean noMargins) {
        // Requires a RelativeLayout parent. true adds CENTER_IN_PARENT and false removes it.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                view.getLayoutParams();
        if (noMargins)
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        else
            layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(layoutParams);
    }

    public static void setAnimationResource(LottieAnimationView animationView, int resId) {
        // 0 means no animation, so nothing loads or plays and the current content stays.
        if (resId != 0) {
            animationView.setAnimation(resId);
            animationView.playAnimation();
        }
    }

    public static void setLottieOrImage(LottieAnimationView animationView, int rawResId,
                                        int drawableResId, boolean loadLottie) {
        // loadLottie picks the raw animation; otherwise the drawable is set as a still image.
        if (loadLottie)
            setAnimationResource(animationView, rawResId);
        else
            setImageResourceId(animationView, drawableResId);
    }

    public static void setIconRes(MaterialButton button, int resId) {
        if (resId != 0)
            button.setIconResource(resId);
    }

    public static void setIconTintRes(MaterialButton button, int resId) {
        if (resId != 0)
            button.setIconTintResource(resId);
    }

    public static void setImageTintRes(ImageView imageView, int colorRes) {
        // The colour resource is resolved against the view's own context.
        if (colorRes != 0)
            imageView.setImageTintList(ContextCompat.getColorStateList(imageView.getContext(), colorRes));
    }

    public static void setDimenTopMargin(RecyclerView view, boolean largeMargin) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        // Requires a ConstraintLayout parent. getDimension gives pixels for the chosen resource,
        // which are cut to an int.
        layoutParams.topMargin = (int) view.getResources().getDimension(largeMargin ?
                DimenIds.top_margin_large : DimenIds.top_margin_small);
        view.setLayoutParams(layoutParams);
    }

    public static void setMaxWidth(TextView view, float maxWidth, boolean isEllipsize) {
        // The width cap is applied only when not ellipsizing; with ellipsizing on, no max width is
        // set here.
        if (!isEllipsize)
            view.setMaxWidth((int) maxWidth);
    }

    public static void setLinkMovement(TextView view, boolean enabled) {
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void setSeekBarListener(SeekBar seekBar, SeekBar.OnSeekBarChangeListener listener,
                                          boolean enabled){
        // Same pattern as setJoystick: hiding also removes the listener.
        seekBar.setVisibility(enabled ? View.VISIBLE : View.GONE);
        seekBar.setOnSeekBarChangeListener(enabled ? listener : null);
    }

    public static void setQueryHintRes(SearchView searchView, int resId) {
        String result = searchView.getContext().getString(resId);
        if (searchView.getQueryHint() != result) {
            searchView.setQueryHint(result);
        }
    }

    public static void setRefreshEnabled(SwipeRefreshLayout swipeRefreshLayout,
                                         boolean isEnabled) {
        swipeRefreshLayout.setEnabled(isEnabled);
    }

    public static void setTextAppearanceStyle(TextView textView, boolean isRatingNegative) {
        if (isRatingNegative)
            textView.setTextAppearance(textView.getContext(), StyleRes.negative_rating_text);
        else
            textView.setTextAppearance(textView.getContext(), StyleRes.rating_text);
    }

    public static void setBackgroundState(View view, boolean schedule, boolean banner, boolean chat) {
        // chat wins over the other flags, and banner then picks chat_banner_background or
        // chat_background. Without chat, schedule wins over banner: schedule and banner both true
        // give schedule_background, and neither gives default_background.
        if (chat) {
            view.setBackgroundResource(banner ? DrawableIds.chat_banner_background : DrawableIds.chat_background);
        } else {
            int resId = ColorRes.default_background;
            if (schedule)
                resId = ColorRes.schedule_background;
            else if (banner)
                resId = ColorRes.banner_background;
            view.setBackgroundResource(resId);
        }
    }

    public static void setDragEdgeFromLocale(SwipeRevealLayout view, boolean behaviour) {
        // false leaves the drag edge unchanged. The direction comes from the current locale, not
        // the view; 2 goes with right-to-left and 1 with left-to-right.
        if (behaviour) {
            int layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(LocaleUtils.currentLocale());
            view.setDragEdge(layoutDirection == View.LAYOUT_DIRECTION_RTL ? 2 : 1);
        }
    }

    public static void setTextColorRes(MaterialButton button, int resourceId) {
        if (resourceId != 0) {
            // A colour state list keeps any per-state colours the resource defines.
            button.setTextColor(ContextCompat.getColorStateList(button.getContext(), resourceId));
        }
    }

    public static void setTextColorFromRes(TextView view, int resourceId) {
        if (resourceId != 0) {
            view.setTextColor(ResourceUtils.getColor(resourceId));
        }
    }

    public static void setTextRes(TextView textView, int resId) {
        if (resId != 0) {
            textView.setText(resId);
        }
    }

    public static void setCount(TextView view, int count) {
        // The number is shown in decimal, so 42 becomes "42".
        view.setText(String.valueOf(count));
    }

    public static void showSnackbar(View view, String message) {
        SnackbarHelper.show(view, message);
    }

    public static void setButtonTextRes(MaterialButton button, int textResId) {
        if (textResId != 0) {
            button.setText(textResId);
        }
    }

    public static void setImageDrawableRes(ImageView view, int textResId) {
        view.setImageResource(textResId);
    }

    public static void setImageTint(ImageView imageView, int colorRes) {
        // Unlike setImageTintRes, the int is passed to ColorStateList.valueOf as a colour value
        // and is not looked up as a resource.
        imageView.setImageTintList(ColorStateList.valueOf(colorRes));
    }

    public static void setBringToFront(View view, Boolean toFront) {
        // toFront is unboxed, so null throws. true raises the view in its parent's drawing order;
        // false only redraws it.
        if (toFront)
            view.bringToFront();
        else
            view.invalidate();
    }

    public static void setHorizontalBias(View view, float bias) {
        // Requires a ConstraintLayout parent. A bias of 0 pulls the view to one horizontal
        // constraint, 1 to the other, and 0.5 centres it.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        params.horizontalBias = bias;
        view.setLayoutParams(params);
    }

    public static void setEllipsizedText(TextView view, String text, int maxLength) {
        // For example, "Hello world" with maxLength 5 becomes "Hello...", so the result can be 3
        // characters longer than maxLength. Null text leaves the view unchanged.
        String result = text;
        if (null != result && text.length() > maxLength) {
            result = text.substring(0, maxLength) + "...";
        }
        if (result != null) {
            view.setText(result);
        }
    }

    public static void setMotionState(MotionLayout motionLayout, boolean enabled) {
        if (enabled) {
            motionLayout.transitionToEnd();
        } else {
            motionLayout.transitionToStart();
        }
    }

    public static void setStartDrawable(TextView view, int drawableResId) {
        // Placement follows LocaleUtils.isRightToLeft: the drawable goes in the left slot when it
        // reports true and in the right slot otherwise, and the other three slots are cleared.
        if (LocaleUtils.isRightToLeft())
            view.setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, 0,0);
        else
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableResId,0);
    }

    public static void evaluateScript(WebView view, String script) {
        // Null or empty scripts are skipped. The null callback discards the script's result.
        if (script != null && !script.isEmpty()) {
            view.evaluateJavascript(script, null);
        }
    }

    public static void setEndDrawable(TextView view, int drawableResId) {
        // Mirror of setStartDrawable: the right slot for right-to-left and the left slot
        // otherwise, with the other slots cleared.
        if (LocaleUtils.isRightToLeft())
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableResId,0);
        else
            view.setCompoundDrawablesWithIntrinsicBounds(drawableResId,0, 0, 0);
    }

    public static void setErrorText(TextInputLayout view, String errorText) {
        // A null error clears the message shown under the field.
        view.setError(errorText);
    }

    public static void setUnderline(TextView view, boolean underline) {
        // Only adds the underline flag. false leaves any earlier underline in place, unlike
        // setStrikeThrough, which clears its flag.
        if (underline) view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    public static void setStrikeThrough(TextView view, boolean strikeThrough) {
        if (strikeThrough) {
            // OR sets the strike flag and AND with its complement clears it; the other paint flags
            // stay as they were.
            view.setPaintFlags(view.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            view.setPaintFlags(view.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * Shows the text, or hides the view when there is none.
     */
    public static void setTextOrGone(TextView view, String text) {
        view.setText(text);
        // TextUtils.isEmpty counts null and "" as empty, so a text of one space stays visible.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Marks the view as activated, so its state-list drawables and colours show the active state.
     */
    public static void setActive(View view, boolean active) {
        view.setActivated(active);
    }

    /**
     * The label is what accessibility services read for the view.
     */
    public static void setViewLabel(View view, String label) {
        view.setContentDescription(label);
    }

    public static void loadImage(ImageView view, String imageUrl) {
        // A url that StringHelper.isBlank rejects returns without touching the view, so any image
        // it already shows stays.
        if (StringHelper.isBlank(imageUrl)) {
            return;
        }
        ImageUtils.loadImage(view.getContext(), imageUrl, view);
    }

    public static void loadImageWithPlaceholder(ImageView view, String imageUrl,
                                                int placeholder) {
        ImageUtils.loadImageWithPlaceholder(view.getContext(), imageUrl, view,
                placeholder);
    }

    public static void startContinuousScan(DecoratedBarcodeView view,
                                           BarcodeCallback callback) {
        // Each decoded barcode goes to the callback, and decoding keeps running after each result.
        view.decodeContinuous(callback);
    }

    public static void setLongClick(View view, View.OnLongClickListener listener) {
        view.setOnLongClickListener(listener);
    }

    public static void setTouch(View view, View.OnTouchListener listener) {
        view.setOnTouchListener(listener);
    }

    public static void applyTransition(MotionLayout motionLayout,
                                       Transition transition) {
        // Both the layout and the transition must be present; if either is null, nothing happens.
        boolean enabled = motionLayout != null & transition != null;
        if (enabled) {
            // The duration is set before the transition starts, so the move uses it.
            motionLayout.setTransitionDuration(transition.getDuration());
            if (transition.getTransitionToEnd()) {
                motionLayout.transitionToState(transition.getEndId());
            } else {
                motionLayout.transitionToState(transition.getStartId());
            }
        }
    }

    public static void setBackgroundRes(View view,
                                        Integer backgroundResId) {
        // Null leaves the background as it is; the value is unboxed only when present.
        if (backgroundResId != null) {
            view.setBackgroundResource(backgroundResId);
        }
    }

    public static void setBackgroundTintRes(View view, Integer resId) {
        // Null or 0 removes the tint, so the background shows its own colours.
        if (resId == null || resId == 0) {
            view.setBackgroundTintList(null);
        } else {
            view.setBackgroundTintList(ContextCompat.getColorStateList(view.getContext(), resId));
        }
    }

    public static void setBoldStyle(TextView view,
                                    boolean isBold) {
        // 1 and 0 are Typeface.BOLD and Typeface.NORMAL; the null typeface gives the default
        // family in that style.
        view.setTypeface(null, isBold ? 1 : 0);
    }

    public static void setButtonTypeface(MaterialButton button, Typeface tf) {
        if (tf != null) {
            button.setTypeface(tf);
        }
    }

    public static void setAnimationDrawable(LottieAnimationView view, Drawable drawable){
        view.setImageDrawable(drawable);
    }

    public static void tintImageDrawable(ImageView view, int tintRes) {
        Drawable drawable = view.getDrawable();
        if (drawable != null) {
            // mutate() gives this drawable its own state, so the tint does not reach other views
            // showing the same resource. A null drawable or a 0 tint changes nothing.
            if (tintRes != 0) {
                Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
                DrawableCompat.setTint(wrappedDrawable.mutate(),
                        ContextCompat.getColor(view.getContext(), tintRes));
            }
        }
        view.setImageDrawable(drawable);
    }

    public static void tintCompoundDrawables(TextView view, int tintRes) {
        // The array holds the left, top, right and bottom drawables; empty slots are null and are
        // skipped.
        for (Drawable drawable : view.getCompoundDrawables()) {
            if (drawable != null) {
                if (tintRes != 0) {
                    Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
                    DrawableCompat.setTint(wrappedDrawable.mutate(),
                            ContextCompat.getColor(view.getContext(), tintRes));
                }
            }
        }
    }

    public static void setIconResourceDirect(MaterialButton button, int iconResId) {
        button.setIconResource(iconResId);
    }

    public static void pushUrlUpdate(EventBasedWebView view, String url) {
        view.onUrlUpdate(url);
    }

    public static void setWebCallback(EventBasedWebView view,
                                      EventBasedWebViewCallbackListener listener) {
        view.setCallbackListener(listener);
    }

    public static void setHtmlText(TextView view, String text) {
        if (text != null) {
            // Flag 0 is HtmlCompat.FROM_HTML_MODE_LEGACY. Null text leaves the view unchanged.
            view.setText(HtmlCompat.fromHtml(text, 0));
        }
    }

    public static void loadUriImage(ImageView view, Uri imageUri) {
        if (imageUri != null) {
            // fit() scales the image to the view's measured size. NO_CACHE skips the memory cache
            // lookup, so an image changed behind the same Uri is read again.
            Picasso.get().load(imageUri).fit().memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE).into(view);
        }
    }

    /** A colour resource tints the icon; any other resource is its image. 0 leaves it as it is. */
    public static void setMultiStateIconStyle(ImageView view, int resId) {
        if (resId == 0) return;
        // getResourceTypeName gives the resource's type, for example "color" for a colour resource
        // and "drawable" for an image.
        if ("color".equals(view.getResources().getResourceTypeName(resId))) {
            view.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(view.getContext(), resId)));
        } else {
            view.setImageResource(resId);
        }
    }

    /** The resource (a drawable or a colour) is the view's background. 0 leaves it as it is. */
    public static void setBackgroundStyle(View view, int resId) {
        if (resId != 0) view.setBackgroundResource(resId);
    }

    /** A colour resource is the text's colour; any other resource is its background. 0 leaves it as it is. */
    public static void setTextStyle(TextView view, int resId) {
        if (resId == 0) return;
        if ("color".equals(view.getResources().getResourceTypeName(resId))) {
            view.setTextColor(ContextCompat.getColor(view.getContext(), resId));
        } else {
            view.setBackgroundResource(resId);
        }
    }

    /**
     * The card's style: a colour resource (the rider row passes its subtitle's text colour) is the card's 1dp outline
     * on a white card, so its texts stay readable; any other resource is its background. 0 leaves it as it is.
     */
    public static void setViewCardStyle(View view, int resId) {
        if (resId != 0 && "color".equals(view.getResources().getResourceTypeName(resId))) {
            GradientDrawable card = new GradientDrawable();
            card.setColor(Color.WHITE);
            // The stroke width is 1dp in pixels, with the density rounded, so a density of 2.75
            // gives a 3px outline.
            card.setStroke(Math.round(view.getResources().getDisplayMetrics().density), ContextCompat.getColor(view.getContext(), resId));
            view.setBackground(card);
            return;
        }
        // Non-colour resources and 0 go through setBackgroundStyle.
        setBackgroundStyle(view, resId);
    }

    /** Accessibility services read the row's click as the given action. */
    public static void setupClickableRowAccessibility(View view, String clickLabel) {
        // Only the announced label of the standard click action is replaced; no command of its own
        // is supplied.
        androidx.core.view.ViewCompat.replaceAccessibilityAction(view,
                androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK, clickLabel, null);
    }
}
