package ranking

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.feature.ranking.RankingListFragment

/**
 * The ranking view model's requests, by kind: choose a race (0) and show the scoring explanation
 * (1, the ranking info sheet).
 *
 * The race picker lists the stored races of the selected event; the chosen one is handed to the
 * view model with its name.
 */
class RankingObserver(private val fragment: RankingListFragment, private val kind: Int) : Observer<Any?> {
    private var pendingRaces: Pair<LiveData<List<Race>>, Observer<List<Race>>>? = null

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val races = fragment.rankingViewModel.raceRepository.races()
                // The stored races are read once they are there: the observer leaves after the first
                // list that holds any (a tap before the event's races are stored waits for them).
                pendingRaces?.let { (source, observer) -> source.removeObserver(observer) }
                val observer = OnceObserver(races) { showRacePicker(it) }
                pendingRaces = races to observer
                races.observe(fragment.viewLifecycleOwner, observer)
            }
            1 -> if (value == true) fragment.findNavController().navigate(R.id.rankingInfoBottomSheetFragment)
        }
    }

    private fun showRacePicker(races: List<Race>) {
        MaterialAlertDialogBuilder(fragment.requireContext())
            .setTitle(R.string.ranking_list_choose_race)
            .setItems(races.map { it.name }.toTypedArray()) { _, which ->
                fragment.rankingViewModel.selectRace(races[which].id, races[which].name)
            }
            .show()
    }

    private class OnceObserver<T>(private val source: LiveData<List<T>>, private val block: (List<T>) -> Unit) : Observer<List<T>> {
        override fun onChanged(value: List<T>) {
            if (value.isEmpty()) return
            source.removeObserver(this)
            block(value)
        }
    }
}
