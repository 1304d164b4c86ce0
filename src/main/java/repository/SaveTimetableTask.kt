package repository

import app.chat.TimetableService
import model.CountdownClock

/**
 * Stores a timetable fetched for chat message [chatMessageUuid] and links the two; run in the
 * background once the timetable arrives (ChatMessageService.dispatchByType).
 */
class SaveTimetableTask(
    private val timetable: CountdownClock,
    private val service: TimetableService,
    private val chatMessageUuid: String,
) : Runnable {
    override fun run() = service.dao.upsert(timetable, chatMessageUuid)
}
