package insets

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

/**
 * A window-insets listener of a scrolling view that needs no screen; kind selects what it does:
 * 2 pads the view's bottom by the system bars, so its last content scrolls clear of the
 * navigation bar (the profile QR sheet's scroll view). The insets are returned unchanged.
 */
class InsetsListener(private val kind: Int) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            2 -> view.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
            else -> throw IllegalArgumentException("Unknown insets listener kind $kind")
        }
        return insets
    }
}
