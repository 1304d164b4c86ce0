/*
 * Carries the overlay's one argument, imageUrl, to and from a Bundle or a SavedStateHandle under
 * the key "imageUrl". Both readers throw IllegalArgumentException when the key is absent or holds
 * null, so a reader that returns always has a URL.
 */
package imageoverlay

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/** Arguments of the image overlay destination: the URL of the picture to show. */
data class ImageOverlayFragmentArgs(
    val imageUrl: String,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("imageUrl", this.imageUrl)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        // fromSavedStateHandle reads the same key written here, so a round trip gives back an
        // equal instance.
        result.set("imageUrl", this.imageUrl)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ImageOverlayFragmentArgs {
            bundle.setClassLoader(ImageOverlayFragmentArgs::class.java.classLoader)
            // require throws IllegalArgumentException, and a missing key gets a different message
            // from a key that holds null.
            require(bundle.containsKey("imageUrl")) { "Required argument \"imageUrl\" is missing and does not have an android:defaultValue" }
            val imageUrl = requireNotNull(bundle.getString("imageUrl")) { "Argument \"imageUrl\" is marked as non-null but was passed a null value." }
            return ImageOverlayFragmentArgs(imageUrl)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ImageOverlayFragmentArgs {
            require(savedStateHandle.contains("imageUrl")) { "Required argument \"imageUrl\" is missing and does not have an android:defaultValue" }
            val imageUrl = requireNotNull(savedStateHandle.get<String>("imageUrl")) { "Argument \"imageUrl\" is marked as non-null but was passed a null value." }
            return ImageOverlayFragmentArgs(imageUrl)
        }
    }
}
