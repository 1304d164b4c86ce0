package profilesetup

import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupGpsFragment

/**
 * The setup GPS page's permission result (fine location granted or not, kept in its view model,
 * then asked again so a grant moves on) and its window insets (the system bars' as the content's
 * margins, passed on unchanged).
 */
class GpsSetupListener(private val fragment: ProfileSetupGpsFragment) : ActivityResultCallback<Boolean>, OnApplyWindowInsetsListener {
    override fun onActivityResult(result: Boolean) {
        fragment.gpsViewModel.permissionGranted.value = result
        if (result) fragment.gpsViewModel.requestGps()
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return insets
        params.setMargins(bars.left, bars.top, bars.right, bars.bottom)
        view.layoutParams = params
        return insets
    }
}
