package via.driver.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Row that a horizontal swipe slides aside to reveal what lies behind it. The last child is the
 * main view that moves; the children before it stay in place under it. The drag edge is the side
 * the secondary view is revealed on (1 = left, 2 = right). On release the main view settles open
 * when it was dragged past the swipe threshold (a fraction of the width), else it settles closed.
 * A locked row does not follow the finger; a SwipeListener hears the slide and the settled
 * open/closed states.
 */
public class SwipeRevealLayout extends FrameLayout {

    public static final int DRAG_EDGE_LEFT = 1;
    public static final int DRAG_EDGE_RIGHT = 2;

    private final ViewDragHelper dragHelper;
    private int dragEdge = DRAG_EDGE_LEFT;
    private float swipeThreshold = 0.5f;
    private boolean open;
    private boolean lockDrag;
    private boolean ignoreLayoutChanges;
    private SwipeListener swipeListener;

    /**
     * Callbacks of one row; each does nothing unless overridden. slideOffset is the part of the
     * width the main view is moved aside, from 0 (closed) to 1 (open).
     */
    public static class SwipeListener {
        public void onOpened(SwipeRevealLayout view) {
        }

        public void onClosed(SwipeRevealLayout view) {
        }

        public void onSlide(SwipeRevealLayout view, float slideOffset) {
        }
    }

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    public void setDragEdge(int dragEdge) {
        this.dragEdge = dragEdge;
        requestLayout();
    }

    public void setSwipeThreshold(float swipeThreshold) {
        this.swipeThreshold = swipeThreshold;
    }

    public boolean isOpen() {
        return open;
    }

    public void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    public void setLockDrag(boolean lockDrag) {
        this.lockDrag = lockDrag;
    }

    /**
     * While set, a new layout pass leaves the main view where it is instead of putting it back at
     * its open position.
     */
    public void setShouldIgnoreLayoutChanges(boolean ignoreLayoutChanges) {
        this.ignoreLayoutChanges = ignoreLayoutChanges;
    }

    /**
     * Animates the main view fully aside (true) or back over the row (false).
     */
    public void setOpen(boolean open) {
        slideTo(open ? 1.0 : 0.0);
    }

    /**
     * Animates the main view to the given part of the width; past the swipe threshold the row
     * counts as open.
     */
    public void slideTo(double fraction) {
        View main = mainView();
        open = fraction > swipeThreshold;
        if (main == null) {
            return;
        }
        if (dragHelper.smoothSlideViewTo(main, (int) (openLeft() * fraction), main.getTop())) {
            ViewCompat.postOnAnimation(this, settle);
        }
    }

    private float slideOffset(View main) {
        return getWidth() == 0 ? 0f : Math.abs(main.getLeft()) / (float) getWidth();
    }

    private View mainView() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private int openLeft() {
        return dragEdge == DRAG_EDGE_LEFT ? getWidth() : -getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View main = mainView();
        if (main != null && open && !ignoreLayoutChanges) {
            main.offsetLeftAndRight(openLeft() - main.getLeft());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    /** Moves the main view on at each animation frame until it has settled (then the listener hears it). */
    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            if (dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(SwipeRevealLayout.this, this);
            }
        }
    };

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return !lockDrag && child == mainView();
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            if (swipeListener != null) {
                swipeListener.onSlide(SwipeRevealLayout.this, slideOffset(changedView));
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            View main = mainView();
            if (state != ViewDragHelper.STATE_IDLE || main == null || swipeListener == null) {
                return;
            }
            if (main.getLeft() == 0) {
                swipeListener.onClosed(SwipeRevealLayout.this);
            } else if (main.getLeft() == openLeft()) {
                swipeListener.onOpened(SwipeRevealLayout.this);
            }
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return dragEdge == DRAG_EDGE_LEFT
                    ? Math.max(0, Math.min(left, getWidth()))
                    : Math.min(0, Math.max(left, -getWidth()));
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return getWidth();
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            open = Math.abs(releasedChild.getLeft()) > getWidth() * swipeThreshold;
            dragHelper.settleCapturedViewAt(open ? openLeft() : 0, releasedChild.getTop());
            ViewCompat.postOnAnimation(SwipeRevealLayout.this, settle);
        }
    }
}
