package app.emoji

import android.app.Activity
import android.content.Intent
import app.event.EventHelper
import app.ui.chips.ShareEvent
import com.mylaps.eventapp.kennedymarssomeren.R

/** Shares a screen of the event through the system's share sheet. */
object ShareHelper {
    /**
     * The text names the event and the screen; the event id and the item's id go along as extras
     * under "event_id" and the event's key.
     */
    fun share(activity: Activity, event: ShareEvent) {
        val text = activity.getString(R.string.i15_share_text, EventHelper.eventName, event.type)
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text)
            .putExtra("event_id", event.eventId)
            .putExtra(event.key, event.id)
        activity.startActivity(Intent.createChooser(intent, null))
    }
}
