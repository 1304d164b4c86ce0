/*
 * Shows an FAQ article in a bottom sheet. When the view is created, layout transitions in the
 * container stay local to it and the loader is tinted with the event's primary color.
 */
package nu.veldezo.event_core.feature.article.faq

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import app.event.EventHelper
import kotlinx.coroutines.launch
import nu.veldezo.event_core.databinding.FragmentFaqArticleBottomSheetBinding

@AndroidEntryPoint
class FaqArticleBottomSheetFragment : Hilt_FaqArticleBottomSheetFragment() {

    private val binding by viewBinding(FragmentFaqArticleBottomSheetBinding::bind)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            (this as BottomSheetDialog).apply {
                // Only skipCollapsed is set here, so dragging down closes the sheet instead of
                // stopping at peek height, and the opening state stays the dialog's default.
                behavior.skipCollapsed = true
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Layout changes inside the container do not animate the container's parent views.
        binding.container.layoutTransition.setAnimateParentHierarchy(false)
        binding.loader.indeterminateTintList =
            EventHelper.getPrimaryColorStateList()

        lifecycleScope.launch {
        }
    }
}
