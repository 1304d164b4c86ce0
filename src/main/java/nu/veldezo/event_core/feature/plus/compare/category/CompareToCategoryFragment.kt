/*
 * Hosts a compose screen in a fragment, building a new ComposeView each time the view is created
 * and disposing its composition when that view's lifecycle ends. The screen content receives the
 * fragment itself, so it can reach the public view models, the arguments and close().
 */
package nu.veldezo.event_core.feature.plus.compare.category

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
import androidx.navigation.fragment.findNavController
import app.compare.viewmodel.CompareViewModel
import category.CompareToCategoryFragmentArgs
import compare.CompareSharedViewModel
import dagger.hilt.android.AndroidEntryPoint
import fragments.lazyFor
import app.compare.CompareToMyFavouritesViewModel
import androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed

@AndroidEntryPoint
class CompareToCategoryFragment : Hilt_CompareToCategoryFragment() {

    /**
     * Asked of the parent fragment, so it is the same instance the event and favourites fragments
     * get when they share that parent.
     */
    val viewModel: CompareToMyFavouritesViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private val activityViewModel: CompareSharedViewModel by activityViewModels()

    private val fragmentLazy = lazyFor(this)

    /**
     * Kept as a public Lazy: the arguments are parsed on the first value read, and navArgs throws
     * IllegalStateException if the fragment has no arguments by then.
     */
    val argsLazy: Lazy<CompareToCategoryFragmentArgs> = navArgs()

    /** The activity's compare view model: the compared participants' colours. */
    val viewModelLazy: Lazy<CompareViewModel> = activityViewModels()

    fun close() {
        findNavController().navigateUp()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            ScreenContentLambda(13, this@CompareToCategoryFragment).invoke(currentComposer, 0)
        }
    }
}
