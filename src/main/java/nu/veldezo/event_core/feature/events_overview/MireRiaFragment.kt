package nu.veldezo.event_core.feature.events_overview

import analytics.EventProperties
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.measurement.internal.F0
import com.google.android.material.appbar.AppBarLayout
import com.mylaps.eventapp.kennedymarssomeren.R
import config.ConfigBridge
import dagger.hilt.android.AndroidEntryPoint
import event.EventState
import app.mireria.MireRiaAdapter
import mireria.MireRiaHeaderAdapter
import app.mireria.MireRiaViewModel
import app.mireria.OverviewInsetsListener
import extensions.createFragmentState
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.launch
import nu.veldezo.event_core.databinding.FragmentMireRiaBinding
import ui.getColorFromAttr
import viewbinding.viewBinding
import viewutils.doOnLayout

@AndroidEntryPoint(Fragment::class)
class MireRiaFragment :
    Hilt_MireRiaFragment(),
    AppBarLayout.OnOffsetChangedListener {

    private val binding by viewBinding(FragmentMireRiaBinding::bind) { }

    @Inject
    lateinit var configBridge: ConfigBridge

    private var shapeLeft: View? = null
    private var shapeRight: View? = null

    private val viewModel: MireRiaViewModel by viewModels()
    /**
     * Scoped to the activity, so other fragments in the same activity share this state.
     */
    private val sharedViewModel: EventState by activityViewModels()

    private val navArgs by createFragmentState()

    private val adapter by lazy { MireRiaAdapter() }
    private val headerAdapter by lazy { MireRiaHeaderAdapter() }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Offset is 0 only when the app bar is fully expanded and goes negative as it collapses,
        // so pull-to-refresh works only at the top.
        binding.refresh.isEnabled = verticalOffset >= 0

        // Animate shapes
        val percentageLeft = abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange
        // The right shape starts moving only after 40% collapse. At 0.5 it is at 0.1, and it
        // reaches at most 0.6 when fully collapsed.
        val percentageRight = (percentageLeft - 0.4f).coerceAtLeast(0f)
        shapeLeft?.apply {
            // The left shape slides left by up to its own width, while the right shape slides
            // right.
            translationX = percentageLeft * measuredWidth * -1
        }
        shapeRight?.apply {
            translationX = percentageRight * measuredWidth
        }

        // The status bar takes the scrim colour only when the offset equals the full scroll range.
        // Every other position leaves it transparent.
        if (abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {
            // Collapsed
            requireActivity().window.statusBarColor =
                requireContext().getColor(R.color.status_bar_color_scrim)
        } else if (verticalOffset == 0) {
            // Expanded
            requireActivity().window.statusBarColor = Color.TRANSPARENT
        } else {
            // Otherwise, remove the scrim again
            requireActivity().window.statusBarColor = Color.TRANSPARENT
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent in onCreate, so it fires once per fragment instance and not again when only the
        // view is recreated.
        viewModel.analytics.sender.send(
            F0(
                "event_overview_view",
                EventProperties.EMPTY
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.setOnApplyWindowInsetsListener(binding.swipeRefresh, OverviewInsetsListener(this))

        // Null if the header has no view with this tag. The offset handler then skips that shape
        // through the safe calls.
        shapeLeft = binding.header.findViewWithTag("shapeLeft")
        shapeRight = binding.header.findViewWithTag("shapeRight")

        // Setup swipe refresh
        binding.refresh.apply {
            setColorSchemeColors(getColorFromAttr(com.davemorrissey.labs.subscaleview.R.attr.colorPrimary, this))
            setOnRefreshListener(OverviewInsetsListener(this@MireRiaFragment))
        }

        // Observe appbar changes
        binding.appBar.addOnOffsetChangedListener(this)

        // Setup button
        binding.fab.setOnClickListener {

        }

        // Setup list
        binding.list.adapter = adapter

        binding.header.doOnLayout {

        }

        // Observe viewmodel
        sharedViewModel.scrollToTop.observe(viewLifecycleOwner) { shouldScroll ->
            if (shouldScroll) {
                // No-op while the list has no layout manager.
                binding.list.layoutManager?.scrollToPosition(0)
            }
        }
        viewModel.events.observe(viewLifecycleOwner) { events ->

        }

        lifecycleScope.launch {

        }

        lifecycleScope.launch {

        }
    }
}
