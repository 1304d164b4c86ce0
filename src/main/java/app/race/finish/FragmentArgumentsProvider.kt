/*
 * For kind 0, produces the fragment's arguments, throwing IllegalStateException when they are
 * null; any other kind produces the fragment itself.
 */
package app.race.finish

import app.callback.Producer
import nu.veldezo.event_core.feature.race_finish.RaceFinishDialogFragment

class FragmentArgumentsProvider(
    val fragment: RaceFinishDialogFragment,
    val kind: Int,
) : Producer {

    override fun produce(): Any = when (kind) {
        0 -> fragment.arguments ?: throw IllegalStateException("Fragment ${fragment} has null arguments")
        else -> fragment
    }
}
