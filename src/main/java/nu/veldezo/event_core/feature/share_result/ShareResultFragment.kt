/*
 * Hosts the share-result screen: a pager of result pages, close, story and share buttons, and a
 * loading overlay drawn in Compose. In onCreate, before any view exists, the result id from the
 * navigation arguments is written into the activity-scoped WidgetViewModel, so other fragments
 * sharing that view model can read it. After that, the view model drives the screen. Its snackbar,
 * screen-overlay and share-with-radar streams are observed from onViewCreated with the view
 * lifecycle owner, and its overlay flow decides whether the loading modal is shown.
 */
package nu.veldezo.event_core.feature.share_result

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import app.transport.callback.CallbackAdapter
import extensions.observeValue
import common.viewBinding
import navigation.lazyNavController
import nu.veldezo.event_core.databinding.FragmentShareResultBinding
import observers.ObserverLambda
import app.profile.PageChangeDispatcher
import share.ResultPagerAdapter
import share.ShareClickListener
import share.ShareResultCallback
import share.ShareResultFragmentArgs
import app.widget.WidgetViewModel
import app.event.EventHelper

class ShareResultFragment : Hilt_ShareResultFragment() {
    lateinit var viewPager: ViewPager2
    val binding by viewBinding(FragmentShareResultBinding::bind) {} // MapperFunction kind 8: no clean-up
    val viewModel by activityViewModels<WidgetViewModel>()
    val navController = lazyNavController()
    val args by navArgs<ShareResultFragmentArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every creation, including after recreation, so the argument value always
        // overwrites whatever resultId held before.
        viewModel.resultId.value = args.resultId
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Apply window insets to the container
        ViewCompat.setOnApplyWindowInsetsListener(binding.container, CallbackAdapter(23, this))
        // The pager is kept in a lateinit field so code outside onViewCreated can reach it. It is
        // set only here, so reading it before the view is created throws.
        viewPager = binding.viewPager

        // Set up the pager adapter
        // Pages use this fragment's child fragment manager and view lifecycle, so they go away
        // with the screen.
        viewPager.adapter = ResultPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)

        // Listen to page changes
        viewPager.registerOnPageChangeCallback(PageChangeDispatcher(3, this))

        binding.xButton.setOnClickListener(ShareClickListener(this, 0))
        binding.shareToStoryButton.setOnClickListener(ShareClickListener(this, 1))

        // Share button logic
        val shareButton = binding.shareButton
        shareButton.setIconTint(EventHelper.getPrimaryColorStateList())
        shareButton.setTextColor(EventHelper.getPrimaryContentColor())
        shareButton.setOnClickListener(ShareClickListener(this, 2))

        // Handle blocking open screen overlays
        binding.loadingOverlay.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.loadingOverlay.setContent {
            AppTheme {
                // With initial = true, the modal shows until the flow emits its first value, so
                // the screen starts out blocked.
                if (viewModel.shareAsStoryOverlay.collectAsState(initial = true).value) {
                    LoadingModal()
                }
            }
        }

        // Watch for snackbar events
        viewModel.snackbarEvent.observe(viewLifecycleOwner, Observer(ObserverLambda(16, this)))

        viewModel.screenOverlay.observeValue(viewLifecycleOwner, ShareResultCallback(this, 0))
        viewModel.shareWithRadarState.observeValue(viewLifecycleOwner, ShareResultCallback(this, 1))
    }
}
