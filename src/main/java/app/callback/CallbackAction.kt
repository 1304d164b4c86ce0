package app.callback

import androidx.fragment.app.DialogFragment

/** No-argument callbacks of the weather sheets, by kind: 22 (forecast sheet) and 25 (alert sheet) close the sheet. */
class CallbackAction(private val kind: Int, private val target: Any?) : () -> Unit {
    override fun invoke() {
        (target as DialogFragment).dismiss()
    }
}
