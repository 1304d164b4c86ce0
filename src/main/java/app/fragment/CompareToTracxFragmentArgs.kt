package app.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of CompareToTracxFragment (in the style of the safe-args generated class):
 * the participant to compare, required.
 */
data class CompareToTracxFragmentArgs(
    val participantId: Long,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CompareToTracxFragmentArgs {
            bundle.setClassLoader(CompareToTracxFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("participantId")) {
                throw IllegalArgumentException("Required argument \"participantId\" is missing and does not have an android:defaultValue")
            }
            return CompareToTracxFragmentArgs(bundle.getLong("participantId"))
        }
    }
}
