package insets

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import nu.veldezo.event_core.feature.profile.qr.ProfileQrBottomSheetFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupLiveTrackingFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupNotificationsFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupPrivacyFragment

/**
 * A screen's window-insets listener that moves the system bars' insets onto its bars as margins;
 * kind selects the screen, with the kinds of the shared listener in app/listeners/DispatchListener.kt
 * (the same kinds and bodies): 5 the profile QR sheet (target ProfileQrBottomSheetFragment), 8 the
 * profile setup wizard's top bar (target ProfileSetupFragment), 9 / 11 the top bar of its live
 * tracking / privacy page, 10 the container of its notifications page (all four sides). The
 * insets are returned unchanged, so child views still receive them.
 */
class FragmentInsetsListener(private val kind: Int, private val target: Any) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            5 -> {
                val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val fragment = target as ProfileQrBottomSheetFragment
                val container = fragment.binding.container
                val params = container.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = systemInsets.left
                params.rightMargin = systemInsets.right
                params.topMargin = systemInsets.top
                // The container takes all four margins, while the header takes no bottom margin.
                params.bottomMargin = systemInsets.bottom
                // Assigning the params back triggers a new layout pass.
                container.layoutParams = params
                val header = fragment.binding.header
                val headerParams = header.layoutParams as ViewGroup.MarginLayoutParams
                headerParams.leftMargin = systemInsets.left
                headerParams.rightMargin = systemInsets.right
                headerParams.topMargin = systemInsets.top
                header.layoutParams = headerParams
            }

            8 -> {
                val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val topBar = (target as ProfileSetupFragment).binding.topBar
                val params = topBar.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = systemInsets.left
                params.rightMargin = systemInsets.right
                params.topMargin = systemInsets.top
                topBar.layoutParams = params
            }

            9, 11 -> {
                val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val topBar = if (kind == 9) (target as ProfileSetupLiveTrackingFragment).binding.topBar else (target as ProfileSetupPrivacyFragment).binding.topBar
                val params = topBar.layoutParams as ViewGroup.MarginLayoutParams
                params.leftMargin = systemInsets.left
                params.rightMargin = systemInsets.right
                params.topMargin = systemInsets.top
                topBar.layoutParams = params
            }

            10 -> {
                val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val container = (target as ProfileSetupNotificationsFragment).binding.container
                val params = container.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom)
                container.layoutParams = params
            }

            else -> throw IllegalArgumentException("Unknown insets listener kind $kind")
        }
        return insets
    }
}
