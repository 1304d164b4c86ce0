/*
 * Section headers for the notification list, each holding the string resource used as its title.
 */
package nu.veldezo.event_core.feature.notifications

import androidx.annotation.StringRes
import com.mylaps.eventapp.kennedymarssomeren.R

enum class NotificationHeader(
  @StringRes val textRes: Int,
) {
  RECENT(R.string.notification_header_recent),
  EARLIER(R.string.notification_header_earlier),
}
