/*
 * Shows a race-finish dialog for one race number. onCreate copies the race number argument into
 * the view model before any view exists. onViewCreated then clips the root view to a card outline
 * and logs a "race_finish_view" analytics event. It wires the close, disqualify and reset-finish
 * buttons to one click listener class, told apart by an index, and observes mappedLiveData for as
 * long as the view lives.
 */
package nu.veldezo.event_core.feature.race_finish

import app.analytics.AnalyticsParams
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import bindings.ViewBindingCallback
import app.analytics.AnalyticsEvent as F0
import app.profile.UiChangeObserver
import by.kirich1409.viewbindingdelegate.viewBinding
import extensions.createFragmentState
import layout.LayoutCallback
import app.race.finish.ParticipantsViewModel
import nu.veldezo.event_core.databinding.FragmentRaceFinishDialogBinding
import racefinish.RaceFinishClickListener
import racefinish.SharedRaceViewModel
import app.event.EventHelper
import app.ui.CardOutlineProvider
import androidx.core.view.doOnNextLayout

class RaceFinishDialogFragment : Hilt_RaceFinishDialogFragment() {
    val binding by viewBinding(FragmentRaceFinishDialogBinding::bind, ViewBindingCallback(8))
    private val viewModel: ParticipantsViewModel by viewModels()

    private val fragmentState = createFragmentState()

    private val activityViewModel: SharedRaceViewModel by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs in onCreate, so tempRaceNumber is set before onViewCreated starts observing
        // mappedLiveData, and it is not set again when only the view is recreated.
        viewModel.tempRaceNumber.value = activityViewModel.raceNumberArg
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.run {
            // Clipping needs the outline provider set on the next line; children are cut to the
            // outline that provider supplies.
            clipToOutline = true
            outlineProvider = CardOutlineProvider(1, view)
        }

        // Analytics
        viewModel.repository.tracker.log(F0("race_finish_view", AnalyticsParams(null, 3)))

        // Close
        binding.closeButton.setOnClickListener(RaceFinishClickListener(this, 0))

        binding.disqualifyButton.apply {
            setTextColor(EventHelper.getPrimaryColor())
            setOnClickListener(RaceFinishClickListener(this@RaceFinishDialogFragment, 1))
        }

        binding.resetFinishButton.apply {
            // The label is taken from the dynamic overlay's buttonTextRes, so it follows the
            // current event configuration rather than a fixed string.
            setText(EventHelper.getDynamicOverlay().buttonTextRes)
            setOnClickListener(RaceFinishClickListener(this@RaceFinishDialogFragment, 2))
        }

        // doOnNextLayout runs its callback once, after the toolbar's next layout pass, when its
        // size is known.
        binding.toolbar.doOnNextLayout(LayoutCallback(3, this))

        // Observe
        viewModel.mappedLiveData.observe(viewLifecycleOwner, UiChangeObserver(10, this))
    }
}
