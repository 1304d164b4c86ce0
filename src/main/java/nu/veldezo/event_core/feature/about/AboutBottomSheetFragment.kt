package nu.veldezo.event_core.feature.about

import android.app.Dialog
import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mylaps.eventapp.kennedymarssomeren.R
import config.ConfigBridge
import dagger.hilt.android.AndroidEntryPoint
import java.time.Year
import javax.inject.Inject
import nu.veldezo.event_core.databinding.FragmentAboutBottomSheetBinding

@AndroidEntryPoint
class AboutBottomSheetFragment : Hilt_AboutBottomSheetFragment() {
    @Inject
    lateinit var configBridge: ConfigBridge

    private val binding by viewBinding(FragmentAboutBottomSheetBinding::bind)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            (this as BottomSheetDialog).apply {
                // Skipping the collapsed state and starting expanded makes the sheet open at full
                // height, and it closes without stopping at peek height.
                behavior.skipCollapsed = true
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Layout changes inside the container do not animate the container's parent views.
        binding.container.layoutTransition.setAnimateParentHierarchy(false)

        binding.textViewVersion.text = getString(R.string.about_version, configBridge.versionName)
        binding.textViewBuild.text = getString(R.string.about_build, configBridge.versionCode)
        // Year.now() reads the system clock in the default zone, so the year is fixed when the
        // view is created.
        binding.textViewCopyright.text = getString(R.string.about_copyright, Year.now().value)
    }
}
