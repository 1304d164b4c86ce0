/*
 * Pairs a nullable Profile with an untyped list of followed items.
 */
package app.timeline

import nu.veldezo.event_core.data.model.Profile

data class FollowingState(
    val profile: Profile?,
    val following: List<Any?>
)
