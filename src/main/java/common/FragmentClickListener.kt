package common

import android.view.View
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupGpsFragment

/**
 * A screen's click listener; kind selects the screen: 5 the setup GPS page's button, which asks the
 * page's view model what GPS tracking still needs (the page's state observer acts on it).
 */
class FragmentClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            5 -> (target as ProfileSetupGpsFragment).gpsViewModel.requestGps()
            else -> throw IllegalArgumentException("Unknown click listener kind $kind")
        }
    }
}
