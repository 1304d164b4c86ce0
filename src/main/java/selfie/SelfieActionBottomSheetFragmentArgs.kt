package selfie

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the selfie action sheet (destination selfieActionBottomSheetFragment). The sheet
 * reads none of them: the actions act on the selfie of the screen that opened it.
 */
class SelfieActionBottomSheetFragmentArgs : NavArgs {
    fun toBundle(): Bundle = Bundle()

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SelfieActionBottomSheetFragmentArgs {
            bundle.setClassLoader(SelfieActionBottomSheetFragmentArgs::class.java.classLoader)
            return SelfieActionBottomSheetFragmentArgs()
        }
    }
}
