/*
 * Builds TrackingParams for analytics events from shows, chats, messages and products. eventParams
 * is the base set: putShow and putChat add show name, venue, show date fields and group size,
 * followed by message type, origin, message date fields and elapsed seconds. productParams and
 * addQuantity layer product fields on top. putDate formats dates in a given time zone with copies
 * of the ContactParams formatters.
 */
package analytics

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

import model.Chat
import model.ChatMessage
import model.Product
import model.Show
import tracking.TrackingParams

abstract class EventParams {

    companion object {
        val numbers = intArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15)

        fun eventParams(show: Show, chat: Chat, chatMessage: ChatMessage): TrackingParams {
            val bundle = TrackingParams(9)
            val dateFormat = ContactParams.dateFormat

            putShow(bundle, show)
            putChat(bundle, chat)
            bundle.putString("type", "message_type", chatMessage.type.toString())
            bundle.putString("origin", "message_origin", chatMessage.origin.toString())

            val timeZone = show.timeZone
            val date = chatMessage.date
            putDate(bundle, "message", date, timeZone)

            // Whole seconds since the message, truncated by Long division. A message sent 90,500
            // ms ago gives 90, and a message dated in the future gives a negative value.
            val timeDiff = (Date().time - date.time) / 1000
            bundle.putLong(timeDiff, "secondsElapsed", "seconds_elapsed")

            return bundle
        }

        fun productParams(
            show: Show,
            chat: Chat,
            chatMessage: ChatMessage,
            product: Product
        ): TrackingParams {
            val bundle = eventParams(show, chat, chatMessage)
            product.run {
                // Each product field is added only when non-null, so a missing name, currency or
                // price leaves no key behind.
                name?.let { bundle.putString("product", "product_name", it) }
                currency?.let { bundle.putString("currency", "product_currency", it) }
                price?.let { bundle.putInt(it, "price", "product_price") }
            }
            return bundle
        }

        fun addQuantity(bundle: TrackingParams, quantity: Int, product: Product) {
            bundle.putInt(quantity, "quantity", "product_quantity")
            // totalPrice is written only when price is set. Price 250 and quantity 3 give 750, and
            // Int multiplication wraps on overflow.
            val totalPrice = product.price?.times(quantity)
            totalPrice?.let {
                bundle.putInt(it, "totalPrice", "total_price")
            }
        }

        fun putDate(bundle: TrackingParams, prefix: String, propertyDate: Date, propertyTimeZone: TimeZone) {
            // Cloning keeps the shared formatters in ContactParams free of this time zone change.
            var format: DateFormat = ContactParams.dateFormat.clone() as SimpleDateFormat
            format.timeZone = propertyTimeZone
            val dateString = format.format(propertyDate)
            bundle.putString("${prefix}Date", "${prefix}_date", dateString)

            format = ContactParams.timeFormat.clone() as SimpleDateFormat
            format.timeZone = propertyTimeZone
            val timeString = format.format(propertyDate)
            bundle.putString("${prefix}Time", "${prefix}_time", timeString)

            val timeZoneString = propertyTimeZone.id
            bundle.putString("${prefix}TimeZone", "${prefix}_time_zone", timeZoneString)
            // The timestamp is epoch milliseconds and does not depend on the time zone, unlike the
            // date and time strings.
            bundle.putLong(propertyDate.time, "${prefix}Timestamp", "${prefix}_timestamp")
        }

        fun putChat(bundle: TrackingParams, chat: Chat) {
            bundle.putInt(chat.members.size, "group", "chat_group_size")
        }

        fun putShow(bundle: TrackingParams, show: Show) {
            bundle.putString("show", "show_name", show.name)
            bundle.putString("venue", "venue_name", show.venueName)
            putDate(bundle, "show", show.date, show.timeZone)
        }
    }
}
