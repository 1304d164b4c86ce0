package viewutil

import android.view.View
import android.view.ViewTreeObserver

/**
 * Waits for [view] to get a size: before each draw it checks the size, and once both sides are
 * above zero it stops listening and calls [action] with the view, its width and its height.
 */
class PreDrawCallback(
    val view: View,
    val action: (View, Int, Int) -> Unit
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        if (view.width > 0 && view.height > 0) {
            view.viewTreeObserver.removeOnPreDrawListener(this)
            action(view, view.width, view.height)
        }
        return true
    }
}
