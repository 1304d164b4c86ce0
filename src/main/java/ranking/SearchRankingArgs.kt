package ranking

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the ranking search (destination searchRankingFragment): the event searched and the year chosen on the ranking list. */
data class SearchRankingArgs(
    val eventId: Long,
    val selectedYear: Int = 0,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("eventId", this.eventId)
        result.putInt("selectedYear", this.selectedYear)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchRankingArgs {
            bundle.setClassLoader(SearchRankingArgs::class.java.classLoader)
            require(bundle.containsKey("eventId")) { "Required argument \"eventId\" is missing and does not have an android:defaultValue" }
            return SearchRankingArgs(bundle.getLong("eventId"), bundle.getInt("selectedYear", 0))
        }
    }
}
