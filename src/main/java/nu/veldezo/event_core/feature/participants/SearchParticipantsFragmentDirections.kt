/*
 * Builds the NavDirections that SearchParticipantsFragment navigates with; being a data class, two
 * directions for the same participant id compare equal, and each supplies the action
 * R.id.openParticipantDetail.
 */
package nu.veldezo.event_core.feature.participants

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.kennedymarssomeren.R

/** Navigation from SearchParticipantsFragment (safe-args style): the global action to a participant's detail sheet. */
class SearchParticipantsFragmentDirections private constructor() {
    /**
     * Private, so callers can only get one through openParticipantDetail in the companion.
     */
    private data class OpenParticipantDetail(
        val participantId: Long,
    ) : NavDirections {
        override val actionId: Int = R.id.openParticipantDetail

        override val arguments: Bundle
            get() {
                // Built fresh on every read; the id goes under "participantId" as a Long.
                val result = Bundle()
                result.putLong("participantId", this.participantId)
                return result
            }
    }

    companion object {
        fun openParticipantDetail(participantId: Long): NavDirections = OpenParticipantDetail(participantId)
    }
}
