package app.sync

import app.event.EventHelper
import app.remote.ParticipantApi
import nu.veldezo.event_core.data.model.Participant

class ParticipantsRepository(
    private val participantApi: ParticipantApi,
) {

    /**
     * Unlike the other calls, this one takes a LinkedHashMap, so the filter keeps insertion order.
     */
    suspend fun lookupParticipant(bibNumber: Long, filter: LinkedHashMap<String, String?>): Participant {
        // The event id is read on every call, so results follow the current event.
        val response = participantApi.lookup(
            bibNumber = bibNumber,
            eventId = EventHelper.getEventId(),
            filter = filter,
        )
        // Each variant stores the response before returning it; a failed call throws first and
        // stores nothing.
        storeParticipant(response = response)
        return response
    }

    /**
     * Null filter values are passed through to the API unchanged.
     */
    suspend fun searchParticipant(bibNumber: Long, filter: Map<String, String?>): Participant {
        val response = participantApi.search(
            bibNumber = bibNumber,
            eventId = EventHelper.getEventId(),
            filter = filter,
        )
        storeParticipant(response = response)
        return response
    }

    suspend fun rankParticipant(bibNumber: Long, filter: Map<String, String?>): Participant {
        val response = participantApi.rank(
            bibNumber = bibNumber,
            eventId = EventHelper.getEventId(),
            filter = filter,
        )
        storeParticipant(response = response)
        return response
    }

    suspend fun syncParticipant(bibNumber: Long, filter: Map<String, String?>): Participant {
        val response = participantApi.sync(
            bibNumber = bibNumber,
            eventId = EventHelper.getEventId(),
            filter = filter,
        )
        storeParticipant(response = response)
        return response
    }

    suspend fun updateParticipant(bibNumber: Long, filter: Map<String, String?>): Participant {
        val response = participantApi.update(
            bibNumber = bibNumber,
            eventId = EventHelper.getEventId(),
            filter = filter,
        )
        storeParticipant(response = response)
        return response
    }

    // Returns the API result as is, without storing it.
    suspend fun fetchParticipant(bibNumber: Long) = participantApi.fetch(
        bibNumber = bibNumber,
        eventId = EventHelper.getEventId(),
    )
}
