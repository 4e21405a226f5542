package dismissal;

import via.driver.v2.tasks.WalkOnWebViewFragment;

/**
 * Entry point of the generated component for WalkOnWebViewFragment: its Hilt base casts the component to this
 * type and calls onWalkOnWebViewAttached once, when the fragment is attached.
 */
public interface WalkOnWebViewListener {
    void onWalkOnWebViewAttached(WalkOnWebViewFragment walkOnWebViewFragment);
}
