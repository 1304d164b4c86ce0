/*
 * A reusable function object that binds an inflated find-participants view to its view binding.
 */
package app.ui.participants

import android.view.View
import nu.veldezo.event_core.databinding.FragmentFindParticipantsBinding

object FindParticipantsBindingFunction : (View) -> FragmentFindParticipantsBinding {
    override fun invoke(view: View): FragmentFindParticipantsBinding =
        FragmentFindParticipantsBinding.bind(view)
}
