package newsletter

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The newsletter sheet's arguments (safe-args style). ComeFromProfile is the "isFromProfile"
 * argument (true when the profile screen opens the sheet, app.profile.ProfileToNewsletterDirections);
 * it is false when left out.
 */
data class NewsletterBottomSheetFragmentArgs(
    val ComeFromProfile: Boolean = false,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isFromProfile", this.ComeFromProfile)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NewsletterBottomSheetFragmentArgs {
            bundle.classLoader = NewsletterBottomSheetFragmentArgs::class.java.classLoader
            return NewsletterBottomSheetFragmentArgs(bundle.getBoolean("isFromProfile", false))
        }
    }
}
