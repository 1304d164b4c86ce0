package api

import app.sync.TimetableEntryResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface TimetableApi {

    /**
     * timestamp is passed through as given (milliseconds); the answer is the timetable as of then.
     */
    @GET("timetable")
    suspend fun fetchTimetable(
        @Query("timestamp") timestamp: Long,
        @Query("event_id") eventId: Long,
    ): List<TimetableEntryResponse>
}
