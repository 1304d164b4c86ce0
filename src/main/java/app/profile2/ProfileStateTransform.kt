/*
 * Maps one LiveData value to another, with the branch chosen by t. Branches 0 to 3 take a possibly
 * null Participant and return a LiveData; branch 4 takes a Quadruple and branch 5 takes a Pair,
 * and these return plain values. Branches 0 and 1 also keep a job on the view model: they cancel
 * the previous loadJob or refreshJob before launching a new one, so each emission replaces the
 * earlier job.
 */
package app.profile2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.room.RoomSQLiteQuery
import app.callback.Consumer
import app.database.DaoCallable
import stats.ParticipantStats as TrackingState
import app.multisport.ParticipantMultisportMapper
import app.routemap.MapperFunction
import app.tracking.ParticipantPassingInfo
import livedata.Quadruple
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.LivePassing
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.RaceState
import kotlin.coroutines.EmptyCoroutineContext

    /** [t] selects which participant transformation [invoke] applies. */
    class ProfileStateTransform(
val viewModel: ParticipantDetailViewModel, val t: Int) : (Any?) -> Any? {
        override fun invoke(p0: Any?): Any? {
            return when (t) {
                0 -> {
                    (p0 as Participant?)?.state?.getRaceState()?.also {
                        // Every state other than BEFORE restarts the delayed sync; a null
                        // participant or state skips it, but the observed participant LiveData is
                        // still returned.
                        if (it != RaceState.BEFORE) {
                            val id = viewModel.participantKey.id
                            viewModel.loadJob?.cancel()
                            viewModel.loadJob = viewModel.viewModelScope.launch {
                                DelayedParticipantSync(viewModel, id)
                            }
                        }
                    }
                    viewModel.participantsRepository.observeParticipant(viewModel.participantKey.id).map(MapperFunction(24))
                }
                1 -> {
                    val participant = p0 as Participant?
                    participant?.race?.sport?.also {
                        // Only multisport races restart the delayed refresh.
                        if (it.isMultiSport()) {
                            val id = viewModel.participantKey.id
                            viewModel.refreshJob?.cancel()
                            viewModel.refreshJob = viewModel.viewModelScope.launch {
                                DelayedParticipantRefresh(viewModel, id)
                            }
                        }
                    }
                    val id = viewModel.participantKey.id
                    val dao = viewModel.participantsRepository.participantDao
                    val statement = RoomSQLiteQuery.acquire("SELECT * FROM participant_multisport_stats WHERE participantId=? LIMIT 1", 1)
                    statement.bindLong(1, id)
                    // The LiveData re-runs the query whenever participant_multisport_stats is
                    // invalidated. The mapper keeps the participant from this emission, which may
                    // be null.
                    dao.__db.invalidationTracker
                        .createLiveData(arrayOf("participant_multisport_stats"), false, DaoCallable(28, dao, statement))
                        .map(ParticipantMultisportMapper(participant, 1))
                }
                // A missing participant or state gives -1 and a LiveData that stays null. A mapped
                // value of 1 polls through LoopingRefreshCoroutine; every other value uses
                // ParticipantLiveDataCoroutine.
                2 -> when ((p0 as Participant?)?.state?.getRaceState()?.let { RaceStateOrdinals.invoke(it.ordinal) } ?: -1) {
                    -1 -> MutableLiveData<Any?>(null)
                    1 -> liveData<Any?>(EmptyCoroutineContext) { LoopingRefreshCoroutine(this, viewModel) }
                    else -> liveData<Any?>(EmptyCoroutineContext) { ParticipantLiveDataCoroutine(this, viewModel) }
                }
                // Without a participant or raceId, the race with id -1 is observed.
                3 -> viewModel.raceRepository.observeRace((p0 as Participant?)?.raceId ?: -1L).map(MapperFunction(25))
                4 -> {
                    val (first, second, third, fourth) = p0 as Quadruple<*, *, *, *>
                    // The Quadruple holds passings, participant, tracking stats and race, in that
                    // order.
                    val passes = first as List<LivePassing>?
                    val p = second as Participant?
                    val c = third as TrackingState?
                    val race = fourth as Race?

                    val x = if (passes.isNullOrEmpty()) null else {
                        // Takes the newest passing of this participant; with no participant, the
                        // newest passing of anyone counts.
                        passes.lastOrNull { p == null || it.participant.id == p.id }
                    }

                    // The loop after the last passed one, or the last loop if none follows
                    val loopTime = if (x == null) null else {
                        val timingLoops = race?.timingLoops ?: emptyList()
                        if (timingLoops.isEmpty()) null else {
                            val position = timingLoops.indexOfFirst { it.id == x.timingLoop.id }
                            // With loops [A, B, C], a last passing at A gives index min(1, 2), so
                            // B. At C it gives min(3, 2), so C. An unknown loop id gives
                            // indexOfFirst -1, which selects A.
                            timingLoops.get(Math.min(position + 1, timingLoops.lastIndex))
                        }
                    }
                    p?.let {
                        // No participant gives null. Without a passing or loops, isFinish is false
                        // and distance is 0.0.
                        ParticipantPassingInfo(it, c, loopTime?.isFinish ?: false, loopTime?.distance ?: 0.0)
                    }

                }
                5 -> {
                    val (profile, p) = p0 as Pair<Profile?, Participant?>
                    val profileParticipant = profile?.participant
                    // The profile's own participant can never be followed. Any other participant
                    // can be followed unless canBeFollowed is false; a null participant or a null
                    // flag counts as followable.
                    if (profileParticipant == null || viewModel.participantId != profileParticipant.id) {
                        p?.canBeFollowed != false
                    } else {
                        false
                    }
                }
                else -> {
                    val p = p0 as Participant?
                    if (viewModel.participant.getValue() == null) return emptyList<Any?>()
                    val x = viewModel.participant.getValue() as Participant?
                    val x2 = x?.personalUrl
                    x2 ?: emptyList<Any?>()
                }
            }
        }
}
