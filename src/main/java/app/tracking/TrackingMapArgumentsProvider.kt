/*
 * Returns the fragment's arguments or the fragment itself, chosen by the role. Null arguments
 * throw IllegalStateException.
 */
package app.tracking

import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

internal class TrackingMapArgumentsProvider(
    private val fragment: TrackingMapFragment,
    private val role: Role,
) : () -> Any {

    enum class Role { ARGUMENTS, FRAGMENT }

    override fun invoke(): Any = when (role) {
        Role.ARGUMENTS -> fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
        Role.FRAGMENT -> fragment
    }
}
