package pg

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.room.RoomSQLiteQuery
import app.database.DatabaseCallable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.SponsorCategory
import java.util.concurrent.Callable
import base.BaseViewModel
import app.database.SplitsDao
import java.util.TreeMap
import repository.MaterialTypographyLocal as SponsorRepository
import app.profile.RoleSelectionTracker
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsParams
import app.event.EventHelper
import nu.veldezo.event_core.data.model.Sponsor

class SponsorViewModel(
    val sponsorRepository: SponsorRepository,
    val tracker: RoleSelectionTracker
) : BaseViewModel() {

    /**
     * This observed query is backed by the local sponsor_category table.
     */
    val categories: LiveData<List<SponsorCategory>>

    init {
        val dao = sponsorRepository.dao
        val sql = "SELECT * FROM sponsor_category"

        val queryPool: TreeMap<*, *> = RoomSQLiteQuery.queryPool

        val statement = RoomSQLiteQuery.acquire(sql, 0)

        // Observable query that refreshes when the sponsor_category table changes
        val callable = DatabaseCallable(15, dao, statement)
        // The query is registered on the sponsor_category table and is set up before the refresh
        // is launched.
        categories = dao.database.invalidationTracker.createLiveData(
            arrayOf("sponsor_category"), false, callable as Callable<List<SponsorCategory>?>
        )
        // The refresh runs in the view model scope, and its outcome goes to the loader's result
        // handling.
        viewModelScope.launch(
            block = SponsorCategoryLoader(this, null) as suspend CoroutineScope.() -> Unit
        )
    }

    /** The tracker under the name the partner list screen reads it by. */
    val analyticsTracker: RoleSelectionTracker get() = tracker

    /** The partner list screen's state: every category's sponsors, in category order. */
    val uiState: LiveData<SponsorListState> = categories.map { list ->
        SponsorListState(list.flatMap { it.items })
    }

    /**
     * A tapped sponsor: logged with its id and name, then its URL (when it has one) opens in the
     * browser.
     */
    fun openSponsor(sponsor: Sponsor) {
        val params = AnalyticsParams(mapOf("id" to sponsor.id.toString(), "name" to sponsor.name))
        tracker.analytics.logEvent(AnalyticsEvent("partners_click_sponsor", params))
        val url = sponsor.url ?: return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        EventHelper.application.startActivity(intent)
    }
}

/** What the partner list shows: the sponsors of all categories. */
data class SponsorListState(val sponsors: List<Sponsor>)
