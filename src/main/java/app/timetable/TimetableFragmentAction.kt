/*
 * Routes a timetable participant callback by its action number; action 1 opens the tapped
 * participant's detail bottom sheet, passing that participant's id as the sheet's arguments.
 */
package app.timetable

import app.callback.Consumer
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.timetable.TimetableFragment
import participantdetail.ParticipantDetailBottomSheetFragmentArgs

/** The timetable's participant callbacks by action: 1 opens the tapped participant's detail. */
class TimetableFragmentAction(private val fragment: TimetableFragment, private val action: Int) : Consumer {
    override fun invoke(o: Any?): Any? {
        when (action) {
            // For action 1, o must be a Participant or the cast throws; any other action does
            // nothing and still returns Unit.
            1 -> fragment.navController.navigate(
                R.id.participantDetailBottomSheetFragment,
                ParticipantDetailBottomSheetFragmentArgs((o as Participant).id).toBundle(),
            )
        }
        return Unit
    }
}
