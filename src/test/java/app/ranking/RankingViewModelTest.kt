package app.ranking

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import analytics.EventSender
import app.bridge.SenderHolder
import app.sync.ParticipantsRepository
import app.sync.RaceRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.EventPreferences
import ranking.RankingAdapter
import repository.RankingRepository
import server.StandInBackend

/**
 * The ranking tab's view model as SwitchingProvider builds it, over the stand-in server's marathon
 * (race 11) of event 1, loaded from the server when the race is picked: results in position order, the favourites filter, and no race picked.
 */
@RunWith(RobolectricTestRunner::class)
class RankingViewModelTest {
    private val backend = StandInBackend()
    private val component = backend.component

    init {
        EventPreferences.selectEvent(1)
    }

    @After
    fun tearDown() = backend.stop()

    private fun names(vm: RankingDetailViewModel) =
        vm.rankingState.value!!.filterIsInstance<RankingAdapter.Row.Result>().map { it.name }

    @Test
    fun ranksTheRaceAndFiltersTheFavourites() {
        val vm = RankingDetailViewModel(
            SavedStateHandle(),
            component.raceRepository.get() as RaceRepository,
            component.rankingRepository.get() as RankingRepository,
            SenderHolder(component.eventSender.get() as EventSender, 4),
            component.participantsRepository.get() as ParticipantsRepository,
        )
        vm.rankApiData.observeForever {}
        vm.selectRace(11, "Marathon")
        val deadline = System.currentTimeMillis() + 10_000
        while (names(vm).isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals(listOf("Jan Bakker", "Anna de Vries", "Sofia Rossi"), names(vm))
        assertEquals(RankingAdapter.Row.AboutScoring, vm.rankingState.value!!.last())
        vm.toggleFavourites()
        assertEquals(listOf("Anna de Vries"), names(vm))
        assertEquals("favourites", vm.querySearchText.value)

        // The picker's "none picked" (-1) keeps the race shown.
        vm.selectRace(-1)
        assertEquals(listOf("Anna de Vries"), names(vm))
    }
}
