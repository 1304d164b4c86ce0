/*
 * Puts a compose screen into a fragment, passing the fragment itself to the content. Unlike the
 * category and event fragments, its arguments stay private and it offers no close(), so the
 * content reaches only the public view model through it.
 */
package nu.veldezo.event_core.feature.plus.compare.myfavourites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.runtime.currentComposer
import app.fragment.ScreenContentLambda
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import compare.CompareSharedViewModel
import dagger.hilt.android.AndroidEntryPoint
import fragments.lazyFor
import app.compare.CompareToMyFavouritesFragmentArgs
import app.compare.CompareToMyFavouritesViewModel
import androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed

@AndroidEntryPoint
class CompareToMyFavouritesFragment : Hilt_CompareToMyFavouritesFragment() {

    /**
     * Parent-scoped, so this screen and its category and event siblings read and write one shared
     * view model under the same parent.
     */
    val viewModel: CompareToMyFavouritesViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private val activityViewModel: CompareSharedViewModel by activityViewModels()

    private val fragmentLazy = lazyFor(this)

    private val args by navArgs<CompareToMyFavouritesFragmentArgs>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the view's lifecycle, so the content ends with each
        // view.
        setViewCompositionStrategy(DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            ScreenContentLambda(15, this@CompareToMyFavouritesFragment).invoke(currentComposer, 0)
        }
    }
}
