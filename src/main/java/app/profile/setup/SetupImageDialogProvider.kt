/*
 * Produces one of three values for the image setup fragment, chosen by the kind fixed at
 * construction. The result is typed Any?, so each caller must cast it to what its kind returns.
 */
package app.profile.setup

import android.content.Context
import androidx.core.content.FileProvider
import app.core.lambdas.GpsPopupBuilder
import util.context
import com.mylaps.eventapp.kennedymarssomeren.R
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment
import java.io.File

// Builds a value for the fragment, picked by kind: the photo source dialog,
// the uri of the temporary avatar file, or whether this is the last page.
class SetupImageDialogProvider(
    private val fragment: ProfileSetupImageFragment,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        val fragment = fragment
        return when (kind) {
            0 -> {
                val builder = GpsPopupBuilder(fragment.requireContext())
                builder.setTitle(R.string.photo_alert_dialog_title)
                builder.setMessage(R.string.photo_alert_dialog_message)
                // The two listeners differ only by kind: 0 on the take photo button and 1 on the
                // gallery button.
                builder.setPositiveButton(R.string.take_photo, SetupImageDialogClickListener(fragment, 0))
                builder.setNeutralButton(R.string.choose_from_gallery, SetupImageDialogClickListener(fragment, 1))
                builder.setNegativeButton(R.string.cancel)
                builder.create()
            }
            1 -> {
                // The fixed name means every call points at the same file in the activity's cache
                // directory.
                val file = File(fragment.requireActivity().cacheDir, "avatar_temp")
                val contextC: Context = context
                // getUriForFile throws IllegalArgumentException when no provider matches this
                // authority or the file lies outside its configured paths.
                FileProvider.getUriForFile(contextC, contextC.packageName + ".fileprovider", file)
            }
            else -> {
                val bundle = fragment.arguments
                // Missing arguments and a missing key both give false.
                bundle != null && bundle.getBoolean("extra_is_last_page", false)
            }
        }
    }
}
