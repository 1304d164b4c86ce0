/*
 * Hosts an article in a bottom sheet that opens expanded, and owns an ArticleViewModel that child
 * fragments can share by scoping their view model to their parent. Once the view exists, the
 * progress bar takes the event's primary tint and follows the loading signal. uiChange, and the
 * title mapped from it, are passed to observers built with this fragment. All observers are tied
 * to viewLifecycleOwner, so they stop when the view is destroyed.
 */
package nu.veldezo.event_core.feature.article

import app.profile.setup.FragmentCallbackAdapter
import androidx.lifecycle.map
import util.observeValue

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import article.ArticleViewModel
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import app.event.EventHelper
import nu.veldezo.event_core.databinding.FragmentArticleBottomSheetBinding
import app.profile.UiChangeObserver
import util.observeEvent as observeK

@AndroidEntryPoint
class ArticleBottomSheetFragment : Hilt_ArticleBottomSheetFragment() {

    val binding by viewBinding(FragmentArticleBottomSheetBinding::bind)

    /**
     * Scoped to this fragment, so it lives as long as the sheet does.
     */
    internal val viewModel by viewModels<ArticleViewModel>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            (this as BottomSheetDialog).apply {
                behavior.skipCollapsed = true
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.container.layoutTransition.setAnimateParentHierarchy(false)
        binding.progressBar.indeterminateTintList =
            EventHelper.getPrimaryColorStateList()

        viewModel.loading.observeK(viewLifecycleOwner) {
            // A true loading value shows the bar and a false value hides it.
            binding.progressBar.isVisible = it
        }
        viewModel.uiChange.observe(viewLifecycleOwner, UiChangeObserver(27, this))
        // The mapped value is null whenever uiChange holds null, so the callback must accept a
        // null title.
        viewModel.uiChange.map { it?.title }.observeValue(viewLifecycleOwner, FragmentCallbackAdapter(23, this))
    }
}
