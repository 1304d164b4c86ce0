package ranking

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.feature.ranking.RankingListFragment

/**
 * The ranking view model's requests, by kind: choose a race (0, the race picker opens; its choice
 * comes back as the "request_selected_race" result) and show the scoring explanation (1).
 */
class RankingObserver(private val fragment: RankingListFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> fragment.findNavController().navigate(R.id.raceListBottomSheetFragment)
            1 -> if (value == true) fragment.findNavController().navigate(R.id.rankingInfoBottomSheetFragment)
        }
    }
}
