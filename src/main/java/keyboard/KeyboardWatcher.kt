package keyboard

import android.graphics.Rect
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Watches whether the soft keyboard covers [fragment]'s [view]: LayoutListener (kind 0), as the
 * view tree's global layout listener, measures [visibleFrame] and tells [listener].
 */
class KeyboardWatcher(val fragment: Fragment, val view: View, var listener: ((Boolean) -> Unit)?) {
    val visibleFrame = Rect()
}
