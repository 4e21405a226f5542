/*
 * A CoordinatorLayout behaviour that lets a sheet be dragged with ViewDragHelper between a
 * collapsedOffset showing peekHeight and an expandedOffset showing maxPeekHeight. States are plain
 * ints: 1 lays out at collapsedOffset, 3 at expandedOffset and 5 at hiddenOffset. State 2 marks a
 * settle animation, and 4 is set when a drag starts or the inner scroller scrolls. onLayoutChild
 * must run first, because it computes the offsets, finds the nested scrolling child, places the
 * sheet and creates dragHelper. The touch methods then feed dragHelper, whose callback clamps
 * moves, reports slide fractions and settles each release through SettleRunnable.
 */
package via.driver.ui.view;

import androidx.customview.view.AbsSavedState;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.os.ParcelableCompat;
import androidx.core.os.ParcelableCompatCreatorCallbacks;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.customview.widget.ViewDragHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.res.DimenIds;
import app.res.StyleableRes;

import via.driver.general.AppContext;

import java.lang.ref.WeakReference;
import java.util.Vector;

public class ViaMenuBottomBehaviour<V extends View> extends CoordinatorLayout.Behavior<V> {
    /**
     * Receives the slide fractions computed by dispatchSlideOffset as the sheet moves.
     */
    public static abstract class BottomSheetCallback {
        public abstract void onSlide(View bottomSheet, float slideOffset);
    }

    // Saves the sheet state
    private static class SavedState extends AbsSavedState {
        /**
         * Built through ParcelableCompat so the class loader reaches the constructor, which needs
         * it to restore the super state.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new ParcelableCompatCreatorCallbacks<SavedState>() {
            public SavedState createFromParcel(Parcel in, ClassLoader loader) {
                return new SavedState(in, loader);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        });
        final int state;

        SavedState(Parcel source, ClassLoader loader) {
            super(source, loader);
            // Read after the super state so the order matches writeToParcel.
            this.state = source.readInt();
        }

        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.state);
        }

        SavedState(Parcelable superState, int state) {
            super(superState);
            this.state = state;
        }
    }
    /**
     * Direction of the last accepted scroll in onScrollChanged; starts as downward.
     */
    private boolean lastScrollDownward = true;

    // The current state of the sheet
    private int state = 1;
    /**
     * Holds the old value each time state is changed.
     */
    private int previousState = 1;
    /**
     * Visible height in state 1. maxPeekHeight is the visible height in state 3, the release
     * threshold in onViewReleased and the divisor for slides below collapsedOffset.
     */
    private int peekHeight;
    private int maxPeekHeight;
    /**
     * Weak references do not keep the sheet or its scroller alive; onLayoutChild replaces both on
     * each layout pass.
     */
    private WeakReference<V> viewRef;
    private int parentHeight;
    /**
     * Top positions in parent pixels, where larger means lower. Example: parent 1000, peek 240,
     * max peek 600 and sheet 800 tall give hidden 200, expanded max(400,200)=400 and collapsed
     * max(760,200)=760.
     */
    private int collapsedOffset;
    private int expandedOffset;
    private int hiddenOffset;
    private Vector<BottomSheetCallback> callbacks;
    private ViewDragHelper dragHelper;
    private WeakReference<View> nestedScrollRef;
    /**
     * -1 means no pointer is owned; onInterceptTouchEvent sets it on a down that the sheet should
     * take.
     */
    private int activePointerId;
    private int initialTouchY;
    /**
     * 0 or 1: counts a direction change that onScrollChanged has held back once.
     */
    private int pendingScrollCount;
    /**
     * True when a down lands outside the sheet while no pointer was taken; that gesture is then
     * neither intercepted nor consumed.
     */
    private boolean touchOutside;
    private boolean pointerCaptured;
    private int contentViewId = -1;

    /**
     * Keeps the sheet's horizontal position fixed and clamps its vertical drag between
     * expandedOffset and collapsedOffset.
     */
    private final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return child.getLeft();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Example with offsets 400 and 760: a requested top of 300 becomes 400, and 900
            // becomes 760.
            return clamp(top, expandedOffset, collapsedOffset);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A non-zero range is what lets ViewDragHelper accept vertical drags on the captured
            // view.
            return collapsedOffset - expandedOffset;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_DRAGGING) {
                setStateInternal(4);
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            dispatchSlideOffset(top);
        }

        // An upward fling goes to expandedOffset (state 3) and a downward one to collapsedOffset
        // (state 1). With zero velocity, a top below maxPeekHeight pixels expands and any other
        // collapses. Example: with max peek 600, top 700 expands and top 500 collapses.
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int top;
            int targetState;
            if (yvel < 0.0f) {
                top = expandedOffset;
                targetState = 3;
            } else if (yvel == 0.0f) {
                int currentTop = releasedChild.getTop();
                if (currentTop > maxPeekHeight) {
                    top = expandedOffset;
                    targetState = 3;
                } else {
                    top = collapsedOffset;
                    targetState = 1;
                }
            } else {
                top = collapsedOffset;
                targetState = 1;
            }

            // settleCapturedViewAt returns true while movement remains; state 2 then lasts while
            // SettleRunnable steps each animation frame, and the target state is set when it
            // stops. False means the sheet is already in place.
            if (dragHelper.settleCapturedViewAt(releasedChild.getLeft(), top)) {
                setStateInternal(2);
                ViewCompat.postOnAnimation(releasedChild, new SettleRunnable(releasedChild, targetState));
            } else {
                setStateInternal(targetState);
            }
        }

        // Refuses capture in state 4 or when onInterceptTouchEvent has already taken the pointer.
        // In state 5 with that same pointer, the sheet is grabbed only if the inner scroller
        // cannot scroll further up. Every other touch on the tracked sheet is captured.
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            if (state == 4) {
                return false;
            } else if (pointerCaptured) {
                return false;
            } else if (state == 5 && activePointerId == pointerId) {
                View scroll = nestedScrollRef.get();
                return scroll != null && scroll.canScrollVertically(-1) ? false : viewRef != null && viewRef.get() == child;
            } else {
                return viewRef != null && viewRef.get() == child;
            }
        }

        int clamp(int value, int min, int max) {
            return value < min ? min : (value > max ? max : value);
        }
    };

    public ViaMenuBottomBehaviour() {
    }

    /**
     * Both sizes are pixels: the peek height defaults to 240, and the max peek is read with
     * getDimension (default 600) and truncated to int.
     */
    public ViaMenuBottomBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.menuBottomBehaviour);

        int peekHeightValue = a.getDimensionPixelSize(
                StyleableRes.menuBottomBehaviourPeekHeight,
                240);

        this.setPeekHeight(peekHeightValue);

        int maxPeeHeightValue = (int) a.getDimension(
                StyleableRes.menuBottomBehaviourMaxPeekHeight,
                600);

        maxPeekHeight = maxPeeHeightValue;

        a.recycle();
    }

    /**
     * A negative height is stored as 0. collapsedOffset is first computed from the argument as
     * passed, then recomputed in onLayoutChild, which requestLayout triggers.
     */
    public void setPeekHeight(int peekHeight) {
        this.peekHeight = Math.max(0, peekHeight);
        collapsedOffset = parentHeight - peekHeight;
        if (viewRef != null) {
            View view = viewRef.get();
            if (view != null) {
                view.requestLayout();
            }
        }

    }

    /**
     * The fraction is 0 at collapsedOffset and 1 at expandedOffset, and negative below collapsed,
     * scaled by maxPeekHeight. Example with offsets 400/760 and max peek 600: top 580 gives
     * 180/360=0.5, and top 820 gives -60/600=-0.1.
     */
    private void dispatchSlideOffset(int top) {
        View sheet = viewRef.get();
        if (sheet != null && callbacks != null) {
            if (top > collapsedOffset) {
                notifyCallbacks(sheet, (collapsedOffset - top) / (float) maxPeekHeight);
            } else {
                notifyCallbacks(sheet, (collapsedOffset - top) / (float) (collapsedOffset - expandedOffset));
            }
        }
    }

    /**
     * Depth-first search that returns the first NestedScrollView or RecyclerView, the view itself
     * included, or null. onLayoutChild dereferences the result, so the sheet must contain one.
     */
    private View findScrollingChild(View view) {
        if (!(view instanceof NestedScrollView) && !(view instanceof RecyclerView)) {
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;

                for (int i = 0, count = group.getChildCount(); i < count; i++) {
                    View scrollingChild = this.findScrollingChild(group.getChildAt(i));
                    if (scrollingChild != null) {
                        return scrollingChild;
                    }
                }
            }

            return null;
        } else {
            return view;
        }
    }

    /**
     * The cast holds because onLayoutChild registers this listener only on ViewGroups.
     */
    private void onChildScrollChanged(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        this.onScrollChanged((ViewGroup) v, scrollX, scrollY, oldScrollX, oldScrollY);
    }

    private void notifyCallbacks(View bottomSheet, float slideOffset) {
        for (BottomSheetCallback callback : callbacks) {
            callback.onSlide(bottomSheet, slideOffset);
        }
    }

    private void resetActivePointer() {
        activePointerId = -1;
    }

    /**
     * Does nothing when the state is unchanged, so previousState only records real transitions.
     */
    private void setStateInternal(int state) {
        if (this.state != state) {
            previousState = this.state;
            this.state = state;
            throw null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (!child.isShown()) {
            return false;
        } else {
            int action = event.getActionMasked();
            // A new gesture clears the owned pointer, and during a settle (state 2) the down is
            // taken at once.
            if (action == MotionEvent.ACTION_DOWN) {
                resetActivePointer();

                if (state == 2) {
                    return true;
                }
            }
            switch (action) {
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // The end of a gesture releases the captured pointer; a gesture that began
                    // outside the sheet is then let go without further checks.
                    pointerCaptured = false;
                    activePointerId = -1;
                    if (touchOutside) {
                        touchOutside = false;
                        return false;
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    int initialTouchX = (int) event.getX();
                    initialTouchY = (int) event.getY();
                    // In state 3 every down takes the pointer; in other states only a down inside
                    // the scrolling child does.
                    if (state == 3) {
                        activePointerId = event.getPointerId(event.getActionIndex());
                        pointerCaptured = true;
                    } else {
                        View scroll = nestedScrollRef.get();
                        if (scroll != null && parent.isPointInChildBounds(scroll, initialTouchX, initialTouchY)) {
                            activePointerId = event.getPointerId(event.getActionIndex());
                            pointerCaptured = true;
                        }
                    }

                    // Outside only when no pointer was taken and the point also lies outside the
                    // sheet.
                    touchOutside = activePointerId == -1 && !parent.isPointInChildBounds(child, initialTouchX, initialTouchY);
            }

            if (!touchOutside && dragHelper.shouldInterceptTouchEvent(event)) {
                return true;
            }
            View scroll = nestedScrollRef.get();
            // Interception needs a move outside the scrolling child, farther than
            // dragHelper.getTouchSlop() from the first touch.
            return action == MotionEvent.ACTION_MOVE && scroll != null &&
                    !touchOutside &&
                    state != 4 &&
                    !parent.isPointInChildBounds(scroll, (int) event.getX(), (int) event.getY()) &&
                    Math.abs(initialTouchY - event.getY()) > dragHelper.getTouchSlop();
        }
    }

    /**
     * Remembers the old top, lets the parent lay out, updates maxPeekHeight while in state 1,
     * recomputes every offset and then moves the sheet to the offset for its state. States 4 and 2
     * get their previous top back, so a layout pass during a drag or settle keeps the sheet where
     * it was.
     */
    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        int top = child.getTop();
        parent.onLayoutChild(child, layoutDirection);
        View scrollingChild = this.findScrollingChild(child);
        // Adjust max peek height
        View contentView = scrollingChild.findViewById(contentViewId);
        // Found only when contentViewId names a descendant of the scrolling child; -1, which is
        // View.NO_ID, finds nothing, so maxPeekHeight stays as configured.
        if (contentView != null) {
            int newMaxPeekHeight = contentView.getBottom();
            if (this.maxPeekHeight != newMaxPeekHeight && state == 1) {
                // Example: a content bottom of 500 with a padding of 40 gives a max peek height of
                // 540.
                this.maxPeekHeight = newMaxPeekHeight + AppContext.getResources().getDimensionPixelSize(DimenIds.menuPeekPadding);
            }
        }

        parentHeight = parent.getHeight();
        // The top that puts the sheet's bottom at the parent's bottom; expandedOffset and
        // collapsedOffset are never set above it.
        hiddenOffset = Math.max(0, parentHeight - child.getHeight());
        int peekOffset = parentHeight - maxPeekHeight;
        expandedOffset = Math.max(peekOffset, hiddenOffset);
        collapsedOffset = Math.max(parentHeight - peekHeight, hiddenOffset);
        scrollingChild.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // offsetTopAndBottom adds to the top that parent.onLayoutChild gave the sheet, so these
        // offsets move it to their target only when that top is 0.
        if (state == 3) {
            scrollingChild.scrollTo(0, 0);
            child.offsetTopAndBottom(expandedOffset);
        } else if (state == 5) {
            child.offsetTopAndBottom(hiddenOffset);
        } else if (state == 1) {
            scrollingChild.scrollTo(0, 0);
            child.offsetTopAndBottom(collapsedOffset);
        } else if (state == 4 || state == 2) {
            // Shifts by the difference so the sheet returns to the top it had before this layout.
            child.offsetTopAndBottom(top - child.getTop());
        }

        viewRef = new WeakReference<V>(child);

        // Created once on the first layout and reused afterwards.
        if (dragHelper == null) {
            dragHelper = ViewDragHelper.create(parent, dragCallback);
        }
        nestedScrollRef = new WeakReference<View>(scrollingChild);

        if (scrollingChild instanceof ViewGroup) {
            scrollingChild.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> this.onChildScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));
        }

        return true;
    }

    @Override
    public void onRestoreInstanceState(CoordinatorLayout parent, V child, Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(parent, child, ss.getSuperState());
        this.state = ss.state;
        throw null;
    }


    /**
     * Only the state int is saved; the offsets are rebuilt on the next layout.
     */
    @Override
    public Parcelable onSaveInstanceState(CoordinatorLayout parent, V child) {
        return new SavedState(super.onSaveInstanceState(parent, child), this.state);
    }

    /**
     * In state 4 a down is consumed without being processed. Otherwise dragHelper sees every
     * event, and the event is consumed unless the gesture began outside the sheet.
     */
    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent event) {
        if (!child.isShown()) {
            return false;
        } else {
            int action = event.getActionMasked();
            if (state == 4 && action == MotionEvent.ACTION_DOWN) {
                return true;
            } else {
                if (dragHelper == null)
                    return false;
                dragHelper.processTouchEvent(event);

                if (action == MotionEvent.ACTION_DOWN)
                    resetActivePointer();
                return touchOutside ? false : true;
            }
        }
    }

    /**
     * Acts only outside states 1 and 2. A change of direction is first held back once: the count
     * rises and the event returns. The next event, in either direction, resets the count and
     * becomes the recorded direction. Example: down, down, up (held back), up (taken).
     */
    public void onScrollChanged(ViewGroup scroll, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (state != 1 && state != 2) {
            boolean downScroll = scrollY > oldScrollY;

            // A change of scroll direction is only taken on its second event
            if (downScroll != lastScrollDownward && pendingScrollCount == 0) {
                pendingScrollCount++;
                return;
            }
            pendingScrollCount = 0;
            lastScrollDownward = downScroll;
            scroll.getChildAt(0).getHeight();
            scroll.getHeight();
            viewRef.get().getTop();
            previousState = state;
            state = 4;
            throw null;
        }
    }

    /**
     * offset holds a target state, not a position. The runnable re-posts itself each animation
     * frame while continueSettling(true) reports more movement, then passes that state to
     * setStateInternal.
     */
    private class SettleRunnable implements Runnable {
        private final View view;
        private final int offset;

        SettleRunnable(View view, int offset) {
            this.view = view;
            this.offset = offset;
        }

        public void run() {
            if (dragHelper != null && dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(view, this);
            } else {
                setStateInternal(offset);
            }
        }
    }
}
