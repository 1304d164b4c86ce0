/*
 * Wraps a compose screen in a fragment whose content gets this fragment as its handle on the view
 * models, the arguments and close(). A new ComposeView is made on every onCreateView, so the
 * screen is rebuilt whenever the fragment's view is recreated.
 */
package nu.veldezo.event_core.feature.plus.compare.event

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
import compare.CompareSharedViewModel
import dagger.hilt.android.AndroidEntryPoint
import event.CompareToEventFragmentArgs
import fragments.lazyFor
import app.compare.CompareToMyFavouritesViewModel
import androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed

@AndroidEntryPoint
class CompareToEventFragment : Hilt_CompareToEventFragment() {

    /**
     * Requested from the parent fragment under the same class as the category and favourites
     * fragments, so siblings under one parent share a single instance.
     */
    val viewModel: CompareToMyFavouritesViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private val activityViewModel: CompareSharedViewModel by activityViewModels()

    private val fragmentLazy = lazyFor(this)

    val argsLazy: Lazy<CompareToEventFragmentArgs> = navArgs()

    /** The activity's compare view model: the compared participants' colours. */
    val viewModelLazy: Lazy<CompareViewModel> = activityViewModels()

    /**
     * navigateUp returns to the previous destination in this navigation graph.
     */
    fun close() {
        findNavController().navigateUp()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        // Disposal follows the view's lifecycle rather than the fragment's, so a fragment kept on
        // the back stack without a view holds no composition.
        setViewCompositionStrategy(DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            ScreenContentLambda(14, this@CompareToEventFragment).invoke(currentComposer, 0)
        }
    }
}
