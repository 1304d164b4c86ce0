/*
 * Shows one image, from the URL in the navigation arguments, as a full-screen overlay. Coil loads
 * the image with a placeholder, and the progress bar uses the event's primary tint. The image is
 * loaded each time EventConfig.event emits, so nothing loads until that LiveData has a value. The
 * status bar is transparent while the fragment is resumed and returns to the scrim color on pause.
 */
package nu.veldezo.event_core.feature.image_overlay

import app.bridge.ClickDispatcher
import app.listeners.DispatchListener
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.navigation.fragment.navArgs
import coil.load
import com.mylaps.eventapp.kennedymarssomeren.R
import dagger.hilt.android.AndroidEntryPoint
import drawables.placeholderDrawable
import eventconfig.EventConfig
import navigation.lazyNavController
import imageoverlay.ImageOverlayFragmentArgs
import nu.veldezo.event_core.databinding.FragmentImageOverlayBinding
import by.kirich1409.viewbindingdelegate.viewBinding

@AndroidEntryPoint
class ImageOverlayFragment : Hilt_ImageOverlayFragment() {

    val binding by viewBinding(FragmentImageOverlayBinding::bind)

    internal val navController by lazyNavController(this)
    private val args: ImageOverlayFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The bars' insets are DispatchListener's default case (3 is a kind no other case uses).
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, DispatchListener(3, this))

        binding.progressBar.indeterminateTintList = EventConfig.primaryTint()

        binding.btnClose.setOnClickListener(ClickDispatcher(19, this))

        EventConfig.event.observe(viewLifecycleOwner) {
            // The emitted value is ignored. Each emission simply reloads the same argument URL.
            loadImage(args.imageUrl)
        }
    }

    // Transparent status bar while the overlay is shown
    override fun onResume() {
        super.onResume()
        // This pairs with onPause, so the transparent status bar lasts only while the overlay is
        // in the foreground.
        requireActivity().window.statusBarColor = Color.TRANSPARENT
    }

    // Restore the scrim status bar color
    override fun onPause() {
        super.onPause()
        requireActivity().window.statusBarColor = requireContext().getColor(R.color.status_bar_color_scrim)
    }

    fun loadImage(url: String) {
        binding.imageView.load(url) {
            placeholder(placeholderDrawable(requireContext()))
        }
    }
}
