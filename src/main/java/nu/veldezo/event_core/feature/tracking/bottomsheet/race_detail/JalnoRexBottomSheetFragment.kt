/*
 * Drives a bottom sheet dialog that shows a race's start countdown, its finish deadline or cutoff,
 * its weather and a list of points of interest. onCreateDialog opens the sheet fully expanded.
 * onViewCreated wires the list adapter and subscribes to the view model's two LiveData streams.
 * Each raceDetail emission rebinds the loading, status, weather and error parts of the layout.
 * Taps in the list come back through the adapter's callbacks, and the weather callback navigates
 * to a detail screen through handleWeatherDetail.
 */
package nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mylaps.eventapp.kennedymarssomeren.R
import dagger.hilt.android.AndroidEntryPoint
import app.event.EventHelper
import nu.veldezo.event_core.databinding.FragmentRaceDetailBottomSheetBinding as FragmentJalnoRexBottomSheetBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import androidx.lifecycle.Observer
import app.jalnorex.DateHelper
import app.jalnorex.JalnoRexActions
import app.jalnorex.MarathonURL
import app.jalnorex.REQUEST_POIS
import app.jalnorex.REQUEST_POI_SELECTED_GROUP
import app.jalnorex.getErrorMessage
import app.jalnorex.marathonFragmentNavigator
import app.jalnorex.resolveHtmlString
import app.jalnorex.setTransitionEnabled
import app.jalnorex.setVisible
import app.jalnorex.showSnackbar
import nu.veldezo.event_core.data.model.Poi
import app.jalnorex.PoiAdapter
import app.jalnorex.JalnoRexViewModel
import views.CountdownLabel

@AndroidEntryPoint
class JalnoRexBottomSheetFragment : Hilt_JalnoRexBottomSheetFragment() {
    val binding by viewBinding(FragmentJalnoRexBottomSheetBinding::bind)
    val viewModel: JalnoRexViewModel by viewModels()
    val navigator = marathonFragmentNavigator()

    /**
     * The adapter is built with the fragment itself, so it exists before any view does. Its second
     * callback receives the tapped weather POI.
     */
    val adapter = PoiAdapter(
        JalnoRexActions(this, REQUEST_POI_SELECTED_GROUP),
        { handleWeatherDetail(it) }
    )

    /**
     * Opens expanded. With skipCollapsed set, dragging down hides the sheet instead of stopping at
     * the collapsed peek height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.behavior.skipCollapsed = true

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // Stops the layouts' change animations from also animating their parents. Both layouts
            // must carry a LayoutTransition, because a null one would throw here.
            layoutA.layoutTransition.setAnimateParentHierarchy(false)
            layoutB.layoutTransition.setAnimateParentHierarchy(false)

            progressBar.setIndicatorColor(EventHelper.getPrimaryColor())

            recyclerView.adapter = adapter
        }

        // Each uiState emission builds a new JalnoRexActions with the REQUEST_POIS key and invokes
        // it with the emitted value.
        viewModel.uiState.observe(viewLifecycleOwner, Observer<Any?> { JalnoRexActions(this, REQUEST_POIS)(it) })

        viewModel.raceDetail.observe(viewLifecycleOwner) { uiState ->
            binding.apply {
                // Layout transitions run only while loading, so the show and hide calls below
                // animate only during a load.
                layoutA.setTransitionEnabled(uiState.loading)
                layoutB.setTransitionEnabled(uiState.loading)

                // isInvisible keeps the bar's space in the layout, so the content does not shift
                // when loading ends.
                progressBar.isInvisible = !uiState.loading

                layoutA.setVisible(uiState.showStatus)
                layoutB.setVisible(uiState.showWeather)
            }

            uiState.status?.let { status ->
                binding.apply {
                    itemTimer.nameLabel.setText(R.string.label_countdown_start)
                    itemTimer.bibNumber.isInvisible = true

                    // The countdown is set only when a start time exists; otherwise the label
                    // keeps whatever it showed before.
                    status.start.onAt?.let {
                        itemTimer.timeLabel.setTimer(it, CountdownLabel.Format.DDD_HH_MM_SS)
                    }

                    status.finish.let { finishStatus ->
                        when {
                            finishStatus.deadlineAt?.timeInMillis == 0L -> {
                                itemInfo.setLabelText(getString(R.string.event_status_unknown))
                                binding.itemInfo.setActionVisibility(false)
                            }
                            finishStatus.deadlineAt != null -> {
                                itemInfo.setLabelText(
                                    DateHelper.dateTime.formatSafe(finishStatus.deadlineAt, requireContext()),
                                    getString(R.string.deadline_finish)
                                )

                                itemInfo.setActionVisibility(false)
                            }
                            finishStatus.cutoffTimeMinutes != 0 -> {
                                itemInfo.setLabelText(
                                    getString(R.string.cutoff_description, finishStatus.cutoffTimeMinutes).resolveHtmlString()
                                )

                                itemInfo.setActionVisibility(false)
                            }
                            else -> {
                                itemInfo.setLabelText(getString(R.string.event_status_unknown))
                                itemInfo.setActionVisibility(false)
                            }
                        }
                    }
                }
            }

            // past = false binds the data as current weather, not historic weather.
            uiState.weatherData?.let { weatherData ->
                binding.weatherCard.bindWeatherData(
                    weatherData,
                    uiState.showFeelsLike,
                    past = false
                )
            }

            // Every emission that carries a non-null error shows a snackbar, so the same error
            // appears again whenever that state is emitted again.
            uiState.error?.let { error ->
                binding.root.showSnackbar(
                    error.getErrorMessage(requireContext()),
                    chunky = false,
                    asError = true
                )
            }
        }
    }

    /**
     * Called from the adapter's weather callback. It opens the weather detail for the view model's
     * event with the tapped POI.
     */
    private fun handleWeatherDetail(weatherPoi: Poi) {
        navigator.open(
            MarathonURL.WeatherDetail(
                event = viewModel.event,
                weatherPoi = weatherPoi
            )
        )
    }
}
