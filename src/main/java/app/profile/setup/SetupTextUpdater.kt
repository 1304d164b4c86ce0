/*
 * Sets the title, description, photo button or next button text of the image setup screen from a
 * string resource id, the target picked by kind. A null id blanks the title and description, while
 * the two buttons need a non-null id.
 */
package app.profile.setup

import app.event.EventHelper
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment

// Applies a string resource id to one of the setup screen's texts, picked by kind.
class SetupTextUpdater(
    private val fragment: ProfileSetupImageFragment,
    private val kind: Int,
) : (Int?) -> Unit {
    override fun invoke(it: Int?) {
        val fragment = fragment
        when (kind) {
            0 -> {
                val binding2 = fragment.binding
                // Example: with nameText "x" and role null, the title is getString(id, ""). With
                // nameText empty or null, it is getString(id) with no format argument.
                binding2.title.text = if (it != null) {
                    if (!fragment.viewModel.nameText.value.isNullOrEmpty()) {
                        val profileName = fragment.viewModel.role.value?.name
                        val profileName2: CharSequence = if (profileName == null) "" else profileName
                        fragment.getString(it, profileName2)
                    } else {
                        fragment.getString(it)
                    }
                } else {
                    ""
                }
            }
            1 -> {
                val binding3 = fragment.binding
                val eventId = EventHelper.getEventName()
                // Falls back to the app name when no event name is set.
                val string = (if (eventId.length > 0) eventId else null)
                    ?: fragment.getString(R.string.app_name)
                binding3.description.text = if (it != null) {
                    fragment.getString(it, string)
                } else {
                    ""
                }
            }
            2 -> {
                val binding = fragment.binding
                // The !! throws NullPointerException when the id is null.
                binding.photoButton.setText(it!!)
                // Only a null nameText removes the icon; an empty one still shows the camera icon.
                if (fragment.viewModel.nameText.value == null) {
                    fragment.binding.photoButton.icon = null
                } else {
                    fragment.binding.photoButton.setIconResource(R.drawable.ic_camera)
                }
            }
            else -> {
                val binding = fragment.binding.nextButton
                // Any kind other than 0, 1 or 2, negative ones included, sets the next button
                // text.
                binding.setText(it!!)
            }
        }
    }
}
