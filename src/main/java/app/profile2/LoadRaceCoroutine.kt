/*
 * Looks up the race of the view model's participant with a Room join query, then starts a race
 * refresh and publishes the race as the map selection. The refresh is started with launch, which
 * returns at once, so mapSelection is set without waiting for it. When no race matches, the
 * refresh gets id -1 and mapSelection becomes null.
 */
package app.profile2

import android.os.CancellationSignal
import androidx.lifecycle.viewModelScope
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.data.RaceDaoCallable
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Race

suspend fun LoadRaceCoroutine(viewModel: ParticipantDetailViewModel) {
    val id = viewModel.participantKey.id
    val raceDao = viewModel.raceRepository.raceDao2
    val statement = RoomSQLiteQuery.acquire("SELECT r.* FROM race r JOIN participant p ON p.race_id = r.id WHERE p.id = ?", 1)
    statement.bindLong(1, id)
    val signal = CancellationSignal()
    val race = CoroutinesRoom.execute(raceDao.__db, false, signal, RaceDaoCallable(raceDao, statement, 3)) as Race?
    val raceId = race?.id ?: -1L
    viewModel.viewModelScope.launch {
        viewModel.raceRefresh(raceId)
    }
    viewModel.mapSelection.value = race
}
