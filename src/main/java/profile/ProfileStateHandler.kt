package profile

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import nu.veldezo.event_core.databinding.FragmentProfileBinding
import nu.veldezo.event_core.feature.profile.ProfileFragment

/**
 * The profile screen's state observers, one class for the four streams; case picks the stream:
 * 0 loading (the spinner), 1 the main items, 2 the secondary items, 3 the settings items. A list
 * is shown only while it has items.
 */
class ProfileStateHandler(
    private val fragment: ProfileFragment,
    private val case: Int,
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val view = fragment.view ?: return
        val binding = FragmentProfileBinding.bind(view)
        when (case) {
            0 -> binding.progress.isVisible = value == true
            1 -> binding.list.isVisible = !(value as List<*>?).isNullOrEmpty()
            2 -> binding.secondaryList.isVisible = !(value as List<*>?).isNullOrEmpty()
            else -> binding.settingsList.isVisible = !(value as List<*>?).isNullOrEmpty()
        }
    }
}
