/*
 * Carries the share-result screen's one argument in a Bundle under the key "resultId". toBundle
 * writes it when navigating there, and fromBundle reads it back on the screen.
 */
package share

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the share-result screen: the participant whose result is shared (destination shareResultFragment). */
data class ShareResultFragmentArgs(
    val resultId: Long,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("resultId", this.resultId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShareResultFragmentArgs {
            bundle.setClassLoader(ShareResultFragmentArgs::class.java.classLoader)
            // getLong returns 0 for a missing key, so this check throws IllegalArgumentException
            // instead of quietly loading id 0.
            require(bundle.containsKey("resultId")) { "Required argument \"resultId\" is missing and does not have an android:defaultValue" }
            return ShareResultFragmentArgs(bundle.getLong("resultId"))
        }
    }
}
