package nu.veldezo.event_core.feature.base

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mylaps.eventapp.kennedymarssomeren.R
import app.ui.CardOutlineProvider

/**
 * A [BottomSheetDialogFragment] that inflates the given layout and uses the event bottom sheet theme.
 */
abstract class EventBaseBottomSheetFragment(private val layoutId: Int) :
    BottomSheetDialogFragment() {

    /**
     * Final, so every subclass shares this theme.
     */
    final override fun getTheme(): Int {
        return R.style.Theme_Tracx_BottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // With a non-null container, this two-argument inflate also attaches the layout and
        // returns the container instead.
        return inflater.inflate(layoutId, container)
    }

    // Notify the parent fragment that the sheet has been closed
    final override fun onDismiss(dialog: DialogInterface) {
        // Sent before super.onDismiss with an empty bundle; any receiver must match the
        // "sheet_closed" key exactly.
        parentFragmentManager.setFragmentResult("sheet_closed", bundleOf())
        super.onDismiss(dialog)
    }

    // Clip the view to a custom outline
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.clipToOutline = true
        view.outlineProvider = CardOutlineProvider(0, view)
    }
}
