/*
 * Exposes the stored sponsor categories and starts a refresh. categories is a Room LiveData over
 * sponsor_category that re-runs its query whenever that table is invalidated. The init block
 * launches SponsorCategoryLoader in viewModelScope, so the repository can refresh the data that
 * the LiveData then reflects. Because the launch is tied to viewModelScope, it is cancelled when
 * the view model is cleared.
 */
package pg

import androidx.lifecycle.LiveData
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

class SponsorViewModel(
    val sponsorRepository: SponsorRepository,
    val tracker: RoleSelectionTracker
) : BaseViewModel() {

    val categories: LiveData<List<SponsorCategory>>

    init {
        val dao = sponsorRepository.dao
        val sql = "SELECT * FROM sponsor_category"

        val queryPool: TreeMap<*, *> = RoomSQLiteQuery.queryPool

        // The query has no bind arguments, hence the count of zero.
        val statement = RoomSQLiteQuery.acquire(sql, 0)

        // Observable query that refreshes when the sponsor_category table changes
        val callable = DatabaseCallable(15, dao, statement)
        // false means the query is not run inside a transaction.
        categories = dao.database.invalidationTracker.createLiveData(
            arrayOf("sponsor_category"), false, callable as Callable<List<SponsorCategory>?>
        )
        // Launched only after categories is assigned, because the loader receives this view model
        // and reads its repository.
        viewModelScope.launch(
            block = SponsorCategoryLoader(this, null) as suspend CoroutineScope.() -> Unit
        )
    }

    /** The tracker under the name the partner list screen reads it by. */
    val analyticsTracker: RoleSelectionTracker get() = tracker
}

