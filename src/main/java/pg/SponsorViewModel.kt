package pg

import X2.x_2
import androidx.lifecycle.s0_2
import base.BaseViewModel
import app.database.SplitsDao
import java.util.TreeMap
import repository.MaterialTypographyLocal as SponsorRepository
import app.profile.RoleSelectionTracker

class SponsorViewModel(
    val sponsorRepository: SponsorRepository,
    val tracker: RoleSelectionTracker
) : BaseViewModel() {

    /**
     * This observed query is backed by the local sponsor_category table.
     */
    val categories: X2.z_2

    init {
        val dao = sponsorRepository.dao
        val sql = "SELECT * FROM sponsor_category"

        val queryPool: TreeMap<*, *> = x_2.i

        val statement = X2.h_2.a(0, sql)

        // Observable query that refreshes when the sponsor_category table changes
        val callable = SplitsDao(15, dao, statement)
        // The query is registered on the sponsor_category table and is set up before the refresh
        // is launched.
        categories = dao.database.e.b(arrayOf("sponsor_category"), false, callable)
        // The refresh runs in the view model scope, and its outcome goes to the loader's result
        // handling.
        Kd.z_2.A(
            s0_2.l(this),
            null,
            null,
            SponsorCategoryLoader(this, null),
            3
        )
    }
}
