package repository

import api.EventApi
import app.database.ParticipantEventDao

/**
 * Events of the user's participants. Its only caller in the tree constructs it, so it holds its
 * API and DAO and exposes nothing more.
 */
class ParticipantEventRepository(
    private val eventApi: EventApi,
    private val participantEventDao: ParticipantEventDao,
)
