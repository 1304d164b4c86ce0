package app.format

import android.content.Context
import android.text.format.DateUtils

import java.time.ZonedDateTime

/** How long ago the time was, as the platform words it ("5 minutes ago", "Yesterday", ...). */
fun ZonedDateTime.formatRelativeTime(context: Context): String =
    DateUtils.getRelativeTimeSpanString(
        toInstant().toEpochMilli(),
        System.currentTimeMillis(),
        DateUtils.MINUTE_IN_MILLIS,
    ).toString()
