package extensions

import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner

/**
 * Shows [overlay] on top of [parent]'s content, filling it; the overlay's bindings follow [owner].
 */
fun showOverlay(parent: View, overlay: ViewDataBinding, owner: LifecycleOwner) {
    overlay.lifecycleOwner = owner
    (parent as ViewGroup).addView(
        overlay.root,
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    )
}
