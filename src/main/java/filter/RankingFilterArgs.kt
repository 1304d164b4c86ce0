package filter

import android.os.Bundle
import androidx.navigation.NavArgs
import java.io.Serializable

/**
 * Arguments of the ranking filter sheet: the filters in force when it opens, by option key
 * (sport_type, gender, age, favourites) with the chosen value as text.
 */
data class RankingFilterArgs(
    val currentFilters: Map<String, String>,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putSerializable("currentFilters", HashMap(this.currentFilters) as Serializable)
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        fun fromBundle(bundle: Bundle): RankingFilterArgs {
            bundle.setClassLoader(RankingFilterArgs::class.java.classLoader)
            require(bundle.containsKey("currentFilters")) { "Required argument \"currentFilters\" is missing and does not have an android:defaultValue" }
            val currentFilters = requireNotNull(bundle.getSerializable("currentFilters") as Map<String, String>?) {
                "Argument \"currentFilters\" is marked as non-null but was passed a null value."
            }
            return RankingFilterArgs(currentFilters)
        }
    }
}
