package nu.veldezo.event_core.feature.base

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import com.mylaps.eventapp.kennedymarssomeren.R

/**
 * A [DialogFragment] that uses the event dialog theme and sets the dialog width to match its parent.
 */
abstract class EventBaseDialogFragment(@LayoutRes layoutId: Int) : DialogFragment(layoutId) {

    /**
     * Final, so all subclasses keep this theme.
     */
    final override fun getTheme(): Int {
        return R.style.Theme_Tracx_Dialog
    }

    /**
     * Final, so subclasses cannot drop the width setting.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Full width and content height; skipped if the dialog has no window.
        dialog.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )

        return dialog
    }

}
