package via.driver.v2

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class UntouchableRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    // Consumes no touch events, so the user cannot scroll or interact with the list
    override fun onTouchEvent(e: MotionEvent): Boolean {
        // Child views still get dispatched touches; only the list's own scrolling is switched off.
        return false
    }

}
