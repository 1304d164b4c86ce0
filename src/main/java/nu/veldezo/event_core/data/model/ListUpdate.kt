package nu.veldezo.event_core.data.model

import app.model.ChipItem
import app.model.SponsorItem
import java.time.ZonedDateTime

/**
 * One item of the timeline updates list. time is when the update was posted.
 */
sealed class ListUpdate {

    data class Featured(
        val id: Long,
        val title: String,
        val subtitle: String?,
        val image: String?,
        val time: ZonedDateTime,
    ) : ListUpdate()

    data class General(
        val id: Long,
        val title: String,
        val subtitle: String?,
        val imageUrl: String?,
        val sponsored: Boolean,
        val time: ZonedDateTime,
    ) : ListUpdate()

    data class ParticipantStarted(
        val title: String,
        val participant: Participant,
        val time: ZonedDateTime,
    ) : ListUpdate()

    data class ParticipantFinished(
        val title: String,
        val participant: Participant,
        val time: ZonedDateTime,
    ) : ListUpdate() {
        /** The participant whose follow state the profile button shows. */
        val profileState: Participant get() = participant
    }

    data class Selfie(
        val id: Long,
        val imageUrl: String,
        val clickable: Boolean,
        val time: ZonedDateTime,
    ) : ListUpdate()

    /** Fields, because the Java Compose lambdas read them directly. */
    data class Newsletter(
        @JvmField val title: String,
        @JvmField val description: String,
    ) : ListUpdate()

    data class Sponsors(
        override val items: List<Sponsor>,
    ) : ListUpdate(), SponsorItem

    data class Partners(
        override val items: List<Sponsor>,
    ) : ListUpdate(), SponsorItem

    /** The card that opens the event's chat, for an event with a chat channel (its close code). */
    object CloseInfo : ListUpdate(), ChipItem
}
