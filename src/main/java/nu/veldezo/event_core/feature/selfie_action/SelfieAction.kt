package nu.veldezo.event_core.feature.selfie_action

import com.mylaps.eventapp.kennedymarssomeren.R

/**
 * Represents an action a user can perform on a selfie
 */
enum class SelfieAction(val iconRes: Int, val titleRes: Int) {
    /**
     * Declaration order is the order the bottom sheet lists the actions in.
     */
    SHARE(
        R.drawable.ic_participants,
        R.string.selfie_action_share
    ),
    REMOVE(
        R.drawable.ic_trash,
        R.string.selfie_action_remove
    ),
    NEW(
        R.drawable.ic_camera,
        R.string.selfie_action_new_selfie
    )
}
