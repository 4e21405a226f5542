package via.driver.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import via.driver.R;
import via.driver.model.route.StopPoint.ExpansionState;

/**
 * The stop cards at the bottom of the map. The list slides down so that only the top of the first
 * card shows while it is collapsed, a larger part while it peeks, and the whole list while it is
 * opened or shows its completion. A fling up opens the card and a fling down at the top of the
 * list collapses it; the card listener hears of both, and of a scroll back to the top.
 */
public class BottomRecyclerView extends RecyclerView {

    /**
     * Told when the driver moves the card.
     */
    public interface CardListener {
        void onCollapsed();

        void onExpanded();

        void onStateChanged(ExpansionState newState);

        void onScrollToTop();
    }

    private static final long ANIMATION_DURATION = 250L;

    private final GestureDetector gestureDetector;
    private CardListener cardListener;
    private ExpansionState desiredCardState = ExpansionState.COLLAPSED;
    private boolean paused;

    public BottomRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public BottomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, @NonNull MotionEvent e2, float velocityX, float velocityY) {
                return onCardFling(velocityY);
            }
        });
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE && !canScrollVertically(-1) && cardListener != null) {
                    cardListener.onScrollToTop();
                }
            }
        });
    }

    public void setCardListener(CardListener cardListener) {
        this.cardListener = cardListener;
    }

    public ExpansionState getDesiredCardState() {
        return desiredCardState;
    }

    /**
     * The state the card takes at the next {@link #refreshCardPosition()}.
     */
    public void setDesiredCardState(ExpansionState state) {
        desiredCardState = state;
    }

    /**
     * Moves the card to its desired state once the list is laid out.
     */
    public void refreshCardPosition() {
        post(() -> moveTo(desiredCardState, true));
    }

    public void expandFully() {
        scrollToPosition(0);
        animateToState(ExpansionState.OPENED);
    }

    public void animateToState(ExpansionState state) {
        desiredCardState = state;
        moveTo(state, true);
    }

    public void scrollToCard(int position) {
        smoothScrollToPosition(position);
    }

    /**
     * Shows the whole card while its completion plays.
     */
    public void showCompletion() {
        animateToState(ExpansionState.COMPLETED);
    }

    /**
     * The next stop's card starts collapsed.
     */
    public void onCompletionFinished() {
        scrollToPosition(0);
        animateToState(ExpansionState.COLLAPSED);
    }

    public void onPause() {
        paused = true;
        animate().cancel();
    }

    public void onResume() {
        paused = false;
        refreshCardPosition();
    }

    private void moveTo(ExpansionState state, boolean animated) {
        float offset = offsetFor(state);
        animate().cancel();
        if (animated && !paused && isLaidOut()) {
            animate().translationY(offset).setDuration(ANIMATION_DURATION).start();
        } else {
            setTranslationY(offset);
        }
    }

    /**
     * How far the list slides down, leaving the state's visible height on screen.
     */
    private float offsetFor(ExpansionState state) {
        int visible;
        switch (state) {
            case COLLAPSED:
                visible = getResources().getDimensionPixelSize(R.dimen.bottom_card_collapsed_height);
                break;
            case PEEK:
                visible = getResources().getDimensionPixelSize(R.dimen.bottom_card_peek_height);
                break;
            default:
                return 0f;
        }
        return Math.max(0, getHeight() - visible);
    }

    private boolean onCardFling(float velocityY) {
        if (velocityY < 0 && desiredCardState != ExpansionState.OPENED && desiredCardState != ExpansionState.COMPLETED) {
            animateToState(ExpansionState.OPENED);
            if (cardListener != null) {
                cardListener.onStateChanged(ExpansionState.OPENED);
                cardListener.onExpanded();
            }
            return true;
        }
        if (velocityY > 0 && !canScrollVertically(-1) && desiredCardState == ExpansionState.OPENED) {
            animateToState(ExpansionState.COLLAPSED);
            if (cardListener != null) {
                cardListener.onCollapsed();
            }
            return true;
        }
        return false;
    }

    /**
     * Until the card is open, a swipe's moves open it (as a fling) and don't scroll its list past the current stop.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean opening = e.getActionMasked() == MotionEvent.ACTION_MOVE
                && desiredCardState != ExpansionState.OPENED && desiredCardState != ExpansionState.COMPLETED;
        return gestureDetector.onTouchEvent(e) || opening || super.onTouchEvent(e);
    }
}
