package dao

import androidx.room.RoomDatabase
import model.CountdownClock

/**
 * DAO of the timetables in the chat database (tables timetable and chat_message_x_timetable).
 */
class TimetableDao(
    @JvmField val database: RoomDatabase,
) {
    /** Stores [timetable], replacing the stored one, and links it to chat message [chatMessageUuid]. */
    fun upsert(timetable: CountdownClock, chatMessageUuid: String) = with(timetable) {
        database.writeRows(
            "INSERT OR REPLACE INTO `timetable` (`uuid`,`beginTimeColor`,`endTimeColor`,`nameColor`,`backgroundColor`,`separatorColor`,`arrowColor`,`countdownTimeColor`,`countdownNameColor`,`displayEndTimes`,`displayDates`,`hideWidgetAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)" to
                arrayOf<Any?>(uuid, beginTimeColor, endTimeColor, nameColor, backgroundColor, separatorColor, arrowColor, countdownTimeColor, countdownNameColor, if (displayEndTimes) 1 else 0, if (displayDates) 1 else 0, hideWidgetAt?.time),
            "INSERT OR IGNORE INTO `chat_message_x_timetable` (`chatMessageUuid`,`timetableUuid`) VALUES (?,?)" to
                arrayOf<Any?>(chatMessageUuid, uuid),
        )
    }
}
