package selfie

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs

/**
 * Arguments of the selfie action sheet (destination selfieActionBottomSheetFragment): the id of
 * the timeline's selfie the actions act on (-1 when none is given).
 */
class SelfieActionBottomSheetFragmentArgs(val selfieId: Long = -1L) : NavArgs {
    fun toBundle(): Bundle = bundleOf("selfieId" to selfieId)

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelfieActionBottomSheetFragmentArgs {
            bundle.setClassLoader(SelfieActionBottomSheetFragmentArgs::class.java.classLoader)
            return SelfieActionBottomSheetFragmentArgs(bundle.getLong("selfieId", -1L))
        }
    }
}
