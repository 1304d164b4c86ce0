package eventdetail

import android.view.View
import androidx.navigation.fragment.findNavController
import app.event.profile.openUrl
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.feature.event_detail.EventDetailBottomSheetFragment

/**
 * The event detail sheet's links (UiChangeObserver kind 7 sets them): kind 0 the event's website,
 * 1 its results, 2 joins the event (as the sheet's "Go to event" button: the sheet closes and the
 * event's timeline opens), 3 the event's app in the store, 4 the event's place in a map app.
 */
class EventDetailClickListener(
    private val fragment: EventDetailBottomSheetFragment,
    private val event: Event,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.openUrl(event.websiteUrl)
            1 -> fragment.openUrl(event.resultsUrl)
            2 -> {
                fragment.findNavController().navigateUp()
                fragment.sharedViewModel.onEventClick(event)
            }
            3 -> fragment.openUrl(event.application?.let { "https://play.google.com/store/apps/details?id=${it.id}" })
            else -> fragment.openUrl(event.mapUrl)
        }
    }
}
