/*
 * Shows one participant's compare screen inside a parent fragment: a map, a scrolling body and two
 * buttons that navigate on. While visible, it paints the status bar a fixed colour and gives the
 * scrim colour back in onPause. Its LiveData observers use viewLifecycleOwner, so each new view
 * registers them afresh and they stop with the old view. The navigation arguments feed both
 * buttons: one forwards only participantId, the other forwards all of them.
 */
package nu.veldezo.event_core.feature.plus.compare

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.gms.maps.SupportMapFragment
import com.mylaps.eventapp.kennedymarssomeren.R
import compare.CompareFragmentArgs
import compare.CompareSharedViewModel
import compare.CompareViewModel
import dagger.hilt.android.AndroidEntryPoint
import fragments.lazyFor
import nu.veldezo.event_core.databinding.FragmentCompareBinding
import app.replay.MapLifecycleObserver
import app.purchase.UiEventHandler
import theme.colorStateListFromAttr
import common.viewBinding

@AndroidEntryPoint
class CompareFragment : Hilt_CompareFragment() {

    internal val binding by viewBinding(FragmentCompareBinding::bind) { }

    /**
     * Scoped to the parent fragment, so it outlives this fragment's view and is shared with any
     * sibling that asks that parent for the same class; requireParentFragment throws
     * IllegalStateException when there is no parent fragment.
     */
    private val viewModel: CompareViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        // Built by Hilt's factory from this screen's own arguments (participantId, raceId).
        extrasProducer = { defaultViewModelCreationExtras },
        factoryProducer = { defaultViewModelProviderFactory },
    )

    private val sharedViewModel: CompareSharedViewModel by activityViewModels()

    private val fragmentLazy = lazyFor(this)

    private val args by navArgs<CompareFragmentArgs>()

    private val mapHelper = MapLifecycleObserver(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Set both here and in onResume: here so the colour is in place before the first frame,
        // and in onResume because onPause has replaced it.
        requireActivity().window.statusBarColor = Color(0xFF172B4D).toArgb()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        requireActivity().window.statusBarColor = Color(0xFF172B4D).toArgb()
    }

    override fun onPause() {
        super.onPause()
        requireActivity().window.statusBarColor = requireContext().getColor(R.color.status_bar_color_scrim)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Bottom padding becomes exactly the system bar inset, e.g. a 48 px navigation bar gives
        // 48 px, replacing the layout's own bottom padding; the other sides keep theirs.
        ViewCompat.setOnApplyWindowInsetsListener(binding.scrollView) { v, insets ->
            v.updatePadding(
                bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom,
            )
            insets
        }

        // Once the map is ready, it shows the race's course while the race is known (UiEventHandler 18).
        mapHelper.observeMap(binding.mapContainer.getFragment<SupportMapFragment>()) { map ->
            val showRace = UiEventHandler(18, this, map)
            viewModel.state.observe(viewLifecycleOwner) { showRace(it) }
        }

        binding.actionButton.setRippleColor(colorStateListFromAttr(R.attr.colorSecondary, binding.actionButton))
        // The compare page of the participant.
        binding.actionButton.setOnClickListener {
            // A fresh Bundle holding only participantId, so this screen's other arguments are not
            // passed on.
            findNavController().navigate(R.id.action_compare_to_compareToTracx, Bundle().apply { putLong("participantId", args.participantId) })
        }

        // The race replay of the compared participant's race.
        binding.secondaryButton.setOnClickListener {
            findNavController().navigate(R.id.action_compare_to_raceReplay, args.toBundle())
        }

        viewModel.state.observe(viewLifecycleOwner) { }

        viewModel.comparison.observe(viewLifecycleOwner) { }
    }

}
