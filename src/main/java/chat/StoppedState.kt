package chat

import dao.QueueItemDao

/**
 * The chat SDK's queue runner as its failure handler sees it: the store of the queue's items.
 */
class StoppedState(@JvmField val queueRepository: QueueItemDao)
