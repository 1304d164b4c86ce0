/*
 * Puts a composable lambda into a Material bottom sheet dialog added to the fragment's child
 * fragment manager. The lambda is kept only in an ordinary field. A sheet that the system restores
 * has therefore lost it and dismisses itself in onCreate.
 */
package app.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Shows a composable as a bottom sheet over a screen (the tracking map's map settings). */
object ComposeSheets {
    private const val TAG = "compose_sheet"

    fun show(fragment: Fragment, content: ComposableLambda) {
        // content is set before show, so it is already present when onCreate checks it.
        ComposeSheet().also { it.content = content }.show(fragment.childFragmentManager, TAG)
    }

    /** The sheet; it is dismissed, not restored, when its screen is recreated. */
    class ComposeSheet : BottomSheetDialogFragment() {
        var content: ComposableLambda? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The AllowingStateLoss variant does not throw if the fragment manager has already
            // saved its state.
            if (content == null) dismissAllowingStateLoss()
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            ComposeView(inflater.context).apply {
                // Disposes the composition when the view tree's lifecycle is destroyed, along with
                // the dialog's view.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                val sheetContent = content
                // The lambda is invoked with the current composer and 0 as its changed flags.
                setContent { sheetContent?.invoke(currentComposer, 0) }
            }
    }
}
