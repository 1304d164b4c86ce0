package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json

/**
 * A participant's own state. Callers switch over all nine constants without an else branch, so a
 * new constant needs a branch in each of them. raceState folds each state into the race phase it
 * belongs to: not started yet, racing (paused included) or done (finishers and non-finishers).
 */
enum class ParticipantState(val raceState: RaceState) {
    @Json(name = "before")
    BEFORE(RaceState.BEFORE),

    @Json(name = "paused")
    PAUSED(RaceState.DURING),

    @Json(name = "during")
    DURING(RaceState.DURING),

    @Json(name = "resumed")
    RESUMED(RaceState.DURING),

    @Json(name = "after")
    AFTER(RaceState.AFTER),

    @Json(name = "finished")
    FINISHED(RaceState.AFTER),

    @Json(name = "did_not_finish")
    DID_NOT_FINISH(RaceState.AFTER),

    @Json(name = "disqualified")
    DISQUALIFIED(RaceState.AFTER),

    @Json(name = "did_not_start")
    DID_NOT_START(RaceState.BEFORE),
}
