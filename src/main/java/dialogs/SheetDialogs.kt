package dialogs

import android.content.Context
import android.view.View
import androidx.annotation.StyleRes
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A bottom sheet dialog in the given theme that shows the given view. It is not shown yet.
 */
fun createSheetDialog(context: Context, view: View, @StyleRes themeRes: Int): BottomSheetDialog =
    BottomSheetDialog(context, themeRes).apply {
        setContentView(view)
    }
