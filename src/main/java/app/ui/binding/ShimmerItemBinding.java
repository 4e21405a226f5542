/*
 * Wraps an inflated shimmer placeholder item, whose root is a ShimmerFrameLayout containing a card
 * and seven bar views. The bind method looks up each required child in a fixed order and builds
 * the holder only when all eight are found. It stops at the first missing view and throws an
 * exception naming that view's resource. The constructor is private, so bind is the only way to
 * create an instance.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.res.ResourceIds;
import androidx.viewbinding.ViewBindings;

public final class ShimmerItemBinding {
    @NonNull
    public final CardView cardView;
    /**
     * Kept private and typed as the shimmer layout because bind casts the passed view to that
     * type.
     */
    @NonNull
    private final ShimmerFrameLayout rootView;
    @NonNull
    public final View shimmerBar1;
    @NonNull
    public final View shimmerBar2;
    @NonNull
    public final View shimmerBar3;
    @NonNull
    public final View shimmerBar4;
    @NonNull
    public final View shimmerBar5;
    @NonNull
    public final View shimmerBar6;
    @NonNull
    public final View shimmerBar7;

    private ShimmerItemBinding(@NonNull ShimmerFrameLayout shimmerFrameLayout, @NonNull CardView card, @NonNull View bar1, @NonNull View bar2, @NonNull View bar3, @NonNull View bar4, @NonNull View bar5, @NonNull View bar6, @NonNull View bar7) {
        this.rootView = shimmerFrameLayout;
        this.cardView = card;
        this.shimmerBar1 = bar1;
        this.shimmerBar2 = bar2;
        this.shimmerBar3 = bar3;
        this.shimmerBar4 = bar4;
        this.shimmerBar5 = bar5;
        this.shimmerBar6 = bar6;
        this.shimmerBar7 = bar7;
    }

    /**
     * The id variable is updated before each lookup, so when a lookup fails it still holds the id
     * that was missing. For example, if bar3 is absent, id equals shimmerBar3 and the exception
     * names that resource.
     */
    @NonNull
    public static ShimmerItemBinding bind(@NonNull View view) {
        int id = ResourceIds.shimmerCard;
        // The card is looked up among the views under the given view, and the cast requires it to
        // be a CardView.
        CardView card = (CardView) ViewBindings.findChildViewById(view, id);
        if (card != null) {
            id = ResourceIds.shimmerBar1;
            View bar1 = ViewBindings.findChildViewById(view, id);
            if (bar1 != null) {
                id = ResourceIds.shimmerBar2;
                View bar2 = ViewBindings.findChildViewById(view, id);
                if (bar2 != null) {
                    id = ResourceIds.shimmerBar3;
                    View bar3 = ViewBindings.findChildViewById(view, id);
                    if (bar3 != null) {
                        id = ResourceIds.shimmerBar4;
                        View bar4 = ViewBindings.findChildViewById(view, id);
                        if (bar4 != null) {
                            id = ResourceIds.shimmerBar5;
                            View bar5 = ViewBindings.findChildViewById(view, id);
                            if (bar5 != null) {
                                id = ResourceIds.shimmerBar6;
                                View bar6 = ViewBindings.findChildViewById(view, id);
                                if (bar6 != null) {
                                    id = ResourceIds.shimmerBar7;
                                    View bar7 = ViewBindings.findChildViewById(view, id);
                                    if (bar7 != null) {
                                        // The root cast happens only after all eight children are
                                        // found, so a view that is not a ShimmerFrameLayout fails
                                        // here with a ClassCastException rather than the
                                        // missing-view error.
                                        return new ShimmerItemBinding((ShimmerFrameLayout) view, card, bar1, bar2, bar3, bar4, bar5, bar6, bar7);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any lookup returns null. getResourceName turns the numeric id into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
