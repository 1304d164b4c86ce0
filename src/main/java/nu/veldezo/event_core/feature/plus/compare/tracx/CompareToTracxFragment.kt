package nu.veldezo.event_core.feature.plus.compare.tracx

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import app.compare.CompareToTracxViewModel
import app.compare.viewmodel.CompareViewModel
import app.fragment.CompareToTracxFragmentArgs
import app.fragment.FragmentStoreProvider
import app.fragment.ScreenContentLambda
import dagger.hilt.android.AndroidEntryPoint

/**
 * The compare page, opened from the compare screen's Compare button: the participant and the
 * others of its race with their splits, the participant in its own colour, the others in the
 * colour the compare screens gave them, or black.
 */
@AndroidEntryPoint
class CompareToTracxFragment : Hilt_CompareToTracxFragment() {

    val argsLazy = NavArgsLazy(CompareToTracxFragmentArgs::class) { FragmentStoreProvider(this, 3)() as Bundle }

    /** The activity's compare view model: the compared participants' colours. */
    val viewModelLazy = createViewModelLazy(
        CompareViewModel::class,
        { FragmentStoreProvider(this, 0)() as ViewModelStore },
        { FragmentStoreProvider(this, 1)() as CreationExtras },
        { FragmentStoreProvider(this, 2)() as ViewModelProvider.Factory },
    )

    /** The page's participants, built by Hilt's factory from the page's own arguments. */
    val viewModel: CompareToTracxViewModel by viewModels()

    fun close() {
        findNavController().navigateUp()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(DisposeOnViewTreeLifecycleDestroyed)
        // The participants of the state in the compare colours (ContentLambda kind 0), themed.
        setContent { ScreenContentLambda(0, this@CompareToTracxFragment).invoke(currentComposer, 0) }
    }
}
