package callbacks

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import nu.veldezo.event_core.feature.ranking.RankingListFragment

/**
 * Fragment results, by kind. 7: the race picker's "request_selected_race" result on the ranking
 * list; the race id is under "key_selected_race" (-1 when the bundle has none).
 */
class FragmentResultCallback(private val kind: Int, private val fragment: Fragment) : FragmentResultListener, (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, result: Bundle) = onFragmentResult(requestKey, result)

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (kind) {
            7 -> (fragment as RankingListFragment).rankingViewModel.selectRace(result.getLong("key_selected_race", -1L))
        }
    }
}
