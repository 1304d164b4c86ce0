/*
 * Handles global layout passes by kind: kind 0 reports to the watcher's listener whether the
 * keyboard seems open, and any other kind forwards the pass to a LayoutHost. The target must match
 * its kind, or the cast throws.
 */
package app.ui.callbacks

import android.view.ViewTreeObserver
import androidx.lifecycle.Lifecycle
import com.garnoro.close.ui.chat.ChatFragment
import keyboard.KeyboardWatcher
import layout.LayoutHost

// Manages layout listener.
class LayoutListener(val kind: Int, val target: Any) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {

        when (kind) {

            0 -> {
                val watcher = target as KeyboardWatcher
                val fragmentLifecycle: Lifecycle =
                    (watcher.fragment as ChatFragment).lifecycle
                // Measures only while the chat fragment is resumed; passes in other states report
                // nothing.
                if (fragmentLifecycle.currentState == Lifecycle.State.RESUMED) {
                    watcher.view.getWindowVisibleDisplayFrame(watcher.visibleFrame)
                    val screenHeight: Int = watcher.view.rootView.height
                    val keypadHeight = screenHeight - watcher.visibleFrame.bottom
                    // Open means more than 10% of the root height is covered; root 2000 with frame
                    // bottom 1200 gives 800 > 200, so open.
                    val isOpen = keypadHeight > screenHeight * 0.1

                    watcher.listener?.invoke(isOpen)
                }
            }
            else -> {
                (target as LayoutHost).onGlobalLayoutChanged()
            }
        }
    }
}
