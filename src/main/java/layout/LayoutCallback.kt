package layout

import android.view.View
import androidx.core.view.updatePadding
import nu.veldezo.event_core.databinding.FragmentRaceFinishDialogBinding
import nu.veldezo.event_core.feature.race_finish.RaceFinishDialogFragment

/**
 * A screen's action once one of its views has been laid out (it gets that view); kind selects
 * the screen: 3 the race finish dialog's toolbar (target RaceFinishDialogFragment), whose height
 * the content below it is padded by, so the toolbar lying over it hides none of it.
 */
class LayoutCallback(private val kind: Int, private val target: Any) : (View) -> Unit {

    override fun invoke(view: View) {
        when (kind) {
            3 -> {
                val fragment = target as RaceFinishDialogFragment
                val binding = FragmentRaceFinishDialogBinding.bind(fragment.requireView())
                binding.scrollView.updatePadding(top = view.height)
            }

            else -> throw IllegalArgumentException("Unknown layout callback kind $kind")
        }
    }
}
