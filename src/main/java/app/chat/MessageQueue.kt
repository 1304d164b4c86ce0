/*
 * Holds the queue item DAO, related services and a volatile running flag.
 */
package app.chat

import dao.QueueItemDao

class MessageQueue(
    val queueItemDao: QueueItemDao,
    val chatMessageService: ChatMessageService,
    val surveyService: SurveyService,
    val imageService: ImageService
) {

    @Volatile var running = false

}
